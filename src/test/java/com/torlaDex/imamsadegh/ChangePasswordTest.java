/*
 * Drives the password tab of ProfileActivity against the test backend. setUp signs in, builds the
 * activity and finds the two password fields on the second pager page. save fills both fields,
 * clicks save, waits for the reply and reports which field ended up with an error. The tests cover
 * the order of the client-side checks, a successful change, a refusal and a lost connection, a
 * reply that comes after the screen is gone, and a reply that is neither success nor refusal.
 */
package com.torlaDex.imamsadegh;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest extends TestBackend {
    /**
     * Kept as a field so replyAfterLeavingIsDropped can destroy the activity before a save.
     */
    private ActivityController<ProfileActivity> controller;
    private ProfileActivity activity;
    private EditText newPassword, confirm;

    @Before
    public void setUp() throws Exception {
        // Sign-in comes first so the activity is built with a session already stored.
        signIn("john", "john12345");
        controller = Robolectric.buildActivity(ProfileActivity.class).setup();
        activity = controller.get();
        TestBackend.settle();
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
        // position 1 selects the second page, which holds the password form.
        View page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPage_id + ":1").getView();
        newPassword = page.findViewById(R.id.edt_newPassword);
        confirm = page.findViewById(R.id.edt_ConfPassword);
    }

    /** Which field shows which error after a save, e.g. "confirm: ..."; "" when none. */
    private String save(String password, String again) {
        newPassword.setText(password);
        confirm.setText(again);
        // Old errors are cleared so that an error left over from an earlier save is not read as
        // this save's result.
        newPassword.setError(null);
        confirm.setError(null);
        ((View) newPassword.getParent()).findViewById(R.id.btn_save).performClick();
        TestBackend.settle();
        // The new-password error is checked first, so it wins when both fields have one; save("",
        // "") gives "new: ..." and never "confirm: ...".
        return newPassword.getError() != null ? "new: " + newPassword.getError() : confirm.getError() != null ? "confirm: " + confirm.getError() : "";
    }

    private static int requests() throws Exception {
        // Splitting on the marker gives one more piece than there are occurrences, so a log
        // holding two password posts splits into three pieces and returns 2.
        return TestBackend.log().split("POST v1/user/password").length - 1;
    }

    @Test
    public void checksRunInOrderAndSendNothing() throws Exception {
        // A baseline is taken because the log may already hold posts made before this test.
        int requests = requests();
        // Each case gets past every earlier check, so the error shows which check runs next: empty
        // new, empty confirm, new too short at five characters, confirm too short, then mismatch.
        // "abcdef" passes both length checks.
        assertEquals("new: " + activity.getString(R.string.Error_New_password), save("", ""));
        assertEquals("confirm: " + activity.getString(R.string.Error_ConfPassword), save("abcde", ""));
        assertEquals("new: " + activity.getString(R.string.Error_characterNewPassowrd), save("abcde", "abcde"));
        assertEquals("confirm: " + activity.getString(R.string.Error_characterConfPassowrd), save("abcdef", "abcde"));
        assertEquals("confirm: " + activity.getString(R.string.Error_notMatch_password), save("abcdef", "abcdeg"));
        // An unchanged count proves that none of the five rejected saves reached the server.
        assertEquals(requests, requests());
    }

    @Test
    public void changedPasswordEmptiesTheFields() throws Exception {
        assertEquals("", save("john12345", "john12345"));
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
        assertEquals("", newPassword.getText().toString() + confirm.getText());
    }

    @Test
    public void refusalAndNoNetworkAreTold() throws Exception {
        // Stores a token the backend will not accept under "token" in the "info" preferences (mode
        // 0 is MODE_PRIVATE), so a valid save is refused rather than blocked by validation.
        RuntimeEnvironment.getApplication().getSharedPreferences("info", 0).edit().putString("token", "Bearer expired").commit();
        save("abcdef", "abcdef");
        assertEquals(activity.getString(R.string.Error_dont_changePassword), ShadowToast.getTextOfLatestToast());
        // The same valid input is sent again after going offline, so the second toast must come
        // from the connection failure.
        offline();
        save("abcdef", "abcdef");
        assertEquals(activity.getString(R.string.Error_ConnectToServer), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void replyAfterLeavingIsDropped() throws Exception {
        // The activity is destroyed before save, so its settle delivers the reply afterwards; the
        // test passes as long as nothing throws.
        controller.pause().stop().destroy();
        // The reply reaches a fragment no longer added: nothing is shown, and nothing throws.
        save("john12345", "john12345");
    }

    @Test
    public void anyOtherReplyIsNotChanged() throws Exception {
        // "  abc  " is seven characters with the spaces, so it passes the length checks; the
        // backend's reply is neither success nor refusal, and the field keeps the text exactly,
        // spaces included.
        assertEquals("", save("  abc  ", "  abc  "));
        assertEquals("Password was not changed", ShadowToast.getTextOfLatestToast());
        assertEquals("  abc  ", newPassword.getText().toString());
    }
}
