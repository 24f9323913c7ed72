/*
 * Robolectric tests for the page shown after a Bluetooth connection. Each test starts main,
 * connects to a shadow device through Host, then clicks chatpage views by id. They check the
 * labels, the latest dialog, and the exact bytes read back from the shadow socket's output sink.
 * The dialog helpers always read the newest AlertDialog, so each step that opens one must answer
 * it before the next. assertNothingSent looks only at unread bytes, so bytes expected earlier must
 * be consumed by sent first.
 */
package fendatro.fiveaces.com;

import static fendatro.fiveaces.com.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothSocket;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ChatPageTest {
    /**
     * Kept so that the test body and assertNothingSent read the same connection's sink.
     */
    private BluetoothSocket socket;

    private chatpage page() throws Exception {
        start();
        socket = connect();
        return mainPage().chatPage;
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message() {
        return shadowOf(dialog()).getMessage().toString();
    }

    private static void tap(int button) {
        // Idles so that the work triggered by the answer runs before the next assertion.
        dialog().getButton(button).performClick();
        idle();
    }

    private void assertNothingSent() throws Exception {
        // available() counts only bytes not yet read by sent, so this checks that nothing was
        // written since the last read.
        assertEquals(0, shadowOf(socket).getOutputStreamSink().available());
    }

    private static byte[] frame(int... b) {
        byte[] r = new byte[b.length];
        // The cast keeps the low 8 bits, so values such as 0xA5 or 250 can be written as ints.
        for (int i = 0; i < b.length; i++) r[i] = (byte) b[i];
        return r;
    }

    @Test
    public void createdFromRow1AndBetaButtonsShowTitledNotice() throws Exception {
        chatpage p = page();
        // These are the values validSendsSetupStoresLabelsAndNoKeepsThePage later finds in
        // counter_set row 1.
        assertEquals("200", p._lbl_data_circumference.getText());
        assertEquals("4", p._lbl_data_pulse.getText());
        assertEquals("1", p._lbl_data_revolution.getText());
        assertEquals("12500", p._lbl_data_mileage.getText());
        for (String button : new String[]{"bt_metric", "bt_option2"}) {
            click(p.root, button);
            assertEquals("ACME Setting", shadowOf(dialog()).getTitle().toString());
            // The text ends with ": " and nothing after it.
            assertEquals("Beta version - function not implemented : ", message());
            tap(AlertDialog.BUTTON_POSITIVE);
        }
        assertNothingSent();
    }

    /** Button, label, lowest, highest, refusal text, frame byte 5 (0x99: mileage in three bytes). */
    @Test
    public void settingsAcceptTheirBoundsRefuseOutsideAndCancel() throws Exception {
        chatpage p = page();
        Object[][] table = {
                {"bt_circumference", p._lbl_data_circumference, 1, 250, "parameter error 1 to 250 only : ", 0x90},
                {"bt_pulse", p._lbl_data_pulse, 1, 12, "parameter error 1 to 12 only : ", 0x91},
                {"bt_revolution", p._lbl_data_revolution, 1, 4, "parameter error 1 to 4 only : ", 0x92},
                {"bt_mileage", p._lbl_data_mileage, 0, 999999, "parameter error mileage 999999 Max : ", 0x99}};
        for (Object[] row : table) {
            String button = (String) row[0];
            anywheresoftware.b4a.objects.B4XViewWrapper label = (anywheresoftware.b4a.objects.B4XViewWrapper) row[1];
            // Columns: index 0 is the button, 1 the label, 2 and 3 the bounds, 4 the refusal text
            // and 5 the frame's byte 5.
            int lo = (Integer) row[2], hi = (Integer) row[3], code = (Integer) row[5];
            for (int v : new int[]{lo, hi}) {
                enter(p, button, v, AlertDialog.BUTTON_POSITIVE);
                assertEquals(button, String.valueOf(v), label.getText());
                // For mileage 999999 (0x0F423F), the last three bytes are 15, 66 and 63. Other
                // settings send 1, 0 and the value, so circumference 250 ends in 0x90, 1, 0, 250.
                byte[] expected = code == 0x99
                        ? frame(0x5A, 0xA5, 6, 0x83, 0, 0x99, v >> 16, v >> 8 & 0xFF, v & 0xFF)
                        : frame(0x5A, 0xA5, 6, 0x83, 0, code, 1, 0, v);
                assertArrayEquals(button + " " + v, expected, sent(socket, 9));
            }
            // Each bound is tried one step beyond. The asserted suffix is hi, which the label
            // already holds from the accepted hi above, and the label keeps it after the refusal.
            for (int v : new int[]{lo - 1, hi + 1}) {
                if (v < 0) continue; // no sign can be typed: OK stays disabled
                enter(p, button, v, AlertDialog.BUTTON_POSITIVE);
                assertEquals(row[4] + String.valueOf(hi), message());
                tap(AlertDialog.BUTTON_POSITIVE);
                assertEquals(String.valueOf(hi), label.getText());
                assertNothingSent();
            }
            // The neutral button is CANCEL; entering lo and cancelling leaves hi on the label and
            // sends nothing.
            enter(p, button, lo, AlertDialog.BUTTON_NEUTRAL);
            assertEquals("CANCEL", dialog().getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
            assertEquals(String.valueOf(hi), label.getText());
            assertNothingSent();
        }
    }

    private static void enter(chatpage p, String button, int value, int answer) {
        click(p.root, button);
        // Assumes the dialog's custom view holds a panel whose second child is the text field; a
        // different dialog layout breaks this lookup.
        View panel = ((android.view.ViewGroup) dialog().findViewById(android.R.id.custom)).getChildAt(0);
        ((TextView) ((android.view.ViewGroup) panel).getChildAt(1)).setText(String.valueOf(value));
        // OK is enabled once text is typed, in contrast to the empty entry tested below.
        assertTrue(dialog().getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        tap(answer);
    }

    @Test
    public void emptyEntryLeavesOkDisabledAndSendsNothing() throws Exception {
        chatpage p = page();
        click(p.root, "bt_revolution");
        assertFalse(dialog().getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        tap(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("1", p._lbl_data_revolution.getText());
        assertNothingSent();
    }

    @Test
    public void tripRelayTimerAndBluetoothSendOneByteEach() throws Exception {
        chatpage p = page();
        for (String b : new String[]{"bt_trip", "bt_relay", "bt_relay_timer", "bt_bluetooth"}) click(p.root, b);
        // Four clicks give four single bytes in click order.
        assertArrayEquals(frame(0xF3, 0xF7, 0xF8, 0xF1), sent(socket, 4));
    }

    @Test
    public void validSendsSetupStoresLabelsAndNoKeepsThePage() throws Exception {
        chatpage p = page();
        // Row 1 is changed first; after valid it holds the label values again, which shows that
        // valid stores the labels rather than keeping the row.
        main._dbhelper._sqldb.ExecNonQuery("UPDATE counter_set SET circumference = 1, pulses = 1, revolution = 2, mileage = 3 WHERE ID = 1");
        click(p.root, "btnvalid");
        assertArrayEquals(frame(0x5A, 0xA5, 5, 0x81, 3, 2, 0, 3), sent(socket, 8));
        Cursor c = main._dbhelper._sqldb.ExecQuery("SELECT circumference, pulses, revolution, mileage FROM counter_set WHERE ID = 1");
        c.moveToFirst();
        assertEquals("200 4 1 12500", c.getString(0) + " " + c.getString(1) + " " + c.getString(2) + " " + c.getString(3));
        assertEquals("Disconnect?", message());
        // The negative answer to "Disconnect?" keeps the chat page shown and the socket open.
        tap(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(View.VISIBLE, shown(p.root));
        assertEquals(View.GONE, shown(mainPage().rootPanel));
        assertTrue(socket.isConnected());
    }

    @Test
    public void backKeyWhenConnectedAsksAndYesClosesAndDisconnects() throws Exception {
        chatpage p = page();
        main.mostCurrent.onBackPressed();
        idle();
        assertEquals("Disconnect?", message());
        tap(AlertDialog.BUTTON_POSITIVE);
        assertEquals(View.GONE, shown(p.root));
        assertEquals(View.VISIBLE, shown(mainPage().rootPanel));
        assertFalse(socket.isConnected());
    }

    @Test
    public void backKeyWithoutConnectionClosesAtOnce() throws Exception {
        chatpage p = page();
        // Closing the feeder ends the socket's input; until then waits for the main page to notice
        // on the background thread.
        shadowOf(socket).getInputStreamFeeder().close();
        until(() -> !mainPage().connected);
        AlertDialog before = dialog();
        main.mostCurrent.onBackPressed();
        idle();
        // The same dialog instance means the back key opened no new dialog.
        assertSame(before, dialog());
        assertEquals(View.GONE, shown(p.root));
        assertEquals(View.VISIBLE, shown(mainPage().rootPanel));
    }

    @Test
    public void maintenanceOnChatPageStartsServicing() throws Exception {
        chatpage p = page();
        click(p.root, "bt_maintenance");
        assertEquals(servicing.class.getName(),
                shadowOf(main.mostCurrent).getNextStartedActivity().getComponent().getClassName());
    }
}
