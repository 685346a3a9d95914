/*
 * Base class of the Robolectric tests, run in order: the static initializer starts one Backend
 * before any subclass runs, and reset clears the app's static singletons before each test. A test
 * then signs in or registers through the app's own Retrofit interface, drives a screen, and calls
 * settle after each step that makes requests. The backend's log file is the shared record: tests
 * read request lines and sent codes from it. The log mark taken in reset limits newLog and code to
 * the current test.
 */
package com.torlaDex.imamsadegh;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.torlaDex.imamsadegh.DataBase.AppDataBase;
import com.torlaDex.imamsadegh.Model.UserModel.User;
import com.torlaDex.imamsadegh.Retorfit.I_ImamSadeghApi;
import com.torlaDex.imamsadegh.Retorfit.RetorfitClient;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stub.backend.Backend;

/**
 * What the tests share: the backend stand-in, started once with the app's base-URL setting pointed at
 * it before the app first reads it; fresh app state before each test and ali's permission_course back
 * to 0 after it; signing in; the backend's log and the codes in it; the screen an activity started.
 */
public abstract class TestBackend {
    /**
     * Initialised with the class, so a failure to start surfaces as an ExceptionInInitializerError
     * wrapping the IllegalStateException, and every test in the run fails.
     */
    public static final Backend backend = start();
    /**
     * Length in characters of the log when the current test began; newLog cuts the log there.
     */
    private static int logMark;
    /** The username of the account the last {@link #register} made. */
    static String registered;

