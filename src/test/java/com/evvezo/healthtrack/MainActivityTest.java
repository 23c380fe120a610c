/*
 * Drives the home screen under Robolectric. One test checks that the header and the daily list are
 * in place once onCreate has run. Another follows the setup screens that onResume opens while the
 * preferences lack a user or an SOS contact. A third checks that each header button swaps
 * main_container to its list under a fixed tag. Tests that call TestSupport.setUp first get a home
 * that opens no setup screen. The first-start test skips setUp, writes the two preference keys one
 * at a time and resumes the activity after each.
 */
package com.evvezo.healthtrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.evvezo.healthtrack.fragments.AllMedicinesFragment;
import com.evvezo.healthtrack.fragments.DailyMedicineFragment;
import com.evvezo.healthtrack.fragments.HeaderFragment;
import com.evvezo.healthtrack.fragments.UserAccountFragment;
import com.evvezo.healthtrack.ui.MainActivity;
import com.evvezo.healthtrack.ui.SosSettingsActivity;
import com.evvezo.healthtrack.ui.UserSettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() throws Exception {
        // Clears the database TestSupport installs, so a stub set by one test does not carry into
        // the next.
        TestSupport.setDb(null);
    }

    /**
     * Checks the fragment in main_container by class and by tag, since fragments are looked up by
     * those tags; a null there fails the isInstance check before getTag is reached.
     */
    private static void assertShows(FragmentManager fm, Class<? extends Fragment> type, String tag) {
        Fragment shown = fm.findFragmentById(R.id.main_container);
        assertTrue(type.isInstance(shown));
        assertEquals(tag, shown.getTag());
    }

    @Test
    public void homeShowsTheHeaderAboveTheDailyList() {
        TestSupport.setUp();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager fm = home.getSupportFragmentManager();
        assertTrue(fm.findFragmentById(R.id.header_fragment) instanceof HeaderFragment);
        assertTrue(home.findViewById(R.id.ib_dailyMedicines).isShown());
        assertTrue(home.findViewById(R.id.ib_allMedicines).isShown());
        assertTrue(home.findViewById(R.id.ib_userAccount).isShown());
        assertShows(fm, DailyMedicineFragment.class, "DailyMedicineFragmentTag");
        assertTrue(fm.findFragmentByTag("DailyMedicineFragmentTag").isVisible());
    }

    @Test
    public void firstStartOpensTheUserThenTheSosSetupAndASetUpHomeNeither() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        // getNextStartedActivity takes the intent off the queue, so each later call sees only
        // activities started since.
        assertEquals(UserSettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        TestSupport.prefs().edit().putString("username", "Ann").commit();
        // Pausing and resuming runs onResume again, which now finds a user but no SOS contact.
        controller.pause().resume();
        assertEquals(SosSettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        TestSupport.prefs().edit().putString("sos_name", "Bob").commit();
        controller.pause().resume();
        // With both keys written, onResume starts nothing and the queue stays empty.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void headerButtonsPutEachListUnderItsTag() {
        TestSupport.setUp();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager fm = home.getSupportFragmentManager();

        home.findViewById(R.id.ib_allMedicines).performClick();
        // Each click is followed by idle so the replace it commits has run before main_container
        // is read.
        TestSupport.idle();
        assertShows(fm, AllMedicinesFragment.class, "AllMedicineFragmentTag");

        home.findViewById(R.id.ib_userAccount).performClick();
        TestSupport.idle();
        assertShows(fm, UserAccountFragment.class, "UserAccountFragmentTag");

        home.findViewById(R.id.ib_dailyMedicines).performClick();
        TestSupport.idle();
        assertShows(fm, DailyMedicineFragment.class, "DailyMedicineFragmentTag");
    }
}
