/*
 * Drives the SMS-code screen end to end under Robolectric. sendSms runs send_sms.sms_verify on a
 * bare host activity and waits for it, and open builds VerifyActivity from the intent that call
 * started. Each test then types codes into the pin view and checks the stored token,
 * RetorfitClient.CurrentUser, toasts and the next started activity. All tests share one backend
 * whose state lasts between them, so newPhone gives each test a number that has no account and no
 * SMS count yet.
 */
package com.torlaDex.imamsadegh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.chaos.view.PinView;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.torlaDex.imamsadegh.Api.Api_App.send_sms;
import com.torlaDex.imamsadegh.Retorfit.RetorfitClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 7 of issue 4: the SMS code screen and send_sms, which starts it. */
@RunWith(RobolectricTestRunner.class)
public class VerifyActivityTest extends TestBackend {

    /** Runs send_sms on a screen of its own; returns that screen. */
    private static Activity sendSms(String phone, String auth) {
        // A plain Activity is enough as host: it is the context for send_sms and the activity
        // whose started intents and toasts the callers read afterwards.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // "98" is passed as the country code, so the number ends up as 98 plus phone on the
        // backend; the ProgressWheel is a throwaway view that only gives the call a wheel to show.
        new send_sms(host).sms_verify("98", phone, new ProgressWheel(host), "fa", auth);
        TestBackend.settle();
        return host;
    }

    /** Has the code sent as the app does and opens VerifyActivity with the intent send_sms starts. */
    private static VerifyActivity open(String phone, String auth) {
        // getNextStartedActivity removes the intent it returns, so each send is read once; a
        // refused send (duplicate, unknown number, count) starts nothing and leaves a toast
        // instead.
        Intent intent = shadowOf(sendSms(phone, auth)).getNextStartedActivity();
        return Robolectric.buildActivity(VerifyActivity.class, intent).setup().get();
    }

    private static String newPhone() {
        // Ten digits starting with 935: nanoTime modulo 10^7, zero-padded to seven digits. For
        // example, nanoTime 81234567 gives 1234567 and so "9351234567", and 42 gives "9350000042".
        return String.format("935%07d", System.nanoTime() % 10000000);
    }

    /**
     * Typing the code into the PinView is all it takes: the tests press no button after it, so the
     * screen submits on its own once the code is complete, and settle lets that request finish.
     */
    private static void enter(VerifyActivity activity, String code) {
        ((PinView) activity.findViewById(R.id.pin_viw)).setText(code);
        TestBackend.settle();
    }

    @Test
    public void rightCodeOfAnActiveUserStoresTokenAndOpensHome() throws Exception {
        VerifyActivity activity = open("9121234567", "login");
        enter(activity, code("+989121234567"));

        // getString defaults to "" so a missing token fails the startsWith check instead of
        // throwing.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("info", 0).getString("token", "").startsWith("Bearer "));
        // 9121234567 already has an account (registering it later gives the duplicate error), and
        // the verify loads that existing user, id 2, instead of creating one.
        assertEquals(2, RetorfitClient.CurrentUser.getId());
        assertEquals(HomeActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyCodeIsRefusedAWrongOneShowsRedAndANewUserIsLoadedAndOpensProfile() throws Exception {
        String phone = newPhone();
        VerifyActivity activity = open(phone, "register");
        // Pressing verify with an empty pin must stop in the app: only a toast, and no
        // v1/auth/verify line in the backend log.
        activity.findViewById(R.id.btn_verf).performClick();
        assertEquals(activity.getString(R.string.Error_EnterCode), ShadowToast.getTextOfLatestToast());
        assertFalse(newLog().contains("v1/auth/verify"));

        String code = code("+98" + phone);
        // A wrong code makes the backend answer message false. It keeps the pending code, because
        // only a match removes it, so the right code entered next still works.
        enter(activity, wrong(code));
        TextView title = activity.findViewById(R.id.txt_title_OTP);
        assertEquals(activity.getString(R.string.Message_Incorrect_Code), title.getText().toString());
        assertEquals(Color.RED, title.getCurrentTextColor());

        // For a number with no account, the backend creates a pending user on the right code. The
        // app then fetches it with v2/user and opens ProfileActivity with auth "register" instead
        // of HomeActivity.
        enter(activity, code);
        assertTrue(newLog().contains("POST v2/user 200"));
        // The backend keeps phones as digits only, country code first, hence "98" with no "+".
        assertEquals("98" + phone, RetorfitClient.CurrentUser.getPhone());
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("register", profile.getStringExtra("auth"));
    }

    @Test
    public void aFailedLookupOfTheNewUserSaysSoAndTheScreenStays() throws Exception {
        String phone = newPhone();
        VerifyActivity activity = open(phone, "register");
        // The 500 applies to v2/user only, so the code check succeeds and the lookup after it
        // fails; the screen must then stay open and show the connection error.
        reply("v2/user", 500, "{\"message\":\"Server Error\"}");
        enter(activity, code("+98" + phone));
        assertEquals(activity.getString(R.string.Error_ConnectToServer), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void countdownEndShowsResendWhichSendsAgainAndEachReplyIsHandled() throws Exception {
        String phone = newPhone();
        VerifyActivity activity = open(phone, "register");
        View resend = activity.findViewById(R.id.btn_resendSms);
        assertEquals(View.INVISIBLE, resend.getVisibility());
        // Cutting timercount to 2000 ms makes the countdown end in about two seconds instead of
        // its full length.
        activity.timercount = 2000; // the last two seconds of the countdown
        // The countdown runs on real time, so this polls up to 30 times 200 ms (6 s), idling the
        // main looper each time so the timer's callbacks run, and stops as soon as resend shows.
        for (int i = 0; i < 30 && resend.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, resend.getVisibility());
        // The finished timer reads "00 : 00 " with a trailing space.
        assertEquals("00 : 00 ", ((TextView) activity.findViewById(R.id.time)).getText().toString());

        // Resend sends a new code, starts a new VerifyActivity for the same number with it as the
        // "mobile" extra, and finishes this one.
        resend.performClick();
        TestBackend.settle();
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertEquals(VerifyActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(phone, again.getStringExtra("mobile"));
        assertTrue(activity.isFinishing());

        // The backend counts sends per phone and only clears the count on a correct code. Here the
        // open, the resend and this send succeed, and the fourth send is refused with the count
        // toast.
        assertEquals(VerifyActivity.class.getName(), next(sendSms(phone, "register")));
        // sendSms is called a fourth time here, so this line also produces the count toast that
        // the next line checks.
        assertFalse(sendSms(phone, "register").isFinishing());
        assertEquals(activity.getString(R.string.Error_count_sms), ShadowToast.getTextOfLatestToast());
        // Registering a number that already has an account is refused as a duplicate.
        sendSms("9121234567", "register");
        assertEquals(activity.getString(R.string.Error_duplicate_Register), ShadowToast.getTextOfLatestToast());
        // Logging in with a fresh number finds no account, so the backend answers user-not-found.
        sendSms(newPhone(), "login");
        assertEquals(activity.getString(R.string.Error_phone_NotRegister), ShadowToast.getTextOfLatestToast());
    }
}
