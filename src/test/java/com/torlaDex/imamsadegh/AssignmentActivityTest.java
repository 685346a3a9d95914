/*
 * Robolectric tests that open a lesson through the Lessons helper, read its exercises tab and
 * follow a row into AssignmentActivity. They check the rows, the answer colours and a backend log
 * line. TestBackend supplies the backend; settle is called after each step that talks to it, and
 * offline cuts it off.
 */
package com.torlaDex.imamsadegh;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The exercises tab (TamrinFragment) and the exercise screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class AssignmentActivityTest extends TestBackend {
    /**
     * Answer views in the order answers() reads them, first to fourth.
     */
    private static final int[] ANSWERS = {R.id.txt_a1, R.id.txt_a2, R.id.txt_a3, R.id.txt_a4};

    /**
     * Joins each answer as its text followed by its colour, e.g. "text#2e7d32". Alpha is masked
     * off and the colour is zero-padded to six hex digits; trim drops the last space.
     */
    private static String answers(View row) {
        StringBuilder s = new StringBuilder();
        for (int id : ANSWERS) {
            TextView t = row.findViewById(id);
            s.append(t.getText()).append(String.format("#%06x ", t.getCurrentTextColor() & 0xffffff));
        }
        return s.toString().trim();
    }

    @Test
    public void exerciseRowsOpenTheirQuestionsAndShowHidesTheAnswers() throws Exception {
        // Gives user ali course permission 1 on the backend before the lesson opens.
        TestBackend.backend.setPermissionCourse("ali", 1);
        LessonActivity lesson = Lessons.open("ali", "1", 101);
        // Tab index 3 holds the exercises list.
        RecyclerView rows = Lessons.tab(lesson, 3).findViewById(R.id.recycler_Tamrin);
        assertEquals(2, rows.getChildCount());
        assertEquals("تمرین 2", ((TextView) rows.getChildAt(1).findViewById(R.id.txt_detail_lesson_title)).getText().toString());
        // Clicking the second row should start AssignmentActivity, read back as the next started
        // intent.
        rows.getChildAt(1).performClick();
        Intent intent = shadowOf(lesson).getNextStartedActivity();
        assertEquals(AssignmentActivity.class.getName(), intent.getComponent().getClassName());

        AssignmentActivity a = Robolectric.buildActivity(AssignmentActivity.class, intent).setup().get();
        TestBackend.settle();
        RecyclerView questions = a.findViewById(R.id.recycler_assignment);
        assertEquals(1, questions.getChildCount());
        View row = questions.getChildAt(0);
        assertEquals("1- معاد یعنی؟", ((TextView) row.findViewById(R.id.txt_question)).getText().toString());
        // While the answers are hidden, all four share the colour #757575.
        String hidden = "امامت#757575 نبوت#757575 بازگشت#757575 عدل#757575";
        assertEquals(hidden, answers(row));

        // Showing the answers turns only the third one green, #2e7d32, and writes an assignment
        // entry to the backend log.
        a.findViewById(R.id.btn_show_correct_answer).performClick();
        TestBackend.settle();
        assertEquals("امامت#757575 نبوت#757575 بازگشت#2e7d32 عدل#757575", answers(questions.getChildAt(0)));
        assertTrue(TestBackend.log().contains("log user 2 assignment: کاربر از طریق اپلیکیشن ، تمرین شماره  2 درس  عقاید ۱  را انجام داد"));

        a.findViewById(R.id.btn_hide_correct_answer).performClick();
        TestBackend.settle();
        assertEquals(hidden, answers(questions.getChildAt(0)));
    }

    @Test
    public void failedExerciseRequestEndsThePlaceholderRows() throws Exception {
        TestBackend.backend.setPermissionCourse("ali", 1);
        LessonActivity lesson = Lessons.open("ali", "1", 101);
        // The backend is cut off after the lesson opens, so the exercises request fails and the
        // list ends with no rows.
        TestBackend.offline();
        assertEquals(0, ((RecyclerView) Lessons.tab(lesson, 3).findViewById(R.id.recycler_Tamrin)).getChildCount());
    }

    @Test
    public void lessonWithoutExercisesHasNoRows() throws Exception {
        LessonActivity lesson = Lessons.open("ali", "1", 104);
        assertEquals(0, ((RecyclerView) Lessons.tab(lesson, 3).findViewById(R.id.recycler_Tamrin)).getChildCount());
    }
}
