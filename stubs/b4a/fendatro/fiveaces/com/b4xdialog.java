// Stand-in for the B4X B4XDialog class: a dialog with a title, a text or a template's view, and
// the buttons whose texts are not empty; the returned sub completes with the response.
package fendatro.fiveaces.com;

import android.app.AlertDialog;
import android.content.DialogInterface;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class b4xdialog {
    public String _title = "";
    private BA ba;

    public String _initialize(BA ba, B4XViewWrapper parent) {
        this.ba = ba;
        return "";
    }

    public Common.ResumableSubWrapper _show(Object text, Object yes, Object no, Object cancel) {
        return show(new AlertDialog.Builder(ba.context).setMessage(BA.ObjectToCharSequence(text)), null, yes, no, cancel);
    }

    public Common.ResumableSubWrapper _showtemplate(Object template, Object yes, Object no, Object cancel) {
        b4xinputtemplate t = (b4xinputtemplate) template;
        return show(new AlertDialog.Builder(ba.context).setView(t._getpanel()), t, yes, no, cancel);
    }

    private Common.ResumableSubWrapper show(AlertDialog.Builder b, b4xinputtemplate template, Object yes, Object no,
                                            Object cancel) {
        BA.ResumableSub sub = new BA.ResumableSub() {
            @Override
            public void resume(BA ba, Object[] result) {
            }
        };
        DialogInterface.OnClickListener l = (d, which) -> {
            if (template != null) template._dialogclosed(which);
            sub.complete(which);
        };
        b.setTitle(_title).setOnCancelListener(d -> sub.complete(B4XViewWrapper.XUI.DialogResponse_Cancel));
        if (!String.valueOf(yes).isEmpty()) b.setPositiveButton(String.valueOf(yes), l);
        if (!String.valueOf(no).isEmpty()) b.setNegativeButton(String.valueOf(no), l);
        if (!String.valueOf(cancel).isEmpty()) b.setNeutralButton(String.valueOf(cancel), l);
        AlertDialog shown = b.show();
        if (template != null) template.watch(shown.getButton(AlertDialog.BUTTON_POSITIVE));
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), sub);
    }
}
