package com.torlaDex.imamsadegh;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.torlaDex.imamsadegh.Api.Get_Post;
import com.torlaDex.imamsadegh.Model.Auth.Login.Login;
import com.torlaDex.imamsadegh.Model.PostsItem;
import com.torlaDex.imamsadegh.Retorfit.RetorfitClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Test support: a user signed in as LoginFragment leaves it, and a lesson opened as the lists open it. */
final class Lessons {
    /** Users of seed.json whose password is name + "12345". */
    static void login(String name) throws Exception {
        Request req = new Request.Builder().url(TestBackend.backend.url() + "v2/login")
                .post(new FormBody.Builder().add("username", name).add("password", name + "12345").build()).build();
        Login login = new Gson().fromJson(new OkHttpClient().newCall(req).execute().body().string(), Login.class);
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("info", 0).edit().putString("token", "Bearer " + login.getSuccess().getToken()).commit();
        RetorfitClient.CurrentUser = login.getSuccess().getUser();
        app.getSharedPreferences("Settings", 0).edit().putString("My_Lang", RetorfitClient.CurrentUser.getLanguage()).commit();
    }

    /** Sets RetorfitClient.postsItem to lesson id of a term's list, as the lists do, and opens LessonActivity. */
    static LessonActivity open(String user, String category, int id) throws Exception {
        login(user);
        Get_Post.get_Post(category, "0", true, "0", posts -> {
            for (PostsItem p : posts) if (p.getId() == id) RetorfitClient.postsItem = p;
        }, e -> { });
        TestBackend.settle();
        LessonActivity a = Robolectric.buildActivity(LessonActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LessonActivity.class)).setup().get();
        TestBackend.settle();
        return a;
    }

    /** Selects tab i of the lesson and returns the view of the page the pager made for it. */
    static View tab(LessonActivity a, int i) {
        ((TabLayout) a.findViewById(R.id.tablayoutId)).getTabAt(i).select();
        TestBackend.settle();
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPage_id + ":" + i).getView();
    }

    /** Runs the main looper until the player threads have brought the condition about (at most 10 s). */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        return condition.getAsBoolean();
    }

    private Lessons() {
    }
}
