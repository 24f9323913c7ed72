// Stand-in for the B4XPages library: pages shown one at a time in the activity. A page gets its
// root panel and B4XPage_Created once, B4XPage_Appear each time it shows; permission results go
// to the top page; the back key runs the top page's B4XPage_CloseRequest and closes it on True.
package fendatro.fiveaces.com;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class b4xpages {
    private static final HashMap<String, Object> pages = new HashMap<>();
    private static final HashMap<Object, View> roots = new HashMap<>();
    private static final ArrayList<Object> stack = new ArrayList<>();
    private static FrameLayout container;

    /** Called by the activity: shows the main page, which is initialized with the activity's BA. */
    public static void _initialize(BA activityBA, b4xmainpage mainPage) throws Exception {
        pages.clear();
        roots.clear();
        stack.clear();
        container = new FrameLayout(activityBA.context);
        ((Activity) activityBA.context).setContentView(container);
        mainPage._initialize(activityBA);
        _addpage(activityBA, "MainPage", mainPage);
        _showpage(activityBA, "MainPage");
    }

    private static BA pageBA(Object page) {
        return ((B4AClass.ImplB4AClass) page).ba;
    }

    public static String _addpage(BA ba, String id, Object page) {
        pages.put(id.toLowerCase(Locale.ROOT), page);
        return "";
    }

    public static String _showpage(BA ba, String id) {
        Object page = pages.get(id.toLowerCase(Locale.ROOT));
        if (!roots.containsKey(page)) {
            B4XViewWrapper root = B4XViewWrapper.XUI.CreatePanel(pageBA(page), "");
            container.addView((View) root.getObject(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            roots.put(page, (View) root.getObject());
            pageBA(page).raiseEvent(null, "b4xpage_created", root);
        }
        stack.remove(page);
        stack.add(page);
        // No B4XPage_Disappear is raised for the page that gets hidden here, unlike B4XPages,
        // which raises it on the page that leaves the screen.
        appear();
        return "";
    }

    private static void appear() {
        Object top = stack.get(stack.size() - 1);
        for (HashMap.Entry<Object, View> e : roots.entrySet())
            e.getValue().setVisibility(e.getKey() == top ? View.VISIBLE : View.GONE);
        pageBA(top).raiseEvent(null, "b4xpage_appear");
    }

    /** Closes the page if it is shown above the main page; the page below appears again. */
    public static String _closepage(BA ba, Object page) {
        if (stack.size() > 1 && stack.get(stack.size() - 1) == page) {
            stack.remove(page);
            appear();
        }
        return "";
    }

    public static b4xmainpage _mainpage(BA ba) {
        return (b4xmainpage) pages.get("mainpage");
    }

    public static void _permissionresult(String permission, boolean result) {
        pageBA(stack.get(stack.size() - 1)).raiseEvent(null, "b4xpage_permissionresult", permission, result);
    }

    /** The back key: false when the main page is shown, so that the activity handles it. */
    public static boolean _backkey() {
        // The main page's B4XPage_CloseRequest is never raised in this stub, unlike B4XPages,
        // which raises it there too so that the main page can decide whether the app closes.
        if (stack.size() < 2) return false;
        Object page = stack.get(stack.size() - 1);
        Object request = pageBA(page).raiseEvent(null, "b4xpage_closerequest");
        if (request == null) {
            _closepage(null, page);
        } else {
            Common.WaitFor("complete", pageBA(page), new BA.ResumableSub() {
                @Override
                public void resume(BA ba, Object[] result) {
                    if (Boolean.TRUE.equals(result[0])) _closepage(ba, page);
                }
            }, (AbsObjectWrapper<?>) request);
        }
        return true;
    }
}
