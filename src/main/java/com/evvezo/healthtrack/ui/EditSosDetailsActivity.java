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

/**
 * Edits the SOS contact kept in the default SharedPreferences under "sos_name" and "sos_number".
 */
public class EditSosDetailsActivity extends AppCompatActivity {

    TextView textViewSosEditing;
    EditText editTextSosNameEditing, editTextSosNumberEditing;

    Button buttonEditSaveSosSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_sos_details);

        textViewSosEditing = findViewById(R.id.textViewSosEditing);
        editTextSosNameEditing = findViewById(R.id.edit_editTextSosName);
        editTextSosNumberEditing = findViewById(R.id.edit_editTextSosNumber);

        buttonEditSaveSosSettings = findViewById(R.id.buttonEditSosSetting);
        buttonEditSaveSosSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { // here first we must have to check the contents present or not and then go and save

                if(!editTextSosNameEditing.getText().toString().contentEquals("") && !editTextSosNumberEditing.getText().toString().contentEquals(""))
                {
                    try
                    {
                        // The parsed value is discarded. The call only rejects text that is not a
                        // whole number, which lands in the catch below.
                        Long.parseLong(editTextSosNumberEditing.getText().toString());
                        // The number must be exactly 10 digits long (a leading sign parses too). It
                        // is saved as typed text.
                        if(editTextSosNumberEditing.getText().toString().length() == 10 && TextUtils.isDigitsOnly(editTextSosNumberEditing.getText()))
                        {
                            saveSosSettings();
                        }
                        else
                        {
                            Toast.makeText(EditSosDetailsActivity.this, "Please enter valid 10 digit contact number !", Toast.LENGTH_SHORT).show();
                        }
                    }
                    catch (Exception e)
                    {
                        Toast.makeText(EditSosDetailsActivity.this, "Please enter valid 10 digit contact number in numbers only !", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(EditSosDetailsActivity.this, "Please enter valid Sos name and Contact Number !", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    void saveSosSettings()
    {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this); //  method retuns the default SharedPreference instant of the application
        SharedPreferences.Editor editor = sharedPrefs.edit();  //  ( Returns a new Editor instance) To make modifications to the preferences, open for Editing
        editor.putString("sos_name",editTextSosNameEditing.getText().toString());  //  Set a String value in the preferences editor, to be written back once commit() or apply() are called.
        editor.putString("sos_number",editTextSosNumberEditing.getText().toString());
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the next read already sees the new values.
        editor.apply();
        finish();
    }

    void showSosDetails()
    {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The defaults "Enter SOS Name" and "100" mark a value that was never saved. In that case
        // the field keeps what the layout gives it.
        if(!sharedPrefs.getString("sos_name", "Enter SOS Name").contentEquals("Enter SOS Name"))
        {
            editTextSosNameEditing.setText(sharedPrefs.getString("sos_name", "Enter SOS Name")); // get a saved string
        }
        if(!sharedPrefs.getString("sos_number", "100").contentEquals("100"))
        {
            editTextSosNumberEditing.setText(sharedPrefs.getString("sos_number", "100")); // get a saved string
        }

    }

    /**
     * Runs on every resume, so saved values replace any unsaved text in the fields.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showSosDetails();
    }
}
