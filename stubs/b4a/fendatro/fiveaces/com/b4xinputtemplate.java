// Stand-in for the B4X B4XInputTemplate class: a title above an entry field, for B4XDialog.
package fendatro.fiveaces.com;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import java.util.regex.Pattern;

public class b4xinputtemplate {
    public B4XViewWrapper _lbltitle;
    public EditText _et;
    public String _text = "";
    private LinearLayout panel;
    private Pattern number;

    public String _initialize(BA ba) {
        panel = new LinearLayout(ba.context);
        panel.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(ba.context);
        _et = new EditText(ba.context);
        panel.addView(title);
        panel.addView(_et);
        _lbltitle = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), title);
        return "";
    }

    public String _configurefornumbers(boolean allowDecimals, boolean allowNegative) {
        _et.setInputType(InputType.TYPE_CLASS_NUMBER | (allowDecimals ? InputType.TYPE_NUMBER_FLAG_DECIMAL : 0)
                | (allowNegative ? InputType.TYPE_NUMBER_FLAG_SIGNED : 0));
        number = Pattern.compile((allowNegative ? "-?" : "") + (allowDecimals ? "(\\d+\\.?\\d*|\\.\\d+)" : "\\d+"));
        return "";
    }

    /** After ConfigureForNumbers, OK is enabled only while the entry is such a number. */
    void watch(Button ok) {
        if (number == null) return;
        ok.setEnabled(number.matcher(_et.getText()).matches());
        _et.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                ok.setEnabled(number.matcher(s).matches());
            }
        });
    }

    public LinearLayout _getpanel() {
        return panel;
    }

    /** The entry becomes the template's text when OK closes the dialog. */
    public void _dialogclosed(int result) {
        if (result == B4XViewWrapper.XUI.DialogResponse_Positive) _text = _et.getText().toString();
    }
}
