/*
 * Supplies the profile tabs to a ViewPager. Position 0 is the user-information page, which
 * receives the auth string as its "auth" argument, and position 1 is the change-password page,
 * which takes no arguments.
 */
package com.torlaDex.imamsadegh.TabLayoutProfile;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class ViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * The page count; the FragmentPagerAdapter behaviour is always BEHAVIOR_SET_USER_VISIBLE_HINT.
     */
    int tabCount;
    String auth;

    public ViewPagerAdapter(@NonNull FragmentManager fm, int tabCount, String auth) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.auth = auth;
        this.tabCount = tabCount;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {

        Bundle bundle;

        // FragmentPagerAdapter calls getItem only when it has no fragment for a position yet, so
        // each page's arguments are set once; positions other than 0 and 1 fall through to null.
        switch (position) {
            case 0:
                Fragment_UserInformation fragment_userInformation = new Fragment_UserInformation();
                bundle = new Bundle();
                bundle.putString("auth", auth);
                fragment_userInformation.setArguments(bundle);
                return fragment_userInformation;
            case 1:
                return new Fragment_ChangePassword();
        }

        return null;
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
