package com.evvezo.healthtrack;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.evvezo.healthtrack.database.Medicinedb;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Shared steps of the tests. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Medicinedb keeps one static instance; each test gets a new application, so a new one. */
    public static void setDb(Medicinedb db) throws Exception {
        Field field = Medicinedb.class.getDeclaredField("mInstance");
        field.setAccessible(true);
        Medicinedb old = (Medicinedb) field.get(null);
        if (old != null && old != db) {
            old.close();
        }
        field.set(null, db);
    }

    public static Medicinedb db() {
        return Medicinedb.getInstance(RuntimeEnvironment.getApplication());
    }

    public static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Saves the user and the SOS contact, so the home opens no setup screen. */
    public static void setUp() {
        prefs().edit().putString("username", "Ann").putString("age", "30")
                .putString("sos_name", "Bob").putString("sos_number", "0123456789").commit();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends android.view.View> T view(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        return activity.findViewById(id);
    }

    public static String text(Activity activity, String idName) {
        return ((TextView) view(activity, idName)).getText().toString();
    }

    public static void type(Activity activity, String idName, String text) {
        TextView field = view(activity, idName);
        field.setText(text);
    }

    /** Clicks and returns the toast that the click shows, or null. */
    public static String click(Activity activity, String idName) {
        ShadowToast.reset();
        view(activity, idName).performClick();
        idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
