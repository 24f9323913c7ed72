/*
 * Exercises the xuiviewsutils helpers on real Android views under Robolectric, using the BA and
 * custom list view that the main page holds after start(). wrap puts a raw view into a
 * B4XViewWrapper, the form the helpers take. The tests cover the filler panel that pads a custom
 * list view down to its bottom, filling a view with a bitmap, the created image view and label
 * with their setters, and the madewithlove custom view placed by the main layout.
 */
package fendatro.fiveaces.com;

import static fendatro.fiveaces.com.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.*;
import android.view.*;
import android.widget.*;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import b4a.example3.customlistview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XuiViewsUtilsTest {
    static B4XViewWrapper wrap(Object v) {
        B4XViewWrapper w = new B4XViewWrapper();
        w.setObject(v);
        return w;
    }

    @Test
    public void fillerOnlyWhenItemsEndAboveBottom() throws Exception {
        start();
        BA ba = mainPage().ba;
        customlistview clv = mainPage()._clv;
        int h = clv._asview().getHeight();
        // On an empty list the helper adds nothing and leaves the scroll content height at 0.
        xuiviewsutils._addfillerpanel(ba, clv, 0xff123456);
        assertEquals(0, clv._getsize());
        assertEquals(0, clv._sv.getScrollViewContentHeight());
        clv._addtextitem("a", 1);
        xuiviewsutils._addfillerpanel(ba, clv, 0xff123456);
        assertEquals(2, clv._getsize());
        customlistview._clvitem item = clv._getrawlistitem(0), filler = clv._getrawlistitem(1);
        // The filler takes the room from the item's bottom to the list's bottom, less 3 dip. With
        // h = 500, the item at offset 0 and 100 high, and density 1.5, 3 dip is 4 px and the
        // filler is 396.
        assertEquals(h - item.Offset - item.Panel.getHeight() - Common.DipToCurrent(3), filler.Panel.getHeight());
        assertEquals(0xff123456, ((ColorDrawable) ((View) filler.Panel.getObject()).getBackground()).getColor());
        // The content height must end exactly at the filler's bottom, so the filler is the last
        // thing in the scroll content.
        assertEquals(filler.Offset + filler.Panel.getHeight(), clv._sv.getScrollViewContentHeight());
        clv._clear();
        B4XViewWrapper full = B4XViewWrapper.XUI.CreatePanel(ba, "");
        full.SetLayoutAnimated(0, 0, 0, 10, h);
        clv._add(full, null);
        // An item as tall as the list leaves no room, so no filler is added, even with colour 0.
        xuiviewsutils._addfillerpanel(ba, clv, 0);
        assertEquals(1, clv._getsize());
    }

    @Test
    public void setBitmapFillStretchesOrFailsCast() throws Exception {
        start();
        BA ba = mainPage().ba;
        Bitmap bmp = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        B4XViewWrapper.B4XBitmapWrapper b = new B4XViewWrapper.B4XBitmapWrapper();
        b.setObject(bmp);
        ImageView img = new ImageView(ba.context);
        xuiviewsutils._setbitmapfill(ba, wrap(img), b);
        assertSame(bmp, ((BitmapDrawable) img.getDrawable()).getBitmap());
        assertEquals(ImageView.ScaleType.FIT_XY, img.getScaleType());
        TextView tv = new TextView(ba.context);
        // For a view that is not an ImageView, the bitmap is set as the background before the
        // helper throws ClassCastException, and the next assert relies on that.
        assertThrows(ClassCastException.class, () -> xuiviewsutils._setbitmapfill(ba, wrap(tv), b));
        assertSame(bmp, ((BitmapDrawable) tv.getBackground()).getBitmap());
    }

    @Test
    public void plainFunctionsWorkOnRealViews() throws Exception {
        start();
        BA ba = mainPage().ba;
        b4ximageview iv = xuiviewsutils._createimageview(ba);
        int d = Common.DipToCurrent(100);
        assertEquals(d, iv._mbase.getWidth());
        assertEquals(d, iv._mbase.getHeight());
        assertSame(iv._iv, iv._mbase.GetView(0).getObject());
        GradientDrawable bg = (GradientDrawable) ((View) iv._mbase.getObject()).getBackground();
        assertEquals(0xffaaaaaa, bg.getColor().getDefaultColor());
        B4XViewWrapper l = xuiviewsutils._createlabel(ba);
        TextView tv = (TextView) l.getObject();
        xuiviewsutils._setviewalpha(ba, l, 0.25f);
        assertEquals(0.25f, tv.getAlpha(), 0);
        xuiviewsutils._setviewtext(ba, l, "hi");
        assertEquals("hi", tv.getText().toString());
        xuiviewsutils._performhapticfeedback(ba, l);
        assertEquals(HapticFeedbackConstants.VIRTUAL_KEY, shadowOf(tv).lastHapticFeedbackPerformed());
    }

    @Test
    public void madeWithLoveLabelFollowsBaseResize() {
        start();
        ViewGroup base = (ViewGroup) view(mainPage().rootPanel, "madewithlove1");
        assertEquals("madewithlove1", ((madewithlove) base.getTag())._tagtext);
        TextView label = (TextView) base.getChildAt(0);
        assertEquals("Made with \uf004 in B4X", label.getText().toString());
        ViewGroup.LayoutParams b = base.getLayoutParams(), l = label.getLayoutParams();
        // The label must match the base's layout size. Where the designer script resized the base,
        // LayoutBuilder calls the custom view's _base_resize, which is what keeps the two equal.
        assertEquals(b.width, l.width);
        assertEquals(b.height, l.height);
    }
}
