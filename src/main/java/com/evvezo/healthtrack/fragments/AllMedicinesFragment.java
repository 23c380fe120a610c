/*
 * Lists every stored medicine with a search box that narrows the list as the user types, and opens
 * the edit screen for a tapped row. onCreateView loads the rows through getAllMedicines into the
 * adapter, then wires up the search and click listeners. onResume runs the same query again, so
 * edits made in the edit screen appear on return. getAllMedicines turns each row of the medicine
 * cursor into a Medicine object.
 */
package com.evvezo.healthtrack.fragments;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.evvezo.healthtrack.R;
import com.evvezo.healthtrack.adapters.AdapterAllMedicine;
import com.evvezo.healthtrack.database.Medicinedb;
import com.evvezo.healthtrack.ui.EditMedicineActivity;
import com.evvezo.healthtrack.utils.Medicine;

import java.util.ArrayList;

public class AllMedicinesFragment extends Fragment {
    Medicinedb mdb;
    Context context;
    ArrayList<Medicine> arrayListAllMedicine;

    ListView listViewAllMedicines;
    AdapterAllMedicine adapterAllMedicine;
    EditText editTextInputSearch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View v = inflater.inflate(R.layout.fragment_all_medicines, container, false);

        editTextInputSearch=v.findViewById(R.id.editTextInputSearch);
        listViewAllMedicines=v.findViewById(R.id.listViewAllMedicines);

        // The adapter starts from a fresh database read, and that read also sets mdb.
        adapterAllMedicine = new AdapterAllMedicine(getContext(), R.id.tvDisplayMedName, getAllMedicines());
        listViewAllMedicines.setAdapter(adapterAllMedicine);
        adapterAllMedicine.notifyDataSetChanged();

        editTextInputSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The filter runs on every keystroke with the whole current text, so deleting
                // characters widens the list again.
                adapterAllMedicine.getFilter().filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        listViewAllMedicines.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The item comes from the list view's adapter, not from a list kept by the
                // fragment, so it is whatever row the adapter shows at that position.
                Medicine med = (Medicine) listViewAllMedicines.getItemAtPosition(i);
                Intent intentEditMedicine = new Intent(getActivity(), EditMedicineActivity.class);
                // The whole Medicine goes to the editor as an extra under the key "medicine". This
                // overload compiles only if Medicine is Serializable or Parcelable.
                intentEditMedicine.putExtra("medicine",med);
                startActivity(intentEditMedicine);

            }
        });


        return v;
    }

    public ArrayList<Medicine> getAllMedicines() {
        Cursor c = null;
        // Stays null if getting the database or running the query throws, so the caller can
        // receive null rather than an empty list.
        ArrayList<Medicine> retVal = null;

        try {

            mdb = Medicinedb.getInstance(getActivity());
            c = mdb.getMedicines();
            retVal = new ArrayList<>();
            while (c.moveToNext()) {
                Medicine medicineObj = new Medicine();

                // Columns are read by position, 1 to 7, and column 0 is not read. The query's
                // column order must match these indexes.
                medicineObj.mName = c.getString(1);
                medicineObj.mFrequency = c.getString(2);
                medicineObj.mQuantity = c.getString(3);
                medicineObj.mDosePerDay = c.getString(4);
                medicineObj.mReminder_1 = c.getString(5);
                medicineObj.mReminder_2= c.getString(6);
                medicineObj.mNoOfMedicinesPurchased = c.getString(7);

                retVal.add(medicineObj);

            }

        } catch (Exception ex) {
            // A failure partway through the loop ends the read, and the rows added before it are
            // still returned.
            ex.printStackTrace();
        } finally {
            // Closing in finally releases the cursor on both the normal path and the failing path.
            if (c != null && !c.isClosed())
                c.close();
        }


        return retVal;
    }

    @Override
    public void onResume() {

        // Re-reads the database, so an edit shows on return, and applies the search typed so far.
        adapterAllMedicine.clear();
        adapterAllMedicine.addAll(getAllMedicines());
        adapterAllMedicine.getFilter().filter(editTextInputSearch.getText());
        adapterAllMedicine.notifyDataSetChanged();
        super.onResume();
    }
}
