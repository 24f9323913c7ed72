/*
 * Runs the main screen of a Bluetooth serial app. It switches the adapter on, asks for the runtime
 * permissions each Android version needs, lists nearby devices and connects to the one picked, or
 * accepts an incoming connection. Once the link is up, AsyncStreams carries bytes both ways:
 * received data is decoded and handed to the chat page, while button handlers and send methods
 * write command bytes or framed messages. The flags, the stream and the progress-bar tag are
 * shared by event handlers and resumable subs that pause on WaitFor until their event arrives.
 * _initialize runs before all else, and writes need _openserialstreams first.
 */
package fendatro.fiveaces.com;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.Serial;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.reflect.Method;
import java.util.HashMap;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	/**
	 * Name-to-method table, filled once from the first instance and shared by every later instance
	 * through the static field.
	 */
	private static HashMap<String, Method> htSubs;
public Common __c = null;
public B4XViewWrapper rootPanel = null;
public B4XViewWrapper.XUI xui = null;
public B4XViewWrapper _btnsearchfordevices = null;
public RuntimePermissions permissions = null;
public AsyncStreams streams = null;
public Serial serial = null;
public Serial.BluetoothAdmin bluetoothAdmin = null;
/**
 * Set by _initialize when the adapter is already on, and otherwise only by _admin_statechanged; it
 * alone decides whether the search button is enabled.
 */
public boolean bluetoothEnabled = false;
public boolean connected = false;
public chatpage chatPage = null;
public B4XViewWrapper _anotherprogressbar1 = null;
public customlistview _clv = null;
public Phone phone = null;
public B4XViewWrapper _lbl_notification = null;
public ButtonWrapper _bt_infos = null;
public ImageViewWrapper _img_slide = null;
public ButtonWrapper _bt_maintenance = null;
public ButtonWrapper _bt_permission = null;
public dateutils _dateutils = null;
public main _main = null;
public starter _starter = null;
public servicing _servicing = null;
public b4xpages _b4xpages = null;
public b4xcollections _b4xcollections = null;
public dbutils _dbutils = null;
public xuiviewsutils _xuiviewsutils = null;

    /**
     * Creates the BA context only on the first call, then runs _class_globals so every wrapper
     * field below is a fresh object before _initialize uses it.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "fendatro.fiveaces.com.b4xmainpage");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", b4xmainpage.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    /**
     * Resets every view and connection field and clears both flags, so it must run before the
     * adapter and serial objects are initialized; chatPage is only constructed here and gets its
     * _initialize call later.
     */
    public String _class_globals() throws Exception {
rootPanel = new B4XViewWrapper();
xui = new B4XViewWrapper.XUI();
_btnsearchfordevices = new B4XViewWrapper();
permissions = new RuntimePermissions();
streams = new AsyncStreams();
serial = new Serial();
bluetoothAdmin = new Serial.BluetoothAdmin();
bluetoothEnabled = false;
connected = false;
chatPage = new chatpage();
_anotherprogressbar1 = new B4XViewWrapper();
_clv = new customlistview();
phone = new Phone();
_lbl_notification = new B4XViewWrapper();
_bt_infos = new ButtonWrapper();
_img_slide = new ImageViewWrapper();
_bt_maintenance = new ButtonWrapper();
_bt_permission = new ButtonWrapper();
return "";
}
/**
 * Record for one discovered device; it is stored as the value of its list row so _clv_itemclick
 * can read the MAC back.
 */
public static class _nameandmac{
public boolean IsInitialized;
public String Name;
public String Mac;
public void Initialize() {
IsInitialized = true;
Name = "";
Mac = "";
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * Runs once per device-found event and adds one row shown as "Name: Mac"; no check for an existing
 * row is made here.
 */
public String _admin_devicefound(String _name,String _mac) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("21441793",_name+":"+_mac,0);
_nameandmac _item = _createdevice(_name,_mac);
_clv._addtextitem(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_item.Name))+": "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_item.Mac)),(Object)(_item));
return "";
}
/**
 * Body is empty because the search sub waits for this event itself with WaitFor.
 */
public void _admin_discoveryfinished() throws Exception{
 }
