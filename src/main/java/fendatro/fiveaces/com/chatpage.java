/*
 * Settings page for a counter, built on B4XPages: once the page is created it loads the "dash"
 * layout and fills four labels from the counter_set row whose ID is 1. The circumference, pulse,
 * revolution and mileage buttons each open a numeric input dialog, check the range, update their
 * label and send the whole-number value to a sub on the main page, called by name. The validate
 * button writes all four label texts back to row 1 and then runs the close request, which asks
 * whether to disconnect if the main page is connected. _initialize must run before
 * B4XPage_Created, because _class_globals creates the dialog and the drawable that creation then
 * uses. pendingValue is shared between the settings loader and the click handlers.
 */
package fendatro.fiveaces.com;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class chatpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * A static map shared by every chatpage instance; innerInitialize fills it from the first BA
     * it builds and hands it to each BA after that.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    //B4XPage
    public B4XViewWrapper root = null;
    public B4XViewWrapper.XUI xui = null;
    public b4xdialog dialog = null;

    public B4XViewWrapper _bt_mileage = null, _bt_revolution = null, _bt_pulse = null, _bt_circumference = null,
            _bt_metric = null, _bt_maintenance = null, _bt_option2 = null;
    public B4XViewWrapper _bt_trip = null;

    public B4XViewWrapper _lbl_data_circumference = null, _lbl_data_pulse = null, _lbl_data_revolution = null,
            _lbl_data_mileage = null;
    public B4XViewWrapper _label1 = null, _label2 = null, _label3 = null, _label4 = null;
    public BitmapDrawable backgroundDrawable = null;
    /**
     * This field is used in two ways: _load_settings uses it as its row index, and each accepted
     * click dialog stores the number it sends to the main page here. A later call of either one
     * overwrites it.
     */
    public int pendingValue = 0;
    public B4XViewWrapper _img_entete = null, _img_pied = null;
    public String placeholderText = "";

    public dateutils _dateutils = null;
    public main _main = null;
    public starter _starter = null;
    public servicing _servicing = null;
    public b4xpages _b4xpages = null;
    public b4xcollections _b4xcollections = null;
    public dbutils _dbutils = null;
    public xuiviewsutils _xuiviewsutils = null;

    /**
     * Builds this instance's BA once, then runs class_globals. In shell mode it calls the method
     * by reflection, and otherwise it raises class_globals as an event, so every view field is a
     * fresh wrapper before the layout loads.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "fendatro.fiveaces.com.chatpage");
            // Sub lookup is loaded by reflection only for the first instance; later instances
            // reuse the cached htSubs.
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", chatpage.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    /**
     * Starts the close-request state machine at once and wraps it, so callers can wait on it. It
     * finishes with true when no connection is open or when the user confirms, and with false when
     * the user declines.
     */
    public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
        ResumableSub_B4XPage_CloseRequest request = new ResumableSub_B4XPage_CloseRequest(this);
        request.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), request);
    }

    /**
     * The caller passes the page's root view here. It is kept in root, and the dialog is attached
     * to it, so later dialogs cover this page.
     */
    public String _b4xpage_created(B4XViewWrapper wrapper) throws Exception {
        root = wrapper;
        wrapper.LoadLayout("dash", ba);
        dialog._initialize(ba, wrapper);
        dialog._title = "ACME Setting";
        backgroundDrawable.Initialize(Common.LoadBitmap(File.getDirAssets(), "512x512.png").getObject());
        // Labels are filled only after LoadLayout, because the label fields are set up by the
        // layout that has just been loaded.
        _load_settings();
        return "";
    }

    public String _bt_bluetooth_click() throws Exception {
        b4xpages._mainpage(ba)._bt_bluetooth();
        return "";
    }

    /**
     * Each value-editing click only starts its resumable sub and returns. The dialog result is
     * handled later, when the sub resumes, so the click handler itself does not block.
     */
    public void _bt_circumference_click() throws Exception {
        new ResumableSub_bt_circumference_Click(this).resume(ba, null);
    }

    public String _bt_maintenance_click() throws Exception {
        // Opens the servicing activity directly rather than a B4XPage.
        Common.StartActivity(ba, servicing.getObject());
        return "";
    }

    public String _bt_metric_click() throws Exception {
        // The dialog has only the OK button text; it ends the message with placeholderText after
        // passing it through SmartStringFormatter.
        dialog._show("Beta version - function not implemented : "
                + Common.SmartStringFormatter("", placeholderText), "OK", "", "");
        return "";
    }

    public void _bt_mileage_click() throws Exception {
        new ResumableSub_bt_Mileage_Click(this).resume(ba, null);
    }

    public String _bt_option2_click() throws Exception {
        dialog._show("Beta version - function not implemented : "
                + Common.SmartStringFormatter("", placeholderText), "OK", "", "");
        return "";
    }

    public void _bt_pulse_click() throws Exception {
        new ResumableSub_bt_Pulse_Click(this).resume(ba, null);
    }

    /**
     * The relay, relay-timer, trip and bluetooth clicks pass the work to the main page, looked up
     * on each call through b4xpages._mainpage.
     */
    public String _bt_relay_click() throws Exception {
        b4xpages._mainpage(ba)._bt_relay();
        return "";
    }

    public String _bt_relay_timer_click() throws Exception {
        b4xpages._mainpage(ba)._bt_relay_timer();
        return "";
    }

    public void _bt_revolution_click() throws Exception {
        new ResumableSub_bt_Revolution_Click(this).resume(ba, null);
    }

    public String _bt_trip_click() throws Exception {
        b4xpages._mainpage(ba)._bt_trip();
        return "";
    }

    /**
     * Saves the settings: first _record_setup runs on the main page, then the four label texts go
     * into row 1, and then the close request starts. Its result is not awaited here.
     */
    public String _btnvalid_click() throws Exception {
        b4xpages._mainpage(ba)._record_setup();
        // The four values are bound to the four placeholders in order: circumference, pulses,
        // revolution, mileage. The label text is stored just as shown, so an untouched label
        // writes back the value that was loaded.
        main._dbhelper._sqldb.ExecNonQuery2("UPDATE counter_set set circumference = ?,pulses = ? ,revolution = ?,mileage = ? WHERE ID = "
                + BA.NumberToString(1),
                Common.ArrayToList(new Object[]{_lbl_data_circumference.getText(), _lbl_data_pulse.getText(),
                        _lbl_data_revolution.getText(), _lbl_data_mileage.getText()}));
        // When the main page reports a connection, this shows the Disconnect prompt, so saving can
        // also end the connection.
        _b4xpage_closerequest();
        return "";
    }

    /**
     * Resets every page field to a new, empty wrapper and clears pendingValue. It runs from
     * innerInitialize before the layout is loaded.
     */
    public String _class_globals() throws Exception {
        root = new B4XViewWrapper();
        xui = new B4XViewWrapper.XUI();
        dialog = new b4xdialog();
        _bt_mileage = new B4XViewWrapper();
        _bt_revolution = new B4XViewWrapper();
        _bt_pulse = new B4XViewWrapper();
        _bt_circumference = new B4XViewWrapper();
        _bt_metric = new B4XViewWrapper();
        _bt_maintenance = new B4XViewWrapper();
        _bt_option2 = new B4XViewWrapper();
        _bt_trip = new B4XViewWrapper();
        _lbl_data_circumference = new B4XViewWrapper();
        _lbl_data_pulse = new B4XViewWrapper();
        _lbl_data_revolution = new B4XViewWrapper();
        _lbl_data_mileage = new B4XViewWrapper();
        _label1 = new B4XViewWrapper();
        _label2 = new B4XViewWrapper();
        _label3 = new B4XViewWrapper();
        _label4 = new B4XViewWrapper();
        backgroundDrawable = new BitmapDrawable();
        pendingValue = 0;
        _img_entete = new B4XViewWrapper();
        _img_pied = new B4XViewWrapper();
        placeholderText = "";
        return "";
    }

    public String _initialize(BA ba) throws Exception {
        innerInitialize(ba);
        return "";
    }

    // Fills the data labels from the counter_set row with ID 1.
    public String _load_settings() throws Exception {
        // Reads every row of counter_set ordered by ID and scans them one at a time, instead of
        // filtering by ID in SQL.
        SQL.CursorWrapper wrapper = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                main._dbhelper._sqldb.ExecQuery("SELECT * FROM counter_set ORDER by ID"));
        // With an empty table lastRow is -1, so the loop ends at once and the labels keep their
        // layout text. With 3 rows it visits positions 0, 1 and 2, and pendingValue ends at 3.
        int lastRow = wrapper.getRowCount() - 1;
        pendingValue = 0;
        while (true) {
            if (pendingValue > lastRow) {
                break;
            }
            wrapper.setPosition(pendingValue);
            // ID is compared as text against the string form of 1. Each matching row overwrites
            // the labels, so if several rows match, the last one is what stays.
            if (wrapper.GetString("ID").equals(BA.NumberToString(1))) {
                _lbl_data_circumference.setText(BA.ObjectToCharSequence(wrapper.GetString("circumference")));
                _lbl_data_pulse.setText(BA.ObjectToCharSequence(wrapper.GetString("pulses")));
                _lbl_data_revolution.setText(BA.ObjectToCharSequence(wrapper.GetString("revolution")));
                _lbl_data_mileage.setText(BA.ObjectToCharSequence(wrapper.GetString("mileage")));
                // Logs the four values after they are set, so what is logged is what the labels
                // now show.
                Common.LogImpl("23997715", _lbl_data_circumference.getText(), 0);
                Common.LogImpl("23997716", _lbl_data_pulse.getText(), 0);
                Common.LogImpl("23997717", _lbl_data_revolution.getText(), 0);
                Common.LogImpl("23997718", _lbl_data_mileage.getText(), 0);
            }
            pendingValue++;
        }
        // The cursor is closed only after the whole scan; an exception from GetString or
        // setPosition would skip this close.
        wrapper.Close();
        return "";
    }

    /**
     * Dispatches by name only for B4XPAGE_CREATED. Any other name returns SubNotFound, which
     * leaves the lookup to the BA machinery. The sender is recorded first so the called sub can
     * read it.
     */
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
            return _b4xpage_created((B4XViewWrapper) args[0]);
        }
        return BA.SubDelegator.SubNotFound;
    }

    // Event targets for Wait For.
    public void _complete(int result) throws Exception {}

    /**
     * The Wait For in the close request listens for msgbox_result. The chosen button reaches the
     * state machine through resume's result array, not through this body.
     */
    public void _msgbox_result(int result) throws Exception {}

    // Shows the text received from the device.
    public String _processtext(String text) throws Exception {
        // Passing false asks for the short toast duration.
        Common.ToastMessageShow(BA.ObjectToCharSequence(text), false);
        return "";
    }

    /**
     * State machine for B4XPage_CloseRequest. Path: 0 → 1. If not connected it goes 1 → 10 and
     * returns true. If connected it goes 3, shows the prompt and parks in 11. Resuming in 11
     * stores the answer and moves to 4, where Yes leads to 6 and No leads to 8.
     */
    public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
        Object _sf = null;
        int _result = 0;
        chatpage parent;

        public ResumableSub_B4XPage_CloseRequest(chatpage parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // Each pass runs cases until one returns. A continue re-enters the switch with the
            // state just set. Any state not listed loops back through default.
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        {
                            state = 10;
                            // Connection is checked on the main page each time, so the prompt
                            // appears only while it reports connected.
                            if (b4xpages._mainpage(ba).connected) {
                                state = 3;
                            }
                            continue;
                        }
                    case 3:
                        {
                            state = 4;
                            // The async message box returns a handle at once. Wait For on that
                            // handle parks this sub until msgbox_result fires with the chosen
                            // button.
                            _sf = B4XViewWrapper.XUI.Msgbox2Async(ba, BA.ObjectToCharSequence("Disconnect?"),
                                    BA.ObjectToCharSequence(""), "Yes", "", "No",
                                    (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
                                    new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
                            Common.WaitFor("msgbox_result", ba, this, _sf);
                            // State 11 is where resume lands next. It copies result[0] into
                            // _result before the answer is checked in state 4.
                            state = 11;
                            return;
                        }
                    case 4:
                        state = 9;
                        // Only the positive button disconnects. No, and any other response, goes
                        // to state 8 and returns false.
                        if (_result == parent.xui.DialogResponse_Positive) {
                            state = 6;
                            continue;
                        }
                        state = 8;
                        continue;
                    case 6:
                        state = 9;
                        Common.LogImpl("23145733", "Deleted!!!", 0);
                        // The page is closed before the disconnect call, so _disconnectserial runs after
                        // this page is gone from the pages stack.
                        b4xpages._closepage(ba, parent);
                        b4xpages._mainpage(ba)._disconnectserial();
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    case 8:
                        state = 9;
                        Common.ReturnFromResumableSub(this, false);
                        return;
                    case 9:
                        state = 10;
                        continue;
                    // Reached directly only from state 1 when there is no connection. It reports
                    // true, so the close goes ahead without a prompt.
                    case 10:
                        state = -1;
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    case 11:
                        state = 4;
                        _result = (Integer) result[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Circumference dialog flow: 0 shows the input and parks in 11. Resuming stores the response
     * and goes to 1, where OK leads to 3 → 4 and anything else leads to 10. State 4 sends the
     * value to 6 (error) or 8 (accept); both then pass through 9 and 10 to -1, which ends the sub
     * without a return value.
     */
    public static class ResumableSub_bt_circumference_Click extends BA.ResumableSub {
        b4xinputtemplate _input = null;
        int _result = 0;
        chatpage parent;

        public ResumableSub_bt_circumference_Click(chatpage parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        (_input = new b4xinputtemplate())._initialize(ba);
                        _input._lbltitle.setText(BA.ObjectToCharSequence("Set circumference 1 to 250 :"));
                        _input._configurefornumbers(false, false);
                        // The dialog's Complete event carries the pressed button. State 11 copies
                        // it from result[0] when resume is called again.
                        Common.WaitFor("complete", ba, this,
                                this.parent.dialog._showtemplate(_input, "OK", "", "CANCEL"));
                        state = 11;
                        // The break here leaves the switch and hits the return below it, so the
                        // sub pauses until the dialog completes.
                        break;
                    case 1:
                        state = 10;
                        if (_result == this.parent.xui.DialogResponse_Positive) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        continue;
                    case 4:
                        state = 9;
                        // The range check includes both ends. For example, 250 passes while 251
                        // and 0.5 fail. Text that does not parse makes Double.parseDouble throw
                        // NumberFormatException out of resume.
                        if (!(Double.parseDouble(_input._text) < 1.0) && !(Double.parseDouble(_input._text) > 250.0)) {
                            state = 8;
                            continue;
                        }
                        state = 6;
                        continue;
                    case 6:
                        state = 9;
                        // The error message shows the label's current value, which is the value
                        // from before this edit, not the number that was rejected.
                        this.parent.dialog._show("parameter error 1 to 250 only : "
                                + Common.SmartStringFormatter("", this.parent._lbl_data_circumference.getText()),
                                "OK", "", "");
                        continue;
                    case 8:
                        state = 9;
                        this.parent._lbl_data_circumference.setText(BA.ObjectToCharSequence(_input._text));
                        // The value is read back from the label and cast to int, so a decimal
                        // entry such as 3.9 stays 3.9 on the label but is sent as 3.
                        this.parent.pendingValue = (int) Double.parseDouble(this.parent._lbl_data_circumference.getText());
                        // Calls the main page's SendCircumference by name with the whole number.
                        // The label has already changed, but the database changes only when
                        // validate is pressed.
                        Common.CallSubNew2(ba, b4xpages._mainpage(ba), "SendCircumference", this.parent.pendingValue);
                        continue;
                    case 9:
                        state = 10;
                        continue;
                    case 10:
                        state = -1;
                        continue;
                    case 11:
                        state = 1;
                        _result = (Integer) result[0];
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Same state flow as the circumference dialog. Mileage accepts 0 through 999999 inclusive and
     * forwards the value to the main page's record_mileage.
     */
    public static class ResumableSub_bt_Mileage_Click extends BA.ResumableSub {
        b4xinputtemplate _input = null;
        int _result = 0;
        chatpage parent;

        public ResumableSub_bt_Mileage_Click(chatpage parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        (_input = new b4xinputtemplate())._initialize(ba);
                        _input._lbltitle.setText(BA.ObjectToCharSequence("Set mileage 999999 Max:"));
                        _input._configurefornumbers(false, false);
                        Common.WaitFor("complete", ba, this,
                                this.parent.dialog._showtemplate(_input, "OK", "", "CANCEL"));
                        state = 11;
                        break;
                    case 1:
                        state = 10;
                        if (_result == this.parent.xui.DialogResponse_Positive) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        continue;
                    case 4:
                        state = 9;
                        // The lower bound is 0 here, not 1, so a mileage of 0 is accepted. For
                        // example, 999999 passes and 1000000 fails.
                        if (!(Double.parseDouble(_input._text) < 0.0) && !(Double.parseDouble(_input._text) > 999999.0)) {
                            state = 8;
                            continue;
                        }
                        state = 6;
                        continue;
                    case 6:
                        state = 9;
                        this.parent.dialog._show("parameter error mileage 999999 Max : "
                                + Common.SmartStringFormatter("", this.parent._lbl_data_mileage.getText()), "OK",
                                "", "");
                        continue;
                    case 8:
                        state = 9;
                        this.parent._lbl_data_mileage.setText(BA.ObjectToCharSequence(_input._text));
                        // The same int truncation applies: 1200.8 is sent as 1200 while the label
                        // keeps 1200.8.
                        this.parent.pendingValue = (int) Double.parseDouble(this.parent._lbl_data_mileage.getText());
                        Common.CallSubNew2(ba, b4xpages._mainpage(ba), "record_mileage", this.parent.pendingValue);
                        continue;
                    case 9:
                        state = 10;
                        continue;
                    case 10:
                        state = -1;
                        continue;
                    case 11:
                        state = 1;
                        _result = (Integer) result[0];
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Same state flow as the circumference dialog. Pulses must be between 1 and 12 inclusive, and
     * the value is forwarded to the main page's SendPulse.
     */
    public static class ResumableSub_bt_Pulse_Click extends BA.ResumableSub {
        b4xinputtemplate _input = null;
        int _result = 0;
        chatpage parent;

        public ResumableSub_bt_Pulse_Click(chatpage parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        (_input = new b4xinputtemplate())._initialize(ba);
                        _input._lbltitle.setText(BA.ObjectToCharSequence("Set pulses 1 to 12 :"));
                        _input._configurefornumbers(false, false);
                        Common.WaitFor("complete", ba, this,
                                this.parent.dialog._showtemplate(_input, "OK", "", "CANCEL"));
                        state = 11;
                        break;
                    case 1:
                        state = 10;
                        if (_result == this.parent.xui.DialogResponse_Positive) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        continue;
                    case 4:
                        state = 9;
                        // For example, 12 passes, 13 fails and 0 fails; the rejected value leaves
                        // the label and pendingValue unchanged.
                        if (!(Double.parseDouble(_input._text) < 1.0) && !(Double.parseDouble(_input._text) > 12.0)) {
                            state = 8;
                            continue;
                        }
                        state = 6;
                        continue;
                    case 6:
                        state = 9;
                        this.parent.dialog._show("parameter error 1 to 12 only : "
                                + Common.SmartStringFormatter("", this.parent._lbl_data_pulse.getText()), "OK", "",
                                "");
                        continue;
                    case 8:
                        state = 9;
                        this.parent._lbl_data_pulse.setText(BA.ObjectToCharSequence(_input._text));
                        this.parent.pendingValue = (int) Double.parseDouble(this.parent._lbl_data_pulse.getText());
                        Common.CallSubNew2(ba, b4xpages._mainpage(ba), "SendPulse", this.parent.pendingValue);
                        continue;
                    case 9:
                        state = 10;
                        continue;
                    case 10:
                        state = -1;
                        continue;
                    case 11:
                        state = 1;
                        _result = (Integer) result[0];
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Same state flow as the circumference dialog. Revolution must be between 1 and 4 inclusive,
     * and the value is forwarded to the main page's SendRevolution.
     */
    public static class ResumableSub_bt_Revolution_Click extends BA.ResumableSub {
        b4xinputtemplate _input = null;
        int _result = 0;
        chatpage parent;

        public ResumableSub_bt_Revolution_Click(chatpage parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        (_input = new b4xinputtemplate())._initialize(ba);
                        _input._lbltitle.setText(BA.ObjectToCharSequence("Set revolution 1 to 4 :"));
                        _input._configurefornumbers(false, false);
                        Common.WaitFor("complete", ba, this,
                                this.parent.dialog._showtemplate(_input, "OK", "", "CANCEL"));
                        state = 11;
                        break;
                    case 1:
                        state = 10;
                        if (_result == this.parent.xui.DialogResponse_Positive) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        continue;
                    case 4:
                        state = 9;
                        // For example, 4 passes and 5 fails. A cancelled dialog never reaches this
                        // check, because state 1 sends it straight to 10.
                        if (!(Double.parseDouble(_input._text) < 1.0) && !(Double.parseDouble(_input._text) > 4.0)) {
                            state = 8;
                            continue;
                        }
                        state = 6;
                        continue;
                    case 6:
                        state = 9;
                        this.parent.dialog._show("parameter error 1 to 4 only : "
                                + Common.SmartStringFormatter("", this.parent._lbl_data_revolution.getText()), "OK",
                                "", "");
                        continue;
                    case 8:
                        state = 9;
                        this.parent._lbl_data_revolution.setText(BA.ObjectToCharSequence(_input._text));
                        this.parent.pendingValue = (int) Double.parseDouble(this.parent._lbl_data_revolution.getText());
                        // pendingValue holds this number after the call until the next dialog or
                        // settings load overwrites it.
                        Common.CallSubNew2(ba, b4xpages._mainpage(ba), "SendRevolution", this.parent.pendingValue);
                        continue;
                    case 9:
                        state = 10;
                        continue;
                    case 10:
                        state = -1;
                        continue;
                    case 11:
                        state = 1;
                        _result = (Integer) result[0];
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }
}
