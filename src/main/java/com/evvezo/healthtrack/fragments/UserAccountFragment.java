/*
 * Shows a fixed three-row menu: the user's name and age, an entry for adding a medicine, and an
 * entry for SOS settings. The inner adapter builds each row from its position alone, and the click
 * listener maps the same position constants to the activity it starts. onResume redraws the rows,
 * so the name and age are read again from the default shared preferences on return.
 */
package com.evvezo.healthtrack.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evvezo.healthtrack.R;
import com.evvezo.healthtrack.ui.AddNewMedicineActivity;
import com.evvezo.healthtrack.ui.EditSosDetailsActivity;
import com.evvezo.healthtrack.ui.EditUserDetailsActivity;

public class UserAccountFragment extends Fragment {

    ListView listViewUserAccount;
    AdapterUserAccount adapterUserAccount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View v = inflater.inflate(R.layout.fragment_user_account, container, false);

        listViewUserAccount = v.findViewById(R.id.listViewUserAccount);

        adapterUserAccount = new AdapterUserAccount();

        listViewUserAccount.setAdapter(adapterUserAccount);

        listViewUserAccount.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // getItem returns null, so only the position identifies the row.
                if (position == adapterUserAccount.USER_DETAILS) {
                    Intent intentEditUserDetailsActivity = new Intent(view.getContext(), EditUserDetailsActivity.class);
                    startActivity(intentEditUserDetailsActivity);
                }
                // These checks are separate ifs rather than else-ifs, but the positions are
                // distinct, so at most one activity starts per click.
                if (position == adapterUserAccount.ADD_NEW_MEDICINE) {
                    Intent intentAddNewMedicineActivity = new Intent(view.getContext(), AddNewMedicineActivity.class);
                    startActivity(intentAddNewMedicineActivity);
                }
                if (position == adapterUserAccount.SOS_DETAILS) {
                    Intent intentEditSosDetailsActivity = new Intent(view.getContext(), EditSosDetailsActivity.class);
                    startActivity(intentEditSosDetailsActivity);
                }

            }
        });

        return v;
    }

    /**
     * The constants serve both as row positions and as the click listener's cases, so reordering
     * them changes both the rows and their actions.
     */
    public class AdapterUserAccount extends BaseAdapter {

        final int USER_DETAILS = 0;
        final int ADD_NEW_MEDICINE = 1;
        final int SOS_DETAILS = 2;

        @Override
        public int getCount() {

            // The count is fixed at 3, so getView only sees positions 0 to 2 and its default
            // branch is not reached.
            return 3;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {

            // Preferences are read on every getView call, so each redraw shows the current values.
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

            // A new row is inflated on every call, and convertView is not reused.
            View view = getActivity().getLayoutInflater().inflate(R.layout.user_account_list_row, null);
            switch (position) {
                case USER_DETAILS:
                    TextView textViewUserDetails = view.findViewById(R.id.tvUserAccountList);
                    textViewUserDetails.setText(getString(R.string.name));
                    // A missing key shows as "0". The text is the name label followed directly by
                    // its value, then a new line with the age label and its value.
                    textViewUserDetails.append(sharedPrefs.getString("username", "0"));
                    textViewUserDetails.append("\n" + getString(R.string.age));
                    textViewUserDetails.append(sharedPrefs.getString("age", "0"));
                    break;
                case ADD_NEW_MEDICINE:
                    TextView textViewNewMedicine = view.findViewById(R.id.tvUserAccountList);
                    textViewNewMedicine.setText(R.string.add_new_medicine);
                    break;
                case SOS_DETAILS:
                    TextView textViewSosDetails = view.findViewById(R.id.tvUserAccountList);
                    textViewSosDetails.setText(R.string.sos_settings);
                    break;
                default:
                    view = null;
            }
            return view;
        }
    }

    @Override
    public void onResume() {

        // This makes the list call getView again, which re-reads the name and age from
        // preferences.
        adapterUserAccount.notifyDataSetChanged();

        super.onResume();
    }

}
