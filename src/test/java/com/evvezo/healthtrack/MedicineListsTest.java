/*
 * Checks the three lists the home's header buttons show, each filled from rows or preferences
 * written before the home opens. open builds a set-up home and taps one button. row renders a list
 * row through its adapter and joins the texts of whichever known views it holds, so one helper
 * reads all three lists. The tests cover which rows the daily list picks for today, search and tap
 * on the all-medicines list, a reload when the home resumes, and the account entries.
 */
package com.evvezo.healthtrack;

import static com.evvezo.healthtrack.TestSupport.db;
import static com.evvezo.healthtrack.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evvezo.healthtrack.ui.AddNewMedicineActivity;
import com.evvezo.healthtrack.ui.EditMedicineActivity;
import com.evvezo.healthtrack.ui.EditSosDetailsActivity;
import com.evvezo.healthtrack.ui.EditUserDetailsActivity;
import com.evvezo.healthtrack.ui.MainActivity;
import com.evvezo.healthtrack.utils.Medicine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MedicineListsTest {

    /**
     * Daily with an empty days object, which the daily list still shows.
     */
    private static final String DAILY = "{\"daily_weeky\":\"Daily\",\"days\":{}}";

    private ActivityController<MainActivity> controller;
    private MainActivity home;

    @After
    public void tearDown() throws Exception {
        TestSupport.setDb(null);
    }

    /**
     * Builds a Weekly frequency with yes only at day index dayWithYes, where 0 is Sunday; for 3 it
     * gives the same JSON as WEDNESDAY in MedicineFormTest.
     */
    private static String weekly(int dayWithYes) {
        StringBuilder days = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            days.append(i == 0 ? "" : ",").append("\"day").append(i).append("\":\"").append(i == dayWithYes ? "yes" : "no").append('"');
        }
        return "{\"daily_weeky\":\"Weekly\",\"days\":{" + days + "}}";
    }

    /** Opens the home, set up, and taps a header button; returns the list that shows. */
    private ListView open(int button, int list) {
        TestSupport.setUp();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        home = controller.get();
        home.findViewById(button).performClick();
        idle();
        return home.findViewById(list);
    }

    /** The texts of row i, joined by "|". */
    private static String row(ListView list, int i) {
        // Asks the adapter for a fresh view with no recycled one; a plain TextView row, as on the
        // account list, is read as its text alone.
        View row = list.getAdapter().getView(i, null, list);
        if (row instanceof TextView) {
            return ((TextView) row).getText().toString();
        }
        // Ids missing from a row give null and are skipped, so one list of ids serves both the
        // all-medicines rows and the daily rows.
        int[] ids = {R.id.tvDisplayMedName, R.id.tvDisplayMedDose, R.id.tvDisplayMedDoseCount,
                R.id.tvDisplayDailyMedName, R.id.tvDisplayDailyMedDose, R.id.tvDisplayDailyMedDoseCount};
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            TextView view = row.findViewById(id);
            if (view != null) {
                text.append(text.length() == 0 ? "" : "|").append(view.getText());
            }
        }
        return text.toString();
    }

    private Intent tap(ListView list, int i) {
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void dailyListShowsDailyRowsAndWeeklyRowsDueToday() {
        // Calendar numbers Sunday as 1, so this gives 0 for Sunday up to 6 for Saturday, the index
        // the JSON uses; tomorrow is (today + 1) % 7, so Saturday wraps round to 0.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        db().putMedicine("Aspirin", DAILY, "1", "1", null, null, "30");
        db().putMedicine("Zinc", weekly((today + 1) % 7), "2", "2", null, null, "10");
        db().putMedicine("Iron", weekly(today), "2", "3", null, null, "20");

        ListView list = open(R.id.ib_dailyMedicines, R.id.listViewDailyMedicines);
        // Zinc, due only tomorrow, is left out.
        assertEquals(2, list.getAdapter().getCount());
        // Iron comes first although it was inserted last, newest first as the database queries
        // return; a count of 1 reads "1 time", not "1 times".
        assertEquals("Iron|Doses: 2|Take 3 times today", row(list, 0));
        assertEquals("Aspirin|Doses: 1|Take only 1 time today", row(list, 1));
    }

    @Test
    public void allListSearchesByNameAndOpensTheTappedMedicine() throws Exception {
        db().putMedicine("Paracetamol", DAILY, "1", "3", null, null, "20");
        db().putMedicine("Vitamin D", DAILY, "2", "1", null, null, "60");

        ListView list = open(R.id.ib_allMedicines, R.id.listViewAllMedicines);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Vitamin D|Dose: 2|Take 1 times in a day", row(list, 0));
        assertEquals("Paracetamol|Dose: 1|Take 3 times in a day", row(list, 1));

        ((EditText) home.findViewById(R.id.editTextInputSearch)).setText("PARA");
        // The filter runs on a thread of its own and posts back to the main thread.
        for (int i = 0; i < 200 && list.getAdapter().getCount() != 1; i++) {
            // Polls for up to about two seconds, running the main looper each time, until one row
            // is left; PARA matching Paracetamol shows the search ignores case.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Paracetamol|Dose: 1|Take 3 times in a day", row(list, 0));

        Intent opened = tap(list, 0);
        assertEquals(EditMedicineActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Paracetamol", ((Medicine) opened.getSerializableExtra("medicine")).mName);
    }

    @Test
    public void allListShowsAnEditOnReturn() {
        db().putMedicine("Paracetamol", DAILY, "1", "3", null, null, "20");
        ListView list = open(R.id.ib_allMedicines, R.id.listViewAllMedicines);
        // As the edit screen's OK does; the screen itself gets a copy of the row's medicine.
        db().updateMedicine("Paracetamol", "Paracetamol", DAILY, "2", "3", null, null, "20");

        // Resuming the home makes the open list read the row again, and the same ListView then
        // shows the new dose.
        controller.pause().resume();
        idle();
        assertEquals("Paracetamol|Dose: 2|Take 3 times in a day", row(list, 0));
    }

    @Test
    public void accountListShowsTheUserAndOpensEachScreen() {
        ListView list = open(R.id.ib_userAccount, R.id.listViewUserAccount);
        assertEquals(3, list.getAdapter().getCount());
        // The first row shows the user that TestSupport.setUp stored.
        assertEquals("Name: Ann\nAge: 30", row(list, 0));
        assertEquals("Add new medicine", row(list, 1));
        assertEquals("SOS settings", row(list, 2));
        assertEquals(EditUserDetailsActivity.class.getName(), tap(list, 0).getComponent().getClassName());
        assertEquals(AddNewMedicineActivity.class.getName(), tap(list, 1).getComponent().getClassName());
        assertEquals(EditSosDetailsActivity.class.getName(), tap(list, 2).getComponent().getClassName());
    }
}