public String _admin_statechanged(int _newstate,int _oldstate) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("2917505","state changed: "+BA.NumberToString(_newstate),0);
// Only STATE_ON counts as enabled, so intermediate or off states grey out the search button.
bluetoothEnabled = _newstate==bluetoothAdmin.STATE_ON;
_updatesearchbutton();
return "";
}
/**
 * Empty handler; permission results reach the resumable subs through WaitFor on this event name.
 */
public void  _b4xpage_permissionresult(String _permission,boolean _result) throws Exception{
}
public void  _complete(boolean _value) throws Exception{
}
/**
 * The page id "Chat Page" given here must match the id _openserialstreams shows.
 */
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
rootPanel = _root1;
rootPanel.LoadLayout("main",ba);
// The tag counts progress requests, see _showprogressbar
_anotherprogressbar1.setTag((Object)(1));
b4xpages._addpage(ba,"Chat Page",(Object)(chatPage));
return "";
}
/**
 * Closing an existing stream first means a second call replaces the reader instead of adding one;
 * the "astream" prefix routes data, error and termination events to the astream handlers below.
 */
public String _openserialstreams() throws Exception{
if (streams.IsInitialized()) { 
streams.Close();};
streams.Initialize(ba,serial.getInputStream(),serial.getOutputStream(),"astream");
connected = anywheresoftware.b4a.keywords.Common.True;
b4xpages._showpage(ba,"Chat Page");
return "";
}
public String _astream_error() throws Exception{
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Connection is broken."),anywheresoftware.b4a.keywords.Common.True);
connected = anywheresoftware.b4a.keywords.Common.False;
_updatesearchbutton();
return "";
}
/**
 * Each buffer is decoded as UTF-8 on its own, with no bytes carried over between calls.
 */
public String _astream_newdata(byte[] _buffer) throws Exception{
chatPage._processtext(anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,(int) (0),_buffer.length,"UTF8"));
return "";
}
/**
 * Termination is treated exactly like an error: toast, connected cleared, button refreshed.
 */
public String _astream_terminated() throws Exception{
_astream_error();
return "";
}

public String _b4xpage_appear() throws Exception{
// Runs each time the page is shown, so device results from earlier searches are dropped on return
// from another page.
_clv._clear();
return "";
}
/**
 * Sends a single command byte; streams is only initialized by _openserialstreams, so this needs an
 * open link, as do the other writes below.
 */
public String _bt_bluetooth() throws Exception{
streams.Write(new byte[]{(byte)0xf1});
return "";
}
public String _bt_infos_click() throws Exception{
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("https://company.example"),anywheresoftware.b4a.keywords.Common.True);
return "";
}
public String _bt_maintenance_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)(servicing.getObject()));
return "";
}
/**
 * The sub runs until its first WaitFor and then returns, so the click handler does not block.
 */
public void  _bt_permission_click() throws Exception{
ResumableSub_bt_permission_Click rsub = new ResumableSub_bt_permission_Click(this);
rsub.resume(ba, null);
}
/**
 * State machine: state 0 waits for the notification-permission check, 1 branches on its result, 3
 * posts the notification, 5 reports the denial, 6 ends.
 */
public static class ResumableSub_bt_permission_Click extends BA.ResumableSub {
public ResumableSub_bt_permission_Click(b4xmainpage parent) {
this.parent = parent;
}
b4xmainpage parent;
boolean _haspermission = false;
NotificationWrapper _n = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// _checkandrequestnotificationpermission always finishes with a boolean, so result[0] can be cast to Boolean.
// Notify runs only when that value is true.
Common.WaitFor("complete", ba, this, parent._checkandrequestnotificationpermission());
this.state = 7;
return;
case 7:
this.state = 1;
_haspermission = (Boolean) result[0];
break;

case 1:
this.state = 6;
if (_haspermission) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 6;
_n = new NotificationWrapper();
_n.Initialize();
_n.setIcon("icon");
_n.SetInfoNew(ba,BA.ObjectToCharSequence("This is the title"),BA.ObjectToCharSequence("and this is the body."),main.getObject());
// Using the fixed id 1 means a repeated click replaces the earlier notification instead of adding
// a second one.
_n.Notify((int) (1));
break;

case 5:
this.state = 6;
anywheresoftware.b4a.keywords.Common.LogImpl("22752521","no permission",0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("no permission"),anywheresoftware.b4a.keywords.Common.True);
break;

case 6:
this.state = -1;
break;

            }
        }
    }
}
public String  _bt_relay() throws Exception{
streams.Write(new byte[]{(byte)0xf7});
return "";
}
public String  _bt_relay_timer() throws Exception{
streams.Write(new byte[]{(byte)0xf8});
return "";
}
public String  _bt_trip() throws Exception{
streams.Write(new byte[]{(byte)0xf3});
return "";
}
/**
 * Makes this device discoverable and listens, so a remote device can connect to it instead of
 * being searched for.
 */
