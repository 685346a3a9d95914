/*
 * Calls Get_Post and test directly against TestBackend, outside any screen, with a user signed in
 * before each test. Results arrive in callbacks, so each test settles before it asserts. The
 * signed-out case clears the "info" preferences first to drop the stored token.
 */
package com.torlaDex.imamsadegh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlaDex.imamsadegh.Api.Get_Post;
import com.torlaDex.imamsadegh.Api.test;
import com.torlaDex.imamsadegh.Model.Category_CourseTerm.CategoryItem;
import com.torlaDex.imamsadegh.Model.Courses.CoursesItem;
import com.torlaDex.imamsadegh.Model.TicketsItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Calls that no screen makes yet. */
@RunWith(RobolectricTestRunner.class)
public class PostCallsTest extends TestBackend {

    @Before
    public void setUp() throws Exception {
        signIn("ali", "ali12345");
    }

    @Test
    public void getPostShowsACoursesPostsThroughSemesterAdapter() {
        // InternetActivity only provides a context for the RecyclerView and the adapter.
        Activity a = Robolectric.buildActivity(InternetActivity.class).setup().get();
        RecyclerView list = new RecyclerView(a);
        // GetPost sets the list's adapter only when the reply arrives, so the settle must come
        // before the adapter is read.
        test.GetPost("2", list, a);
        TestBackend.settle();

        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(1, adapter.getItemCount());
        // The RecyclerView has no layout manager and is not laid out, so the test creates and
        // binds the first row itself.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 0);
        assertEquals("عقاید ۲", ((TextView) row.itemView.findViewById(R.id.txt_title_lesson)).getText().toString());
    }

    @Test
    public void coursesCategoriesAndTicketsArrive() {
        List<String> got = new ArrayList<>();
        // The three calls add to one list, and only its size and contents are checked, because the
        // replies may arrive in any order.
        Get_Post.get_Courses("1", courses -> {
            for (CoursesItem c : courses.getCourses()) got.add(c.getTitle());
        });
        // While signed in, this call still reaches its error callback with false, and "error
        // false" is one of the eight expected entries.
        Get_Post.get_Courser_Name("course", categories -> {
            for (CategoryItem c : categories) got.add(c.getSubject());
        }, error -> got.add("error " + error));
        Get_Post.get_Read(parent -> {
            for (TicketsItem t : parent.getTickets()) got.add(t.getSubject());
        });
        TestBackend.settle();
        assertEquals(8, got.size());
        assertTrue(got.containsAll(List.of("عقاید ۱", "error false", "ترم اول", "ترم دوم", "دوره عمومی اخلاق", "دوره عمومی تاریخ", "ثبت نام", "ویدیو")));
    }

    @Test
    public void paymentIsAGetWithItsQuery() {
        // request() builds the HTTP request without sending it, so the path and query are checked
        // with no network traffic.
        okhttp3.HttpUrl url = api().getPayment("Ali", "ali@example.com", "1", "100").request().url();
        assertEquals("/v1/payment/index Ali 100", url.encodedPath() + " " + url.queryParameter("name") + " " + url.queryParameter("amount"));
    }

    @Test
    public void categoriesOfASignedOutUserReportAnError() {
        // Clearing "info" removes the stored token, so the call runs signed out; its error
        // callback then gets true, and a toast reading "Error" is shown.
        RuntimeEnvironment.getApplication().getSharedPreferences("info", 0).edit().clear().commit();
        List<String> got = new ArrayList<>();
        Get_Post.get_Courser_Name("course", categories -> got.add("list"), error -> got.add("error " + error));
        TestBackend.settle();
        assertEquals(List.of("error true"), got);
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
    }
}
