/*
 * Test harness shared by the three test classes. It builds main afresh, runs the main looper by
 * hand, finds views by resource name, and plays the Bluetooth peer through Robolectric's shadow
 * adapter, device and socket. Posted UI work runs only when idle is called, so helpers that
 * trigger it idle before returning. Work finished on background threads, such as connecting, needs
 * until.
 */
package fendatro.fiveaces.com;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Runs the app as a user would: starts `main`, plays Bluetooth peers through Robolectric's shadows. */
class Host {
    /**
     * Every device made by device() gets this address; MainPageTest expects it in the list text.
     */
    static final String MAC = "00:11:22:33:44:55";

    static main start() {
        // Clearing the static helper makes main see a first start, so the database helper is
        // created again.
        main._dbhelper = null;
        main activity = Robolectric.buildActivity(main.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, while background threads work. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of about 10 ms, roughly 5 s, before the test fails.
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        fail("condition not reached");
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static BluetoothAdapter adapter() {
        return app().getSystemService(BluetoothManager.class).getAdapter();
    }

    static b4xmainpage mainPage() {
        // Valid only after start, since main's _activity_create initializes B4XPages with the main
        // page.
        return b4xpages._mainpage(null);
    }

    /** The view of that name on a page's root. */
    static View view(Object root, String name) {
        View r = (View) ((anywheresoftware.b4a.objects.B4XViewWrapper) root).getObject();
        // The id is looked up by name in the app package; an unknown name yields null, which
        // ServicingTest uses to check that a layout is gone.
        return r.findViewById(r.getResources().getIdentifier(name, "id", r.getContext().getPackageName()));
    }

    /** The visibility of a page's root panel. */
    static int shown(Object root) {
        return ((View) ((anywheresoftware.b4a.objects.B4XViewWrapper) root).getObject()).getVisibility();
    }

    static void click(Object root, String name) {
        view(root, name).performClick();
        idle();
    }

    static void grant(String... permissions) {
        shadowOf(app()).grantPermissions(permissions);
    }

    static BluetoothDevice device(String name) {
        BluetoothDevice d = adapter().getRemoteDevice(MAC);
        shadowOf(d).setName(name);
        return d;
    }

    static void broadcast(String action, BluetoothDevice device) {
        Intent i = new Intent(action);
        if (device != null) i.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
        app().sendBroadcast(i);
        idle();
    }

    /** Searches, finds one device "Counter" and connects to it: the Chat Page shows. */
    static BluetoothSocket connect() throws Exception {
        // Granting all four up front means the search below asks for nothing.
        grant("android.permission.ACCESS_FINE_LOCATION", "android.permission.BLUETOOTH_SCAN",
                "android.permission.BLUETOOTH_CONNECT", "android.permission.NEARBY_WIFI_DEVICES");
        b4xmainpage page = mainPage();
        // Enabled so that discovery can start.
        adapter().enable();
        click(page.rootPanel, "btnsearchfordevices");
        broadcast(BluetoothDevice.ACTION_FOUND, device("Counter"));
        broadcast(BluetoothAdapter.ACTION_DISCOVERY_FINISHED, null);
        ((View) page._clv._getrawlistitem(0).Panel.getObject()).performClick();
        until(() -> page.connected);
        return socket(page);
    }

    static BluetoothSocket socket(b4xmainpage page) throws Exception {
        // Reads the private field "socket" of serial's class by reflection, so it depends on that
        // field name.
        Field f = page.serial.getClass().getDeclaredField("socket");
        f.setAccessible(true);
        return (BluetoothSocket) f.get(page.serial);
    }

    /** Reads exactly n bytes that the app wrote to the device. */
    static byte[] sent(BluetoothSocket socket, int n) throws Exception {
        InputStream in = shadowOf(socket).getOutputStreamSink();
        // readNBytes blocks until n bytes arrive or the stream ends, and returns fewer only at the
        // end.
        return in.readNBytes(n);
    }
}
