/*
 * Checks the user and SOS setup screens and their edit screens, which share rules and preference
 * keys but not view ids. Each screen's field and button ids come as a three-entry array, so one
 * check routine serves a setup screen and its edit screen. An invalid submit answers with a toast
 * and keeps the screen open; a valid one writes both preferences and finishes the screen.
 */
package com.evvezo.healthtrack;

import static com.evvezo.healthtrack.TestSupport.click;
import static com.evvezo.healthtrack.TestSupport.prefs;
import static com.evvezo.healthtrack.TestSupport.text;
import static com.evvezo.healthtrack.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evvezo.healthtrack.ui.EditSosDetailsActivity;
import com.evvezo.healthtrack.ui.EditUserDetailsActivity;
import com.evvezo.healthtrack.ui.SosSettingsActivity;
import com.evvezo.healthtrack.ui.UserSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Types both fields, clicks the button and returns the toast. */
    private static String submit(Activity screen, String[] ids, String first, String second) {
        type(screen, ids[0], first);
        type(screen, ids[1], second);
        return click(screen, ids[2]);
    }

    /** Job 4's rule, on whichever screen the ids name; ends by saving the given age. */
    private static void checksUserAndSaves(Activity screen, String[] ids, String age) {
        assertEquals("Please enter valid user name and age !", submit(screen, ids, "", "30"));
        assertEquals("Please enter valid user name and age !", submit(screen, ids, "Ann", ""));
        // Eleven digits get the numbers-only message rather than the range one; 0 and 120 are out
        // of range, while the tests save 1 and 119, the two ends of the accepted span.
        assertEquals("Please enter valid age in numbers only !", submit(screen, ids, "Ann", "99999999999"));
        assertEquals("Please enter valid age !", submit(screen, ids, "Ann", "0"));
        assertEquals("Please enter valid age !", submit(screen, ids, "Ann", "120"));
        assertFalse(screen.isFinishing());
        // No rejected submit wrote the name; on the edit screen the stored name starts out as a
        // different one, so the check holds there too.
        assertFalse(prefs().getString("username", "").equals("Ann"));

        assertNull(submit(screen, ids, "Ann", age));
        assertEquals("Ann", prefs().getString("username", null));
        assertEquals(age, prefs().getString("age", null));
        assertTrue(screen.isFinishing());
    }

    /** Job 5's rule, on whichever screen the ids name; ends by saving. */
    private static void checksSosAndSaves(Activity screen, String[] ids) {
        assertEquals("Please enter valid Sos name and Contact Number !", submit(screen, ids, "", "0123456789"));
        assertEquals("Please enter valid Sos name and Contact Number !", submit(screen, ids, "Bob", ""));
        // A dash fails the digits check, while nine and eleven digits fail the length check, so
        // exactly ten digits pass, a leading zero included.
        assertEquals("Please enter valid 10 digit contact number in numbers only !", submit(screen, ids, "Bob", "01234-6789"));
        assertEquals("Please enter valid 10 digit contact number !", submit(screen, ids, "Bob", "123456789"));
        assertEquals("Please enter valid 10 digit contact number !", submit(screen, ids, "Bob", "12345678901"));
        assertFalse(screen.isFinishing());
        assertFalse(prefs().getString("sos_name", "").equals("Bob"));

        assertNull(submit(screen, ids, "Bob", "0123456789"));
        assertEquals("Bob", prefs().getString("sos_name", null));
        assertEquals("0123456789", prefs().getString("sos_number", null));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void userSetupSavesNameAndAgeOnlyWhenValid() {
        Activity screen = Robolectric.buildActivity(UserSettingsActivity.class).setup().get();
        // Saves age 1, the lowest accepted.
        checksUserAndSaves(screen, new String[] {"editTextUserName", "editTextUserAge", "buttonOkUserSetting"}, "1");
    }

    @Test
    public void sosSetupSavesATenDigitNumberOnly() {
        Activity screen = Robolectric.buildActivity(SosSettingsActivity.class).setup().get();
        checksSosAndSaves(screen, new String[] {"editTextSosName", "editTextSosNumber", "buttonOkSosSetting"});
    }

    @Test
    public void editUserShowsTheSavedValuesAndChecksAsSetupDoes() {
        // Stored values that the edit screen must show before its checks run.
        prefs().edit().putString("username", "Zed").putString("age", "40").commit();
        Activity screen = Robolectric.buildActivity(EditUserDetailsActivity.class).setup().get();
        assertEquals("Zed", text(screen, "edit_editTextUserName"));
        assertEquals("40", text(screen, "edit_editTextUserAge"));
        // Saves 119, the highest accepted, through the edit screen's ids.
        checksUserAndSaves(screen, new String[] {"edit_editTextUserName", "edit_editTextUserAge", "buttonEditUserSetting"}, "119");
    }

    @Test
    public void editSosShowsTheSavedValuesAndChecksAsSetupDoes() {
        prefs().edit().putString("sos_name", "Kim").putString("sos_number", "9876543210").commit();
        Activity screen = Robolectric.buildActivity(EditSosDetailsActivity.class).setup().get();
        assertEquals("Kim", text(screen, "edit_editTextSosName"));
        assertEquals("9876543210", text(screen, "edit_editTextSosNumber"));
        checksSosAndSaves(screen, new String[] {"edit_editTextSosName", "edit_editTextSosNumber", "buttonEditSosSetting"});
    }
}
