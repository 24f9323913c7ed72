// Stand-in for the B4A runtime's BA (not served by any registry): the per-module context that
// raises events by name, first to a waiting Wait For, then to SubDelegator.callSub, then to the
// module's `_name` method.
package anywheresoftware.b4a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
    public static Context applicationContext;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<>();
    public final BA processBA;
    public final Object eventsTarget;
    public final String className;
    public final Context context;
    public HashMap<String, Method> htSubs;
    public Exception lastException;
    final ArrayList<Object[]> waits = new ArrayList<>();

    public BA(BA parent, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
        this.processBA = parent == null ? null : parent.processBA == null ? parent : parent.processBA;
        this.eventsTarget = eventsTarget;
        this.htSubs = htSubs;
        this.className = className;
        this.context = eventsTarget instanceof Context ? (Context) eventsTarget : parent.context;
        if (applicationContext == null || eventsTarget instanceof Context)
            applicationContext = context.getApplicationContext();
    }

    public void loadHtSubs(Class<?> c) {
        htSubs = new HashMap<>();
        for (Method m : c.getMethods())
            if (m.getName().startsWith("_")) htSubs.put(m.getName().toLowerCase(Locale.ROOT), m);
    }

    /**
     * Always false in this stub, unlike B4A, which returns true when the app runs in its
     * rapid-debug shell.
     */
    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public static boolean fastSubCompare(String s1, String s2) {
        return s1.equalsIgnoreCase(s2);
    }

    public boolean subExists(String sub) {
        return htSubs != null && htSubs.containsKey("_" + sub.toLowerCase(Locale.ROOT));
    }

    /** Raises the event: a waiting Wait For takes it, else the sub of that name runs. */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub,
                              Object... params) {
        // allowDuringPause is ignored here, so events are raised even while an activity is paused,
        // unlike B4A, which drops such events unless that flag is set.
        event = event.toLowerCase(Locale.ROOT);
        for (Object[] w : waits) {
            if (w[0].equals(event) && (w[2] == null || w[2] == sender)) {
                waits.remove(w);
                resume((ResumableSub) w[1], this, params);
                return null;
            }
        }
        return callSubByName(event, sender, params, throwErrorIfMissingSub);
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /** Raises the event later on the main thread, as events from other threads and callbacks are. */
    public void raiseEventFromUI(Object sender, String event, Object... params) {
        post(() -> raiseEvent2(sender, false, event, false, params));
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public Object callSubByName(String sub, Object sender, Object[] params, boolean throwIfMissing) {
        try {
            senderHolder.set(sender);
            if (eventsTarget instanceof SubDelegator) {
                Object r = ((SubDelegator) eventsTarget).callSub(sub, sender, params);
                if (r != SubDelegator.SubNotFound) return r;
            }
            Method m = htSubs == null ? null : htSubs.get("_" + sub.toLowerCase(Locale.ROOT));
            if (m == null) {
                if (throwIfMissing) throw new RuntimeException("Sub " + sub + " was not found.");
                return null;
            }
            return m.invoke(eventsTarget, params);
        } catch (InvocationTargetException e) {
            throw rethrow(e.getCause());
        } catch (Exception e) {
            throw rethrow(e);
        }
    }

    static void resume(ResumableSub sub, BA ba, Object[] result) {
        try {
            sub.resume(ba, result);
        } catch (Exception e) {
            throw rethrow(e);
        }
    }

    static RuntimeException rethrow(Throwable t) {
        return t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
    }

    /** Registers a Wait For: the next event of that name on this BA (from that sender) resumes sub. */
    public void waitFor(String event, ResumableSub sub, Object sender) {
        if (sender instanceof ResumableSub) {
            ((ResumableSub) sender).waiter = sub;
            ((ResumableSub) sender).waiterBA = this;
        } else {
            waits.add(new Object[]{event.toLowerCase(Locale.ROOT), sub, sender});
        }
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    /** A sub that waits: state says where resume goes on. */
    public abstract static class ResumableSub {
        public int state;
        ResumableSub waiter;
        BA waiterBA;

        public abstract void resume(BA ba, Object[] result) throws Exception;

        /** Completes this sub: its Wait For "complete" gets the value, after the current event. */
        public void complete(Object value) {
            post(() -> {
                if (waiter != null) BA.resume(waiter, waiterBA, new Object[]{value});
            });
        }
    }

    public static String TypeToString(Object o, boolean isClass) {
        StringBuilder sb = new StringBuilder("[");
        for (Field f : o.getClass().getFields()) {
            try {
                sb.append(sb.length() > 1 ? ", " : "").append(f.getName()).append('=').append(ObjectToString(f.get(o)));
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return sb.append(']').toString();
    }

    public static String NumberToString(double d) {
        return d == Math.rint(d) && Math.abs(d) < 1e15 ? Long.toString((long) d) : Double.toString(d);
    }

    public static String ObjectToString(Object o) {
        if (o instanceof Double || o instanceof Float) return NumberToString(((Number) o).doubleValue());
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : ObjectToString(o);
    }

    public static double ObjectToNumber(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
    }

    public static boolean ObjectToBoolean(Object o) {
        return o instanceof Boolean ? (Boolean) o : Boolean.parseBoolean(String.valueOf(o));
    }
}
