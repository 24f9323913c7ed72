/*
 * Robolectric tests for the servicing activity. open starts main so the database exists, inserts
 * the given rows, then builds servicing from the intent the maintenance button started. Helpers
 * find views through s._activity by name, so they see whichever layout, history or form, is loaded
 * at that moment. table reads revision straight from the database to check what the buttons
 * stored, and list reads the displayed item texts.
 */
package fendatro.fiveaces.com;

import static fendatro.fiveaces.com.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServicingTest {
    /**
     * Sample rows in date, mileage, performed order, the order of the insert's placeholders.
     */
    static final String[] A = {"2025-01-10", "12000", "Oil change"}, B = {"2025-06-02", "18500", "Brake pads"};
    servicing s;

    /** Starts main with these records stored, then servicing from the maintenance button's intent. */
    void open(String[]... rows) {
        main m = start();
        for (String[] r : rows)
            main._dbhelper._sqldb.ExecNonQuery2("INSERT INTO revision (date, mileage, performed) VALUES (?, ?, ?)", Arrays.asList((Object[]) r));
        click(mainPage().rootPanel, "bt_maintenance");
        Intent i = shadowOf(m).getNextStartedActivity();
        assertEquals(servicing.class.getName(), i.getComponent().getClassName());
        // setup runs onCreate, which shows the history.
        s = Robolectric.buildActivity(servicing.class, i).setup().get();
    }

    void tap(String name) {
        click(s._activity, name);
    }

    void pick(int i) {
        ((View) s._listservicing._getrawlistitem(i).Panel.getObject()).performClick();
        idle();
    }

    TextView field(String name) {
        return (TextView) view(s._activity, name);
    }

    String text(String name) {
        return field(name).getText().toString();
    }

    void type(String... v) {
        field("edtdate").setText(v[0]);
        field("edtmileage").setText(v[1]);
        field("edtperformed").setText(v[2]);
    }

    List<String> list() {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < s._listservicing._getsize(); i++)
            l.add(((TextView) ((ViewGroup) s._listservicing._getrawlistitem(i).Panel.getObject()).getChildAt(0)).getText().toString());
        return l;
    }

    static List<String> table() {
        List<String> l = new ArrayList<>();
        Cursor c = main._dbhelper._sqldb.ExecQuery("SELECT * FROM revision ORDER BY ID");
        while (c.moveToNext()) l.add(c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3));
        return l;
    }

    @Test
    public void historyListsEveryRecord() {
        open(A, B);
        assertEquals(Arrays.asList("1 | 2025-01-10 | 12000 km | Oil change", "2 | 2025-06-02 | 18500 km | Brake pads"), list());
    }

    @Test
    public void addShowsNextIdAndStoresOnValidOnly() {
        open(A, B);
        tap("btnadd");
        // With two rows stored, the form predicts ID 3.
        assertEquals("3", text("lblid"));
        assertEquals("", text("edtdate") + text("edtmileage") + text("edtperformed"));
        type("2025-09-30", "24000", "Tyres");
        tap("btnvalid");
        assertEquals("3|2025-09-30|24000|Tyres", table().get(2));
        assertEquals("3 | 2025-09-30 | 24000 km | Tyres", list().get(2));

        tap("btnadd");
        assertEquals("4", text("lblid"));
        type("2026-01-01", "30000", "Chain");
        tap("btnannul");
        // A null lblid means the form layout was replaced by the history.
        assertNull(view(s._activity, "lblid"));
        assertEquals(3, table().size());
        assertEquals(3, list().size());
    }

    @Test
    public void modifyEditsTheSelectedRecord() {
        open(A, B);
        // Index 1 is the row with ID 2.
        pick(1);
        tap("btnmod");
        assertEquals(Arrays.asList("2", B[0], B[1], B[2]),
                Arrays.asList(text("lblid"), text("edtdate"), text("edtmileage"), text("edtperformed")));
        type("2025-06-03", "18600", "Brake pads, fluid");
        tap("btnvalid");
        assertEquals(Arrays.asList("1|2025-01-10|12000|Oil change", "2|2025-06-03|18600|Brake pads, fluid"), table());
        assertEquals("2 | 2025-06-03 | 18600 km | Brake pads, fluid", list().get(1));
    }

    @Test
    public void deleteRemovesTheSelectedRecordAndRefreshes() {
        open(A, B);
        // Deleting ID 1 leaves the other row with ID 2; IDs are not renumbered.
        pick(0);
        tap("btndel");
        assertEquals(Arrays.asList("2|2025-06-02|18500|Brake pads"), table());
        assertEquals(Arrays.asList("2 | 2025-06-02 | 18500 km | Brake pads"), list());
    }

    @Test
    public void makePdfWritesEveryRecordOnAsManyPagesAsNeeded() throws Exception {
        String[][] rows = new String[40][];
        // 40 rows: 36 fill the first page and the last 4 go on a second one.
        for (int i = 0; i < 40; i++) rows[i] = new String[] {(1990 + i) + "-05-01", "" + (10000 + 100 * i), "Job " + (100 + i)};
        open(rows);
        tap("btnmakepdf");
        File f = new File(app().getFilesDir(), "servicing.pdf");
        assertEquals("PDF saved: " + f.getPath(), ShadowToast.getTextOfLatestToast());
        try (PDDocument d = Loader.loadPDF(f)) {
            assertEquals(2, d.getNumberOfPages());
            String text = new PDFTextStripper().getText(d);
            for (String[] r : rows)
                assertTrue(r[2], text.matches("(?s).*" + r[0] + "\\s+" + r[1] + " km\\s+" + r[2] + "\\s.*"));
        }
    }

    @Test
    public void modifyOrDeleteWithNothingSelectedIsRefused() {
        open(A, B);
        List<String> before = table();
        for (String b : new String[] {"btnmod", "btndel"}) {
            // Reset before each tap, so the toast read belongs to this tap.
            ShadowToast.reset();
            tap(b);
            assertEquals("Select a record first.", ShadowToast.getTextOfLatestToast());
            assertEquals(2, list().size());
        }
        assertEquals(before, table());
    }
}
