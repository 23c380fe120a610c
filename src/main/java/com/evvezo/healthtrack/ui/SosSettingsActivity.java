/*
 * Collects an emergency contact name and number and checks them when the save button is pressed.
 * Valid input is written to the default shared preferences under sos_name and sos_number, and the
 * screen closes. Invalid input only shows a toast and leaves the screen open for another try.
 */
package com.evvezo.healthtrack.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evvezo.healthtrack.R;

public class SosSettingsActivity extends AppCompatActivity {
    TextView textViewSosSetting;
    EditText editTextSosName,editTextSosNumber;
    Button buttonSaveSosSettings;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sos_settings);
        textViewSosSetting = findViewById(R.id.textViewSosSetting);
        editTextSosName = findViewById(R.id.editTextSosName);
        editTextSosNumber = findViewById(R.id.editTextSosNumber);
        buttonSaveSosSettings = findViewById(R.id.buttonOkSosSetting);
        buttonSaveSosSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A whitespace-only field is not equal to "", so it passes here and then fails
                // parsing below.
                if(!editTextSosName.getText().toString().contentEquals("") && !editTextSosNumber.getText().toString().contentEquals("")) {
                    try{
                        // The parsed value is discarded; the call only serves to throw for
                        // non-numeric text. For example, "98765abcde" jumps to the catch, while
                        // "+987654321" parses but fails the digit check.
                        Long.parseLong(editTextSosNumber.getText().toString());
                        // Length is counted on the raw text, so exactly 10 characters are required,
                        // all digits (a leading sign parses too), and the number is stored as typed.
                        if(editTextSosNumber.getText().toString().length() == 10 && TextUtils.isDigitsOnly(editTextSosNumber.getText()))
                            saveSosSettings();
                        else
                            Toast.makeText(SosSettingsActivity.this,"Please enter valid 10 digit contact number !",Toast.LENGTH_SHORT).show();
                    }
                    catch (Exception e){
                        // Also reached by digit strings too long for a long, such as twenty
                        // digits.
                        Toast.makeText(SosSettingsActivity.this,"Please enter valid 10 digit contact number in numbers only !",Toast.LENGTH_SHORT).show();

                    }
                }
                else
                    Toast.makeText(SosSettingsActivity.this,"Please enter valid Sos name and Contact Number !",Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Called only after validation. It stores both fields as strings and then closes the activity.
     * Utility.isSosSet later treats any stored sos_name other than "0" as configured.
     */
    void saveSosSettings(){
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("sos_name",editTextSosName.getText().toString());
        editor.putString("sos_number",editTextSosNumber.getText().toString());
        editor.apply();
        finish();
    }
}
