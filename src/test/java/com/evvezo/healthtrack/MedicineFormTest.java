/*
 * Drives the add and edit medicine forms from end to end against the real database. save fills the
 * four text fields and clicks Save; a bad field answers with a toast, while a valid form raises a
 * confirm dialog, and answering that dialog writes the row, shows a toast and finishes the screen.
 * The edit screen uses the same ids with a "1" suffix, so the helpers take that suffix and one set
 * of checks runs on both screens. Reminders are picked by driving a real ReminderListActivity and
 * feeding its result back, and rows are read straight from Medicinedb.
 */
package com.evvezo.healthtrack;

import static com.evvezo.healthtrack.TestSupport.click;
import static com.evvezo.healthtrack.TestSupport.db;
import static com.evvezo.healthtrack.TestSupport.idle;
import static com.evvezo.healthtrack.TestSupport.text;
import static com.evvezo.healthtrack.TestSupport.type;
import static com.evvezo.healthtrack.TestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TimePicker;

import com.evvezo.healthtrack.ui.AddNewMedicineActivity;
import com.evvezo.healthtrack.ui.EditMedicineActivity;
import com.evvezo.healthtrack.ui.ReminderListActivity;
import com.evvezo.healthtrack.utils.Medicine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MedicineFormTest {

    /**
     * The frequency the add form stores when Daily is left chosen: all seven days marked yes.
     */
    private static final String ALL_DAYS = "{\"daily_weeky\":\"Daily\",\"days\":{\"day0\":\"yes\",\"day1\":\"yes\",\"day2\":\"yes\","
            + "\"day3\":\"yes\",\"day4\":\"yes\",\"day5\":\"yes\",\"day6\":\"yes\"}}";
    /**
     * Weekly with only day3 ticked; the add test reaches it by clearing Sunday and ticking
     * Wednesday, so day0 is Sunday and day3 is Wednesday.
     */
    private static final String WEDNESDAY = "{\"daily_weeky\":\"Weekly\",\"days\":{\"day0\":\"no\",\"day1\":\"no\",\"day2\":\"no\","
            + "\"day3\":\"yes\",\"day4\":\"no\",\"day5\":\"no\",\"day6\":\"no\"}}";
    private static final String[] DAYS = {"sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday"};

    @After
    public void tearDown() throws Exception {
        TestSupport.setDb(null);
    }

    private static Activity add() {
        return Robolectric.buildActivity(AddNewMedicineActivity.class).setup().get();
    }

    /** Opens the edit screen as AllMedicinesFragment does, on a stored medicine. */
    private static Activity edit(String frequency) {
        // The row must exist before the screen opens, and the Medicine built below repeats it
        // field for field, so the form shows what is stored.
        db().putMedicine("Aspirin", frequency, "1", "2", "{\"hour\":\"7\",\"minute\":\"0\"}", null, "30");
        Medicine medicine = new Medicine();
        medicine.mName = "Aspirin";
        medicine.mFrequency = frequency;
        medicine.mQuantity = "1";
        medicine.mDosePerDay = "2";
        medicine.mReminder_1 = "{\"hour\":\"7\",\"minute\":\"0\"}";
        medicine.mNoOfMedicinesPurchased = "30";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditMedicineActivity.class).putExtra("medicine", medicine);
        return Robolectric.buildActivity(EditMedicineActivity.class, intent).setup().get();
    }

    /** Fills the form; the edit screen's ids end in "1". Returns the toast of Save. */
    private static String save(Activity screen, String s, String name, String quantity, String doses, String purchased) {
        type(screen, "editTextMedicineName" + s, name);
        type(screen, "editTextMedicineQuantityAtATime" + s, quantity);
        type(screen, "editTextMedicineDosesPerDay" + s, doses);
        type(screen, "editTextNoOfMedicinesPurchased" + s, purchased);
        // Reset so that dialogTitle sees only a dialog raised by this Save; with no dialog it
        // returns null.
        ShadowAlertDialog.reset();
        return click(screen, "buttonSaveNewMed" + s);
    }

    private static String dialogTitle() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getTitle().toString();
    }

    /**
     * Clicks a button of the latest dialog and returns the toast it leads to; toasts are reset
     * first so an earlier validation toast cannot come back.
     */
    private static String answer(int button) {
        ShadowToast.reset();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps set-reminder, sets Reminder 1 to 8:05 on the screen that opens, and goes back. */
    private static Intent pickReminder(Activity screen, String s) {
        view(screen, "buttonSetReminder" + s).performClick();
        // The form opens the picker for a result, and that intent is handed to a real
        // ReminderListActivity built here.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(ReminderListActivity.class, started.intent).setup().get();
        TimePicker time = picker.findViewById(R.id.timePicker1);
        // 8:05 is stored as {"hour":"8","minute":"5"}, with no leading zero on the minute.
        time.setHour(8);
        time.setMinute(5);
        picker.findViewById(R.id.buttonSetReminder1).performClick();
        // Back on a screen that is not the task's root calls finish().
        picker.finish();
        Intent result = shadowOf(picker).getResultIntent();
        // Delivers the picker's code and intent to the form's onActivityResult, as the platform
        // would after finish.
        shadowOf(screen).receiveResult(started.intent, shadowOf(picker).getResultCode(), result);
        return result;
    }

    /** The stored row of that name as name|frequency|quantity|doses|reminder1|reminder2|purchased. */
    private static String row(String name) {
        // getMedicine matches the name exactly; column 0 is the id, so columns 1 to 7 run from the
        // name to the purchased count.
        try (Cursor c = db().getMedicine(name)) {
            if (!c.moveToFirst()) {
                // null means there is no row, which the tests use to show that nothing was
                // written.
                return null;
            }
            StringBuilder text = new StringBuilder(c.getString(1));
            for (int i = 2; i <= 7; i++) {
                // A null column is appended as the word null, which is how the expected strings
                // spell an unset reminder.
                text.append('|').append(c.getString(i));
            }
            return text.toString();
        }
    }

    /** Job 12's checks, each stopping before the expiry prompt. */
    private static void checksEachField(Activity screen, String s) {
        assertEquals("Medicine name must not be empty!", save(screen, s, "", "1", "2", "30"));
        assertEquals("Please enter the quantity of the medicine to be taken in one dose.", save(screen, s, "Iron", "", "2", "30"));
        assertEquals("Please enter the doses of the medicine to be taken in one day.", save(screen, s, "Iron", "1", "", "30"));
        assertEquals("Please enter the count of the medicine you have purchased.", save(screen, s, "Iron", "1", "2", ""));
        // Only the last Save is seen here, since each save resets the dialogs.
        assertNull(dialogTitle());

        ((RadioButton) view(screen, "radioButtonWeekly" + s)).setChecked(true);
        ((CheckBox) view(screen, "cb_sunday" + s)).setChecked(false);
        // With Weekly chosen and Sunday cleared, no day is ticked, and Save answers with a dialog
        // instead of a toast.
        assertNull(save(screen, s, "Iron", "1", "2", "30"));
        assertEquals("At least select one day!", dialogTitle());
        // No row and no finish: the error kept the form open.
        assertNull(row("Iron"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void addSavesTheMedicineAfterTheExpiryPrompt() {
        Activity screen = add();
        // A valid form first asks about expiry; nothing is written until the positive button is
        // pressed.
        assertNull(save(screen, "", "Iron", "1", "2", "30"));
        assertEquals("Please make sure that Medicine is not expired!", dialogTitle());
        assertNull(row("Iron"));

        assertEquals("Medicine details saved successfully!", answer(AlertDialog.BUTTON_POSITIVE));
        // Left on Daily, the add form stores every day as yes, and reminders it was never given
        // come out as null.
        assertEquals("Iron|" + ALL_DAYS + "|1|2|null|null|30", row("Iron"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void addChecksEachFieldAndWeeklyKeepsTheTickedDays() {
        Activity screen = add();
        checksEachField(screen, "");

        ((CheckBox) view(screen, "cb_wednesday")).setChecked(true);
        save(screen, "", "Iron", "1", "2", "30");
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Iron|" + WEDNESDAY + "|1|2|null|null|30", row("Iron"));
    }

    @Test
    public void remindersPickedOnTheAddScreenAreStored() {
        Activity screen = add();
        Intent picked = pickReminder(screen, "");
        // Each reminder travels in its own extra; one never set comes back as the string null, not
        // as a missing extra.
        assertEquals("{\"hour\":\"8\",\"minute\":\"5\"}", picked.getStringExtra("Reminder1"));
        assertEquals("null", picked.getStringExtra("Reminder2"));

        save(screen, "", "Iron", "1", "2", "30");
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Iron|" + ALL_DAYS + "|1|2|{\"hour\":\"8\",\"minute\":\"5\"}|null|30", row("Iron"));
    }

    @Test
    public void editUpdatesTheRowFoundByTheNameItOpenedWith() {
        Activity screen = edit(ALL_DAYS);
        // A second row whose name differs only in case; it must come out untouched, which shows
        // the update matches the exact name.
        db().putMedicine("aspirin", ALL_DAYS, "1", "1", null, null, "10");
        assertEquals("Aspirin", text(screen, "editTextMedicineName1"));
        assertEquals("1", text(screen, "editTextMedicineQuantityAtATime1"));
        assertEquals("2", text(screen, "editTextMedicineDosesPerDay1"));
        assertEquals("30", text(screen, "editTextNoOfMedicinesPurchased1"));

        pickReminder(screen, "1");
        // The name changes too, so the row must be found by the name the screen opened with, not
        // the typed one.
        assertNull(save(screen, "1", "Aspirin Forte", "2", "3", "40"));
        assertEquals("Are you sure!\nyou want to update details?", dialogTitle());
        assertEquals("Medicine details updated successfully!", answer(AlertDialog.BUTTON_POSITIVE));
        // The old name is gone: the row was renamed in place, not copied.
        assertNull(row("Aspirin"));
        assertEquals("Aspirin Forte|" + ALL_DAYS + "|2|3|{\"hour\":\"8\",\"minute\":\"5\"}|null|40", row("Aspirin Forte"));
        assertEquals("aspirin|" + ALL_DAYS + "|1|1|null|null|10", row("aspirin"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void editKeepsTheStoredWeeklyDays() {
        Activity screen = edit(WEDNESDAY);
        assertTrue(((RadioButton) view(screen, "radioButtonWeekly1")).isChecked());
        save(screen, "1", "Aspirin", "1", "2", "30");
        answer(AlertDialog.BUTTON_POSITIVE);
        // Without a new pick, the reminder from the opened medicine is written back as it was.
        assertEquals("Aspirin|" + WEDNESDAY + "|1|2|{\"hour\":\"7\",\"minute\":\"0\"}|null|30", row("Aspirin"));
    }

    @Test
    public void editCancelWritesNothing() {
        Activity screen = edit(ALL_DAYS);
        save(screen, "1", "Aspirin Forte", "2", "3", "40");
        // The negative answer shows a toast and finishes the screen but writes nothing.
        assertEquals("No changes were made !", answer(AlertDialog.BUTTON_NEGATIVE));
        assertNull(row("Aspirin Forte"));
        assertEquals("Aspirin|" + ALL_DAYS + "|1|2|{\"hour\":\"7\",\"minute\":\"0\"}|null|30", row("Aspirin"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void editChecksEachFieldAsAddDoes() {
        checksEachField(edit(ALL_DAYS), "1");
    }
}
