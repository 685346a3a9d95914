/*
 * Supplies the pages of the login pager, building a new fragment each time FragmentPagerAdapter
 * asks for a position. The page count comes from the constructor's second argument. Positions past
 * 1 get no fragment, so the count passed in should not be more than 2.
 */
package com.torlaDex.imamsadegh.Auth.Login_Register;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pager of the login screen: position 0 is LoginFragment, 1 is RegisterFragment, in the order of
 * LoginActivity's tabs.
 */
public class ViewPagerAdapterLogin extends FragmentPagerAdapter {
    int behavior = 0;

    /**
     * The second argument is passed to FragmentPagerAdapter as its behavior and is also kept as
     * the page count.
     */
    public ViewPagerAdapterLogin(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
        this.behavior = behavior;
    }

    @Nullable
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new LoginFragment();
            case 1:
                return new RegisterFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return behavior;
    }
}
