package com.torlaDex.imamsadegh;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The PDF and information tabs of LessonActivity. */
@RunWith(RobolectricTestRunner.class)
public class LessonTabsTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.reset();
    }

    @After
    public void tearDown() {
        TestBackend.backend.setPermissionCourse("ali", 0);
    }

    @Test
    public void pdfRowOpensTheFileAndItsDownloadButtonTheShop() throws Exception {
        TestBackend.backend.setPermissionCourse("ali", 1);
        LessonActivity a = Lessons.open("ali", "1", 101);
        RecyclerView list = Lessons.tab(a, 2).findViewById(R.id.recycler_lesson_detail);
        assertEquals(1, list.getChildCount());

        list.getChildAt(0).performClick();
        TestBackend.settle();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(TestBackend.backend.url() + "uploads/101-pdf-1.pdf", view.getDataString());
        assertTrue(TestBackend.log().contains("log user 2 show-pdf: کاربر از طریق اپلیکیشن ، خلاصه درس عقاید ۱ با موضوع جزوه مشاهده کرد"));

        list.getChildAt(0).findViewById(R.id.btn_download).performClick();
        Intent shop = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        assertEquals(a.getString(R.string.ShopLink), shop.getDataString());
    }

    @Test
    public void informationTabShowsTheCourseBodyFromHtml() throws Exception {
        LessonActivity a = Lessons.open("ali", "1", 104);
        TextView body = Lessons.tab(a, 4).findViewById(R.id.txt_information_lesson);
        assertEquals("اخلاق در زندگی", body.getText().toString().trim());
    }
}
