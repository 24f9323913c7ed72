/*
 * Checks, under Robolectric, that starting the app lays out the main page, follows the Bluetooth
 * adapter's state and keeps its database between starts. Every test calls start() first. It then
 * reads the results through the main page's fields, views in its root panel found by name, the
 * latest toast and the SQL connection in main._dbhelper. The Bluetooth tests depend on the shadow
 * adapter's state at start: left disabled, it leads to an enabling toast; set enabled beforehand,
 * it leads to none.
 */
package fendatro.fiveaces.com;

import static fendatro.fiveaces.com.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void mainPageIsBuiltFromLayoutMainAndFollowsBluetooth() {
        start();
        b4xmainpage page = mainPage();
        int height = app().getResources().getDisplayMetrics().heightPixels;
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) view(page.rootPanel, "bt_maintenance").getLayoutParams();
        // The maintenance button's top is 28% of the screen height, cut to an int, so an 800 px
        // screen must give 224.
        assertEquals((int) (height * 0.28), lp.y);
        assertEquals(View.GONE, view(page.rootPanel, "anotherprogressbar1").getVisibility());
        View love = ((android.view.ViewGroup) view(page.rootPanel, "madewithlove1")).getChildAt(0);
        assertEquals("Made with \uf004 in B4X", ((TextView) love).getText().toString());
        assertEquals("Enabling Bluetooth adapter...", ShadowToast.getTextOfLatestToast());
        assertFalse(page.bluetoothEnabled);

        Intent on = new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON);
        app().sendBroadcast(on);
        idle();
        assertTrue(view(page.rootPanel, "btnsearchfordevices").isEnabled());
        // The first intent is reused with its state extra replaced, so this proves that
        // STATE_TURNING_OFF alone, before any STATE_OFF, disables the search button.
        app().sendBroadcast(on.putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_TURNING_OFF));
        idle();
        assertFalse(view(page.rootPanel, "btnsearchfordevices").isEnabled());
    }

    @Test
    public void anEnabledAdapterIsUsedAsItIs() {
        shadowOf(adapter()).setEnabled(true);
        // Clearing toasts first means the null check shows that this start posted none.
        ShadowToast.reset();
        start();
        assertTrue(mainPage().bluetoothEnabled);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void databaseIsCopiedOnceAndServicingLoadedOnEveryStart() {
        start();
        main._dbhelper._sqldb.ExecNonQuery("UPDATE counter_set SET pulses = 9 WHERE ID = 1");
        main._dbhelper._sqldb.ExecNonQuery("DELETE FROM servicing WHERE ID = 2");
        // The edits made after the first start show what a second start redoes. The changed pulse
        // count must survive, so the database file is not copied again, while the deleted
        // servicing row must come back.
        start();
        Cursor c = main._dbhelper._sqldb.ExecQuery("SELECT pulses FROM counter_set WHERE ID = 1");
        c.moveToFirst();
        assertEquals(9, c.getInt(0));
        c = main._dbhelper._sqldb.ExecQuery("SELECT operation_uk FROM servicing ORDER BY ID");
        assertEquals(8, c.getCount());
        c.moveToPosition(1);
        assertEquals("Oil filter replacement", c.getString(0));
        assertEquals(0, main._dbhelper._sqldb.ExecQuery("SELECT * FROM revision").getCount());
    }
}