    private static Backend start() {
        try {
            // Each run writes its log to a new temp file, so lines from earlier runs never show up
            // in it.
            Backend b = Backend.start(Files.createTempFile("backend", ".log"));
            System.setProperty("imamsadegh.base_url", b.url());
            return b;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Forgets what earlier tests left in the app's static state (they share one class loader); the log is new from here. */
    @Before
    public void reset() throws Exception {
        // Both are statics of the app and would otherwise carry the previous test's user and
        // course into the next one.
        RetorfitClient.CurrentUser = null;
        RetorfitClient.postsItem = null;
        // The database singleton and the cached Retrofit are cleared by reflection so they are
        // built anew on next use. This also drops any interceptor an earlier offline or reply
        // installed.
        Field db = AppDataBase.class.getDeclaredField("dataBase");
        db.setAccessible(true);
        db.set(null, null);
        Field retrofit = RetorfitClient.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        retrofit.set(null, null);
        logMark = log().length();
        // Animations off, as for UI tests on a device: each frame Robolectric draws moves its
        // clock on, so a running animation would otherwise carry timed steps past their delays.
        ValueAnimator.setDurationScale(0);
    }

    @After
    public void resetPermission() {
        // The backend outlives each test, so a granted term permission is undone here, even when
        // the test failed.
        backend.setPermissionCourse("ali", 0);
    }

    /**
     * Runs the main looper until no request of the app is running and nothing is left to run. It
     * runs only between requests: each run draws a frame, which moves the clock on.
     */
    public static void settle() {
        // The OkHttp client behind the app's current Retrofit; its dispatcher counts the calls in
        // flight.
        OkHttpClient client = (OkHttpClient) RetorfitClient.getCleint().callFactory();
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // The looper is idled only while no call runs, and both are checked again, because
            // callbacks run by idle may start new calls. Only a moment when both are quiet ends
            // the wait; otherwise it sleeps 5 ms and retries, failing after 20 seconds.
            if (client.dispatcher().runningCallsCount() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                if (client.dispatcher().runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) {
                    return;
                }
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("requests still running");
    }

    /** Until the next test, each call the app makes from here fails as with no network. */
    static void offline() throws Exception {
        // The interceptor throws before any request leaves, so each call ends in the app's failure
        // path.
        intercept(chain -> { throw new IOException("offline"); });
    }

    /** Until the next test, the app's calls to this path get this reply; the others reach the backend. */
    static void reply(String path, int code, String body) throws Exception {
        // Matching is by the end of the encoded path, so the base URL part need not be given;
        // calls that don't match proceed unchanged.
        intercept(chain -> !chain.request().url().encodedPath().endsWith(path) ? chain.proceed(chain.request()) : new okhttp3.Response.Builder()
                .request(chain.request()).protocol(okhttp3.Protocol.HTTP_1_1).code(code).message("")
                .body(okhttp3.ResponseBody.create(okhttp3.MediaType.get("application/json"), body)).build());
    }

    /** Until the next test, the app's calls go through this interceptor. */
    private static void intercept(okhttp3.Interceptor interceptor) throws Exception {
        Field retrofit = RetorfitClient.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        // Replaces the cached Retrofit with a copy built on a new OkHttpClient that carries only
        // this interceptor; reset clears it before the next test.
        retrofit.set(null, RetorfitClient.getCleint().newBuilder().client(new OkHttpClient.Builder().addInterceptor(interceptor).build()).build());
    }

    /** The backend's log: codes it "sends" by SMS or email, among other lines. */
    public static String log() throws Exception {
        // Read whole on each call, so it includes every line the backend has written up to now.
        return new String(Files.readAllBytes(backend.log()), "UTF-8");
    }

    /** The log since the test began. */
    static String newLog() throws Exception {
        return log().substring(logMark);
    }

    /** The last code the backend "sent" to this address or number since the test began. */
    static String code(String to) throws Exception {
        // Expects lines of the form "code NNNN for <to>" ending in a newline; the address is
        // quoted so dots or plus signs match literally. The loop keeps the last match, and the
        // assert fails the test when none was sent.
        Matcher m = Pattern.compile("code (\\d{4}) for " + Pattern.quote(to) + "\n").matcher(newLog());
        String code = null;
        while (m.find()) code = m.group(1);
        assertTrue(code != null);
        return code;
    }

    /** Another code than this one. */
    static String wrong(String code) {
        // Adds one modulo 10000 and pads to four digits: 0042 gives 0043, and 9999 wraps to 0000.
        return String.format("%04d", (Integer.parseInt(code) + 1) % 10000);
    }

    /** The class name of the screen the activity started last (action and data for an implicit intent), or null. */
    static String next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each call moves on to the next
        // screen the activity started.
        return next == null ? null : next.getComponent() != null ? next.getComponent().getClassName() : next.getAction() + " " + next.getDataString();
    }

    /** Posts a form to the backend from the test; returns the reply's body. */
    static String post(String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // Fields come as name and value pairs; an odd count throws on the missing value.
        for (int i = 0; i < fields.length; i += 2) form.add(fields[i], fields[i + 1]);
        // Uses its own OkHttpClient, not the app's, so these calls are not counted by settle and
        // not touched by offline or reply.
        return new OkHttpClient().newCall(new Request.Builder().url(backend.url() + path)
                .post(form.build()).build()).execute().body().string();
    }

    static I_ImamSadeghApi api() {
        return RetorfitClient.getCleint().create(I_ImamSadeghApi.class);
    }

    /** The token kept as LoginFragment keeps it. */
    static String token() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("info", 0).getString("token", null);
    }

    /** Signs in as LoginFragment leaves it: "Bearer <token>" under "token" in "info", the user as CurrentUser, its language as My_Lang. */
    static User signIn(String username, String password) throws Exception {
        // Runs the login call synchronously on the test thread; a refused login leaves no body,
        // and the chained call throws NullPointerException.
        com.torlaDex.imamsadegh.Model.Auth.Login.Success s = api().Login(username, password, "test/35", "1").execute().body().getSuccess();
        return keep(s.getToken(), s.getUser());
    }

    /** A new pending account with nothing verified, signed in; its username in {@link #registered}. */
    static User register(String language) throws Exception {
        // nanoTime makes the username unique among all tests sharing the one backend.
        registered = "u" + System.nanoTime();
        com.torlaDex.imamsadegh.Model.Auth.Register.Success s = api().Register(registered, "secret123", "test/35", "1", language).execute().body().getSuccess();
        return keep(s.getToken(), s.getUser());
    }

    private static User keep(String token, User user) {
        Context app = RuntimeEnvironment.getApplication();
        // The token is stored with its "Bearer " prefix, so token() returns a value ready to pass
        // to API calls; commit writes before returning.
        app.getSharedPreferences("info", 0).edit().putString("token", "Bearer " + token).commit();
        app.getSharedPreferences("Settings", 0).edit().putString("My_Lang", user.getLanguage()).commit();
        RetorfitClient.CurrentUser = user;
        return user;
    }
}
