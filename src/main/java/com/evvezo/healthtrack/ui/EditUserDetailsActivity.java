/*
 * Edits the user's name and age, stored as strings under "username" and "age" in the app's default
 * SharedPreferences. onResume reloads any stored values into the fields. The save button checks
 * that both fields are filled and that the age parses as an integer between 1 and 119. It then
 * writes both values and closes the screen.
 */
package com.evvezo.healthtrack.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evvezo.healthtrack.R;

public class EditUserDetailsActivity extends AppCompatActivity {

    /**
     * Found in onCreate but not read or changed anywhere else in this class.
     */
    TextView textViewUserEditing;
    EditText editTextUserNameEditing,editTextUserAgeEditing;

    Button buttonEditUserSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_details);

        textViewUserEditing = findViewById(R.id.textViewUserEditing);
        editTextUserNameEditing = findViewById(R.id.edit_editTextUserName);
        editTextUserAgeEditing = findViewById(R.id.edit_editTextUserAge);

        buttonEditUserSettings = findViewById(R.id.buttonEditUserSetting);
        buttonEditUserSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { // here first we must have to check the contents present or not and then go and save

                // An empty field fails here before any parsing, which gives the combined
                // name-and-age message.
                if(!editTextUserNameEditing.getText().toString().contentEquals("") && !editTextUserAgeEditing.getText().toString().contentEquals(""))
                {
                    try
                    {
                        // Non-numeric text such as "abc" throws NumberFormatException and reaches
                        // the catch below, which shows the "numbers only" message.
                        int age =Integer.parseInt(editTextUserAgeEditing.getText().toString());
                        // Exclusive bounds: "0" and "120" are rejected, while "1" and "119" pass.
                        if(age>0 && age <120)
                        {
                            saveUserSettings();
                        }
                        else
                        {
                            Toast.makeText(EditUserDetailsActivity.this, "Please enter valid age !", Toast.LENGTH_SHORT).show();
                        }
                    }
                    catch (Exception e)
                    {
                        Toast.makeText(EditUserDetailsActivity.this, "Please enter valid age in numbers only !", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(EditUserDetailsActivity.this, "Please enter valid user name and age !", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    void saveUserSettings()
    {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this); //  method retuns the default SharedPreference instant of the application
        SharedPreferences.Editor editor = sharedPrefs.edit();  //  ( Returns a new Editor instance) To make modifications to the preferences, open for Editing
        editor.putString("username",editTextUserNameEditing.getText().toString());  //  Set a String value in the preferences editor, to be written back once commit() or apply() are called.
        // The age is stored as the typed string, not the parsed int. "+30" parses to 30 and
        // passes, so it is saved as "+30".
        editor.putString("age",editTextUserAgeEditing.getText().toString());
        // apply() queues the disk write in the background, so finish() can follow at once and the
        // values are already visible to later reads.
        editor.apply();
        finish();
    }

    void showUserDetails()
    {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Each lookup default is a fixed string used as a "not stored" marker. When the marker
        // comes back, the field keeps whatever the layout or user put there, so a name literally
        // equal to that marker is never shown.
        if(!sharedPrefs.getString("username", "Enter User Name").contentEquals("Enter User Name"))
        {
            editTextUserNameEditing.setText(sharedPrefs.getString("username", "Enter User Name")); // get a saved string
        }
        if(!sharedPrefs.getString("age", "Enter User Age").contentEquals("Enter User Age"))
        {
            editTextUserAgeEditing.setText(sharedPrefs.getString("age", "Enter User Age")); // get a saved string
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refills the fields each time the screen resumes, so stored values replace unsaved typing
        // when the user comes back to the screen.
        showUserDetails();
    }
}
