/*
 * Helpers shared by the lesson tests. open signs a user in, fetches the post list of a category
 * through Get_Post and stores the post with the wanted id in the static RetorfitClient.postsItem.
 * Only after that does it build LessonActivity, which takes its lesson from that field when it is
 * set up. tab and await drive the main looper, so that asynchronous work has finished before a
 * test asserts anything.
 */
package com.torlaDex.imamsadegh;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.torlaDex.imamsadegh.Api.Get_Post;
import com.torlaDex.imamsadegh.Model.PostsItem;
import com.torlaDex.imamsadegh.Retorfit.RetorfitClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test support: a lesson opened as the lists open it, its tabs, and waiting for the players. */
final class Lessons {
    /** Signs in a user of seed.json (password name + "12345"), sets RetorfitClient.postsItem to lesson id of a term's list, as the lists do, and opens LessonActivity. */
    static LessonActivity open(String user, String category, int id) throws Exception {
        TestBackend.signIn(user, user + "12345");
        // If no post has this id, postsItem keeps whatever value it had before; a failed request
        // is ignored.
        Get_Post.get_Post(category, "0", true, "0", posts -> {
            for (PostsItem p : posts) if (p.getId() == id) RetorfitClient.postsItem = p;
        }, e -> { });
        // This settle must come before the build: without it the callback has not yet set
        // postsItem when the activity starts.
        TestBackend.settle();
        LessonActivity a = Robolectric.buildActivity(LessonActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LessonActivity.class)).setup().get();
        // A second settle lets the requests the activity makes during setup answer before it is
        // returned.
        TestBackend.settle();
        return a;
    }

    /** Selects tab i of the lesson and returns the view of the page the pager made for it. */
    static View tab(LessonActivity a, int i) {
        ((TabLayout) a.findViewById(R.id.tablayoutId)).getTabAt(i).select();
        TestBackend.settle();
        // The pager tags each page "android:switcher:<pager id>:<position>", the scheme
        // FragmentPagerAdapter uses, so the page of tab i is found by that tag.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPage_id + ":" + i).getView();
    }

    /** Runs the main looper until the player threads have brought the condition about (at most 10 s). */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        // This runs at most 1000 rounds. Each round advances the looper clock by 10 ms and also
        // sleeps 10 ms of real time, so the other threads can run; the limit comes to about 10 s.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // The condition is checked once more, so a timeout returns false rather than throwing.
        return condition.getAsBoolean();
    }

    private Lessons() {
    }
}
