// Stand-in for the B4A runtime's Common keywords: the members the app calls, done with Android.
package anywheresoftware.b4a.keywords;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();

    public static class Regex {
        public static String[] Split(String pattern, String text) {
            return java.util.regex.Pattern.compile(pattern).split(text);
        }
    }

    public static class Typeface {
        private static android.graphics.Typeface fontAwesome;

        public static android.graphics.Typeface getFONTAWESOME() {
            if (fontAwesome == null)
                fontAwesome = android.graphics.Typeface.createFromAsset(BA.applicationContext.getAssets(), "fontawesome.ttf");
            return fontAwesome;
        }
    }

    public static class Colors {
        public static final int Red = 0xFFFF0000;
    }

    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    public static void LogImpl(String id, String message, int color) {
        Log.i("B4A", message);
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** Starts an activity module (its class) or an intent. */
    public static void StartActivity(BA ba, Object activity) {
        ba.context.startActivity(activity instanceof Intent ? (Intent) activity : new Intent(ba.context, (Class<?>) activity));
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub sub, Object sender) {
        ba.waitFor(event, sub, sender instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) sender).getObject() : sender);
    }

    public static void ReturnFromResumableSub(BA.ResumableSub sub, Object value) {
        sub.complete(value);
    }

    /** Calls the named sub of a class instance at once, whatever the case of its name. */
    public static Object CallSubNew2(BA ba, Object component, String sub, Object arg) {
        // This stub accepts only a class instance, since anything else fails the cast, unlike B4A,
        // whose CallSub2 also reaches activity and service modules.
        return ((anywheresoftware.b4a.B4AClass.ImplB4AClass) component).ba.callSubByName(sub, null, new Object[]{arg}, true);
    }

    public static Exception LastException(BA ba) {
        return ba.lastException;
    }

    public static String SmartStringFormatter(String format, Object value) {
        // The format argument is ignored in this stub, so a number formatter in a smart string has
        // no effect, unlike B4A, which applies it.
        return BA.ObjectToString(value);
    }

    public static String BytesToString(byte[] data, int start, int length, String charset) {
        return new String(data, start, length, Charset.forName(charset));
    }

    public static List<Object> ArrayToList(Object[] items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    public static Map createMap(Object[] keysAndValues) {
        Map m = new Map();
        m.Initialize();
        for (int i = 0; i < keysAndValues.length; i += 2) m.Put(keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws Exception {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        try (InputStream in = File.OpenInput(dir, fileName).getObject()) {
            b.setObject(BitmapFactory.decodeStream(in));
        }
        return b;
    }

    public static int DipToCurrent(int dip) {
        return (int) (dip * BA.applicationContext.getResources().getDisplayMetrics().density);
    }

    public static char Chr(int code) {
        return (char) code;
    }
}
