/*
 * Checks the transcript screens against grades posted to the test backend. setUp registers a fresh
 * account in English. graded completes the profile, grants the course and posts three quizzes
 * straight to the backend over HTTP. rows flattens what is on screen into one line per term. Both
 * transcript activities are checked, the one in the Karnameh package on a canned reply as well as
 * on real grades.
 */
package com.torlaDex.imamsadegh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class KarnamehActivityTest extends TestBackend {

    @Before
    public void setUp() throws Exception {
        register("en");
    }

    private static void quiz(int post, String answers) throws Exception {
        // The answers object is spliced into the JSON body unchanged, so callers must pass valid
        // JSON.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "{\"blog_id\": " + post + ", \"answer_user\": " + answers + "}");
        // The request is made outside the app with the account's token, and the response is closed
        // to release the connection.
        new OkHttpClient().newCall(new Request.Builder().url(TestBackend.backend.url() + "v1/Quiz/end_quiz")
                .header("Authorization", token()).post(body).build()).execute().close();
    }

    private static Activity open(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        TestBackend.settle();
        // idleFor advances the main looper by 100 ms and runs the work falling due in that time,
        // so delayed UI updates such as hiding the shimmer have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    /** Each row as "term / average: course=grade, ...". */
    private static String rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rcl_karnameh);
        StringBuilder out = new StringBuilder();
        // Counts child views on screen, not adapter items, so it reads what is actually drawn.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The average label and value are joined by a space, e.g. "Average 15".
            out.append(text(row, R.id.txt_terms)).append(" / ").append(text(row, R.id.average)).append(" ").append(text(row, R.id.txt_average)).append(":");
            RecyclerView courses = row.findViewById(R.id.rcycler_karnameh);
            for (int j = 0; j < courses.getChildCount(); j++) {
                out.append(" ").append(text(courses.getChildAt(j), R.id.txt_CourseName)).append("=").append(text(courses.getChildAt(j), R.id.txt_nomre));
            }
            out.append("\n");
        }
        return out.toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** An active account with grades 10 and 20 in term 1 and 0 in term 2. */
    private static void graded() throws Exception {
        // The profile is completed and the course granted before the quizzes are posted.
        api().Update_Profile_V2(token(), "Tom", "Lee", "1990", "1", "1", "men", "lisans", null, "Canada", "").execute();
        TestBackend.backend.setPermissionCourse(registered, 1);
        // Term 1 gets 10 and 20, averaging (10 + 20) / 2 = 15; quiz 202 gives 0 in term 2, average
        // 0, as TRANSCRIPT expects.
        quiz(101, "{\"1001\": \"a2\", \"1002\": \"a1\"}");
        quiz(104, "{\"1021\": \"a2\"}");
        quiz(202, "{\"2011\": \"a1\"}");
    }

    private static final String TRANSCRIPT = "Transcript of term 1 / Average 15: عقاید ۱=10 اخلاق=20\n"
            + "Transcript of term 2 / Average 0: Ethics=0\n";

    @Test
    public void transcriptListsTermsWithAverageAndGrades() throws Exception {
        graded();
        Activity activity = open(KarnamehActivity.class);
        assertEquals(TRANSCRIPT, rows(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.shimmer_transcript).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.img_noTranscript).getVisibility());
    }

    @Test
    public void noGradesShowsThePlaceholder() throws Exception {
        Activity activity = open(KarnamehActivity.class);
        assertEquals("", rows(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_noTranscript).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_title_no_transcript).getVisibility());
    }

    @Test
    public void olderCopyKeepsCourseOneWhenTheLastItemIsAnotherCourse() throws Exception {
        // Two entries for term 1, course 1 with one grade and course 2 last; only course 1's row
        // is expected.
        String json = "{\"data\": [{\"course_id\": 1, \"term\": \"1\", \"average\": 15, \"karnameh\": [{\"title\": \"A\", \"nomreh\": 15}]},"
                + " {\"course_id\": 2, \"term\": \"1\", \"average\": 9, \"karnameh\": []}]}";
        // Replaces the backend's answer for "v2/karnameh" with this canned JSON.
        reply("v2/karnameh", 200, json);
        Activity activity = open(com.torlaDex.imamsadegh.Karnameh.KarnamehActivity.class);
        assertEquals("Transcript of term 1 / Average 15: A=15\n", rows(activity));
        // The screen stays open after showing the kept course.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void olderCopyListsTheTranscriptItIsGiven() throws Exception {
        graded();
        assertEquals(TRANSCRIPT, rows(open(com.torlaDex.imamsadegh.Karnameh.KarnamehActivity.class)));
    }
}
