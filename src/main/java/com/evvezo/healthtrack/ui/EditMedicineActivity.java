/*
 * Lets the user edit a stored medicine (name, daily or weekly days, dose quantity, doses per day,
 * purchased count and two reminder times) and write it back through Medicinedb. onCreate fills the
 * form from the Medicine passed in the launching intent. The reminder button opens
 * ReminderListActivity, and onActivityResult copies the returned times into medicine. The save
 * button runs validateTheValues, which copies each accepted field into the same medicine object. A
 * confirmation dialog then calls updateDetails and closes the screen. Cancel closes it without
 * writing.
 */
package com.evvezo.healthtrack.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.evvezo.healthtrack.R;
import com.evvezo.healthtrack.database.Medicinedb;
import com.evvezo.healthtrack.utils.Medicine;

import org.json.JSONException;
import org.json.JSONObject;

public class EditMedicineActivity extends AppCompatActivity {

    Button buttonSaveMed;
    EditText editTextMedicineName, editTextMedicineQuantityAtATime, editTextNoOfMedicinesPurchased, editTextMedicineDosesPerDay;
    RadioButton radioButtonDaily, radioButtonWeekly;

    private RadioGroup radioGroup;

    ImageButton buttonSetReminder;

    /**
     * Shared working copy: filled from the intent, then overwritten field by field by
     * validateTheValues and onActivityResult before updateDetails persists it.
     */
    Medicine medicine;
    private static final int RESULT_REMINDERS = 1;

    /**
     * Index 0 is Sunday through 6 for Saturday, matching the "day0".."day6" keys in the stored
     * frequency JSON.
     */
    CheckBox[] checkBoxes = new CheckBox[7];
    /**
     * Name the medicine had when the screen opened, kept apart because validateTheValues replaces
     * medicine.mName with the edited text.
     */
    String medNameToBeUpdated = "";

