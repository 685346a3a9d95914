/*
 * Drives LessonActivity through Lessons.open, which signs a seeded user in, picks one post from
 * the list of a category and only then starts the activity. Each test then checks what the screen
 * shows or where the quiz button leads. The category argument ("1", "0" or "slider") decides which
 * list the post is taken from, and the user decides what the quiz does. The last test runs two
 * cases in one method and calls reset() before the second open.
 */
package com.torlaDex.imamsadegh;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.appbar.SubtitleCollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.torlaDex.imamsadegh.Auth.Verify.BsVerifyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LessonActivityTest extends TestBackend {

    @Test
    public void showsHeaderCountQuizButtonAndFiveTabs() throws Exception {
        // Post 104 of category "1" is the lesson whose header, lesson count and quiz flag are
        // checked here.
        LessonActivity a = Lessons.open("ali", "1", 104);

        SubtitleCollapsingToolbarLayout header = a.findViewById(R.id.collaps_lesson);
        assertEquals("اخلاق", header.getTitle().toString());
        assertEquals("استاد موسوی", header.getSubtitle().toString());
        // The count label joins the number with a unit word, so a course with one lesson reads "1
        // درس".
        assertEquals("1 درس", ((TextView) a.findViewById(R.id.tv_countLesson)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_quiz).getVisibility());
        TabLayout tabs = a.findViewById(R.id.tablayoutId);
        // The tabs must stay in this order, because the tab tests reach pages by position: 2 for
        // the PDF list and 4 for the information page.
        String[] names = {"ویدیو", "صوت", "جزوه", "تمرین", "اطلاعات"};
        assertEquals(names.length, tabs.getTabCount());
        for (int i = 0; i < names.length; i++) assertEquals(names[i], tabs.getTabAt(i).getText().toString());
    }

    @Test
    public void quizButtonStaysHiddenWhenQuizIsDisabled() throws Exception {
        LessonActivity a = Lessons.open("ali", "0", 105);
        assertEquals("تاریخ اسلام", ((SubtitleCollapsingToolbarLayout) a.findViewById(R.id.collaps_lesson)).getTitle().toString());
        assertEquals(View.GONE, a.findViewById(R.id.btn_quiz).getVisibility());
    }

    @Test
    public void courseWithoutMediaToastsAndCloses() throws Exception {
        // Post 111 from the "slider" list has no media, so the activity shows a toast and
        // schedules its own finish instead of finishing at once.
        LessonActivity a = Lessons.open("ali", "slider", 111);
        assertEquals(a.getString(R.string.Error_notExist_File), ShadowToast.getTextOfLatestToast());
        // The finish is delayed: just after the toast the activity is still alive, and isFinishing
        // turns true only once the main looper has been advanced by one second.
        assertFalse(a.isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(a.isFinishing());
    }

    @Test
    public void quizOpensExamForActiveUser() throws Exception {
        // For a user who may take the quiz, the click starts ExamActivity directly and passes the
        // lesson id in the "lesson_id" extra.
        LessonActivity a = Lessons.open("john", "0", 202);
        a.findViewById(R.id.btn_quiz).performClick();
        Intent exam = shadowOf(a).getNextStartedActivity();
        assertEquals(ExamActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals(202, exam.getIntExtra("lesson_id", 0));
    }

    @Test
    public void quizAsksPendingUserToUpdateProfile() throws Exception {
        // Nothing verified: the verify sheet opens over the lesson.
        LessonActivity a = Lessons.open("sara", "1", 104);
        // This user is not yet allowed to take the quiz, so the click raises a dialog whose
        // positive button must be pressed to go on.
        a.findViewById(R.id.btn_quiz).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // settle lets the backend call started by the dialog answer before the fragment manager
        // and the started activities are checked.
        TestBackend.settle();
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("quiz") instanceof BsVerifyFragment);
        // next(a) is null here because no activity was started; the verify sheet is shown over the
        // lesson instead.
        assertNull(next(a));
        assertFalse(a.isFinishing());

        // Email verified: the profile screen opens instead and the lesson closes.
        reset();
        // The second case needs its own sign-in and a fresh activity, so it opens again after
        // reset().
        a = Lessons.open("mike", "0", 202);
        a.findViewById(R.id.btn_quiz).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.settle();
        assertEquals(ProfileActivity.class.getName(), next(a));
        // The lesson closes only in this branch, after it has handed over to ProfileActivity.
        assertTrue(a.isFinishing());
    }
}
