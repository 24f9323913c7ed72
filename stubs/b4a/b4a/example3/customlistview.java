// Stand-in for the B4X CustomListView class: a scroll view of item panels, each below the one
// before it with a divider; tapping an item raises <event>_ItemClick(index, value).
package b4a.example3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class customlistview {
    public B4XViewWrapper _sv;
    private B4XViewWrapper base;
    private AbsoluteLayout inner;
    private final ArrayList<_clvitem> items = new ArrayList<>();
    private BA ba;
    private String eventName;

    public static class _clvitem {
        public int Offset;
        public B4XViewWrapper Panel;
        public Object Value;
    }

    public String _initialize(BA ba, Object callback, String eventName) {
        this.ba = ba;
        this.eventName = eventName;
        return "";
    }

    public String _designercreateview(Object baseView, LabelWrapper lbl, Map props) {
        base = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), baseView);
        ScrollView sv = new ScrollView(ba.context);
        inner = new AbsoluteLayout(ba.context);
        sv.addView(inner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        base.AddView(sv, 0, 0, base.getWidth(), base.getHeight());
        _sv = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), sv);
        return "";
    }

    public String _base_resize(double width, double height) {
        _sv.SetLayoutAnimated(0, 0, 0, (int) width, (int) height);
        return "";
    }

    public B4XViewWrapper _asview() {
        return base;
    }

    public float _getdividersize() {
        return Common.DipToCurrent(2);
    }

    public String _addtextitem(Object text, Object value) {
        B4XViewWrapper p = B4XViewWrapper.XUI.CreatePanel(ba, "");
        p.SetLayoutAnimated(0, 0, 0, base.getWidth(), Common.DipToCurrent(50));
        TextView label = new TextView(ba.context);
        label.setText(BA.ObjectToCharSequence(text));
        p.AddView(label, Common.DipToCurrent(8), 0, base.getWidth() - Common.DipToCurrent(16), Common.DipToCurrent(50));
        B4XViewWrapper lw = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), label);
        lw.SetTextAlignment("CENTER", "LEFT");
        return _add(p, value);
    }

    public String _add(B4XViewWrapper panel, Object value) {
        _clvitem item = new _clvitem();
        item.Offset = _sv.getScrollViewContentHeight();
        item.Panel = panel;
        item.Value = value;
        items.add(item);
        inner.addView((View) panel.getObject(), new AbsoluteLayout.LayoutParams(base.getWidth(), panel.getHeight(), 0, item.Offset));
        ((View) panel.getObject()).setOnClickListener(v -> ba.raiseEvent(this, eventName + "_itemclick", items.indexOf(item), value));
        _sv.setScrollViewContentHeight((int) (item.Offset + panel.getHeight() + _getdividersize()));
        return "";
    }

    public String _clear() {
        items.clear();
        inner.removeAllViews();
        _sv.setScrollViewContentHeight(0);
        return "";
    }

    public int _getsize() {
        return items.size();
    }

    public _clvitem _getrawlistitem(int index) {
        return items.get(index);
    }
}
