/*
 * Checks that the home starts NotificationService and that the service polls the database on a
 * thread of its own. It also checks that the thread sleeps between polls and ends once the service
 * is destroyed. A Medicinedb subclass installed through TestSupport.setDb records the thread that
 * calls getMedicinesToNotify and counts down a latch, so the test can wait for the first poll
 * without knowing the interval.
 */
package com.evvezo.healthtrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;

import com.evvezo.healthtrack.database.Medicinedb;
import com.evvezo.healthtrack.services.NotificationService;
import com.evvezo.healthtrack.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.setDb(null);
    }

    @Test
    public void startedByTheHomeItPollsOnItsOwnThreadUntilDestroyed() throws Exception {
        TestSupport.setUp();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent started = shadowOf(home).getNextStartedService();
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());

        final CountDownLatch polled = new CountDownLatch(1);
        // A one-slot array lets the anonymous subclass hand the polling thread back to the test.
        final Thread[] poller = new Thread[1];
        TestSupport.setDb(new Medicinedb(RuntimeEnvironment.getApplication()) {
            @Override
            public Cursor getMedicinesToNotify(String day, String time, String dailyWeekly) {
                poller[0] = Thread.currentThread();
                polled.countDown();
                return super.getMedicinesToNotify(day, time, dailyWeekly);
            }
        });
        // Built from the intent the home sent; only create runs, and polling still begins.
        ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class, started).create();
        assertTrue(polled.await(10, TimeUnit.SECONDS));
        assertNotSame(Thread.currentThread(), poller[0]);
        // Then it sleeps until the next poll.
        for (int i = 0; i < 500 && poller[0].getState() != Thread.State.TIMED_WAITING; i++) {
            Thread.sleep(10);
        }
        assertEquals(Thread.State.TIMED_WAITING, poller[0].getState());

        service.destroy();
        // Wakes it early: a destroyed service's loop ends instead of polling again.
        poller[0].interrupt();
        poller[0].join(10000);
        assertFalse(poller[0].isAlive());
    }
}
