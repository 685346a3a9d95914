/*
 * Shows one tab fragment at a time in frame_home and replaces it each time a bottom navigation
 * item is chosen. Every selection builds a new fragment, so a tab keeps no state across switches.
 * The home tab is rebuilt each time with the same message_expire extra from the launching intent.
 */
package com.torlaDex.imamsadegh;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torlaDex.imamsadegh.Navigation_menu_Bottom.HomeFragment;
import com.torlaDex.imamsadegh.Navigation_menu_Bottom.ProfileFragment;
import com.torlaDex.imamsadegh.Navigation_menu_Bottom.TicketFragment;

/**
 * Main screen: a bottom navigation over the home, ticket and about tabs. The home tab gets the
 * intent's "message_expire" extra as its argument.
 */
public class HomeActivity extends AppCompatActivity {
    BottomNavigationView bottom_navigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        bottom_navigation = findViewById(R.id.bottom_navigation);

        bottom_navigation.setOnItemSelectedListener(item -> {
            if (item.getItemId() == R.id.nav_ticket) {
                ShowFragment(new TicketFragment());
            } else if (item.getItemId() == R.id.nav_profile) {
                ShowFragment(new ProfileFragment());
            } else {
                // Any item other than ticket and profile, including the home item, falls back to
                // the home tab.
                ShowFragment(homeFragment());
            }
            return true;
        });

        // After a recreation the fragment manager brings back the shown tab by itself.
        if (savedInstanceState == null) {
            ShowFragment(homeFragment());
        }
    }

    private Fragment homeFragment() {
        HomeFragment homeFragment = new HomeFragment();
        Bundle bundle = new Bundle();
        // When the extra is missing, null is stored under the key, so HomeFragment receives the
        // argument either way.
        bundle.putString("message_expire", getIntent().getStringExtra("message_expire"));
        homeFragment.setArguments(bundle);
        return homeFragment;
    }

    private void ShowFragment(Fragment fragment) {
        // replace drops whatever fragment was in frame_home. Nothing is added to the back stack,
        // so Back leaves the activity instead of going to the previous tab.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_home, fragment).commit();
    }
}
