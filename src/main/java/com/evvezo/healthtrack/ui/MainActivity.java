package com.evvezo.healthtrack.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

import com.evvezo.healthtrack.R;
import com.evvezo.healthtrack.fragments.DailyMedicineFragment;
import com.evvezo.healthtrack.services.NotificationService;
import com.evvezo.healthtrack.utils.Utility;

/**
 * Home screen: HeaderFragment above main_container, which opens on today's medicines.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // A recreated activity gets its fragments back from the saved state.
        if (savedInstanceState == null) {
            Utility.replaceFragment(getSupportFragmentManager().beginTransaction(), new DailyMedicineFragment(), "DailyMedicineFragmentTag");
        }
        startService(new Intent(this, NotificationService.class));
    }

    /**
     * Runs on every return to the home, so the setup screens open until the user and then the SOS
     * contact are saved.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (!Utility.isUserSet(sharedPrefs)) {
            startActivity(new Intent(this, UserSettingsActivity.class));
        } else if (!Utility.isSosSet(sharedPrefs)) {
            startActivity(new Intent(this, SosSettingsActivity.class));
        }
    }
}
