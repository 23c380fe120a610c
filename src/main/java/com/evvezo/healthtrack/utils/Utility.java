/*
 * Static helpers that report whether user and SOS settings were saved, and that swap or identify
 * fragments in the main container.
 */
package com.evvezo.healthtrack.utils;

import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.evvezo.healthtrack.R;

import java.util.List;

public class Utility {


    /**
     * A missing key yields the default "0", so an absent name, or a name stored as "0", counts as
     * unset.
     */
    public static boolean isUserSet(SharedPreferences sharedPrefs){
        String userName = sharedPrefs.getString("username","0");
        return !userName.equals("0");
    }
    public static boolean isSosSet(SharedPreferences sharedPrefs){
        String sosName = sharedPrefs.getString("sos_name","0");
        return !sosName.equals("0");
    }
    /**
     * Commits immediately, so the passed transaction cannot be committed again.
     */
    public static void replaceFragment(FragmentTransaction fragmentTransaction,Fragment frag,String fragTag){
        fragmentTransaction.replace(R.id.main_container,frag ,fragTag);
        fragmentTransaction.commit();
    }
    /**
     * Returns the tag of the first visible fragment in list order, or "" if none is visible. A
     * visible fragment added without a tag returns null.
     */
    public static String getVisibleFragmentTag(FragmentManager fragManager) {
        List<Fragment> fragments = fragManager.getFragments();
        if(fragments != null) {
            for(Fragment fragment : fragments) {
                if(fragment != null && fragment.isVisible())
                    return fragment.getTag();
            }
        }
        return "";
    }
}
