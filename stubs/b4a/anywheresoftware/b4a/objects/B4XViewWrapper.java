// Stand-in for the B4A runtime's B4XViewWrapper (B4XView) and XUI: a view wrapper whose place and
// size live in AbsoluteLayout parameters, as B4A's panels place their views.
package anywheresoftware.b4a.objects;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

@SuppressWarnings("deprecation")
public class B4XViewWrapper extends AbsObjectWrapper<Object> {
    private View view() {
        return (View) getObject();
    }

    private AbsoluteLayout.LayoutParams lp() {
        ViewGroup.LayoutParams p = view().getLayoutParams();
        if (p instanceof AbsoluteLayout.LayoutParams) return (AbsoluteLayout.LayoutParams) p;
        AbsoluteLayout.LayoutParams a = p == null ? new AbsoluteLayout.LayoutParams(0, 0, 0, 0)
                : new AbsoluteLayout.LayoutParams(p.width, p.height, 0, 0);
        view().setLayoutParams(a);
        return a;
    }

    private void setLp(int left, int top, int width, int height) {
        AbsoluteLayout.LayoutParams p = lp();
        p.x = left;
        p.y = top;
        p.width = width;
        p.height = height;
        view().setLayoutParams(p);
    }

    public void LoadLayout(String name, BA ba) throws Exception {
        LayoutBuilder.loadLayout(name, (ViewGroup) getObject(), ba);
    }

    public Object getTag() { return view().getTag(); }
    public void setTag(Object tag) { view().setTag(tag); }
    public void setVisible(boolean visible) { view().setVisibility(visible ? View.VISIBLE : View.GONE); }
    public void setEnabled(boolean enabled) { view().setEnabled(enabled); }
    public String getText() { return ((TextView) getObject()).getText().toString(); }
    public void setText(CharSequence text) { ((TextView) getObject()).setText(text); }
    public void setColor(int color) { view().setBackgroundColor(color); }
    public int getLeft() { return lp().x; }
    public void setLeft(int left) { AbsoluteLayout.LayoutParams p = lp(); setLp(left, p.y, p.width, p.height); }
    public int getTop() { return lp().y; }
    public void setTop(int top) { AbsoluteLayout.LayoutParams p = lp(); setLp(p.x, top, p.width, p.height); }
    public int getWidth() { return lp().width; }
    public void setWidth(int width) { AbsoluteLayout.LayoutParams p = lp(); setLp(p.x, p.y, width, p.height); }
    public int getHeight() { return lp().height; }
    public void setHeight(int height) { AbsoluteLayout.LayoutParams p = lp(); setLp(p.x, p.y, p.width, height); }

    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
        // The duration is ignored in this stub, so the view moves at once, unlike B4A, which
        // animates to the new place when the duration is above 0.
        setLp(left, top, width, height);
    }

    public B4XViewWrapper GetView(int index) {
        return (B4XViewWrapper) ConvertToWrapper(new B4XViewWrapper(), ((ViewGroup) getObject()).getChildAt(index));
    }

    public void AddView(View child, int left, int top, int width, int height) {
        ((ViewGroup) getObject()).addView(child, new AbsoluteLayout.LayoutParams(width, height, left, top));
    }

    public void SetTextAlignment(String vertical, String horizontal) {
        int v = vertical.equals("TOP") ? Gravity.TOP : vertical.equals("BOTTOM") ? Gravity.BOTTOM : Gravity.CENTER_VERTICAL;
        int h = horizontal.equals("LEFT") ? Gravity.LEFT : horizontal.equals("RIGHT") ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        ((TextView) getObject()).setGravity(v | h);
    }

    public void SetBitmap(Bitmap bitmap) {
        if (getObject() instanceof ImageView) ((ImageView) getObject()).setImageBitmap(bitmap);
        else view().setBackground(new android.graphics.drawable.BitmapDrawable(view().getResources(), bitmap));
    }

    /** The height of a scroll view's inner panel. */
    public int getScrollViewContentHeight() {
        return ((ScrollView) getObject()).getChildAt(0).getLayoutParams().height;
    }

    public void setScrollViewContentHeight(int height) {
        View inner = ((ScrollView) getObject()).getChildAt(0);
        ViewGroup.LayoutParams p = inner.getLayoutParams();
        p.height = height;
        inner.setLayoutParams(p);
    }

    public static class B4XBitmapWrapper extends AbsObjectWrapper<Bitmap> {
    }

    public static class XUI {
        public static final int DialogResponse_Positive = -1;
        public static final int DialogResponse_Cancel = -3;

        public static boolean getIsB4J() {
            return false;
        }

        public static B4XViewWrapper CreatePanel(BA ba, String eventName) {
            // eventName is ignored here, so the panel raises no touch or click events, unlike B4A,
            // which raises them to subs of that name.
            return (B4XViewWrapper) ConvertToWrapper(new B4XViewWrapper(), new AbsoluteLayout(ba.context));
        }

        /** Shows a message box; a tap raises Msgbox_Result(response) with the returned object as sender. */
        public static Object Msgbox2Async(BA ba, CharSequence message, CharSequence title, String positive,
                                          String cancel, String negative, CanvasWrapper.BitmapWrapper icon) {
            Object sender = new Object();
            android.content.DialogInterface.OnClickListener l =
                    (d, which) -> ba.raiseEventFromUI(sender, "msgbox_result", which);
            AlertDialog.Builder b = new AlertDialog.Builder(ba.context).setMessage(message).setTitle(title)
                    .setOnCancelListener(d -> ba.raiseEventFromUI(sender, "msgbox_result", DialogResponse_Cancel));
            if (!positive.isEmpty()) b.setPositiveButton(positive, l);
            if (!cancel.isEmpty()) b.setNeutralButton(cancel, l);
            if (!negative.isEmpty()) b.setNegativeButton(negative, l);
            if (icon.IsInitialized()) b.setIcon(new android.graphics.drawable.BitmapDrawable(ba.context.getResources(), icon.getObject()));
            b.show();
            return sender;
        }
    }
}
