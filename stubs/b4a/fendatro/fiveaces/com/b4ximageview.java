// Stand-in for the B4X B4XImageView class: an image view filling its base panel, set up from the
// designer props ResizeMode, Round, BackgroundColor and CornersRadius.
package fendatro.fiveaces.com;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class b4ximageview {
    public B4XViewWrapper _mbase;
    public ImageView _iv;
    private BA ba;

    public String _initialize(BA ba, Object callback, String eventName) {
        this.ba = ba;
        return "";
    }

    public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
        _mbase = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), base);
        _iv = new ImageView(ba.context);
        String mode = String.valueOf(props.Get("ResizeMode"));
        _iv.setScaleType(mode.equals("FILL") ? ImageView.ScaleType.FIT_XY : mode.equals("FIT") ? ImageView.ScaleType.FIT_CENTER
                : mode.equals("FILL_NO_DISTORTIONS") ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setColor((Integer) props.Get("BackgroundColor"));
        if (Boolean.TRUE.equals(props.Get("Round"))) background.setShape(GradientDrawable.OVAL);
        else background.setCornerRadius(((Number) props.Get("CornersRadius")).floatValue() * ba.context.getResources().getDisplayMetrics().density);
        ((View) base).setBackground(background);
        ((View) base).setClipToOutline(true);
        _mbase.AddView(_iv, 0, 0, _mbase.getWidth(), _mbase.getHeight());
        return "";
    }
}
