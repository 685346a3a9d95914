/*
 * Runs ExamActivity on lessons of a signed-in test account and checks both the screen and the exam
 * table in AppDataBase. open builds the activity with a lesson id and returns the rules dialog.
 * start also clicks the read button, which begins the quiz. choose taps an option in one question
 * row, and answers flattens the table into "qid=answer" pairs. The table lives in a shared
 * database, so tearDown destroys the activity and closes the database after every test.
 */
package com.torlaDex.imamsadegh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlaDex.imamsadegh.DataBase.AppDataBase;
import com.torlaDex.imamsadegh.Model.Database.ExamModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExamActivityTest extends TestBackend {
    private ActivityController<ExamActivity> controller;
    private ExamActivity activity;

    @Before
    public void logIn() throws Exception {
        // Course permission 1 is set before sign-in;
        // refusedOrFailedSendKeepsTheAnswersAndTheScreen later sets it to 0 so that a send is
        // refused.
        TestBackend.backend.setPermissionCourse("ali", 1);
        signIn("ali", "ali12345");
    }

    @After
    public void tearDown() {
        // The controller is null when a test failed before open ran.
        if (controller != null) controller.pause().stop().destroy();
        AppDataBase.getInstance(G.context).close();
    }

    /** Opens the exam of a lesson as LessonActivity does; returns the rules dialog. */
    private AlertDialog open(int lessonId) {
        controller = Robolectric.buildActivity(ExamActivity.class, new Intent(G.context, ExamActivity.class).putExtra("lesson_id", lessonId)).setup();
        activity = controller.get();
        TestBackend.settle();
        // The latest dialog at this point is the rules dialog the exam shows when it is created.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private List<ExamModel> rows() {
        return AppDataBase.getInstance(G.context).examDao().getAllExams();
    }

    @Test
    public void readClosesRulesStartsCountdownAndSavesA0PerQuestion() {
        AlertDialog rules = open(101);
        TextView time = activity.findViewById(R.id.txt_time);
        assertTrue(rules.isShowing());
        assertEquals("زمان آزمون ۳۰ دقیقه است.", ((TextView) rules.findViewById(R.id.txt_body)).getText().toString().trim());
        // Back must not dismiss the rules, and the timer stays blank until they are read.
        rules.onBackPressed();
        assertTrue(rules.isShowing());
        assertEquals("", time.getText().toString());

        rules.findViewById(R.id.btn_read).performClick();
        TestBackend.settle();
        assertFalse(rules.isShowing());
        // The prefix "29 : 5" means the countdown from thirty minutes has started and has run
        // between one and ten seconds.
        assertTrue(time.getText().toString().startsWith("29 : 5"));
        assertEquals(activity.getString(R.string.Quiz) + " عقاید ۱", activity.getSupportActionBar().getTitle());
        RecyclerView list = activity.findViewById(R.id.recycler_assignment);
        assertEquals(2, list.getAdapter().getItemCount());
        List<ExamModel> rows = rows();
        assertEquals(2, rows.size());
        // One row per question with answer "a0" exists before anything is chosen, in table order:
        // 1001, then 1002.
        for (int i = 0; i < 2; i++) {
            assertEquals(1001 + i, rows.get(i).getQ_id());
            assertEquals(101, rows.get(i).getCourse_id());
            assertEquals("a0", rows.get(i).getAnswer());
        }
    }

    /** Opens lesson 101 and reads the rules. */
    private RecyclerView start() {
        open(101).findViewById(R.id.btn_read).performClick();
        TestBackend.settle();
        return activity.findViewById(R.id.recycler_assignment);
    }

    private void choose(RecyclerView list, int position, int option) {
        // option is the view id of an answer in that row, e.g. R.id.txt_a4, which is stored as
        // "a4".
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(option).performClick();
    }

    private String answers() {
        StringBuilder s = new StringBuilder();
        // Produces e.g. "1001=a0 1002=a4"; trim removes the trailing space.
        for (ExamModel row : rows()) s.append(row.getQ_id()).append('=').append(row.getAnswer()).append(' ');
        return s.toString().trim();
    }

    @Test
    public void choosingAnAnswerUpdatesOnlyItsQuestionsRow() {
        RecyclerView list = start();
        choose(list, 1, R.id.txt_a4);
        assertEquals("1001=a0 1002=a4", answers());
        // A second choice on the same question replaces the first and leaves the other row alone.
        choose(list, 0, R.id.txt_a1);
        choose(list, 0, R.id.txt_a3);
        assertEquals("1001=a3 1002=a4", answers());
    }

    @Test
    public void sendGradesTheAnswersClearsTheTableAndCloses() throws Exception {
        RecyclerView list = start();
        choose(list, 0, R.id.txt_a2);
        activity.findViewById(R.id.btn_send_answer).performClick();
        TestBackend.settle();
        // With a2 right for question 1001 and 1002 left at a0, one of two is right and the backend
        // logs a score of 10.
        assertTrue(TestBackend.log().contains("quiz 101 of ali: 1/2 = 10"));
        assertEquals(activity.getString(R.string.quiz_success), ShadowToast.getTextOfLatestToast());
        assertTrue(rows().isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedOrFailedSendKeepsTheAnswersAndTheScreen() throws Exception {
        RecyclerView list = start();
        choose(list, 0, R.id.txt_a2);
        // Permission is withdrawn after the quiz has started, so only the send is refused; the
        // second send then fails offline.
        TestBackend.backend.setPermissionCourse("ali", 0);
        activity.findViewById(R.id.btn_send_answer).performClick();
        TestBackend.settle();
        assertEquals(activity.getString(R.string.error_exam), ShadowToast.getTextOfLatestToast());
        TestBackend.offline();
        activity.findViewById(R.id.btn_send_answer).performClick();
        TestBackend.settle();
        // Neither failure removes the chosen answers or closes the screen.
        assertEquals("1001=a2 1002=a0", answers());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backAsksFirstCancelStaysExitClearsAndCloses() {
        start();
        activity.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Cancel closes the question dialog only; both rows stay.
        ask.findViewById(R.id.btn_cancel).performClick();
        assertFalse(ask.isShowing());
        assertFalse(activity.isFinishing());
        assertEquals(2, rows().size());

        activity.onBackPressed();
        // Exit clears the table and finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_exit).performClick();
        assertTrue(rows().isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void countdownAtZeroSendsTheAnswersByItself() throws Exception {
        RecyclerView list = start();
        choose(list, 0, R.id.txt_a2);
        choose(list, 1, R.id.txt_a3);
        // timercount is set directly to leave one second. The loop sleeps real time between
        // main-looper idles, so the countdown can reach zero, and the ten-second limit stops a
        // countdown that never ends from hanging the test.
        activity.timercount = 1000; // the last second of the 30 minutes
        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        TestBackend.settle();
        assertEquals("00 : 00", ((TextView) activity.findViewById(R.id.txt_time)).getText().toString().trim());
        // Both answers right gives 2/2, logged as 20.
        assertTrue(TestBackend.log().contains("quiz 101 of ali: 2/2 = 20"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startQuizErrorToastsAndCloses() {
        // Starting the quiz of lesson 103 fails on the backend, so the activity toasts, finishes
        // and writes no rows.
        open(103).findViewById(R.id.btn_read).performClick();
        TestBackend.settle();
        assertEquals(activity.getString(R.string.error_exam), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertTrue(rows().isEmpty());
    }
}
