/*
 * Tests the verify bottom sheet that ProfileActivity shows under the tag "verifyPhoneOrEmail",
 * with an email page and a phone page in a pager. setUp calls register("fa"), builds the activity
 * and idles the looper so the sheet and its pages exist. page looks up a page's fragment by its
 * pager tag, and send fills a field, presses get-code and waits. Each test reads the code the
 * backend sent, types it into that page's pin view and checks the current user's verify flags and
 * the screen's reaction.
 */
package com.torlaDex.imamsadegh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;
import com.torlaDex.imamsadegh.Auth.Verify.BsVerifyFragment;
import com.torlaDex.imamsadegh.Retorfit.RetorfitClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VerifySheetTest extends TestBackend {
    private ProfileActivity activity;
    private BsVerifyFragment sheet;

    @Before
    public void setUp() throws Exception {
        register("fa");
        activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        sheet = (BsVerifyFragment) activity.getSupportFragmentManager().findFragmentByTag("verifyPhoneOrEmail");
        // Idling runs the fragment transactions posted during setup, so the sheet's pages are
        // attached before page reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View page(int i) {
        // "android:switcher:<view id>:<position>" is the tag FragmentPagerAdapter gives its pages,
        // so this lookup depends on vp_verify using such an adapter. Position 0 is the email page
        // and 1 the phone page.
        return sheet.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_verify + ":" + i).getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static void send(View page, int field, String value) {
        ((TextView) page.findViewById(field)).setText(value);
        page.findViewById(R.id.btn_getCode).performClick();
        TestBackend.settle();
    }

    @Test
    public void emailCodeMarksEmailVerifiedAndReopensProfile() throws Exception {
        View email = page(0);
        TextInputLayout field = email.findViewById(R.id.txt_Email);
        send(email, R.id.edt_Email, "ali@example.com");
        // This address belongs to another user, so the backend answers "This email is already in
        // use", and the page shows that text as the layout's error.
        assertEquals("This email is already in use", String.valueOf(field.getError()));
        send(email, R.id.edt_Email, "not-an-email");
        // A malformed address leaves the plain "Error" text, unlike the duplicate case, which
        // shows the server's message.
        assertEquals("Error", String.valueOf(field.getError()));

        // nanoTime makes an address no user has, so this time a code is sent.
        String address = "e" + System.nanoTime() + "@example.com";
        send(email, R.id.edt_Email, address);
        assertEquals(View.GONE, field.getVisibility());
        assertEquals(View.VISIBLE, email.findViewById(R.id.const_verify).getVisibility());
        assertEquals("کد تایید برای " + address + " ارسال شد", text(sheet.getView(), R.id.tv_show_number));
        assertEquals("کد ارسال شده به ایمیل را وارد کنید", text(sheet.getView(), R.id.tv_title_bottomSheet));

        // The code is looked up by the address it was sent to. The wrong code typed next keeps it
        // pending and leaves verify_email at 0, so the same code still works afterwards.
        String code = code(address);
        ((TextView) email.findViewById(R.id.pin_viw)).setText(wrong(code));
        TestBackend.settle();
        TextView title = email.findViewById(R.id.txt_title_OTP);
        assertEquals("Incorrect code", title.getText().toString());
        assertEquals(Color.RED, title.getCurrentTextColor());
        assertEquals(0, RetorfitClient.CurrentUser.getVerifyEmail());

        ((TextView) email.findViewById(R.id.pin_viw)).setText(code);
        // On a match the backend sets the user's email and verify_email to 1. The app's
        // CurrentUser carries both, and the profile screen restarts itself.
        TestBackend.settle();
        assertEquals(1, RetorfitClient.CurrentUser.getVerifyEmail());
        assertEquals(address, RetorfitClient.CurrentUser.getEmail());
        assertEquals(ProfileActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void phoneCodeGoesToTheNumberWithItsCountryCode() throws Exception {
        // Choosing IR sets the calling code, which the backend joins with the typed number into 98
        // plus the number.
        View phone = page(1);
        ((CountryCodePicker) phone.findViewById(R.id.ccp)).setCountryForNameCode("IR");
        send(phone, R.id.edt_mobile, "9121234567");
        // This number is another user's phone, so the error view shows the server's in-use
        // message.
        assertEquals(View.VISIBLE, phone.findViewById(R.id.error_phone).getVisibility());
        assertEquals("This phone is already in use", text(phone, R.id.error_phone));

        // 935 followed by the first seven digits of nanoTime. For example, 81234567890123 gives
        // "9358123456".
        String number = "935" + String.valueOf(System.nanoTime()).substring(0, 7);
        send(phone, R.id.edt_mobile, number);
        assertEquals("کد ارسال شده به تلفن همراه را وارد کنید", text(sheet.getView(), R.id.tv_title_bottomSheet));
        ((TextView) phone.findViewById(R.id.pin_viw)).setText(code("+98" + number));
        // The code is keyed to "+98" plus the number, the form in which the backend records where
        // it sent the code.
        TestBackend.settle();
        assertEquals(1, RetorfitClient.CurrentUser.getVerifyPhone());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCodeThatCannotBeSentOrCheckedClosesTheDialogAndSaysSo() throws Exception {
        // Goes offline first and then rebuilds the activity and sheet, because setUp's activity
        // was built while still online.
        offline();
        activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        sheet = (BsVerifyFragment) activity.getSupportFragmentManager().findFragmentByTag("verifyPhoneOrEmail");
        shadowOf(Looper.getMainLooper()).idle();
        View email = page(0);
        // Clearing toasts here makes the count at the end cover only the failed send and the
        // failed check.
        ShadowToast.reset();
        send(email, R.id.edt_Email, "e" + System.nanoTime() + "@example.com");
        // The progress dialog must be dismissed when the request fails, not left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.Error_ConnectToServer), ShadowToast.getTextOfLatestToast());

        ((TextView) email.findViewById(R.id.pin_viw)).setText("1234");
        TestBackend.settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Two toasts: one for the send that could not reach the server and one for the check of
        // "1234".
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
