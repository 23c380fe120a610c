/*
 * Shows medicines as list rows (name, quantity, doses per day) and narrows them by name as the
 * user types. The constructor points both the source and the displayed list at the caller's own
 * list. The filter reads the source on a background thread, and publishResults swaps the result
 * into the displayed field on the UI thread. An empty or null query republishes the source list
 * object itself rather than a copy, so later filters keep reading the same data.
 */
package com.evvezo.healthtrack.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.evvezo.healthtrack.R;
import com.evvezo.healthtrack.utils.Medicine;

import java.util.ArrayList;

/**
 * List adapter that filters medicines by a case-insensitive substring of their name. getCount,
 * getItem and getView read only the displayed list.
 */
public class AdapterAllMedicine extends ArrayAdapter<Medicine> implements Filterable {
    /**
     * The unfiltered source that every filter pass scans. It is the caller's list object, so
     * changes the caller makes to it appear in the next filter pass.
     */
    private ArrayList<Medicine> mOriginalValues; // Original Values
    /**
     * Starts as the same object as the source and is replaced by each published filter result.
     */
    private ArrayList<Medicine> mDisplayedValues;    // Values to be displayed
    private LayoutInflater inflater = null;
    private Activity activity;

    public AdapterAllMedicine(Context activity, int textViewResourceId, ArrayList<Medicine> _medicineList) {
        super (activity, textViewResourceId, _medicineList);
        try {
            // The Activity cast runs first, so a Context that is not an Activity throws here. The
            // lists and inflater then stay null after the catch.
            this.activity = (Activity) activity;
            this.mOriginalValues = _medicineList;
            this.mDisplayedValues = _medicineList;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return mDisplayedValues.size();
    }

    @Override
    public Medicine getItem(int position) {
        return mDisplayedValues.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position in the current filtered view, so the same medicine gets a
        // different id once a filter changes the list.
        return position;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                mDisplayedValues = (ArrayList<Medicine>) results.values; // has the filtered values
                notifyDataSetChanged();  // notifies the data with new filtered values
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<Medicine> FilteredArrList = new ArrayList<Medicine>();

                // With no source list held, a copy of the currently displayed rows becomes the
                // source for this and later passes.
                if (mOriginalValues == null) {
                    mOriginalValues = new ArrayList<Medicine>(mDisplayedValues); // saves the original data in mOriginalValues
                }

                /********
                 *
                 *  If constraint(CharSequence that is received) is null returns the mOriginalValues(Original) values
                 *  else does the Filtering and returns FilteredArrList(Filtered)
                 *
                 ********/
                if (constraint == null || constraint.length() == 0) {

                    // set the Original result to return
                    results.count = mOriginalValues.size();
                    results.values = mOriginalValues;
                } else {
                    // The query is lowercased once and each name is lowercased per row. For
                    // example, "PARA" becomes "para" and matches both "Paracetamol" and
                    // "Co-Paracetamol".
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        String data = mOriginalValues.get(i).mName;
                        if (data.toLowerCase().contains(constraint.toString())) {
                            // Matches are kept in source order, so filtered rows stay in the same
                            // relative order as the unfiltered list.
                            FilteredArrList.add(mOriginalValues.get(i));
                        }
                    }
                    // set the Filtered result to return
                    results.count = FilteredArrList.size();
                    results.values = FilteredArrList;
                }
                return results;
            }
        };
        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        try {
            ViewHolder holder;
            // A holder is built only when a fresh row is inflated. Recycled rows carry their
            // holder in the view tag, which avoids repeated findViewById lookups.
            if (convertView == null) {
                vi = inflater.inflate(R.layout.all_medicine_list_row, null);

                holder = new ViewHolder();
                holder.display_name = vi.findViewById(R.id.tvDisplayMedName);
                holder.display_dose = vi.findViewById(R.id.tvDisplayMedDose);
                holder.display_dose_count = vi.findViewById(R.id.tvDisplayMedDoseCount);
                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();
            }

            holder.display_name.setText(mDisplayedValues.get(position).mName);
            holder.display_dose.setText("Dose: " + mDisplayedValues.get(position).mQuantity);
            // For example, mDosePerDay "3" reads "Take 3 times in a day". The value is used as
            // text and is not parsed.
            holder.display_dose_count.setText("Take " + mDisplayedValues.get(position).mDosePerDay + " times in a day");

        } catch (Exception e) {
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
