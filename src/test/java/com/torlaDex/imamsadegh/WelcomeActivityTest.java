/*
 * Exercises the app's start path. launch takes the launcher intent from the package manager,
 * checks that it names WelcomeActivity, builds it and waits for its requests. The tests then check
 * where it goes next. That depends on the token in the "info" prefs, My_Lang in the "Settings"
 * prefs, RetorfitClient.CurrentUser and the backend's version config, so each test writes the
 * state it needs before launching. The last two tests cover the offline InternetActivity screen
 * and Get_Info.GetExit.
 */
package com.torlaDex.imamsadegh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import com.torlaDex.imamsadegh.Activity.Auth.LoginActivity;
import com.torlaDex.imamsadegh.Api.Get_Info;
import com.torlaDex.imamsadegh.DataBase.AppDataBase;
import com.torlaDex.imamsadegh.Model.Database.FirstAppModel;
import com.torlaDex.imamsadegh.Model.UserModel.User;
import com.torlaDex.imamsadegh.Retorfit.RetorfitClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 1, 2 and 8 of issue 4: the start screen, the offline screen and Get_Info.GetExit. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest extends TestBackend {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The same prefs files the app uses: "info" holds the token, and "Settings" holds the language
     * under My_Lang.
     */
    private final SharedPreferences info = context.getSharedPreferences("info", 0);
    private final SharedPreferences settings = context.getSharedPreferences("Settings", 0);

    private Activity launch() throws Exception {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Resolving the manifest's launcher instead of naming WelcomeActivity also checks that
        // WelcomeActivity is the entry point.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        assertEquals(WelcomeActivity.class, launcher);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        TestBackend.settle();
        return activity;
    }

    @Test
    public void launcherAppliesSavedLanguageShowsVersionAndWithoutTokenOpensLogin() throws Exception {
        // commit writes synchronously, so the language is in place before the activity is created.
        settings.edit().putString("My_Lang", "fa").commit();
        Activity activity = launch();

        String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        assertEquals("fa", activity.getResources().getConfiguration().locale.getLanguage());
        assertEquals(versionName, ((TextView) activity.findViewById(R.id.txt_version)).getText().toString());
        // The version check must be posted before the app routes on, even when there is no token.
        assertTrue(newLog().contains("POST version2 200"));
        assertEquals(LoginActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void acceptedTokenLoadsUserLogsLoginAndOpensHomeWithExpireMessage() throws Exception {
        signIn("mike", "mike12345");
        // CurrentUser is cleared so the launch has to load the user from the stored token itself.
        RetorfitClient.CurrentUser = null;
        settings.edit().putString("My_Lang", "fa").commit();
        Activity activity = launch();

        assertEquals(5, RetorfitClient.CurrentUser.getId());
        assertTrue(newLog().contains("log user 5 login: "));
        // The saved "fa" is replaced with "en" once the user is loaded.
        assertEquals("en", settings.getString("My_Lang", null));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The backend sends a pending account's days left as expire_day, and the app passes that
        // text on as the message_expire extra.
        assertEquals("Your account expires in 30 days. Please complete your profile.", home.getStringExtra("message_expire"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void forcedUpdateShowsTheMessageAndGoesNoFurther() throws Exception {
        // setMinVersion returns the value it replaces, so the finally block restores it even if
        // launch fails; the backend is shared with later tests.
        String old = TestBackend.backend.setMinVersion("2.0");
        Activity activity;
        try {
            activity = launch();
        } finally {
            TestBackend.backend.setMinVersion(old);
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // With min_version 2.0 above the app's version, the backend answers force 1 with
        // force_message filled in with latest_version, not min_version.
        assertEquals("Please install version 1.0 to go on.", shadowOf(dialog).getMessage().toString());
        assertNull(next(activity));
        // A forced update stops the flow: no next screen and no user request.
        assertFalse(newLog().contains("v2/user"));

        // The dialog's positive button ends the app by finishing the start activity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tokenOf20CharsCountsAsNoneAndARejectedTokenWipesTheSession() throws Exception {
        // "Bearer " (7 characters) plus 13 digits is 20 characters, which the app treats as no
        // token: it opens login without asking the backend. One more digit makes 21, which is
        // sent.
        info.edit().putString("token", "Bearer 1234567890123").commit();
        assertEquals(LoginActivity.class.getName(), next(launch()));
        assertFalse(newLog().contains("v2/user"));

        // A 21-character token passes the app's length check but was never issued by the backend,
        // so v2/user answers 401.
        info.edit().putString("token", "Bearer 12345678901234").commit();
        // Fills every store the app should wipe when the token is rejected, so the assertions
        // below show that each one is cleared.
        context.getSharedPreferences("ShowDialogMessage", 0).edit().putBoolean("shown", true).commit();
        AppDataBase.getInstance(context).firstOpenApp().saveFirstApp(new FirstAppModel());
        RetorfitClient.CurrentUser = new User();
        Activity activity = launch();

        assertTrue(info.getAll().isEmpty());
        assertTrue(settings.getAll().isEmpty());
        assertTrue(context.getSharedPreferences("ShowDialogMessage", 0).getAll().isEmpty());
        assertTrue(AppDataBase.getInstance(context).firstOpenApp().first().isEmpty());
        assertNull(RetorfitClient.CurrentUser);
        // After wiping, the activity finishes without starting any other screen.
        assertNull(next(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineStartOpensInternetScreenOnceWhoseButtonsRecheckAndOpenWifiPicker() throws Exception {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network makes the app see no connection; the real NetworkInfo is kept so
        // it can be restored below.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent internet = shadowOf(welcome.get()).getNextStartedActivity();
        assertEquals(InternetActivity.class.getName(), internet.getComponent().getClassName());
        // Only the Internet screen is started, not login as well.
        assertNull(next(welcome.get()));

        InternetActivity screen = Robolectric.buildActivity(InternetActivity.class, internet).setup().get();
        screen.findViewById(R.id.txt_checkSetting).performClick();
        assertEquals(WifiManager.ACTION_PICK_WIFI_NETWORK, shadowOf(screen).getNextStartedActivity().getAction());
        // Refresh while still offline finishes this screen and opens a fresh InternetActivity.
        screen.findViewById(R.id.btn_refresh).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(InternetActivity.class.getName(), next(screen));

        shadowOf(cm).setActiveNetworkInfo(network);
        screen = Robolectric.buildActivity(InternetActivity.class, internet).setup().get();
        // Once online, refresh only finishes, leaving WelcomeActivity underneath to carry on.
        screen.findViewById(R.id.btn_refresh).performClick();
        assertTrue(screen.isFinishing());
        assertNull(next(screen));
        // Restarting WelcomeActivity makes it run its start checks again; with no token, it now
        // opens login.
        welcome.pause().stop().restart();
        TestBackend.settle();
        assertEquals(LoginActivity.class.getName(), next(welcome.get()));
    }

    @Test
    public void getExitReturnsToStartOnlyWithoutAnyToken() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With no token in "info", GetExit sends the user back to WelcomeActivity and finishes the
        // caller.
        Get_Info.GetExit(activity);
        assertEquals(WelcomeActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());

        // Any stored token, even "x", makes GetExit do nothing, leaving the caller open.
        info.edit().putString("token", "x").commit();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Get_Info.GetExit(activity);
        assertNull(next(activity));
        assertFalse(activity.isFinishing());
    }
}
