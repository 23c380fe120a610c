/*
 * Lets the user enter a new medicine and store it through Medicinedb. Values are gathered into one
 * Medicine object: the name, a JSON frequency built from the Daily/Weekly choice and seven day
 * checkboxes, the dose quantity, doses per day and purchased count. A save click runs
 * validateTheValues, which fills the fields in order and stops at the first problem with a toast
 * or dialog. Only when every check passes does an expiry reminder dialog appear, and its OK button
 * writes the record and closes the screen. Reminder times arrive separately through
 * onActivityResult from ReminderListActivity.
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

public class AddNewMedicineActivity extends AppCompatActivity {

    EditText editTextMedicineName, editTextMedicineQuantityAtATime, editTextMedicineDosesPerDay, editTextNoOfMedicinesPurchased;
    RadioButton radioButtonDaily, radioButtonWeekly;
    ImageButton buttonSetReminder;
    Button buttonSaveNewMed;
    /**
     * Index 0 is Sunday through 6 Saturday, and that index becomes the N in the "dayN" keys of the
     * frequency JSON.
     */
    CheckBox[] checkBoxes = new CheckBox[7];
    /**
     * Request code for ReminderListActivity, matched again in onActivityResult.
     */
    private static final int RESULT_REMINDERS = 1;
    /**
     * Holds values across validation runs and the reminder result; a field filled by an earlier,
     * failed validation stays set until it is overwritten.
     */
    Medicine medicine;
    /**
     * Reset to true at the start of every validation and set false at the first failed check.
     */
    Boolean allValuesAreValidated = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_medicine);
        medicine = new Medicine();
        editTextMedicineName = findViewById(R.id.editTextMedicineName);
        radioButtonDaily = findViewById(R.id.radioButtondDaily);
        radioButtonWeekly = findViewById(R.id.radioButtonWeekly);
        editTextMedicineQuantityAtATime = findViewById(R.id.editTextMedicineQuantityAtATime);
        editTextMedicineDosesPerDay = findViewById(R.id.editTextMedicineDosesPerDay);
        editTextNoOfMedicinesPurchased = findViewById(R.id.editTextNoOfMedicinesPurchased);
        buttonSetReminder = findViewById(R.id.buttonSetReminder);
        buttonSaveNewMed = findViewById(R.id.buttonSaveNewMed);

        checkBoxes[0] = findViewById(R.id.cb_sunday);
        checkBoxes[1] = findViewById(R.id.cb_monday);
        checkBoxes[2] = findViewById(R.id.cb_tuesday);
        checkBoxes[3] = findViewById(R.id.cb_wednesday);
        checkBoxes[4] = findViewById(R.id.cb_thursday);
        checkBoxes[5] = findViewById(R.id.cb_friday);
        checkBoxes[6] = findViewById(R.id.cb_saturday);


        buttonSetReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentReminderListActivity = new Intent(AddNewMedicineActivity.this, ReminderListActivity.class);
                startActivityForResult(intentReminderListActivity, RESULT_REMINDERS);
            }
        });

        buttonSaveNewMed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveNewMedToDB();
            }
        });

        final RadioGroup radioGroup = findViewById(R.id.radioGroup);
        if (radioGroup != null) {
            // Clearing before the listener is attached, then checking Daily after it is attached,
            // makes the listener fire once and tick all seven boxes as the starting state.
            radioGroup.clearCheck();
        }
        assert radioGroup != null;
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = group.findViewById(checkedId);
                // A checkedId of -1 means the group was cleared, so there is nothing to apply to
                // the checkboxes.
                if (null != rb && checkedId > -1) {
                    if (checkedId == R.id.radioButtondDaily) {
                        for (int i = 0; i < 7; i++) {
                            checkBoxes[i].setChecked(true);
                        }
                    } else if (checkedId == R.id.radioButtonWeekly) {
                        // Weekly starts with only Sunday ticked, so at least one day is selected
                        // and the day check in validation passes by default.
                        checkBoxes[0].setChecked(true);
                        for (int i = 1; i < 7; i++) {
                            checkBoxes[i].setChecked(false);
                        }
                    }
                }
            }
        });
        // Set after the listener is registered so that the Daily handler runs and ticks every day.
        radioButtonDaily.setChecked(true);


    }

    public void saveNewMedToDB() {
        if (validateTheValues()) {
            showThePopToCheckExpiration();
        }
    }


    private void showThePopToCheckExpiration() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // The dialog has only an OK button; closing it any other way saves nothing and leaves the
        // screen open.
        AlertDialog CheckExpirationAlertDialog = alertDialogBuilder.create();
        CheckExpirationAlertDialog.setTitle("Please make sure that Medicine is not expired!");
        CheckExpirationAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        saveDetails();
                        Toast.makeText(getApplicationContext(), "Medicine details saved successfully!", Toast.LENGTH_SHORT).show();
                        // The toast uses the application context so it can still show after finish
                        // closes this activity.
                        finish();
                    }
                });

        CheckExpirationAlertDialog.show();
    }

    private void saveDetails() {
        // The reminders are passed as they stand, so they stay unset if the user never returned OK
        // from the reminder screen.
        medicine.mdb = Medicinedb.getInstance(this);
        medicine.mdb.putMedicine(medicine.mName, medicine.mFrequency, medicine.mQuantity, medicine.mDosePerDay, medicine.mReminder_1, medicine.mReminder_2, medicine.mNoOfMedicinesPurchased);
    }

    /**
     * Checks run in the order name, frequency, quantity, doses per day, purchased count, returning
     * false at the first failure; only the name field is given focus on failure.
     */
    Boolean validateTheValues() {
        allValuesAreValidated = true;
        JSONObject jsonObjectDays;
        JSONObject jsonObjectDailyWeekly = new JSONObject();

        //CHECK MEDICINE NAME
        if (!editTextMedicineName.getText().toString().isEmpty()) {
            medicine.mName = editTextMedicineName.getText().toString();
        } else {
            Toast.makeText(this, "Medicine name must not be empty!", Toast.LENGTH_SHORT).show();
            editTextMedicineName.requestFocus();
            allValuesAreValidated = false;
            return allValuesAreValidated;
        }

        //CHECK DAYS AND SET TO FREQUENCY VARIABLE
        if (radioButtonDaily.isChecked()) {
            jsonObjectDays = new JSONObject();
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
                // The stored schedule type is the radio button's displayed text, not a fixed
                // constant.
                jsonObjectDailyWeekly.put("daily_weeky", radioButtonDaily.getText().toString());
                jsonObjectDailyWeekly.put("days", jsonObjectDays);
                medicine.mFrequency = jsonObjectDailyWeekly.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                allValuesAreValidated = false;
                return allValuesAreValidated;
            }

        } else {
            // Reached whenever Daily is not checked, including when neither button is checked, and
            // it requires at least one ticked day.
            if (!checkForCheckBoxes()) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                AlertDialog selectDayAlertDialog = alertDialogBuilder.create();
                selectDayAlertDialog.setTitle("At least select one day!");
                selectDayAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                selectDayAlertDialog.show();
                allValuesAreValidated = false;
                return allValuesAreValidated;
            }
            // If neither radio button is checked, mFrequency is not rebuilt and keeps whatever
            // value it had before.
            if (radioButtonWeekly.isChecked()) {
                jsonObjectDays = new JSONObject();
                // Every day gets an explicit entry, e.g. with Sunday and Wednesday ticked: day0
                // yes, day1 no, day2 no, day3 yes, day4 no, day5 no, day6 no.
                for (int i = 0; i < 7; i++) {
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
        }

        //QUANTITY
        if (!editTextMedicineQuantityAtATime.getText().toString().isEmpty()) {
            // Only emptiness is checked; the text is stored as entered without any numeric
            // parsing.
            medicine.mQuantity = editTextMedicineQuantityAtATime.getText().toString();
        } else {
            Toast.makeText(this, "Please enter the quantity of the medicine to be taken in one dose.", Toast.LENGTH_SHORT).show();
            allValuesAreValidated = false;
            return allValuesAreValidated;
        }

        //DOSE PER DAY
        if (!editTextMedicineDosesPerDay.getText().toString().isEmpty()) {
            medicine.mDosePerDay = editTextMedicineDosesPerDay.getText().toString();
        } else {
            Toast.makeText(this, "Please enter the doses of the medicine to be taken in one day.", Toast.LENGTH_SHORT).show();
            allValuesAreValidated = false;
            return allValuesAreValidated;
        }

        //MEDICINES PURCHASED COUNT
        if (!editTextNoOfMedicinesPurchased.getText().toString().isEmpty()) {
            medicine.mNoOfMedicinesPurchased = editTextNoOfMedicinesPurchased.getText().toString();
        } else {
            Toast.makeText(this, "Please enter the count of the medicine you have purchased.", Toast.LENGTH_SHORT).show();
            allValuesAreValidated = false;
            return allValuesAreValidated;
        }

        // Reaching this point means every check passed, so the value is true.
        return allValuesAreValidated;
    }


    /**
     * Returns true if any of the seven boxes is ticked; the loop scans all of them without
     * stopping early.
     */
    public Boolean checkForCheckBoxes() {
        Boolean checked = false;
        for (int i = 0; i < 7; i++) {
            if (checkBoxes[i].isChecked())
                checked = true;
        }
        return checked;
    }

    /**
     * Keeps the reminders that ReminderListActivity returns; one never set comes back as "null"
     * and is left unset.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the reminder screen is left without RESULT_OK, any reminders set earlier are kept
        // unchanged.
        if (requestCode == RESULT_REMINDERS && resultCode == Activity.RESULT_OK) {
            if (!"null".equals(data.getStringExtra("Reminder1"))) {
                medicine.mReminder_1 = data.getStringExtra("Reminder1");
            }
            if (!"null".equals(data.getStringExtra("Reminder2"))) {
                medicine.mReminder_2 = data.getStringExtra("Reminder2");
            }
        }
    }
}
