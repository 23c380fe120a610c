/*
 * Shows the medicines due today. onCreateView sets a day number from the device calendar before it
 * builds the adapter, because getDailyMedicines reads that number to pick out weekly medicines.
 * The frequency column of each stored row is JSON. Rows marked Daily are always kept, and rows
 * marked Weekly are kept only when their entry for today's day number says yes.
 */
package com.evvezo.healthtrack.fragments;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evvezo.healthtrack.R;
import com.evvezo.healthtrack.adapters.AdapterDailyMedicine;
import com.evvezo.healthtrack.database.Medicinedb;
import com.evvezo.healthtrack.utils.Medicine;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

public class DailyMedicineFragment extends Fragment {

    Medicinedb mdb;
    Context context;
    ArrayList<Medicine> arrayListDailyMedicine;
    ListView listViewDailyMedicines;
    AdapterDailyMedicine adapterDailyMedicine;
    /**
     * Runs from 0 for Sunday to 6 for Saturday and is used to build the "dayN" key of the weekly
     * schedule.
     */
    int currentDayCount;
    String currentDay;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_daily_medicine, container, false);

        // The day is taken once, when the view is created, from the device's default time zone.
        // Nothing here recomputes it, so the list stays on that day while the fragment lives.
        Calendar calendar = Calendar.getInstance();
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        if(Calendar.MONDAY == dayOfWeek){
            currentDay = "monday";
            currentDayCount=1;
        }
        else if(Calendar.TUESDAY == dayOfWeek){
            currentDay = "tuesday";
            currentDayCount=2;

        }
        else if(Calendar.WEDNESDAY == dayOfWeek){
            currentDay = "wednesday";
            currentDayCount=3;

        }
        else if(Calendar.THURSDAY == dayOfWeek){
            currentDay = "thursday";
            currentDayCount=4;

        }
        else if(Calendar.FRIDAY == dayOfWeek){
            currentDay = "friday";
            currentDayCount=5;

        }
        else if(Calendar.SATURDAY == dayOfWeek){
            currentDay = "saturday";
            currentDayCount=6;
        }
        else if(Calendar.SUNDAY == dayOfWeek){
            currentDay = "sunday";
            // Calendar numbers Sunday as 1, but here Sunday becomes 0, so the keys run from day0
            // to day6 starting on Sunday.
            currentDayCount=0;
        }


        listViewDailyMedicines = view.findViewById(R.id.listViewDailyMedicines);
        // This must come after the day is set, because getDailyMedicines reads currentDayCount.
        adapterDailyMedicine = new AdapterDailyMedicine(getContext(), R.id.tvDisplayMedName, getDailyMedicines());

        listViewDailyMedicines.setAdapter(adapterDailyMedicine);
        adapterDailyMedicine.notifyDataSetChanged();


        return view;
    }


    public ArrayList<Medicine> getDailyMedicines() {
        Cursor c = null;
        ArrayList<Medicine> retVal = null;
        try {
            mdb = Medicinedb.getInstance(getActivity());
            c = mdb.getMedicines();
            retVal = new ArrayList<>();

            while (c.moveToNext()) {

                // Column 2 holds the frequency as JSON text. If the text is not valid JSON or
                // lacks a key, the exception ends the loop and only the rows matched so far are
                // returned.
                JSONObject jsonObjectDailyWeekly = new JSONObject(c.getString(2));
                // The match is exact and case-sensitive. Any value other than "Daily" or "Weekly"
                // skips the row.
                if(jsonObjectDailyWeekly.getString("daily_weeky").contentEquals("Daily")){

                    Medicine medicineObj = new Medicine();

                    medicineObj.mName = c.getString(1);
                    medicineObj.mFrequency = c.getString(2);
                    medicineObj.mQuantity = c.getString(3);
                    medicineObj.mDosePerDay = c.getString(4);
                    medicineObj.mReminder_1 = c.getString(5);
                    medicineObj.mReminder_2= c.getString(6);
                    medicineObj.mNoOfMedicinesPurchased = c.getString(7);

                    retVal.add(medicineObj);

                }
                else if(jsonObjectDailyWeekly.getString("daily_weeky").contentEquals("Weekly")){

                    JSONObject jsonObjectDays = jsonObjectDailyWeekly.getJSONObject("days");
                    // Example: on Wednesday currentDayCount is 3, so the key is "day3", and the
                    // row is kept only if days.day3 equals "yes".
                    String sday="day"+currentDayCount;
                    String status=jsonObjectDays.getString(sday);
                    if(status.contentEquals("yes")){

                        Medicine medicineObj = new Medicine();

                        medicineObj.mName = c.getString(1);
                        medicineObj.mFrequency = c.getString(2);
                        medicineObj.mQuantity = c.getString(3);
                        medicineObj.mDosePerDay = c.getString(4);
                        medicineObj.mReminder_1 = c.getString(5);
                        medicineObj.mReminder_2= c.getString(6);
                        medicineObj.mNoOfMedicinesPurchased = c.getString(7);

                        retVal.add(medicineObj);
                    }

                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (c != null && !c.isClosed())
                c.close();
        }


        return retVal;
    }

    @Override
    public void onResume() {

        // This only redraws the rows loaded in onCreateView; the database is not read again here.
        adapterDailyMedicine.notifyDataSetChanged();

        super.onResume();
    }
}
