/*
 * Tests LoginActivity against TestBackend: the first-run language dialog, login, registration and
 * the forgotten-password sheet. The helpers share two fields. open or tab sets page, and type,
 * click, error and visibility then act on whichever page was chosen last, so a test must choose
 * the page before it touches any field. type and click settle after every action, so a request
 * started by a field or a button has answered before the next assertion.
 */
package com.torlaDex.imamsadegh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.chaos.view.PinView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.torlaDex.imamsadegh.Activity.Auth.LoginActivity;
import com.torlaDex.imamsadegh.Auth.Forget.ForgetLoginFragment;
import com.torlaDex.imamsadegh.Auth.Forget.VerifyForgetFragment;
import com.torlaDex.imamsadegh.Auth.Login_Register.LoginFragment;
import com.torlaDex.imamsadegh.Auth.Login_Register.RegisterFragment;
import com.torlaDex.imamsadegh.DataBase.AppDataBase;
import com.torlaDex.imamsadegh.Model.Database.FirstAppModel;
import com.torlaDex.imamsadegh.Retorfit.RetorfitClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 3 to 6 of issue 4: the first-run language dialog, log in, register, the forgotten-password sheet. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends TestBackend {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The app keeps its language under "My_Lang" in the "Settings" preferences, and several tests
     * set or read that key.
     */
    private final SharedPreferences settings = context.getSharedPreferences("Settings", 0);
    /**
     * The controller is kept so that a test can destroy the activity while a request is still
     * pending.
     */
    private ActivityController<LoginActivity> controller;
    private LoginActivity activity;
    /**
     * This is the view of the fragment chosen last by open or tab, and every helper looks ids up
     * in it.
     */
    private View page;

    /** Opens LoginActivity past its first run and keeps the view of its page of this type. */
    private void open(Class<? extends Fragment> type) {
        // A saved FirstAppModel marks the app as already opened, so the language dialog is
        // skipped.
        AppDataBase.getInstance(context).firstOpenApp().saveFirstApp(new FirstAppModel());
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        activity = controller.get();
        // Idling commits pending fragment transactions before the fragments are listed.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // If several fragments match, the last one wins; if none matches, page keeps its
            // previous view.
            if (type.isInstance(f)) page = f.getView();
        }
    }

    /** Opens the forgotten-password sheet from the login page. */
    private ForgetLoginFragment openSheet() {
        open(LoginFragment.class);
        click(R.id.tv_forgetPass);
        // The login page shows the sheet under the tag "OrderStatusBottomSheet", so it is looked
        // up by that tag.
        return (ForgetLoginFragment) activity.getSupportFragmentManager().findFragmentByTag("OrderStatusBottomSheet");
    }

    /** Selects the sheet's tab (0 email, 1 phone, 2 username) and keeps the view of its page. */
    private void tab(ForgetLoginFragment sheet, int position, String type) {
        ((TabLayout) sheet.getView().findViewById(R.id.tablayout)).getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : sheet.getChildFragmentManager().getFragments()) {
            // The cast assumes every child of the sheet is a VerifyForgetFragment; each one's Type
            // field tells which of the three pages it is.
            if (((VerifyForgetFragment) f).Type.equals(type)) page = f.getView();
        }
    }

    private void type(int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
        // A settle follows every text change because some fields act on input; the pin view, for
        // one, checks the code as soon as it is typed.
        TestBackend.settle();
    }

    private void click(int id) {
        page.findViewById(id).performClick();
        TestBackend.settle();
    }

    private CharSequence error(int id) {
        return ((TextInputLayout) page.findViewById(id)).getError();
    }

    private int visibility(int id) {
        return page.findViewById(id).getVisibility();
    }

    @Test
    public void firstRunAsksTheLanguageSavesItRecreatesAndThenNeverAsks() {
        // The spinner is set to i + 1, so positions 1 to 4 must map to these language codes in
        // this order; position 0 is never chosen.
        String[] languages = {"fa", "en", "ur", "ar"};
        for (int i = 0; i < 4; i++) {
            // Removing the first-run record each round makes every new build show the dialog
            // again.
            AppDataBase.getInstance(context).firstOpenApp().deleteFirst();
            ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
            LoginActivity first = controller.get();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            ((Spinner) dialog.findViewById(R.id.spn_language)).setSelection(i + 1);
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(languages[i], settings.getString("My_Lang", null));
            assertFalse(dialog.isShowing());
            assertEquals(1, AppDataBase.getInstance(context).firstOpenApp().first().size());
            // Choosing a language recreates the activity, so controller.get() now returns a new
            // instance whose configuration uses the chosen locale.
            assertNotSame(first, controller.get());
            assertEquals(languages[i], controller.get().getResources().getConfiguration().locale.getLanguage());
        }
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        Robolectric.buildActivity(LoginActivity.class).setup();
        // The record is saved by now, so a further build shows no new dialog and the latest one
        // stays the same.
        assertEquals(last, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void rightPairStoresTokenSetsUserAppliesLanguageAndOpensHome() {
        // The language starts as "fa", so the "en" found after login can only come from the
        // signed-in user.
        settings.edit().putString("My_Lang", "fa").commit();
        open(LoginFragment.class);
        type(R.id.edt_UserName, "john");
        type(R.id.edt_password, "john12345");
        click(R.id.btn_login);

        String token = context.getSharedPreferences("info", 0).getString("token", "");
        assertTrue(token.startsWith("Bearer "));
        // This seed user has id 3 on the backend.
        assertEquals(3, RetorfitClient.CurrentUser.getId());
        assertEquals("en", settings.getString("My_Lang", null));
        assertEquals(HomeActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyFieldsAreMarkedWithoutARequestAndAWrongPairMarksTheUsername() throws Exception {
        open(LoginFragment.class);
        click(R.id.btn_login);
        assertEquals(activity.getString(R.string.Error_UserName), error(R.id.txt_UserName));
        type(R.id.edt_UserName, "john");
        click(R.id.btn_login);
        assertEquals(activity.getString(R.string.Error_Password), error(R.id.txt_password));
        // Validation stops the request before it is sent, so the backend log has no login call
        // yet.
        assertFalse(newLog().contains("v2/login"));

        type(R.id.edt_password, "wrong-password");
        click(R.id.btn_login);
        assertTrue(newLog().contains("POST v2/login 401"));
        // A 401 reply marks the username field with Error_login, stores no token and starts no
        // screen.
        assertEquals(activity.getString(R.string.Error_login), error(R.id.txt_UserName));
        assertNull(context.getSharedPreferences("info", 0).getString("token", null));
        assertNull(next(activity));
    }

    @Test
    public void aSignInWithoutTheUserKeepsTheLanguageAndOpensHome() throws Exception {
        settings.edit().putString("My_Lang", "fa").commit();
        // The canned reply carries a token but no user, so the "Bearer " prefixed token is stored
        // while the language is left as it was.
        reply("v2/login", 200, "{\"success\":{\"token\":\"t1\"},\"message\":true}");
        open(LoginFragment.class);
        type(R.id.edt_UserName, "john");
        type(R.id.edt_password, "john12345");
        click(R.id.btn_login);
        assertEquals("Bearer t1", token());
        assertEquals("fa", settings.getString("My_Lang", null));
        assertEquals(HomeActivity.class.getName(), next(activity));
    }

    @Test
    public void repliesThatComeAfterTheScreenIsGoneCloseTheirDialogs() throws Exception {
        open(LoginFragment.class);
        type(R.id.edt_UserName, "john");
        type(R.id.edt_password, "john12345");
        // The click is not settled, so the login reply is still pending when the activity is
        // destroyed.
        page.findViewById(R.id.btn_login).performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        controller.destroy();
        // A second screen is opened and destroyed the same way with a register request pending;
        // the settle that follows delivers both replies.
        open(RegisterFragment.class);
        type(R.id.edt_UserName, "new" + System.nanoTime());
        type(R.id.edt_password, "secret1");
        type(R.id.edt_ConfPassword, "secret1");
        page.findViewById(R.id.btn_register).performClick();
        controller.destroy();
        TestBackend.settle();
        // Both progress dialogs must be closed even though the screens that opened them are gone.
        assertFalse(login.isShowing() || ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void newUsernameIsRegisteredInTheAppLanguageAndOpensHome() throws Exception {
        settings.edit().putString("My_Lang", "ar").commit();
        open(RegisterFragment.class);
        // The nano time suffix keeps the name from being taken already, so the registration
        // succeeds.
        type(R.id.edt_UserName, "new" + System.nanoTime());
        type(R.id.edt_password, "secret1");
        type(R.id.edt_ConfPassword, "secret1");
        click(R.id.btn_register);

        // A new account takes its language from the app setting, here "ar".
        assertEquals("ar", RetorfitClient.CurrentUser.getLanguage());
        assertTrue(context.getSharedPreferences("info", 0).getString("token", "").startsWith("Bearer "));
        assertEquals(HomeActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void registerMarksEachBadFieldAndATakenNameAndOpensTheTerms() throws Exception {
        open(RegisterFragment.class);
        click(R.id.btn_register);
        assertEquals(activity.getString(R.string.Error_UserName), error(R.id.txt_UserName));
        type(R.id.edt_UserName, "john");
        click(R.id.btn_register);
        assertEquals(activity.getString(R.string.Error_Password), error(R.id.txt_password));
        type(R.id.edt_password, "12345");
        click(R.id.btn_register);
        // Five characters is rejected as too short; the six used next passes that check.
        assertEquals(activity.getString(R.string.Error_6_char_password), error(R.id.txt_password));
        type(R.id.edt_password, "123456");
        type(R.id.edt_ConfPassword, "123457");
        click(R.id.btn_register);
        // A confirmation that differs from the password marks the confirmation field with the same
        // Error_Password message.
        assertEquals(activity.getString(R.string.Error_Password), error(R.id.txt_ConfPass));
        assertFalse(newLog().contains("v2/register"));

        type(R.id.edt_ConfPassword, "123456");
        click(R.id.btn_register);
        // Both passwords now match, so the request is sent; the name is already taken, so the
        // reply is a 422 that marks the username field with Error_username.
        assertTrue(newLog().contains("POST v2/register 422"));
        assertEquals(activity.getString(R.string.Error_username), error(R.id.txt_UserName));
        assertNull(next(activity));

        click(R.id.tv_terms);
        Intent terms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        // The terms link opens the privacy page with ACTION_VIEW.
        assertEquals(activity.getString(R.string.privacy_link), terms.getDataString());
    }

    @Test
    public void forgottenPasswordByEmailGetsACodeThatLetsTheNewPasswordBeSet() throws Exception {
        String email = "forget" + System.nanoTime() + "@example.com";
        // The account is registered directly through the backend and not through the screen, with
        // a unique address so the registration succeeds.
        post("v2/register", "username", email, "password", "oldpass1");
        ForgetLoginFragment sheet = openSheet();
        tab(sheet, 0, "email");
        type(R.id.edt_Email, email);
        click(R.id.btn_getCode);
        assertEquals(View.VISIBLE, visibility(R.id.const_verify));

        // code(email) returns the code the backend issued for this address; a correct code reveals
        // the new password fields.
        type(R.id.pin_viw, code(email));
        assertEquals(View.VISIBLE, visibility(R.id.txt_password));
        type(R.id.edt_password, "newpass1");
        type(R.id.edt_ConfPassword, "newpass1");
        click(R.id.btn_resetPassword);

        assertFalse(sheet.isAdded());
        // A successful reset dismisses the sheet, and a login with the new password then returns a
        // token.
        assertTrue(post("v2/login", "username", email, "password", "newpass1").contains("token"));
    }

    @Test
    public void forgottenPasswordMarksABadEmailShowsTheBackendsMessageAndAWrongCodeTurnsRed() throws Exception {
        ForgetLoginFragment sheet = openSheet();
        tab(sheet, 0, "email");
        type(R.id.edt_Email, "not-an-email");
        click(R.id.btn_getCode);
        // A malformed address is rejected on the device with the message "valid email", and no
        // request is sent.
        assertEquals("valid email", error(R.id.txt_Email));
        assertFalse(newLog().contains("v2/forget"));
        // An address with dots, mixed case, a hyphen and digits passes the local check, so the
        // backend's "User not found" is what gets shown.
        type(R.id.edt_Email, "No.One@Mail.my-school2.co.uk");
        click(R.id.btn_getCode);
        assertEquals("User not found", error(R.id.txt_Email));

        tab(sheet, 1, "phone");
        type(R.id.edt_mobile, "9350000000");
        click(R.id.btn_getCode);
        // The phone page shows the backend's message in its own TextView rather than as a layout
        // error.
        assertEquals(View.VISIBLE, visibility(R.id.error_phone));
        assertEquals("User not found", ((TextView) page.findViewById(R.id.error_phone)).getText().toString());

        tab(sheet, 2, "username");
        type(R.id.edt_Email, "john");
        click(R.id.btn_getCode);
        // wrong() turns the issued code into a different one; the pin line goes red and the
        // password field stays hidden.
        type(R.id.pin_viw, wrong(code("john@example.com")));
        assertEquals(Color.RED, ((PinView) page.findViewById(R.id.pin_viw)).getCurrentLineColor());
        assertEquals(View.GONE, visibility(R.id.txt_password));
    }
}
