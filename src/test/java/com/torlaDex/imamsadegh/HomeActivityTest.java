/*
 * Exercises HomeActivity for several signed-in test accounts: the expiry box, the term title, the
 * lesson cards, the banner slider, the bottom tabs and the cards that open other screens. home
 * builds the activity with an optional "message_expire" extra and waits for its requests. Started
 * intents are checked through next, compared either to a class name or to an action and URL, and
 * null when nothing was started. Course permission on the backend decides which lessons or errors
 * an account sees.
 */
package com.torlaDex.imamsadegh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torlaDex.imamsadegh.Navigation_menu_Bottom.TicketFragment;
import com.torlaDex.imamsadegh.Retorfit.RetorfitClient;
import com.torlaDex.imamsadegh.adapter.adapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends TestBackend {

    /**
     * A null messageExpire means no expiry message is passed in.
     */
    static HomeActivity home(String messageExpire) {
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("message_expire", messageExpire)).setup().get();
        TestBackend.settle();
        return a;
    }

    @Test
    public void welcomeOpensHomeWithBannerLessonsExpiryAndAbout() throws Exception {
        signIn("sara", "sara12345");
        // The cached user is cleared so the welcome screen cannot reuse one left by an earlier
        // test.
        RetorfitClient.CurrentUser = null;
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        TestBackend.settle();
        // Home is built from the intent welcome started, so its "message_expire" extra is the one
        // welcome chose; that text is compared with the box's message below.
        Intent intent = shadowOf(welcome).getNextStartedActivity();
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        TestBackend.settle();

        assertEquals(View.VISIBLE, a.findViewById(R.id.box_show_expired).getVisibility());
        assertEquals(intent.getStringExtra("message_expire"), ((TextView) a.findViewById(R.id.tv_msg_expired)).getText().toString());
        assertEquals("دوره عمومی اخلاق", ((TextView) a.findViewById(R.id.txt_terms)).getText().toString());
        RecyclerView lessons = a.findViewById(R.id.recycler_lessons);
        assertEquals(2, lessons.getAdapter().getItemCount());

        BaseSliderView slide = ((SliderLayout) a.findViewById(R.id.slider)).getCurrentSlider();
        // A slide's picture URL is CONFIG_URL_PICTURE followed by the file name the backend gives.
        assertEquals(RetorfitClient.CONFIG_URL_PICTURE + "slide-111.png", slide.getUrl());
        View slideView = slide.getView();
        assertEquals("ثبت نام ترم جدید", ((TextView) slideView.findViewById(R.id.txt_slider)).getText().toString());
        // Clicking a slide opens its link with ACTION_VIEW.
        slideView.performClick();
        assertEquals(Intent.ACTION_VIEW + " https://media-portal.example/fa/new-term", next(a));

        ((BottomNavigationView) a.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_profile);
        TestBackend.settle();
        assertEquals("درباره ما", ((TextView) a.findViewById(R.id.txt_title_aboutUs)).getText().toString());
        assertEquals("مدرسه آنلاین امام صادق", ((TextView) a.findViewById(R.id.txt_aboutUs)).getText().toString().trim());
        // The profile tab hides its wheel once the about text has loaded.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.progress_wheel).getVisibility());
    }

    @Test
    public void lessonCardsOpenTheLessonOrItsBook() throws Exception {
        TestBackend.backend.setPermissionCourse("ali", 1);
        signIn("ali", "ali12345");
        HomeActivity a = home(null);
        assertEquals(View.GONE, a.findViewById(R.id.box_show_expired).getVisibility());
        RecyclerView lessons = a.findViewById(R.id.recycler_lessons);
        // Both cards are taken before any click; the whole card and its play button each open
        // LessonActivity and set RetorfitClient.postsItem to that lesson, 101 or 104.
        View first = lessons.findViewHolderForAdapterPosition(0).itemView, second = lessons.findViewHolderForAdapterPosition(1).itemView;

        first.performClick();
        assertEquals(LessonActivity.class.getName(), next(a));
        assertEquals(101, RetorfitClient.postsItem.getId());
        second.findViewById(R.id.btn_play_vide).performClick();
        assertEquals(LessonActivity.class.getName(), next(a));
        assertEquals(104, RetorfitClient.postsItem.getId());
        // The card of a lesson without a picture, recycled from another lesson's card.
        RetorfitClient.postsItem.getMedia().clear();
        ImageView picture = second.findViewById(R.id.profile_image);
        picture.setImageDrawable(new ColorDrawable(Color.RED));
        lessons.getAdapter().bindViewHolder(lessons.findViewHolderForAdapterPosition(1), 1);
        assertEquals(R.drawable.ic_person, shadowOf(picture.getDrawable()).getCreatedFromResId());

        first.findViewById(R.id.show_pdf).performClick();
        TestBackend.settle();
        // Lesson 101 has a book, opened as an ACTION_VIEW of the backend's "uploads/book-101.pdf";
        // lesson 104 has none, so nothing starts and a toast explains why.
        assertEquals(Intent.ACTION_VIEW + " " + TestBackend.backend.url() + "uploads/book-101.pdf", next(a));
        second.findViewById(R.id.show_pdf).performClick();
        TestBackend.settle();
        assertNull(next(a));
        assertEquals(a.getString(R.string.Error_not_book), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lessonProgressRowFillsItsBarToTheShare() {
        com.torlaDex.imamsadegh.Model.Lessons lesson = new com.torlaDex.imamsadegh.Model.Lessons();
        lesson.setComp_lesson(75);
        // The adapter is driven on its own, without an activity, using G.context.
        adapter rows = new adapter(G.context, Collections.singletonList(lesson));
        adapter.viewholder row = rows.onCreateViewHolder(new FrameLayout(G.context), 0);
        rows.onBindViewHolder(row, 0);
        ProgressBar bar = row.itemView.findViewById(R.id.pr_comp_lesson);
        // The animation is started at time 0 and sampled at 3000 ms so the bar is read at its
        // final value, 75, which the label shows as "75%".
        bar.getAnimation().setStartTime(0);
        bar.getAnimation().getTransformation(3000, new Transformation());
        assertEquals(75, bar.getProgress());
        assertEquals("75%", ((TextView) row.itemView.findViewById(R.id.txt_pr_percentage)).getText().toString());
    }

    @Test
    public void aTermWithoutLessonsSaysErrorEvenAfterHomeIsLeft() throws Exception {
        // Permission 6 gives a term with no lessons: an "Error" toast and an empty term title.
        TestBackend.backend.setPermissionCourse("ali", 6);
        signIn("ali", "ali12345");
        HomeActivity a = home(null);
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) a.findViewById(R.id.txt_terms)).getText().toString());

        // The toast is reset so the last assertion can only pass on a toast from the second home
        // screen.
        ShadowToast.reset();
        synchronized (TestBackend.backend) { // the lessons answer after home is left
            Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().pause().stop().destroy();
        }
        TestBackend.settle();
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cardsOpenTheirScreensAndThePortalInTheUsersLanguage() throws Exception {
        signIn("john", "john12345");
        HomeActivity a = home(null);
        a.findViewById(R.id.c_btn_lessons).performClick();
        assertEquals(SemestersActivity.class.getName(), next(a));
        a.findViewById(R.id.c_btn_faq).performClick();
        assertEquals(FaqActivity.class.getName(), next(a));
        a.findViewById(R.id.c_btn_danation).performClick();
        assertEquals(DonationActivity.class.getName(), next(a));
        a.findViewById(R.id.c_btn_report).performClick();
        // The report card opens the portal under the path for the account's language, here
        // English.
        assertEquals(Intent.ACTION_VIEW + " https://media-portal.example/en", next(a));
    }

    @Test
    public void expiryBoxUpdatesOrClosesAndStaysHiddenForAnActiveUser() throws Exception {
        signIn("sara", "sara12345");
        HomeActivity a = home("expires");
        // The update button opens ProfileActivity; the close button hides the box.
        a.findViewById(R.id.btn_updateProfile).performClick();
        assertEquals(ProfileActivity.class.getName(), next(a));
        a.findViewById(R.id.btn_close_ExpiredMessage).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.box_show_expired).getVisibility());

        // The same extra for another account leaves the box hidden, so the extra alone does not
        // show it.
        signIn("john", "john12345");
        a = home("expires");
        assertEquals(View.GONE, a.findViewById(R.id.box_show_expired).getVisibility());
    }

    @Test
    public void bottomNavigationSwitchesTabs() throws Exception {
        signIn("john", "john12345");
        HomeActivity a = home(null);
        BottomNavigationView nav = a.findViewById(R.id.bottom_navigation);
        nav.setSelectedItemId(R.id.nav_ticket);
        TestBackend.settle();
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.frame_home) instanceof TicketFragment);
        nav.setSelectedItemId(R.id.nav_home);
        TestBackend.settle();
        // Going back to the home tab reloads the term title, here in English for this account.
        assertEquals("General: Ethics", ((TextView) a.findViewById(R.id.txt_terms)).getText().toString());
    }
}
