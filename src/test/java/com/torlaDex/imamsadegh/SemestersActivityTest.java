/*
 * Checks SemestersActivity, which pages the courses of six terms through a ViewPager of list
 * fragments. It covers the home card that opens it, the placeholder rows shown before the backend
 * answers, and the rows that open lessons, exams or books depending on the account's term
 * permission. It also covers rebinding recycled rows, recreation and a term without courses. Rows
 * are reached through the fragment registered for each page, so only pages the pager has already
 * created can be read. Started screens are read with next, which takes the next started intent
 * each time.
 */
package com.torlaDex.imamsadegh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.torlaDex.imamsadegh.Retorfit.RetorfitClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SemestersActivityTest extends TestBackend {

    private static SemestersActivity semesters() {
        SemestersActivity a = Robolectric.buildActivity(SemestersActivity.class).setup().get();
        TestBackend.settle();
        return a;
    }

    /** The list of a term page (from 0). */
    private static RecyclerView page(SemestersActivity a, int term) {
        // The tag is the one FragmentPagerAdapter gives its pages, built from the pager's view id
        // and the page position; a page not yet created has no fragment, and this call then
        // throws.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPage_id + ":" + term).getView().findViewById(R.id.recycler_semester);
    }

    private static View row(SemestersActivity a, int position) {
        // Rows of the first term only; findViewHolderForAdapterPosition returns null for a row not
        // laid out, which makes this throw.
        return page(a, 0).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void homeCardOpensSixTermsWithTheirCourses() throws Exception {
        signIn("sara", "sara12345");
        HomeActivity home = HomeActivityTest.home(null);
        home.findViewById(R.id.c_btn_lessons).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        SemestersActivity a;
        synchronized (TestBackend.backend) { // the stand-in answers nothing while its lock is held
            a = Robolectric.buildActivity(SemestersActivity.class, intent).setup().get();
            // These five rows are placeholders the page shows before its courses arrive; once the
            // lock is released and the replies settle, the same page holds the term's two courses.
            assertEquals(5, page(a, 0).getAdapter().getItemCount());
        }
        assertEquals(6, ((TabLayout) a.findViewById(R.id.tablayoutId)).getTabCount());
        TestBackend.settle();
        assertEquals(2, page(a, 0).getAdapter().getItemCount());
        assertEquals("عقاید ۱", ((TextView) row(a, 0).findViewById(R.id.txt_title_lesson)).getText().toString());
        assertEquals("1", ((TextView) row(a, 0).findViewById(R.id.txt_term_No)).getText().toString());
        assertEquals("14", ((TextView) row(a, 1).findViewById(R.id.txt_term_No)).getText().toString());

        // Row 0 needs a permission this account lacks: neither its click nor its watch button
        // starts a screen or shows a dialog, only the permission toast.
        row(a, 0).performClick();
        row(a, 0).findViewById(R.id.btn_watch_lesson).performClick();
        assertNull(next(a));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(a.getString(R.string.Error_permission), ShadowToast.getTextOfLatestToast());
        row(a, 1).performClick();
        assertEquals(LessonActivity.class.getName(), next(a));
        // Opening a lesson leaves the chosen course in RetorfitClient.postsItem, where the lesson
        // screen reads it; its id tells which row was opened.
        assertEquals(104, RetorfitClient.postsItem.getId());

        // Row 1's watch button asks first through a dialog; confirming it leads to ProfileActivity
        // once the request has settled.
        row(a, 1).findViewById(R.id.btn_watch_lesson).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        TestBackend.settle();
        assertEquals(ProfileActivity.class.getName(), next(a));
    }

    @Test
    public void termPermissionOpensLessonsExamsAndBooks() throws Exception {
        // The permission is set on the backend before sign-in, so the user returned by login
        // already carries it; resetPermission sets it back to 0 after the test.
        TestBackend.backend.setPermissionCourse("ali", 1);
        signIn("ali", "ali12345");
        SemestersActivity a = semesters();

        row(a, 0).performClick();
        assertEquals(LessonActivity.class.getName(), next(a));
        assertEquals(101, RetorfitClient.postsItem.getId());
        assertEquals(View.VISIBLE, row(a, 0).findViewById(R.id.btn_watch_lesson).getVisibility());
        row(a, 0).findViewById(R.id.btn_watch_lesson).performClick();
        // The exam intent is read directly rather than through next, because its lesson_id extra
        // is checked as well.
        Intent exam = shadowOf(a).getNextStartedActivity();
        assertEquals(ExamActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals(101, exam.getIntExtra("lesson_id", 0));
        row(a, 0).findViewById(R.id.btn_study_book).performClick();
        TestBackend.settle();
        // A book opens as an implicit ACTION_VIEW intent, which next reports as the action
        // followed by the file's full URL on the backend.
        assertEquals(Intent.ACTION_VIEW + " " + TestBackend.backend.url() + "uploads/book-101.pdf", next(a));
        row(a, 1).findViewById(R.id.btn_study_book).performClick();
        TestBackend.settle();
        assertEquals(a.getString(R.string.Error_not_book), ShadowToast.getTextOfLatestToast());

        // Second term: without permission for it the watch button is gone, and a row click only
        // shows the permission toast.
        View row = page(a, 1).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, row.findViewById(R.id.btn_watch_lesson).getVisibility());
        row.performClick();
        assertNull(next(a));
        assertEquals(a.getString(R.string.Error_permission), ShadowToast.getTextOfLatestToast());

        // Term 1's first row, recycled for term 2's lesson without a quiz, then for a lesson without a picture.
        RecyclerView.ViewHolder recycled = page(a, 0).findViewHolderForAdapterPosition(0);
        // A holder bound by the first term's adapter is rebound by the second term's adapter, so
        // binding must reset the button's visibility rather than keep what the earlier bind set.
        page(a, 1).getAdapter().bindViewHolder(recycled, 0);
        assertEquals(View.GONE, recycled.itemView.findViewById(R.id.btn_watch_lesson).getVisibility());
        RetorfitClient.postsItem.getMedia().clear();
        // With the media list of postsItem emptied, rebinding row 0 must fall back to the
        // ic_person drawable for the picture.
        page(a, 0).getAdapter().bindViewHolder(recycled, 0);
        assertEquals(R.drawable.ic_person, shadowOf(((ImageView) recycled.itemView.findViewById(R.id.profile_image)).getDrawable()).getCreatedFromResId());

        // Recreated, as after a rotation, the first term's page is restored with its term.
        a = Robolectric.buildActivity(SemestersActivity.class).setup().recreate().get();
        TestBackend.settle();
        assertEquals(2, page(a, 0).getAdapter().getItemCount());

        // A term without courses ends its placeholder rows with an empty list.
        ((TabLayout) a.findViewById(R.id.tablayoutId)).getTabAt(3).select();
        TestBackend.settle();
        assertEquals(3, ((ViewPager) a.findViewById(R.id.viewPage_id)).getCurrentItem());
        assertEquals(0, page(a, 3).getAdapter().getItemCount());
    }
}
