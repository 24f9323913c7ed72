// Stand-in for the B4A runtime's RuntimePermissions: asks Android for a permission; the answer is
// raised as Activity_PermissionResult(permission, result) on the activity's BA (at once when held).
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
    public void CheckAndRequest(BA ba, String permission) {
        BA activityBA = ba.processBA == null ? ba : ba.processBA;
        if (Check(permission)) activityBA.raiseEventFromUI(null, "activity_permissionresult", permission, true);
        else ((Activity) activityBA.context).requestPermissions(new String[]{permission}, 1);
    }

    public boolean Check(String permission) {
        return BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