public void  _btnallowconnection_click() throws Exception{
ResumableSub_btnAllowConnection_Click rsub = new ResumableSub_btnAllowConnection_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_btnAllowConnection_Click extends BA.ResumableSub {
public ResumableSub_btnAllowConnection_Click(b4xmainpage parent) {
this.parent = parent;
}
b4xmainpage parent;
String _permission = "";
boolean _result = false;
IntentWrapper _i = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 8;
// Below SDK 31 the permission step is skipped and the flow goes straight to the discoverable
// request.
if (parent.phone.getSdkVersion()>=31) { 
this.state = 3;
};
break;

case 3:
this.state = 4;
parent.permissions.CheckAndRequest(ba,"android.permission.BLUETOOTH_CONNECT");
anywheresoftware.b4a.keywords.Common.WaitFor("b4xpage_permissionresult", ba, this, null);
this.state = 9;
return;
case 9:
this.state = 4;
_permission = (String) result[0];
_result = (Boolean) result[1];
break;

case 4:
this.state = 7;
if (_result==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 6;
};
break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No permission..."),anywheresoftware.b4a.keywords.Common.False);
// Returning here ends the sub, so neither the discoverable request nor Listen happens after a
// denial.
return;

case 7:
this.state = 8;
break;

case 8:
this.state = -1;
_i = new IntentWrapper();
_i.Initialize("android.bluetooth.adapter.action.REQUEST_DISCOVERABLE","");
// Asks the system to keep the device discoverable for 300 seconds.
_i.PutExtra("android.bluetooth.adapter.extra.DISCOVERABLE_DURATION",(Object)(300));
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)(_i.getObject()));
// An accepted incoming connection raises serial_connected, which opens the streams.
parent.serial.Listen(ba);
break;

            }
        }
    }
}
public void  _btnsearchfordevices_click() throws Exception{
ResumableSub_btnSearchForDevices_Click rsub = new ResumableSub_btnSearchForDevices_Click(this);
rsub.resume(ba, null);
}
/**
 * Fields keep values across pauses: the permission group, its length and index drive the loop in
 * states 27, 28 and 9 to 13.
 */
