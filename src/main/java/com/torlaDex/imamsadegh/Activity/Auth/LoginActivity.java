/*
 * Hosts the login and register screens as two tabs over a ViewPager, applying the saved language
 * before the layout is built. onCreate runs the language step, inflates the layout, looks up the
 * tab bar and pager, then wires them so a tab click moves the pager and a swipe moves the tab
 * highlight. Back needs two presses to leave: the first only shows a toast, and coming back to the
 * screen resets that.
 */
package com.torlaDex.imamsadegh.Activity.Auth;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.torlaDex.imamsadegh.Auth.Login_Register.ViewPagerAdapterLogin;
import com.torlaDex.imamsadegh.R;
import com.torlaDex.imamsadegh.modul.ChooseLanguage;

public class LoginActivity extends AppCompatActivity {

    boolean isBackButtonClicked = false;
    TabLayout tablayout;
    ViewPager vp_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView so the layout's strings are resolved after
        // the language helper has run.
        ChooseLanguage();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Must come before initTabLayout, which uses both fields; in the other order it would work
        // on null views.
        Cast();

        //tabLayout
        initTabLayout();

    }

    private void ChooseLanguage() {
        ChooseLanguage chooseLanguage = new ChooseLanguage(this);
        chooseLanguage.loadLocale();
        chooseLanguage.SetLanguage();
    }

    private void initTabLayout() {
        tablayout.addTab(tablayout.newTab().setText(R.string.tab_login));
        tablayout.addTab(tablayout.newTab().setText(R.string.tab_Register));
        tablayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The adapter is given the tab count, which is two after the addTab calls above.
        final ViewPagerAdapterLogin adapterLogin = new ViewPagerAdapterLogin(getSupportFragmentManager(), tablayout.getTabCount());
        tablayout.setScrollX(tablayout.getWidth());
        vp_login.setAdapter(adapterLogin);
        // Together with the tab listener below this keeps both ways in step: swiping updates the
        // selected tab, and selecting a tab moves the pager.
        vp_login.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tablayout));
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vp_login.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void Cast() {
        tablayout = findViewById(R.id.tablayout);
        vp_login = findViewById(R.id.vp_login);
    }

    //Custom back Button
    @Override
    public void onBackPressed() {
        if (isBackButtonClicked) {
            super.onBackPressed();
            return;
        }
        // The flag stays set until onResume clears it, so the second press leaves whenever it
        // comes.
        this.isBackButtonClicked = true;
        Toast.makeText(this, getString(R.string.ER_BackButton), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        this.isBackButtonClicked = false;
        super.onResume();
    }

}
