/*
 * Runs a background service whose worker thread queries the medicine database for medicines to
 * notify, closes the cursor, then sleeps 30 minutes before the next poll. The thread starts in
 * onCreate and keeps looping while the volatile run flag is true. onDestroy clears the flag, but
 * the loop only checks it before each poll, so the thread stops after its current sleep ends.
 * Binding is not supported because onBind returns null.
 */
package com.evvezo.healthtrack.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;

import com.evvezo.healthtrack.database.Medicinedb;

public class NotificationService extends Service {

    /**
     * Volatile so that the false written by onDestroy on the main thread is seen by the worker
     * thread's loop check.
     */
    private volatile boolean mRunThread = true;
    Context mcontext;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        mRunThread = true;
        mcontext = this;
        new Thread(new NotificationSender()).start();
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate again and starts a new polling thread.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        mRunThread = false;
        super.onDestroy();
    }


    private final class NotificationSender implements Runnable {
        @Override
        public void run() {
            while (mRunThread) {

                try {
                    Cursor c = null;
                    try {
                        Medicinedb mdb = Medicinedb.getInstance(mcontext);
                        c = mdb.getMedicinesToNotify("abc", "def", "ghi");

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Closing in finally releases the cursor even when the query throws after
                        // it was opened.
                        if (c != null)
                            c.close();
                    }

                    // Poll again in 30 minutes
                    Thread.sleep(1800000);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