public static class ResumableSub_btnSearchForDevices_Click extends BA.ResumableSub {
public ResumableSub_btnSearchForDevices_Click(b4xmainpage parent) {
this.parent = parent;
}
b4xmainpage parent;
String _permission = "";
boolean _result = false;
boolean _success = false;
int _index = 0;
Object[] permissionGroup;
int permissionGroupLen;
int permissionIndex;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent.permissions.CheckAndRequest(ba,"android.permission.ACCESS_FINE_LOCATION");
anywheresoftware.b4a.keywords.Common.WaitFor("b4xpage_permissionresult", ba, this, null);
this.state = 26;
return;
case 26:
this.state = 1;
_permission = (String) result[0];
_result = (Boolean) result[1];
break;

case 1:
this.state = 4;
// Denial of fine location is accepted when coarse location is already granted; only when both are
// missing does the search stop.
if (_result==anywheresoftware.b4a.keywords.Common.False && parent.permissions.Check("android.permission.ACCESS_COARSE_LOCATION")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
};
break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No permission..."),anywheresoftware.b4a.keywords.Common.False);
return;

case 4:
this.state = 15;
// On SDK 31 and above, the Bluetooth permissions (and on SDK 33 and above the nearby Wi-Fi one,
// which older versions lack) are requested one at a time, in order. The first denial shows a
// toast and ends the sub, so later permissions are not requested and discovery never starts.
if (parent.phone.getSdkVersion()>=31) { 
this.state = 6;
};
break;

case 6:
this.state = 7;
break;

case 7:
this.state = 14;
permissionGroup = new Object[] {(Object)("android.permission.BLUETOOTH_SCAN"),(Object)("android.permission.BLUETOOTH_CONNECT"),(Object)("android.permission.NEARBY_WIFI_DEVICES")}; 
permissionIndex = 0;
// Example: on SDK 32 the length is 2, so only the scan and connect permissions are requested; on
// SDK 33 all three are.
permissionGroupLen = parent.phone.getSdkVersion()>=33 ? permissionGroup.length : 2;
this.state = 27;
break;

case 27:
this.state = 14;
if (permissionIndex < permissionGroupLen) {
this.state = 9;
_permission = BA.ObjectToString(permissionGroup[permissionIndex]);}
break;

case 28:
this.state = 27;
permissionIndex++;
break;

case 9:
this.state = 10;
parent.permissions.CheckAndRequest(ba,_permission);
anywheresoftware.b4a.keywords.Common.WaitFor("b4xpage_permissionresult", ba, this, null);
this.state = 29;
return;
case 29:
this.state = 10;
_permission = (String) result[0];
_result = (Boolean) result[1];
break;

case 10:
this.state = 13;
if (_result==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 12;
};
break;

case 12:
this.state = 13;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No permission..."),anywheresoftware.b4a.keywords.Common.False);
return;

case 13:
this.state = 28;
break;

case 14:
this.state = 15;
break;

case 15:
this.state = 16;
// A false return skips the list, progress bar and wait, and only shows the error toast.
_success = parent.bluetoothAdmin.StartDiscovery();
break;

case 16:
this.state = 25;
if (_success==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 18;
}else {
this.state = 20;
}
break;

case 18:
this.state = 25;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Error starting discovery process."),anywheresoftware.b4a.keywords.Common.True);
break;

case 20:
this.state = 21;
parent._clv._clear();
_index = parent._showprogressbar();
// The sub sleeps here until discovery ends; found devices are added meanwhile by
// _admin_devicefound.
anywheresoftware.b4a.keywords.Common.WaitFor("admin_discoveryfinished", ba, this, null);
this.state = 30;
return;
case 30:
this.state = 21;
// Passing the index saved before the wait keeps an older search from hiding a bar that a newer
// request showed.
parent._hideprogressbarifcurrent(_index);
break;

case 21:
this.state = 24;
if (parent._clv._getsize()==0) { 
this.state = 23;
};
break;

case 23:
this.state = 24;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No device found."),anywheresoftware.b4a.keywords.Common.True);
break;

case 24:
this.state = 25;
break;

case 25:
this.state = -1;
break;

            }
        }
    }
}
/**
 * Returns a wrapper for the caller to wait on; the sub completes with a boolean through its
 * "complete" event.
 */
public Common.ResumableSubWrapper  _checkandrequestnotificationpermission() throws Exception{
ResumableSub_CheckAndRequestNotificationPermission rsub = new ResumableSub_CheckAndRequestNotificationPermission(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);

}
/**
 * Resolves true without asking when the device SDK is below 33, the app targets below 33, or
 * notifications are already on; only otherwise is POST_NOTIFICATIONS requested and its result
 * returned.
 */
public static class ResumableSub_CheckAndRequestNotificationPermission extends BA.ResumableSub {
public ResumableSub_CheckAndRequestNotificationPermission(b4xmainpage parent) {
this.parent = parent;
}
b4xmainpage parent;
Phone _p = null;
JavaObject _ctxt = null;
int _targetsdkversion = 0;
JavaObject _notificationsmanager = null;
boolean _notificationsenabled = false;
String _permission = "";
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_p = new Phone();
break;

case 1:
this.state = 6;
if (_p.getSdkVersion()<33) { 
this.state = 3;
};
break;

case 3:
this.state = 6;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.True);
return;

case 6:
this.state = 7;
_ctxt = new JavaObject();
_ctxt.InitializeContext(ba);
// Reads targetSdkVersion from the app's ApplicationInfo through reflection, because the permission
// prompt only applies when the app targets 33 or higher.
_targetsdkversion = (int)(BA.ObjectToNumber(_ctxt.RunMethodJO("getApplicationInfo",(Object[])(anywheresoftware.b4a.keywords.Common.Null)).GetField("targetSdkVersion")));
break;

