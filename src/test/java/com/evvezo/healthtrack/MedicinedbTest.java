/*
 * Checks Medicinedb against a real SQLite file. It covers one shared instance whichever context
 * asks for it, ids that grow with each insert, list queries that return the newest row first,
 * lookup by exact name, and updates that rename a row and report how many rows changed.
 */
package com.evvezo.healthtrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import com.evvezo.healthtrack.database.Medicinedb;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MedicinedbTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.setDb(null);
    }

    /** Names of the rows, in cursor order; closes the cursor. */
    private static String names(Cursor c) {
        StringBuilder names = new StringBuilder();
        try {
            while (c.moveToNext()) {
                names.append(names.length() == 0 ? "" : ",").append(c.getString(1));
            }
        } finally {
            c.close();
        }
        return names.toString();
    }

    @Test
    public void keepsTheMedicineTableInMedicineDb() {
        Application app = RuntimeEnvironment.getApplication();
        Medicinedb db = Medicinedb.getInstance(Robolectric.buildActivity(SplashActivity.class).get());
        // The same object comes back for an activity and for the application, so every screen
        // shares one database.
        assertSame(db, Medicinedb.getInstance(app));

        long first = db.putMedicine("Aspirin", "{}", "1", "2", "r1", "r2", "30");
        long second = db.putMedicine("Iron", "{}", "1", "1", null, null, "10");
        // putMedicine returns the new row's id, which rises with each insert.
        assertTrue(second > first);
        assertTrue(app.getDatabasePath("medicine.db").exists());

        assertEquals("Iron,Aspirin", names(db.getMedicines()));
        // Given empty day, time and frequency strings, both queries still return both rows, newest
        // first.
        assertEquals("Iron,Aspirin", names(db.getMedicinesToNotify("", "", "")));
        assertEquals("Iron,Aspirin", names(db.getDailyMedicines("", "", "")));
        // Lookup by name is case sensitive: aspirin does not find Aspirin.
        assertEquals("", names(db.getMedicine("aspirin")));

        try (Cursor c = db.getMedicine("Aspirin")) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            // Column 0 holds the id, followed by seven columns in putMedicine's argument order.
            assertEquals(first, c.getLong(0));
            assertEquals("Aspirin|{}|1|2|r1|r2|30", c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3) + "|"
                    + c.getString(4) + "|" + c.getString(5) + "|" + c.getString(6) + "|" + c.getString(7));
        }

        // The first argument picks the row and the return is the number of rows changed; the
        // renamed row keeps its place in the list.
        assertEquals(1, db.updateMedicine("Aspirin", "Aspirin Forte", "{}", "2", "3", null, null, "40"));
        assertEquals("Iron,Aspirin Forte", names(db.getMedicines()));
        // An unknown name changes nothing and returns 0.
        assertEquals(0, db.updateMedicine("Zinc", "Zinc", "{}", "1", "1", null, null, "1"));
    }
}
