/*
 * Creates a process-wide BA context on every onCreate and raises activity_create, which reaches
 * _activity_create. That handler opens the database helper on the first start only and gives the
 * screen to B4XPages each time. Permission answers and the back key are then forwarded to
 * B4XPages.
 */
package fendatro.fiveaces.com;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * The launcher activity: opens the database on the first start, then hands the screen to
 * B4XPages with b4xmainpage as its main page.
 */
public class main extends Activity {
/**
 * Static, so the method table is loaded on the first onCreate and reused by every later instance
 * in the process.
 */
private static HashMap<String, Method> htSubs;
public static main mostCurrent;
public static BA processBA;
public static dbconnect _dbhelper = null;
public Common __c = null;

public static Object getObject() {
return main.class;
}

@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
mostCurrent = this;
// _dbhelper is static, so a recreated activity in the same process sees false and keeps the open
// helper; Host.start sets it to null to force a fresh one.
boolean firstTime = _dbhelper == null;
processBA = new BA(null, this, htSubs, "fendatro.fiveaces.com.main");
if (htSubs == null) {
processBA.loadHtSubs(main.class);
htSubs = processBA.htSubs;
}
processBA.raiseEvent2(null, true, "activity_create", true, firstTime);
}
public String  _activity_create(boolean _firsttime) throws Exception{
if (_firsttime) { 
_dbhelper = new dbconnect();
_dbhelper._initialize(processBA);
 };
b4xpages._initialize(processBA, new b4xmainpage());
return "";
}
public String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
b4xpages._permissionresult(_permission,_result);
return "";
}

@Override
public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
// permissions and grantResults are parallel arrays, and each entry is raised as its own event;
// requestCode is not used.
for (int i = 0; i < permissions.length; i++)
processBA.raiseEvent(null, "activity_permissionresult", permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
}

@Override
@SuppressWarnings("deprecation")
public void onBackPressed() {
// When _backkey returns true the press is consumed; otherwise the default back handling runs.
if (!b4xpages._backkey()) super.onBackPressed();
}
}
