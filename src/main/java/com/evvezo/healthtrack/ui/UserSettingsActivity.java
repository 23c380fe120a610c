/*
 * Collects a user name and age, checks them when the save button is pressed, and on success stores
 * both in the default shared preferences under username and age before closing. Each failed check
 * shows a toast and keeps the screen open.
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

public class UserSettingsActivity extends AppCompatActivity {
    TextView textViewUserSetting;
    EditText editTextUserName,editTextUserAge;
    Button buttonSaveUserSettings;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_settings);
        textViewUserSetting = findViewById(R.id.textViewUserSetting);
        editTextUserName = findViewById(R.id.editTextUserName);
        editTextUserAge = findViewById(R.id.editTextUserAge);
        buttonSaveUserSettings = findViewById(R.id.buttonOkUserSetting);
        buttonSaveUserSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!editTextUserName.getText().toString().contentEquals("") && !editTextUserAge.getText().toString().contentEquals("")) {
                    try{
                        // Non-numeric text, or a value outside the int range, throws here and
                        // falls to the catch. The parsed int is used only for the range check.
                        int age = Integer.parseInt(editTextUserAge.getText().toString());
                        // Accepts 1 to 119 only, so 0 and 120 both get the invalid-age toast.
                        if( age > 0 && age < 120 )
                            saveUserSettings();
                        else
                            Toast.makeText(UserSettingsActivity.this,"Please enter valid age !",Toast.LENGTH_SHORT).show();
                    }
                    catch (Exception e){
                        Toast.makeText(UserSettingsActivity.this,"Please enter valid age in numbers only !",Toast.LENGTH_SHORT).show();

                    }
                }
                else
                    Toast.makeText(UserSettingsActivity.this,"Please enter valid user name and age !",Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * The age is saved as the raw text, not the parsed int, so "007" is stored unchanged.
     * Utility.isUserSet reads the username key written here.
     */
    void saveUserSettings(){
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("username",editTextUserName.getText().toString());
        editor.putString("age",editTextUserAge.getText().toString());
        editor.apply();
        finish();
    }
}
