/*
 * Builds six term tabs, then a pager whose pages an adapter creates on demand, and links the two
 * so that a tab tap moves the pager and a swipe moves the tab. The page count is read from the tab
 * count, so the tabs must exist before the adapter is set. The pager's direction depends on the
 * language of the shared CurrentUser.
 */
package com.torlaDex.imamsadegh;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.torlaDex.imamsadegh.Retorfit.RetorfitClient;
import com.torlaDex.imamsadegh.Tablayout_semesters.SemesterFive_Fragment;
import com.torlaDex.imamsadegh.Tablayout_semesters.SemesterFour_Fragment;
import com.torlaDex.imamsadegh.Tablayout_semesters.SemesterOne_Fragment;
import com.torlaDex.imamsadegh.Tablayout_semesters.SemesterSix_Fragment;
import com.torlaDex.imamsadegh.Tablayout_semesters.SemesterThree_Fragment;
import com.torlaDex.imamsadegh.Tablayout_semesters.SemesterTwo_Fragment;

/**
 * The six terms as tabs over a pager; each page lists the lessons of its term.
 */
public class SemestersActivity extends AppCompatActivity {
    private TabLayout tablayoutId;
    private ViewPager viewPage_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_semesters);
        tablayoutId = findViewById(R.id.tablayoutId);
        viewPage_id = findViewById(R.id.viewPage_id);

        // Tab i (from 0) is term i + 1, in the order of the pages below.
        for (int i = 1; i <= 6; i++) {
            tablayoutId.addTab(tablayoutId.newTab().setText(getString(R.string.term_tab, i)));
        }

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed
        // state; pages kept beside it stay started.
        viewPage_id.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Position 0, and anything beyond 5, falls to the default case: term one, the only
                // page that takes an argument, "1". Positions 1 to 5 map to terms two to six.
                switch (position) {
                    case 1:
                        return new SemesterTwo_Fragment();
                    case 2:
                        return new SemesterThree_Fragment();
                    case 3:
                        return new SemesterFour_Fragment();
                    case 4:
                        return new SemesterFive_Fragment();
                    case 5:
                        return new SemesterSix_Fragment();
                    default:
                        return new SemesterOne_Fragment("1");
                }
            }

            @Override
            public int getCount() {
                // Tied to the tab count rather than a constant, so a tab added without a matching
                // case above would show term one again.
                return tablayoutId.getTabCount();
            }
        });

        // Same rule as the lesson screen: any language but "en" turns the pager 180 degrees, and
        // each term page turns itself back.
        if (RetorfitClient.CurrentUser != null && !RetorfitClient.CurrentUser.getLanguage().equals("en")) {
            viewPage_id.setRotation(180);
        }
        // Swipes update the selected tab; the listener below sends tab taps back to the pager.
        viewPage_id.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tablayoutId));
        tablayoutId.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPage_id.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
