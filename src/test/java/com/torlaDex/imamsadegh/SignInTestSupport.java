package com.torlaDex.imamsadegh;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** What the start and sign-in tests share: fresh app state, the backend's log since the test began. */
public abstract class SignInTestSupport {
    private String logBefore;

    @Before
    public void resetState() throws Exception {
        TestBackend.reset();
        logBefore = TestBackend.log();
    }

    String newLog() throws Exception {
        return TestBackend.log().substring(logBefore.length());
    }

    /** The code the backend "sent" to this address since the test began. */
    String code(String to) throws Exception {
        Matcher m = Pattern.compile("code (\\d{4}) for " + Pattern.quote(to)).matcher(newLog());
        assertTrue(m.find());
        return m.group(1);
    }

    static String wrong(String code) {
        return String.format("%04d", (Integer.parseInt(code) + 1) % 10000);
    }

    /** The class name of the screen the activity started last, or null. */
    static String next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Posts a form to the backend from the test; returns the reply's body. */
    static String post(String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) form.add(fields[i], fields[i + 1]);
        return new OkHttpClient().newCall(new Request.Builder().url(TestBackend.backend.url() + path)
                .post(form.build()).build()).execute().body().string();
    }
}
