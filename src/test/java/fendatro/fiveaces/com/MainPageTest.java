/*
 * Robolectric tests for the main page. They cover device search with its permission chain,
 * connecting to a found device, lost connections, accepting an incoming peer, and the maintenance
 * and notification buttons. The app asks one permission at a time, so answer first checks which
 * one is pending. It then replies through onRequestPermissionsResult, which main forwards to
 * B4XPages. Toasts, started intents and notifications are read from Robolectric shadows after
 * idle.
 */
package fendatro.fiveaces.com;

import static android.bluetooth.BluetoothAdapter.ACTION_DISCOVERY_FINISHED;
import static android.bluetooth.BluetoothDevice.ACTION_FOUND;
import static fendatro.fiveaces.com.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.objects.Serial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainPageTest {
    /**
     * Full permission names built from one shared prefix.
     */
    static final String P = "android.permission.", FINE = P + "ACCESS_FINE_LOCATION", SCAN = P + "BLUETOOTH_SCAN",
            CONNECT = P + "BLUETOOTH_CONNECT", WIFI = P + "NEARBY_WIFI_DEVICES";

    /** As on Android: an adapter that is off refuses to start discovery (the stock shadow never does). */
    @Implements(BluetoothAdapter.class)
    public static class OffAdapterRefuses extends ShadowBluetoothAdapter {
        @Implementation
        @Override
        protected boolean startDiscovery() {
            // When disabled, super is never called, so isDiscovering stays false and the app sees
            // a failed start.
            return isEnabled() && super.startDiscovery();
        }
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String asked(main a) {
        // Index 0 is enough because each request holds a single permission.
        return shadowOf(a).getLastRequestedPermission().requestedPermissions[0];
    }

    /** The user answers the one permission the app asks for now. */
    static void answer(main a, String permission, boolean ok) {
        assertEquals(permission, asked(a));
        // The request code is arbitrary, since main ignores it; 0 is PERMISSION_GRANTED and -1 a
        // refusal.
        a.onRequestPermissionsResult(1, new String[]{permission}, new int[]{ok ? 0 : -1});
        idle();
    }

    static View tapSearch(b4xmainpage page) {
        click(page.rootPanel, "btnsearchfordevices");
        // Returns the progress bar so the caller can check it while and after the search runs.
        return view(page.rootPanel, "anotherprogressbar1");
    }

    @Test
    public void searchAsksEachPermissionInTurnAndListsFoundDevices() {
        main a = start();
        b4xmainpage page = mainPage();
        View bar = tapSearch(page);
        // Each permission is asked only after the previous one is answered, in this order.
        for (String p : new String[]{FINE, SCAN, CONNECT, WIFI}) answer(a, p, true);
        // The bar stays visible while discovery runs and is hidden by the finished broadcast.
        assertEquals(View.VISIBLE, bar.getVisibility());
        broadcast(ACTION_FOUND, device("Counter"));
        broadcast(ACTION_DISCOVERY_FINISHED, null);
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(1, page._clv._getsize());
        View item = ((ViewGroup) page._clv._getrawlistitem(0).Panel.getObject()).getChildAt(0);
        // Each item reads "name: address".
        assertEquals("Counter: " + MAC, ((TextView) item).getText().toString());
    }

    @Test
    public void onSdk31And32SearchAsksNoWifiPermission() {
        main a = start();
        // SDK_INT is changed after start, so only the search below sees 31.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 31);
        shadowOf(app()).denyPermissions(WIFI);
        tapSearch(mainPage());
        for (String p : new String[]{FINE, SCAN, CONNECT}) answer(a, p, true);
        assertTrue(adapter().isDiscovering());
        // The last request is still CONNECT, so WIFI was never asked and discovery started without
        // it.
        assertEquals(CONNECT, asked(a));
    }

    @Test
    public void aRefusedPermissionEndsTheSearch() {
        main a = start();
        tapSearch(mainPage());
        // A refusal shows the toast and stops the chain; FINE remains the last request.
        answer(a, FINE, false);
        assertEquals("No permission...", toast());
        assertEquals(FINE, asked(a));

        ShadowToast.reset();
        tapSearch(mainPage());
        answer(a, FINE, true);
        answer(a, SCAN, true);
        // A refusal late in the chain also stops it, and discovery never starts.
        answer(a, CONNECT, false);
        assertEquals("No permission...", toast());
        assertEquals(CONNECT, asked(a));
        assertFalse(adapter().isDiscovering());
    }

    @Test
    @Config(shadows = OffAdapterRefuses.class)
    public void searchReportsNoDeviceAndDiscoveryThatCannotStart() {
        start();
        // All permissions are granted beforehand, so the search goes straight to discovery under
        // OffAdapterRefuses.
        grant(FINE, SCAN, CONNECT, WIFI);
        b4xmainpage page = mainPage();
        View bar = tapSearch(page);
        // Discovery ends with nothing found, so the toast reports no device and the bar hides.
        broadcast(ACTION_DISCOVERY_FINISHED, null);
        assertEquals("No device found.", toast());
        assertEquals(View.GONE, bar.getVisibility());

        // With the adapter off, startDiscovery returns false, so the error toast shows and the bar
        // stays hidden.
        shadowOf(adapter()).setEnabled(false);
        tapSearch(page);
        assertEquals("Error starting discovery process.", toast());
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void tappedDeviceConnectsAndItsDataShowsOnTheChatPage() throws Exception {
        start();
        BluetoothSocket socket = connect();
        b4xmainpage page = mainPage();
        assertEquals("Trying to connect to: Counter", toast());
        assertEquals(View.VISIBLE, shown(page.chatPage.root));
        assertEquals(View.GONE, shown(page.rootPanel));
        assertEquals(View.GONE, view(page.rootPanel, "anotherprogressbar1").getVisibility());

        // Bytes the peer sends come back as a toast, read after a background thread delivers them.
        shadowOf(socket).getInputStreamFeeder().write("km 42".getBytes());
        until(() -> "km 42".equals(toast()));
    }

    @Test
    public void failedConnectionIsReported() throws Exception {
        start();
        grant(FINE, SCAN, CONNECT, WIFI);
        b4xmainpage page = mainPage();
        tapSearch(page);
        BluetoothDevice d = device("Counter");
        broadcast(ACTION_FOUND, d);
        broadcast(ACTION_DISCOVERY_FINISHED, null);
        shadowOf(app()).denyPermissions(CONNECT);
        // With CONNECT denied and the device throwing security exceptions, the connect attempt
        // fails and its message is shown; the main page stays.
        shadowOf(d).setShouldThrowSecurityExceptions(true);
        ((View) page._clv._getrawlistitem(0).Panel.getObject()).performClick();
        until(() -> "Error connecting: Bluetooth connect permission required.".equals(toast()));
        assertFalse(page.connected);
        assertEquals(View.VISIBLE, shown(page.rootPanel));
    }

    @Test
    public void lostConnectionIsReportedAndTheMainPageReturnsWithAnEmptyList() throws Exception {
        main a = start();
        BluetoothSocket socket = connect();
        b4xmainpage page = mainPage();
        assertEquals(1, page._clv._getsize());
        // Ending the input stream makes the app see the connection drop.
        shadowOf(socket).getInputStreamFeeder().close();
        until(() -> !page.connected);
        assertEquals("Connection is broken.", toast());

        // Back after the drop returns to the main page, and the found-device list is emptied.
        a.onBackPressed();
        idle();
        assertEquals(View.VISIBLE, shown(page.rootPanel));
        assertEquals(0, page._clv._getsize());
    }

    @Test
    public void allowConnectionMakesDiscoverableAndAcceptsAnIncomingPeer() throws Exception {
        main a = start();
        b4xmainpage page = mainPage();
        click(page.rootPanel, "btnallowconnection");
        // Refusing CONNECT shows the toast instead of requesting discoverability.
        answer(a, CONNECT, false);
        assertEquals("No permission...", toast());
        assertNotEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, shadowOf(a).getNextStartedActivity().getAction());

        click(page.rootPanel, "btnallowconnection");
        answer(a, CONNECT, true);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, i.getAction());
        // Discoverability is requested for 300 seconds.
        assertEquals(300, i.getIntExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 0));
        Field server = Serial.class.getDeclaredField("server");
        server.setAccessible(true);
        // Serial's private listening socket is taken by reflection, and its shadow plays an
        // incoming peer, which opens the chat page once connected.
        shadowOf((BluetoothServerSocket) server.get(page.serial)).deviceConnected(device("Counter"));
        until(() -> page.connected);
        assertEquals(View.VISIBLE, shown(page.chatPage.root));
    }

    @Test
    public void infosButtonShowsTheAddress() {
        start();
        click(mainPage().rootPanel, "bt_infos");
        assertEquals("https://company.example", toast());
    }

    @Test
    public void maintenanceButtonOpensServicing() {
        main a = start();
        click(mainPage().rootPanel, "bt_maintenance");
        assertEquals(servicing.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void permissionButtonNotifiesOrSaysNoPermission() {
        main a = start();
        NotificationManager nm = app().getSystemService(NotificationManager.class);
        click(mainPage().rootPanel, "bt_permission");
        // The notification is posted with id 1.
        Notification n = shadowOf(nm).getNotification(1);
        assertEquals("This is the title", shadowOf(n).getContentTitle());
        assertEquals("and this is the body.", shadowOf(n).getContentText());
        // Tapping it opens main.
        assertEquals(main.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        nm.cancelAll();
        // With notifications disabled the app asks for POST_NOTIFICATIONS; refusing it shows a
        // toast and posts nothing.
        shadowOf(nm).setNotificationsEnabled(false);
        click(mainPage().rootPanel, "bt_permission");
        answer(a, P + "POST_NOTIFICATIONS", false);
        assertEquals("no permission", toast());
        assertEquals(0, shadowOf(nm).size());
    }
}
