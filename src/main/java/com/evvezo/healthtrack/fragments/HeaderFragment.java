/*
 * Provides three buttons that switch the main content between the daily list, the full medicine
 * list and the user account screen. Each click asks Utility for the tag of the fragment now shown
 * and does nothing if that is the one the button would open. Otherwise it creates a new fragment
 * and passes it to Utility.replaceFragment with a fixed tag. The tags checked here must equal the
 * tags passed to replaceFragment, or the repeat check never matches.
 */
package com.evvezo.healthtrack.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evvezo.healthtrack.R;
import com.evvezo.healthtrack.utils.Utility;

public class HeaderFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_header, container, false);

        Button dailyMedicineButton = view.findViewById(R.id.ib_dailyMedicines);
        dailyMedicineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = getActivity().getSupportFragmentManager();
                //check if it the same fragment tried to open
                String clsName = "";
                try {
                    // If the lookup throws, clsName stays empty and the click goes on to replace
                    // the fragment.
                    clsName = Utility.getVisibleFragmentTag(fm);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A null tag also falls through, so a new DailyMedicineFragment is created
                // whenever the current tag cannot be read.
                if(clsName != null && clsName.contentEquals("DailyMedicineFragmentTag")) {
                    return;
                }
                FragmentTransaction ft = fm.beginTransaction();
                Fragment fragment = new DailyMedicineFragment();
                // A new fragment is built on each accepted click; no earlier instance is reused.
                Utility.replaceFragment(ft, fragment, "DailyMedicineFragmentTag");
            }
        });

        Button allMedicineButton = view.findViewById(R.id.ib_allMedicines);
        allMedicineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = getActivity().getSupportFragmentManager();
                //check if it the same fragment tried to open
                String clsName = "";
                try {
                    clsName = Utility.getVisibleFragmentTag(fm);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This is the same check as the daily button, made against the tag used for
                // AllMedicinesFragment below.
                if(clsName != null && clsName.contentEquals("AllMedicineFragmentTag")) {
                    return;
                }
                FragmentTransaction ft = fm.beginTransaction();
                Fragment fragment = new AllMedicinesFragment();
                Utility.replaceFragment(ft, fragment, "AllMedicineFragmentTag");
            }
        });

        Button userAccountButton = view.findViewById(R.id.ib_userAccount);
        userAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = getActivity().getSupportFragmentManager();
                //check if it the same fragment tried to open
                String clsName = "";
                try {
                    clsName = Utility.getVisibleFragmentTag(fm);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This is the same check, made for the user account screen.
                if(clsName != null && clsName.contentEquals("UserAccountFragmentTag")) {
                    return;
                }
                FragmentTransaction ft = fm.beginTransaction();
                Fragment fragment = new UserAccountFragment();
                Utility.replaceFragment(ft, fragment, "UserAccountFragmentTag");
            }
        });

        return view;
    }
}
