/*
 * Opens the PDF and information tabs through Lessons.tab, which selects a tab and returns the view
 * of the page the pager built for it. The PDF test sets the course permission on the backend
 * before opening, so the tab is built with it.
 */
package com.torlaDex.imamsadegh;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The PDF and information tabs of LessonActivity. */
@RunWith(RobolectricTestRunner.class)
public class LessonTabsTest extends TestBackend {

    @Test
    public void pdfRowOpensTheFileAndItsDownloadButtonTheShop() throws Exception {
        // The permission is set before Lessons.open, because the lesson and its tabs are built
        // from what the backend answers at that moment.
        TestBackend.backend.setPermissionCourse("ali", 1);
        LessonActivity a = Lessons.open("ali", "1", 101);
        RecyclerView list = Lessons.tab(a, 2).findViewById(R.id.recycler_lesson_detail);
        // Lesson 101 has exactly one PDF, so the list shows a single row.
        assertEquals(1, list.getChildCount());

        list.getChildAt(0).performClick();
        TestBackend.settle();
        // A click on the row starts an ACTION_VIEW of the file's upload path; next(a) returns that
        // intent as its action and data joined by a space.
        assertEquals(Intent.ACTION_VIEW + " " + TestBackend.backend.url() + "uploads/101-pdf-1.pdf", next(a));
        // The same click also posts a "show-pdf" log entry for user 2 to the backend.
        assertTrue(TestBackend.log().contains("log user 2 show-pdf: کاربر از طریق اپلیکیشن ، خلاصه درس عقاید ۱ با موضوع جزوه مشاهده کرد"));

        list.getChildAt(0).findViewById(R.id.btn_download).performClick();
        // The row's download button opens the shop link rather than the file.
        assertEquals(Intent.ACTION_VIEW + " " + a.getString(R.string.ShopLink), next(a));
    }

    @Test
    public void informationTabShowsTheCourseBodyFromHtml() throws Exception {
        LessonActivity a = Lessons.open("ali", "1", 104);
        TextView body = Lessons.tab(a, 4).findViewById(R.id.txt_information_lesson);
        // The body is rendered from HTML, which can leave whitespace around the text, so it is
        // trimmed before the comparison.
        assertEquals("اخلاق در زندگی", body.getText().toString().trim());
    }
}
