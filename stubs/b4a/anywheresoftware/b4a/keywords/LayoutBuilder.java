// Stand-in for the B4A runtime's LayoutBuilder: loads res/layout/<name>.xml into a panel, binds
// each named view to the module's `_name` field and `name_click` sub, creates the custom views that
// a view's tag names, runs designerscripts.LS_<name> and calls Base_Resize where it resized a base.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class LayoutBuilder {
    private static double scaleRate;
    private static int width, height;
    private static float density;

    public static class ViewWrapperAndAnchor {
        public B4XViewWrapper vw;
    }

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /** Scales every view's place and size, and text size, as the screen is larger than 320x430 dip. */
    public static void scaleAll(java.util.Map<String, ViewWrapperAndAnchor> views) {
        double scale = 1 + scaleRate * ((width + height) / (750d * density) - 1);
        for (ViewWrapperAndAnchor v : views.values()) {
            B4XViewWrapper w = v.vw;
            w.setLeft((int) (w.getLeft() * scale));
            w.setTop((int) (w.getTop() * scale));
            w.setWidth((int) (w.getWidth() * scale));
            w.setHeight((int) (w.getHeight() * scale));
            if (w.getObject() instanceof TextView) {
                TextView t = (TextView) w.getObject();
                t.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, (float) (t.getTextSize() * scale));
            }
        }
    }

    public static void loadLayout(String name, ViewGroup parent, BA ba) throws Exception {
        Context ctx = parent.getContext();
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        width = parent.getWidth() > 0 ? parent.getWidth() : dm.widthPixels;
        height = parent.getHeight() > 0 ? parent.getHeight() : dm.heightPixels;
        density = dm.density;
        int first = parent.getChildCount();
        LayoutInflater.from(ctx).inflate(ctx.getResources().getIdentifier(name, "layout", ctx.getPackageName()), parent, true);
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<>();
        ArrayList<Object[]> customViews = new ArrayList<>();
        for (int i = first; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            ViewWrapperAndAnchor vwa = new ViewWrapperAndAnchor();
            vwa.vw = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), v);
            if (vwa.vw.getWidth() < 0) vwa.vw.setWidth(width);
            if (vwa.vw.getHeight() < 0) vwa.vw.setHeight(height);
            String viewName = ctx.getResources().getResourceEntryName(v.getId());
            views.put(viewName, vwa);
            Object custom = v.getTag() instanceof String ? createCustomView(ba, viewName, vwa.vw) : null;
            if (custom != null) customViews.add(new Object[]{custom, vwa.vw, vwa.vw.getWidth(), vwa.vw.getHeight()});
            bind(ba, viewName, custom != null ? custom : v);
        }
        LayoutValues lv = new LayoutValues();
        lv.Width = width;
        lv.Height = height;
        lv.Scale = density;
        Class.forName(ctx.getPackageName() + ".designerscripts.LS_" + name)
                .getMethod("LS_general", BA.class, View.class, LayoutValues.class, java.util.Map.class, java.util.Map.class,
                        int.class, int.class, float.class)
                .invoke(null, ba, parent, lv, new HashMap<>(), views, width, height, density);
        for (Object[] c : customViews) {
            B4XViewWrapper base = (B4XViewWrapper) c[1];
            if (base.getWidth() != (Integer) c[2] || base.getHeight() != (Integer) c[3]) {
                try {
                    c[0].getClass().getMethod("_base_resize", double.class, double.class)
                            .invoke(c[0], (double) base.getWidth(), (double) base.getHeight());
                } catch (NoSuchMethodException e) {
                    // a custom view without Base_Resize keeps its content as it is
                }
            }
        }
    }

    /** A view whose tag names a class is the base of that custom view: the class is made and fills it. */
    private static Object createCustomView(BA ba, String name, B4XViewWrapper base) throws Exception {
        Class<?> c;
        try {
            c = Class.forName((String) base.getTag());
        } catch (ClassNotFoundException e) {
            return null;
        }
        Object custom = c.getDeclaredConstructor().newInstance();
        base.setTag("");
        c.getMethod("_initialize", BA.class, Object.class, String.class).invoke(custom, ba, ba.eventsTarget, name);
        LabelWrapper lbl = new LabelWrapper();
        lbl.setObject(new TextView(((View) base.getObject()).getContext()));
        Map props = new Map();
        props.Initialize();
        // The custom view gets an empty props map and a bare new label here, unlike B4A, which
        // passes the designer's properties and a label that carries the designer's text and font.
        c.getMethod("_designercreateview", Object.class, LabelWrapper.class, Map.class).invoke(custom, base.getObject(), lbl, props);
        return custom;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void bind(BA ba, String name, Object view) throws Exception {
        Object target = ba.eventsTarget;
        try {
            Field f = target.getClass().getField("_" + name);
            if (f.getType().isInstance(view)) {
                f.set(target, view);
            } else if (AbsObjectWrapper.class.isAssignableFrom(f.getType())) {
                AbsObjectWrapper w = (AbsObjectWrapper) f.getType().getDeclaredConstructor().newInstance();
                w.setObject(view);
                f.set(target, w);
            }
        } catch (NoSuchFieldException e) {
            // a view that the module does not name keeps no field
        }
        // Only name_click is wired in this stub, unlike B4A, which hooks every event of the view
        // for which the module has a sub under the view's event name.
        if (view instanceof View && ba.subExists(name + "_click"))
            ((View) view).setOnClickListener(v -> ba.raiseEvent(v, name + "_click"));
    }
}
