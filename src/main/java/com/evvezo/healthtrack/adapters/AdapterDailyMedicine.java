/*
 * Shows medicines as list rows: name, quantity, and a dose line worded for today. Nothing filters
 * the list, so the rows always come from the list passed to the constructor. getView reuses
 * recycled rows through a holder kept in each view's tag.
 */
package com.evvezo.healthtrack.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvezo.healthtrack.R;
import com.evvezo.healthtrack.utils.Medicine;

import java.util.ArrayList;

public class AdapterDailyMedicine extends ArrayAdapter<Medicine> {

    /**
     * Both fields hold the caller's list object. Only this one is read, by getCount and getView.
     */
    private ArrayList<Medicine> mDisplayedValues;    // Values to be displayed
    private ArrayList<Medicine> mOriginalValues; // Original Values
    private LayoutInflater inflater = null;

    public AdapterDailyMedicine(Context context, int resource, ArrayList<Medicine> _medicineList) {
        super (context, resource, _medicineList);
        try {
            this.mOriginalValues = _medicineList;
            this.mDisplayedValues = _medicineList;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return mDisplayedValues.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the row position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        try {
            ViewHolder holder;
            if (convertView == null) {
                // Only newly inflated rows get a fresh holder. Recycled ones fetch theirs from the
                // tag below.
                vi = inflater.inflate(R.layout.daily_medicine_list_row, null);
                holder = new ViewHolder();
                holder.display_name = vi.findViewById(R.id.tvDisplayDailyMedName);
                holder.display_dose = vi.findViewById(R.id.tvDisplayDailyMedDose);
                holder.display_dose_count = vi.findViewById(R.id.tvDisplayDailyMedDoseCount);
                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();
            }

            holder.display_name.setText(mDisplayedValues.get(position).mName);
            holder.display_dose.setText("Doses: " + mDisplayedValues.get(position).mQuantity);
            try {
                // The dose count is text, so it is parsed only to pick the wording. "1" gives
                // "Take only 1 time today" and "3" gives "Take 3 times today". A value that does
                // not parse, such as "2x" or null, raises NumberFormatException and falls through
                // to the plural wording.
                int dose_perday = Integer.parseInt(mDisplayedValues.get(position).mDosePerDay);
                if ( dose_perday == 1 ) {
                    holder.display_dose_count.setText("Take only " + mDisplayedValues.get(position).mDosePerDay + " time today");
                } else {
                    holder.display_dose_count.setText("Take " + mDisplayedValues.get(position).mDosePerDay + " times today");
                }
            } catch (Exception e) {
                holder.display_dose_count.setText("Take " + mDisplayedValues.get(position).mDosePerDay + " times today");
            }


        } catch (Exception e) {
            // Any other failure prints its stack trace, and the row is returned as far as it was
            // filled.
            e.printStackTrace();
        }
        return vi;
    }

    public static class ViewHolder {
        public TextView display_name;
        public TextView display_dose;
        public TextView display_dose_count;
    }
}
