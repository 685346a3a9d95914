/*
 * Drives ProfileActivity under Robolectric against the shared Backend and checks what the screen
 * shows and how back navigation behaves for four accounts: a verified user, a user without a
 * picture, a freshly registered pending account and a user whose profile is not yet active. Each
 * test signs in before building the activity, because the screen reads the current user and the
 * stored token as it starts. It then waits through settle until the replies are applied.
 */
package com.torlaDex.imamsadegh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.Period;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest extends TestBackend {

    /**
     * Builds the activity through its whole lifecycle to resumed, then settles so the replies to
     * the requests made on start are applied before any view is read.
     */
    private static ProfileActivity open() {
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        TestBackend.settle();
        return activity;
    }

    @Test
    public void verifiedUserSeesProfileTabsAndAvatar() throws Exception {
        signIn("ali", "ali12345");
        ProfileActivity activity = open();

        // The expected age is computed from the account's birth date against today, in whole years
        // from Period, so the assertion stays right as time passes.
        String age = String.valueOf(Period.between(LocalDate.of(1990, 5, 21), LocalDate.now()).getYears());
        assertEquals("علی احمدی", ((TextView) activity.findViewById(R.id.txt_nameProfile)).getText().toString());
        assertEquals(age + " سال", ((TextView) activity.findViewById(R.id.tv_age)).getText().toString());
        assertEquals("ترم مجاز: 0", ((TextView) activity.findViewById(R.id.tv_terms_permission)).getText().toString());
        TabLayout tabs = activity.findViewById(R.id.tablayoutId);
        assertEquals(2, tabs.getTabCount());
        assertEquals("اطلاعات کاربری", tabs.getTabAt(0).getText().toString());
        assertEquals("تغییر رمز عبور", tabs.getTabAt(1).getText().toString());
        // The picture request is not waited for through settle: the backend log is polled for its
        // line for up to five seconds in 20 ms steps, and the assert below fails the test if it
        // never appears.
        long end = System.currentTimeMillis() + 5000;
        while (!TestBackend.log().contains("GET uploads/avatar-2.png 200") && System.currentTimeMillis() < end) Thread.sleep(20);
        assertTrue(TestBackend.log().contains("GET uploads/avatar-2.png 200"));
        // For a complete, active profile the first back press already finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void userWithoutAvatarGetsErrorToast() throws Exception {
        signIn("john", "john12345");
        open();
        assertEquals("No profile picture", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unverifiedUserGetsVerifySheet() throws Exception {
        register("fa");
        ProfileActivity activity = open();
        // A pending account gets the verification sheet, found by its fragment tag, and no tabs
        // are built for it.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("verifyPhoneOrEmail"));
        assertEquals(0, ((TabLayout) activity.findViewById(R.id.tablayoutId)).getTabCount());
    }

    @Test
    public void userNotActiveNeedsTwoBackPresses() throws Exception {
        signIn("mike", "mike12345");
        ProfileActivity activity = open();
        // The first press only warns with a toast and keeps the screen; the second finishes it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("Please complete your profile", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