    /**
     * Result of the latest validateTheValues run; each failure branch sets it false before
     * returning.
     */
    Boolean allValuesAreValidated = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_medicine);

        // The launching intent must carry the Medicine under the "medicine" extra.
        medicine = (Medicine) getIntent().getExtras().get("medicine");
        if (medicine != null) {
            medNameToBeUpdated = medicine.mName;
        }

        editTextMedicineName = findViewById(R.id.editTextMedicineName1);
        if (editTextMedicineName != null) {
            editTextMedicineName.setText(medicine.mName);
        }

        radioButtonDaily = findViewById(R.id.radioButtondDaily1);
        radioButtonWeekly = findViewById(R.id.radioButtonWeekly1);

        editTextMedicineQuantityAtATime = findViewById(R.id.editTextMedicineQuantityAtATime1);
        if (editTextMedicineQuantityAtATime != null) {
            editTextMedicineQuantityAtATime.setText(medicine.mQuantity);
        }

        editTextMedicineDosesPerDay = findViewById(R.id.editTextMedicineDosesPerDay1);
        if (editTextMedicineDosesPerDay != null) {
            editTextMedicineDosesPerDay.setText(medicine.mDosePerDay);
        }

        editTextNoOfMedicinesPurchased = findViewById(R.id.editTextNoOfMedicinesPurchased1);
        if (editTextNoOfMedicinesPurchased != null) {
            editTextNoOfMedicinesPurchased.setText(medicine.mNoOfMedicinesPurchased);
        }

        buttonSetReminder = findViewById(R.id.buttonSetReminder1);
        buttonSaveMed = findViewById(R.id.buttonSaveNewMed1);

        checkBoxes[0] = findViewById(R.id.cb_sunday1);
        checkBoxes[1] = findViewById(R.id.cb_monday1);
        checkBoxes[2] = findViewById(R.id.cb_tuesday1);
        checkBoxes[3] = findViewById(R.id.cb_wednesday1);
        checkBoxes[4] = findViewById(R.id.cb_thursday1);
        checkBoxes[5] = findViewById(R.id.cb_friday1);
        checkBoxes[6] = findViewById(R.id.cb_saturday1);

        buttonSetReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentReminderListActivity = new Intent(EditMedicineActivity.this, ReminderListActivity.class);
                startActivityForResult(intentReminderListActivity, RESULT_REMINDERS);
            }
        });

        buttonSaveMed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveMedToDB();
            }
        });

        // The checked-change listener must be registered before radioButtonDaily is checked at
        // the end of onCreate, since that call is what ticks all seven boxes when the screen
        // opens.
        radioGroup = findViewById(R.id.radioGroup1);
        if (radioGroup != null) {
            // Clearing happens before the listener below is attached, so it does not run the
            // checkbox logic.
            radioGroup.clearCheck();
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = group.findViewById(checkedId);
                // A checkedId of -1 means the group was cleared, and the listener then leaves the
                // boxes alone.
                if (null != rb && checkedId > -1) {
                    if (checkedId == R.id.radioButtondDaily1) {
                        for (int i = 0; i < 7; i++) {
                            checkBoxes[i].setChecked(true);
                        }
                    } else if (checkedId == R.id.radioButtonWeekly1) {
                        // Choosing Weekly resets the days to Sunday only; the user then ticks any
                        // others.
                        checkBoxes[0].setChecked(true);
                        for (int i = 1; i < 7; i++) {
                            checkBoxes[i].setChecked(false);
                        }
                    }
                }
            }
        });

        radioButtonDaily.setChecked(true); // by default fill all the check boxes

        // A weekly medicine opens on Weekly with its stored days ticked, so saving keeps them.
        try {
            JSONObject jsonObjectDailyWeekly = new JSONObject(medicine.mFrequency);
            // Matches the stored label against the Weekly button's on-screen text, the same text
            // validateTheValues stores, so the two must stay identical.
            if (jsonObjectDailyWeekly.getString("daily_weeky").contentEquals(radioButtonWeekly.getText())) {
                radioButtonWeekly.setChecked(true);
                for (int i = 0; i < 7; i++) {
                    // Runs after the Weekly reset, so stored days override it. For example, day0
                    // "yes" and day3 "yes" tick Sunday and Wednesday only. A missing dayN key
                    // throws, leaving that box and the later ones as the reset left them.
                    checkBoxes[i].setChecked(jsonObjectDailyWeekly.getJSONObject("days").getString("day" + i).contentEquals("yes"));
                }
            }
        } catch (Exception e) {
            // Non-JSON or empty mFrequency lands here, and the screen keeps the Daily default with
            // all seven days ticked.
            e.printStackTrace();
        }
    }

    /**
     * Nothing is written here; the database update happens only from the confirmation dialog's OK
     * button.
     */
    public void saveMedToDB() {
        if (validateTheValues()) {
            showThePopToConfirmUpdate();
        }
    }

    private void showThePopToConfirmUpdate() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        final AlertDialog confirmUpdateAlertDialog = alertDialogBuilder.create();
        confirmUpdateAlertDialog.setTitle("Are you sure!\nyou want to update details?");
        // OK writes first, then shows the toast and closes, so the update has been issued before
        // the activity finishes.
        confirmUpdateAlertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                updateDetails();
                Toast.makeText(getApplicationContext(), "Medicine details updated successfully!", Toast.LENGTH_SHORT).show();
                finish(); // finish the current activity
            }
        });
        // Cancel closes without calling updateDetails. medicine may already hold edited values in
        // memory, but none are written.
        confirmUpdateAlertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), "No changes were made !", Toast.LENGTH_SHORT).show();
                finish(); // finish the current activity
            }
        });
        confirmUpdateAlertDialog.show();
    }

    private void updateDetails() {
        medicine.mdb = Medicinedb.getInstance(this);
        // The name captured in onCreate goes first, followed by the edited values, so a renamed
        // medicine is still passed with its previous name.
        medicine.mdb.updateMedicine(medNameToBeUpdated, medicine.mName, medicine.mFrequency, medicine.mQuantity, medicine.mDosePerDay, medicine.mReminder_1, medicine.mReminder_2, medicine.mNoOfMedicinesPurchased);
    }

    /**
     * Checks the fields in a fixed order (name, frequency, quantity, doses per day, purchased
     * count) and copies each one into medicine as it passes, so a later failure leaves earlier
     * fields already updated in memory. A false return stops saveMedToDB before the confirmation
     * dialog.
     */
    Boolean validateTheValues() {
        allValuesAreValidated = true;
        JSONObject jsonObjectDailyWeekly = new JSONObject();
        if (!editTextMedicineName.getText().toString().isEmpty()) {
            medicine.mName = editTextMedicineName.getText().toString();
            // Daily stores "yes" for all seven days whatever the boxes show.
            if (radioButtonDaily.isChecked()) { // all are selected
                JSONObject jsonObjectDays = new JSONObject();
                for (int i = 0; i < 7; i++) {
                    try {
                        jsonObjectDays.put("day" + i, "yes");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        allValuesAreValidated = false;
                        return allValuesAreValidated;
                    }
                }
                try {
                    // Result looks like {"daily_weeky":"<Daily
                    // text>","days":{"day0":"yes",...,"day6":"yes"}}.
                    jsonObjectDailyWeekly.put("daily_weeky", radioButtonDaily.getText().toString());
                    jsonObjectDailyWeekly.put("days", jsonObjectDays);
                    medicine.mFrequency = jsonObjectDailyWeekly.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                    allValuesAreValidated = false;
                    return allValuesAreValidated;
                }
            } else { // if weekly is selected
                // Weekly needs at least one ticked day; otherwise the dialog below reports it and
                // validation fails.
                if (checkForCheckBoxes()) {
                    // If neither radio button is checked, mFrequency keeps its previous value and
                    // validation continues.
                    if (radioButtonWeekly.isChecked()) {
                        JSONObject jsonObjectDays = new JSONObject();
                        for (int i = 0; i < 7; i++) {
                            // Every day gets an explicit entry. For example, Sunday and Friday
                            // ticked gives day0 "yes", day5 "yes" and "no" for the other five.
                            if (checkBoxes[i].isChecked()) {
                                try {
                                    jsonObjectDays.put("day" + i, "yes");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    allValuesAreValidated = false;
                                    return allValuesAreValidated;
                                }
                            } else {
                                try {
                                    jsonObjectDays.put("day" + i, "no");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    allValuesAreValidated = false;
                                    return allValuesAreValidated;
                                }
                            }
                        }
                        try {
                            jsonObjectDailyWeekly.put("daily_weeky", radioButtonWeekly.getText().toString());
                            jsonObjectDailyWeekly.put("days", jsonObjectDays);
                            medicine.mFrequency = jsonObjectDailyWeekly.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            allValuesAreValidated = false;
                            return allValuesAreValidated;
                        }
                    }
                } else {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                    final AlertDialog selectDayAlertDialog = alertDialogBuilder.create();
                    selectDayAlertDialog.setTitle("At least select one day!");
                    selectDayAlertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    selectDayAlertDialog.show();
                    allValuesAreValidated = false;
                    return allValuesAreValidated;
                }
            }

            // Each numeric field is checked only after the previous one passes, so at most one
            // toast appears. The text is stored as typed, without parsing.
            if (editTextMedicineQuantityAtATime.getText().toString().isEmpty()) {
                Toast.makeText(this, "Please enter the quantity of the medicine to be taken in one dose.", Toast.LENGTH_SHORT).show();
                allValuesAreValidated = false;
            } else {
                medicine.mQuantity = editTextMedicineQuantityAtATime.getText().toString();
                if (editTextMedicineDosesPerDay.getText().toString().isEmpty()) {
                    Toast.makeText(this, "Please enter the doses of the medicine to be taken in one day.", Toast.LENGTH_SHORT).show();
                    allValuesAreValidated = false;
                } else {
                    medicine.mDosePerDay = editTextMedicineDosesPerDay.getText().toString();
                    if (editTextNoOfMedicinesPurchased.getText().toString().isEmpty()) {
                        Toast.makeText(this, "Please enter the count of the medicine you have purchased.", Toast.LENGTH_SHORT).show();
                        allValuesAreValidated = false;
                    } else {
                        medicine.mNoOfMedicinesPurchased = editTextNoOfMedicinesPurchased.getText().toString();
                    }
                }
            }
        } else {
            Toast.makeText(this, "Medicine name must not be empty!", Toast.LENGTH_SHORT).show();
            editTextMedicineName.requestFocus();
            allValuesAreValidated = false;
        }

        return allValuesAreValidated;
    }

    /**
     * Returns true if any of the seven boxes is ticked; it scans all seven even after finding one.
     */
    public Boolean checkForCheckBoxes() {
        Boolean flag = false;
        for (int i = 0; i < 7; i++) {
            if (checkBoxes[i].isChecked()) {
                flag = true;
            }
        }
        return flag;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case (RESULT_REMINDERS):
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras(); // the reminder screen always returns its result intent
                    try {
                        // ReminderListActivity sends the text "null" for a reminder that was never
                        // set. A missing extra makes getString return null, which lands in the
                        // catch with the same toast.
                        if (bundle.getString("Reminder1").equalsIgnoreCase("null")) {
                            Toast.makeText(this, "Reminder 1 not set!", Toast.LENGTH_SHORT).show();// then show the message to set the reminder
                        } else {
                            medicine.mReminder_1 = bundle.getString("Reminder1");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Reminder 1 not set!", Toast.LENGTH_SHORT).show();
                    }
                    try {
                        if (bundle.getString("Reminder2").equalsIgnoreCase("null")) {
                            Toast.makeText(this, "Reminder 2 not set!", Toast.LENGTH_SHORT).show();// then show the message to set the reminder
                        } else {
                            medicine.mReminder_2 = bundle.getString("Reminder2");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Reminder 2 not set!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }
}