case 7:
this.state = 12;
if (_targetsdkversion<33) { 
this.state = 9;
};
break;

case 9:
this.state = 12;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.True);
return;

case 12:
this.state = 13;
_notificationsmanager = new JavaObject();
// getSystemService("notification") returns the NotificationManager, whose areNotificationsEnabled
// answers the next check.
_notificationsmanager = (JavaObject) AbsObjectWrapper.ConvertToWrapper(_notificationsmanager, _ctxt.RunMethod("getSystemService",new Object[]{(Object)("notification")}));
_notificationsenabled = BA.ObjectToBoolean(_notificationsmanager.RunMethod("areNotificationsEnabled",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
break;

case 13:
this.state = 18;
if (_notificationsenabled) { 
this.state = 15;
};
break;

case 15:
this.state = 18;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.True);
return;

case 18:
this.state = -1;
parent.permissions = new RuntimePermissions();
parent.permissions.CheckAndRequest(ba,"android.permission.POST_NOTIFICATIONS");
anywheresoftware.b4a.keywords.Common.WaitFor("b4xpage_permissionresult", ba, this, null);
this.state = 19;
return;
case 19:
this.state = -1;
_permission = (String) result[0];
_result = (Boolean) result[1];
anywheresoftware.b4a.keywords.Common.LogImpl("22686989",_permission+": "+BA.ObjectToString(_result),0);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, _result);
return;

            }
        }
    }
}
public void  _clv_itemclick(int _index,Object _value) throws Exception{
ResumableSub_CLV_ItemClick rsub = new ResumableSub_CLV_ItemClick(this,_index,_value);
rsub.resume(ba, null);
}
/**
 * The clicked value must be a _nameandmac, as added by _admin_devicefound; the cast fails for any
 * other value.
 */
public static class ResumableSub_CLV_ItemClick extends BA.ResumableSub {
public ResumableSub_CLV_ItemClick(b4xmainpage parent,int _index,Object _value) {
this.parent = parent;
this._index = _index;
this._value = _value;
}
b4xmainpage parent;
int _index;
Object _value;
_nameandmac _nm = null;
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_nm = (_nameandmac) _value;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Trying to connect to: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_nm.Name))),anywheresoftware.b4a.keywords.Common.True);
// Connect returns at once; the outcome comes later as the serial_connected event awaited below.
parent.serial.Connect(ba,_nm.Mac);
_index = parent._showprogressbar();
anywheresoftware.b4a.keywords.Common.WaitFor("serial_connected", ba, this, null);
this.state = 7;
return;
case 7:
this.state = 1;
_success = (Boolean) result[0];
parent._hideprogressbarifcurrent(_index);
break;

case 1:
this.state = 6;
if (_success==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 6;
// On failure the message is taken from the last exception recorded by the framework and both
// logged and shown.
anywheresoftware.b4a.keywords.Common.LogImpl("21572872",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Error connecting: "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()),anywheresoftware.b4a.keywords.Common.True);
break;

case 5:
this.state = 6;
parent._openserialstreams();
break;

case 6:
this.state = -1;
// Runs on success and failure alike, so the search button always reflects bluetoothEnabled after a
// connection attempt.
parent._updatesearchbutton();
break;

            }
        }
    }
}
public _nameandmac  _createdevice(String _name,String _mac) throws Exception{
_nameandmac _t = null;
_t = new _nameandmac();
_t.Initialize();
_t.Name = _name;
_t.Mac = _mac;
return _t;
}
/**
 * The stream is closed before the serial link, and only when it was opened; connected is not
 * changed here.
 */
public String  _disconnectserial() throws Exception{
if (streams.IsInitialized()) { 
streams.Close();
 };
serial.Disconnect();
return "";
}
/**
 * Hides the bar only when no show request came after the one that returned this index. Example:
 * tag 1, first show returns 2, second returns 3; hiding with 2 does nothing, hiding with 3 hides
 * it.
 */
