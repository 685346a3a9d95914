/*
 * Supplies the recovery pages for the sheet's pager, creating a VerifyForgetFragment for each
 * position, giving it the sheet's header views and setting its Type before its view is created.
 */
package com.torlaDex.imamsadegh.Auth.Forget;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class ViewPagerAdapterForget extends FragmentPagerAdapter {
    /**
     * Holds the page count that getCount returns; the same value is also passed to the superclass
     * constructor.
     */
    int behavior = 0;
    TextView tv_title_bottomSheet;
    TextView tv_description_bs;

    public ViewPagerAdapterForget(@NonNull FragmentManager fm, int behavior, TextView tv_title_bottomSheet, TextView tv_description_bs) {
        super(fm, behavior);
        this.behavior = behavior;
        this.tv_title_bottomSheet = tv_title_bottomSheet;
        this.tv_description_bs = tv_description_bs;
    }

    @Nullable
    @Override
    public Fragment getItem(int position) {
        // A new page is built on each call, and its fields are filled in before it is returned so
        // its onCreateView can read Type.
        VerifyForgetFragment tab = new VerifyForgetFragment();
        tab.tv_title_bottomSheet = tv_title_bottomSheet;
        tab.tv_description_bs = tv_description_bs;
        switch (position) {
            case 0:
                tab.Type = "email";
                return tab;
            case 1:
                tab.Type = "phone";
                return tab;

            case 2:
                tab.Type = "username";
                return tab;

            // Positions past 2 have no page; the sheet supplies a count of three, so the pager
            // asks only for positions 0 to 2.
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return behavior;
    }
}
