package com.torlaDex.imamsadegh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.torlaDex.imamsadegh.Model.UserModel.User;
import com.torlaDex.imamsadegh.Retorfit.I_ImamSadeghApi;
import com.torlaDex.imamsadegh.Retorfit.RetorfitClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.Period;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    /** Signs in as the app does: the "Bearer" token in "info", the user of v2/user as CurrentUser, its language as My_Lang. */
    static User signIn(String username, String password) throws Exception {
        return use("Bearer " + api().Login(username, password, "test/35", "1").execute().body().getSuccess().getToken());
    }

    static String registered;

    /** A new pending account with nothing verified, signed in; its username in {@link #registered}. */
    static User register(String language) throws Exception {
        registered = "u" + System.nanoTime();
        return use("Bearer " + api().Register(registered, "secret123", "test/35", "1", language).execute().body().getSuccess().getToken());
    }

    static I_ImamSadeghApi api() {
        return RetorfitClient.getCleint().create(I_ImamSadeghApi.class);
    }

    static String token() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("info", 0).getString("token", null);
    }

    /** The last code the backend "sent" to this address or number. */
    static String sentCode(String to) throws Exception {
        Matcher m = Pattern.compile("code (\\d{4}) for " + Pattern.quote(to) + "\n").matcher(TestBackend.log());
        String code = null;
        while (m.find()) code = m.group(1);
        return code;
    }

    private static User use(String token) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("info", 0).edit().putString("token", token).commit();
        User user = api().Get_User_Data(token, "123").execute().body().getUser();
        context.getSharedPreferences("Settings", 0).edit().putString("My_Lang", user.getLanguage()).commit();
        RetorfitClient.CurrentUser = user;
        return user;
    }

    @Before
    public void setUp() throws Exception {
        TestBackend.reset();
    }

    private static ProfileActivity open() {
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        TestBackend.settle();
        return activity;
    }

    @Test
    public void verifiedUserSeesProfileTabsAndAvatar() throws Exception {
        signIn("ali", "ali12345");
        ProfileActivity activity = open();

        String age = String.valueOf(Period.between(LocalDate.of(1990, 5, 21), LocalDate.now()).getYears());
        assertEquals("علی احمدی", ((TextView) activity.findViewById(R.id.txt_nameProfile)).getText().toString());
        assertEquals(age + " سال", ((TextView) activity.findViewById(R.id.tv_age)).getText().toString());
        assertEquals("ترم مجاز: 0", ((TextView) activity.findViewById(R.id.tv_terms_permission)).getText().toString());
        TabLayout tabs = activity.findViewById(R.id.tablayoutId);
        assertEquals(2, tabs.getTabCount());
        assertEquals("اطلاعات کاربری", tabs.getTabAt(0).getText().toString());
        assertEquals("تغییر رمز عبور", tabs.getTabAt(1).getText().toString());
        long end = System.currentTimeMillis() + 5000;
        while (!TestBackend.log().contains("GET uploads/avatar-2.png 200") && System.currentTimeMillis() < end) Thread.sleep(20);
        assertTrue(TestBackend.log().contains("GET uploads/avatar-2.png 200"));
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
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("verifyPhoneOrEmail"));
        assertEquals(0, ((TabLayout) activity.findViewById(R.id.tablayoutId)).getTabCount());
    }

    @Test
    public void userNotActiveNeedsTwoBackPresses() throws Exception {
        signIn("mike", "mike12345");
        ProfileActivity activity = open();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("Please complete your profile", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