public String  _hideprogressbarifcurrent(int _index) throws Exception{
if (_index==BA.ObjectToNumber(_anotherprogressbar1.getTag())) { 
_anotherprogressbar1.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Order matters: innerInitialize creates the admin and serial objects that are initialized next.
 * The "admin" and "serial" prefixes route adapter and connection events to the handlers here.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
bluetoothAdmin.Initialize(ba,"admin");
serial.Initialize("serial");
if (!bluetoothAdmin.IsEnabled()) {
// When Enable succeeds the flag stays false; it becomes true only when the state-change event
// later reports STATE_ON.
if (!bluetoothAdmin.Enable()) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Error enabling Bluetooth adapter."),anywheresoftware.b4a.keywords.Common.True);
}else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Enabling Bluetooth adapter..."),anywheresoftware.b4a.keywords.Common.False);
}
}else {
bluetoothEnabled = anywheresoftware.b4a.keywords.Common.True;
}
chatPage._initialize(ba);
return "";
}
/**
 * Sends a nine-byte frame: six fixed bytes followed by three bytes taken from the four-byte
 * conversion of the mileage, whose first byte is dropped.
 */
public String  _record_mileage(int _mileage) throws Exception{
byte[] _n = null;
byte[] _mile = null;
_n = new ByteConverter().IntsToBytes(new int[]{_mileage});
// Only the three lower bytes of the converted value are sent
_mile = new byte[]{(byte)0x5a,(byte)0xa5,(byte)6,(byte)0x83,(byte)0,(byte)0x99,_n[1],_n[2],_n[3]};
streams.Write(_mile);
return "";
}
public String  _record_setup() throws Exception{
// Fixed eight-byte frame with no parameters.
streams.Write(new byte[]{(byte)0x5a,(byte)0xa5,(byte)5,(byte)0x81,(byte)3,(byte)2,(byte)0,(byte)3});
return "";
}
public String  _sendcircumference(int _circ) throws Exception{
// The value is cast to a single byte, so only its low 8 bits are sent; for example 300 is sent as
// 44. The same holds for the pulse and revolution methods.
streams.Write(new byte[]{(byte)0x5a,(byte)0xa5,(byte)6,(byte)0x83,(byte)0,(byte)0x90,(byte)1,(byte)0,(byte)(_circ)});
return "";
}
public String  _sendpulse(int _pulse) throws Exception{
streams.Write(new byte[]{(byte)0x5a,(byte)0xa5,(byte)6,(byte)0x83,(byte)0,(byte)0x91,(byte)1,(byte)0,(byte)(_pulse)});
return "";
}
public String  _sendrevolution(int _revolution) throws Exception{
streams.Write(new byte[]{(byte)0x5a,(byte)0xa5,(byte)6,(byte)0x83,(byte)0,(byte)0x92,(byte)1,(byte)0,(byte)(_revolution)});
return "";
}
public String  _sendtext(String _text) throws Exception{
// Sends the UTF-8 bytes of the text as they are, with no frame, length or terminator added.
streams.Write(_text.getBytes("UTF8"));
return "";
}
/**
 * On failure nothing happens here; failures are reported by the item-click sub that waits for this
 * event.
 */
public String  _serial_connected(boolean _success) throws Exception{
if (_success) { 
_openserialstreams();
_updatesearchbutton();
}
return "";
}
public int  _showprogressbar() throws Exception{
// The tag counts requests so that only the latest one hides the bar
_anotherprogressbar1.setTag(BA.ObjectToNumber(_anotherprogressbar1.getTag()) + 1.0);
_anotherprogressbar1.setVisible(anywheresoftware.b4a.keywords.Common.True);
return (int)(BA.ObjectToNumber(_anotherprogressbar1.getTag()));
}
public String  _updatesearchbutton() throws Exception{
// Depends only on bluetoothEnabled, not on whether a link is open.
_btnsearchfordevices.setEnabled(bluetoothEnabled);
return "";
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((B4XViewWrapper) args[0]);
if (BA.fastSubCompare(sub, "RECORD_MILEAGE"))
	return _record_mileage(((Number) args[0]).intValue());
if (BA.fastSubCompare(sub, "SENDCIRCUMFERENCE"))
	return _sendcircumference(((Number) args[0]).intValue());
if (BA.fastSubCompare(sub, "SENDPULSE"))
	return _sendpulse(((Number) args[0]).intValue());
if (BA.fastSubCompare(sub, "SENDREVOLUTION"))
	return _sendrevolution(((Number) args[0]).intValue());
return BA.SubDelegator.SubNotFound;
}
}
