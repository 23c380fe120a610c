/*
 * Lets the user pick two times of day and returns them to the calling activity as JSON text. Each
 * set button reads its TimePicker into a JSONObject with "hour" and "minute" string values. The
 * overridden finish() places both objects, as strings, in the result intent under "Reminder1" and
 * "Reminder2" with RESULT_OK. EditMedicineActivity reads them in onActivityResult.
 */
package com.evvezo.healthtrack.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TimePicker;

import com.evvezo.healthtrack.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ReminderListActivity extends AppCompatActivity {

    Button buttonSetReminder1, buttonSetReminder2;
    TimePicker timePicker1, timePicker2;

    /**
     * reminder_value1 is created in onCreate, while reminder_value2 stays null until its button is
     * pressed. This decides what finish() sends for each.
     */
    JSONObject reminder_value1,reminder_value2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder_list);

        timePicker1 = findViewById(R.id.timePicker1);
        timePicker2 = findViewById(R.id.timePicker2);

        buttonSetReminder1 = findViewById(R.id.buttonSetReminder1);
        buttonSetReminder2 = findViewById(R.id.buttonSetReminder2);

        /* Reminder 1 is in form of JSON for a medicine which will have two properties hour and minute*/

        // JSON for reminder 1
        reminder_value1 = new JSONObject();

        // Pressing a set button again overwrites the stored hour and minute with the picker's
        // current time.
        buttonSetReminder1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveReminder1Value();
            }
        });

        buttonSetReminder2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveReminder2Value();
            }
        });
    }

    private void saveReminder1Value() {

        // getHour and getMinute are only available from API 23 (M). Older devices use the
        // deprecated getCurrentHour and getCurrentMinute, which read the same values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ){
            try {
                // Values are 24-hour numbers stored as unpadded strings. For example, 8:05 PM
                // gives {"hour":"20","minute":"5"}.
                reminder_value1.put("hour",""+timePicker1.getHour());
                reminder_value1.put("minute",""+timePicker1.getMinute());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else{
            try {
                reminder_value1.put("hour",""+timePicker1.getCurrentHour());
                reminder_value1.put("minute",""+timePicker1.getCurrentMinute());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void saveReminder2Value() {
        // A fresh object on each press, unlike reminder_value1, which is reused and overwritten.
        reminder_value2 = new JSONObject();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ){
            try {
                reminder_value2.put("hour",""+timePicker2.getHour());
                reminder_value2.put("minute",""+timePicker2.getMinute());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else{
            try {
                reminder_value2.put("hour",""+timePicker2.getCurrentHour());
                reminder_value2.put("minute",""+timePicker2.getCurrentMinute());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void finish() { // when this activity finishes
        Intent intent = new Intent();
        intent.putExtra("Reminder1",String.valueOf(reminder_value1));
        // String.valueOf(null) produces "null" when button 2 was never pressed. The first reminder
        // is never null, so an unpressed first button sends "{}".
        intent.putExtra("Reminder2",String.valueOf(reminder_value2));
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }
}
