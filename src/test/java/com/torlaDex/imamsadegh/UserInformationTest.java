/*
 * Tests the profile form on the first page of ProfileActivity. It covers how the form is filled
 * from the signed-in user, with the birth date split over year, month and day spinners in the
 * Jalali or the Gregorian calendar. It also covers which checks stop a save, and what a successful
 * save does to CurrentUser, the log and the screen. Saves are counted by successful update lines
 * in the backend log, so a refused form shows up as an unchanged count.
 */
package com.torlaDex.imamsadegh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.torlaDex.imamsadegh.Model.UserModel.User;
import com.torlaDex.imamsadegh.Retorfit.I_ImamSadeghApi;
import com.torlaDex.imamsadegh.Retorfit.RetorfitClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserInformationTest extends TestBackend {
    /**
     * Set by open, so tests can read strings and the finishing state of the screen holding the
     * form.
     */
    private ProfileActivity activity;

    private View open() {
        activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        TestBackend.settle();
        // Returns the root view of the pager's page-0 fragment, found by the tag
        // FragmentPagerAdapter gives it.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPage_id + ":0").getView();
    }

    private static Spinner spinner(View form, int id) {
        return form.findViewById(id);
    }

    private static String selected(View form, int id) {
        return String.valueOf(spinner(form, id).getSelectedItem());
    }

    private static TextView field(View form, int id) {
        return form.findViewById(id);
    }

    private static int saves() throws Exception {
        // Only successful updates are counted, since the searched text includes the 200 status.
        return TestBackend.log().split("POST v2/profile/updateProfile 200").length - 1;
    }

    private View save(View form) {
        // Every save settles, so the checks after it see the reply and any toast.
        form.findViewById(R.id.btn_save).performClick();
        TestBackend.settle();
        return form;
    }

    @Test
    public void farsiProfileIsFilledInJalaliAndSavedBack() throws Exception {
        User before = signIn("ali", "ali12345");
        View form = open();

        assertEquals("علی", field(form, R.id.edt_name).getText().toString());
        assertEquals("احمدی", field(form, R.id.edt_family).getText().toString());
        assertEquals("ali@example.com", field(form, R.id.edt_email).getText().toString());
        assertEquals("989121234567", field(form, R.id.edt_mobile).getText().toString());
        // The birth date appears in the Jalali calendar, read here as year, month and day from the
        // three spinners.
        assertEquals("1369 اردیبهشت 31", selected(form, R.id.spn_year) + " " + selected(form, R.id.spn_month) + " " + selected(form, R.id.spn_day));
        assertEquals("حوزوی", selected(form, R.id.spn_education));
        assertEquals(View.VISIBLE, form.findViewById(R.id.ln_spn_paye).getVisibility());
        assertEquals("پایه ۲", selected(form, R.id.spn_paye));
        assertEquals("Iran", selected(form, R.id.spn_country));
        assertTrue(((CompoundButton) form.findViewById(R.id.rdb_Male)).isChecked());

        save(form);
        User after = RetorfitClient.CurrentUser;
        // A successful save replaces CurrentUser with a new user from the reply, with the birth
        // date back in ISO form and the level stored as a key rather than its label.
        assertNotSame(before, after);
        assertEquals("1990-05-21", after.getBirthDate());
        assertEquals("p2", after.getHawzeh());
        assertEquals("پروفایل به روز شد", ShadowToast.getTextOfLatestToast());
        assertTrue(TestBackend.log().contains("log user 2 update-profile"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void checksStopTheSaveUntilTheFormIsRight() throws Exception {
        signIn("john", "john12345");
        View form = open();
        assertEquals("1985 November 2", selected(form, R.id.spn_year) + " " + selected(form, R.id.spn_month) + " " + selected(form, R.id.spn_day));
        assertEquals("Canada", selected(form, R.id.spn_country));
        int saves = saves();

        field(form, R.id.edt_name).setText("");
        // Each check stops the save at the first wrong field, in the order name, family, email,
        // education; each field is fixed before the next check is reached.
        assertEquals("Enter your first name", String.valueOf(field(save(form), R.id.edt_name).getError()));
        field(form, R.id.edt_name).setText("John");
        field(form, R.id.edt_family).setText("");
        assertEquals("Enter your last name", String.valueOf(field(save(form), R.id.edt_family).getError()));
        field(form, R.id.edt_family).setText("Smith");
        field(form, R.id.edt_email).setText("john@example");
        assertEquals("The email address is not valid", String.valueOf(field(save(form), R.id.edt_email).getError()));
        field(form, R.id.edt_email).setText("john@example.com");
        // Item 0 of the education spinner is no level, so the save is refused with a toast and no
        // update is logged.
        spinner(form, R.id.spn_education).setSelection(0);
        save(form);
        assertEquals("Choose your education level", ShadowToast.getTextOfLatestToast());
        assertEquals(saves, saves());

        spinner(form, R.id.spn_education).setSelection(2);
        save(form);
        // With item 2 the save goes through, and the country and birth date keep the values the
        // form was filled with.
        assertEquals(saves + 1, saves());
        assertEquals("Canada", RetorfitClient.CurrentUser.getCountry());
        assertEquals("Phd", RetorfitClient.CurrentUser.getEducation());
        assertEquals("1985-11-02", RetorfitClient.CurrentUser.getBirthDate());
    }

    @Test
    public void pendingUserCompletesProfileWithJalaliDateAndPhd() throws Exception {
        register("fa");
        I_ImamSadeghApi api = api();
        String email = "p" + System.nanoTime() + "@example.com";
        // Verifies an email for the new pending account directly through the API, with the code
        // read from the log, then signs in again with that email as the login.
        api.Send_Verify_Profile_Code(token(), email, "email", "").execute();
        api.VerifyProfile(token(), email, "email", code(email), "").execute();
        signIn(email, "secret123");
        View form = open();
        assertEquals(email, field(form, R.id.edt_email).getText().toString());
        assertEquals("", field(form, R.id.edt_name).getText().toString());

        field(form, R.id.edt_name).setText("مریم");
        field(form, R.id.edt_family).setText("کریمی");
        spinner(form, R.id.spn_education).setSelection(2);
        int saves = saves();
        save(form);
        // Gender is checked after education: with neither radio button checked, the save is
        // refused.
        assertEquals(activity.getString(R.string.Error_Gender), ShadowToast.getTextOfLatestToast());
        assertEquals(saves, saves());
        ((CompoundButton) form.findViewById(R.id.rdb_Female)).setChecked(true);
        // Year item 60, month item 6 and the first day are chosen in the Jalali calendar and are
        // saved converted to the ISO date asserted below.
        spinner(form, R.id.spn_year).setSelection(60);
        spinner(form, R.id.spn_month).setSelection(6);
        spinner(form, R.id.spn_day).setSelection(0);
        save(form);
        User saved = RetorfitClient.CurrentUser;
        // Completing the profile makes the pending account active.
        assertEquals("active", saved.getStatus());
        assertEquals("1991-09-23", saved.getBirthDate());
        assertEquals("women", saved.getGender());

        // Opening the screen again shows the saved level under its label.
        assertEquals("دکترا", selected(open(), R.id.spn_education));
    }
}
