// Stand-in for the B4A Phone library's PackageManager: a package's version code.
package anywheresoftware.b4a.phone;

import anywheresoftware.b4a.BA;

public class PackageManagerWrapper {
    @SuppressWarnings("deprecation")
    public int GetVersionCode(String packageName) throws Exception {
        return BA.applicationContext.getPackageManager().getPackageInfo(packageName, 0).versionCode;
    }
}
