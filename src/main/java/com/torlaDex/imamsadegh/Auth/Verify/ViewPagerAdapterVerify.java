/*
 * Builds the pages of the verification pager: position 0 is an email VerifyFragment and position 1
 * a phone one. Both receive the same two TextViews from the enclosing sheet. The behavior argument
 * is passed to the superclass and is also returned as the page count.
 */
package com.torlaDex.imamsadegh.Auth.Verify;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class ViewPagerAdapterVerify extends FragmentPagerAdapter {

    /**
     * Also used as the page count: 2 shows both tabs, while 1 shows only the email tab.
     */
    int behavior;
    TextView tv_title_bottomSheet;
    TextView tv_show_number;

    public ViewPagerAdapterVerify(@NonNull FragmentManager fm, int behavior , TextView tv_title_bottomSheet,TextView tv_show_number) {
        super(fm, behavior);
       this.behavior = behavior;
       this.tv_title_bottomSheet = tv_title_bottomSheet;
       this.tv_show_number = tv_show_number;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Type and the shared TextViews are set right after construction, before the pager creates
        // the fragment's view, where CheckType first reads Type.
        VerifyFragment tab ;
        switch (position) {
            case 0:
                tab = new VerifyFragment();
                tab.Type = "email";
                tab.tv_title_bottomSheet = tv_title_bottomSheet;
                    tab.tv_show_number = tv_show_number;
                return tab;
            case 1:
                tab = new VerifyFragment();
                tab.Type = "phone";
                tab.tv_title_bottomSheet = tv_title_bottomSheet;
                tab.tv_show_number = tv_show_number;
                return tab;
        }
        // Any position other than 0 or 1 gets null.
        return null;
    }

    @Override
    public int getCount() {
        return behavior;
    }
}
