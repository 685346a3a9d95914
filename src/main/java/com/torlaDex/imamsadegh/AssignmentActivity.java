/*
 * Shows the assignment quiz for one course and lets the user toggle between hiding and showing the
 * correct answers. onCreate binds the views and reads the course ID and post_type from the intent.
 * It then asks for the course title, sets up the toolbar and list, starts the quiz request and
 * wires the two toggle buttons. getID must run before the two network calls and the toolbar title,
 * since all of them read ID_Course and post_type. The list is filled asynchronously: the adapter
 * is created empty and redrawn once the quiz items arrive.
 */
package com.torlaDex.imamsadegh;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlaDex.imamsadegh.Api.GetToken;
import com.torlaDex.imamsadegh.Api.Get_Post;
import com.torlaDex.imamsadegh.Api.Lesson_detail.LessonAssignmentAdapter;
import com.torlaDex.imamsadegh.Model.Course;
import com.torlaDex.imamsadegh.Model.QuizItem;
import com.torlaDex.imamsadegh.Model.Tamrin;
import com.torlaDex.imamsadegh.Retorfit.I_ImamSadeghApi;
import com.torlaDex.imamsadegh.Retorfit.RetorfitClient;
import com.torlaDex.imamsadegh.modul.LogUser;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AssignmentActivity extends AppCompatActivity {
    LessonAssignmentAdapter lessonAssignmentAdapter;
    private Toolbar toolbar_Assignments;
    private RecyclerView recycler_assignment;
    private Button btn_hide_correct_answer;
    private Button btn_show_correct_answer;
    private String ID_Course;
    /**
     * Shared with the adapter, which is given this same list, so items appended here show up after
     * notifyDataSetChanged.
     */
    private ArrayList<QuizItem> quizItems = new ArrayList<>();
    /**
     * Read from the intent with a default of 0; it is sent to the server, shown in the title and
     * logged.
     */
    private int post_type;

    /**
     * Set only by the course callback, so it stays null until that response arrives.
     */
    private String courseName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assignment);
        Cast();
        getID();
        get_course_info();
        func_Toolbar();
        InstanceRecyclerView();
        getAssignment(0);
        func_btn();





    }

    private void get_course_info() {

        // Runs asynchronously; a click on the show button before this callback fires logs a null
        // course name.
        Get_Post.get_Course(ID_Course, new Get_Post.GetCourseList() {
            @Override
            public void ListCourse(Course course) {
                courseName = course.getPost().getTitle();

            }
        });
    }

    /**
     * The two buttons are mutually exclusive: each sets the adapter's Type, clears isShimmer,
     * redraws the list, hides itself and reveals the other one.
     */
    private void func_btn() {
        btn_show_correct_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                lessonAssignmentAdapter.isShimmer=false;
                lessonAssignmentAdapter.Type=1;
                lessonAssignmentAdapter.notifyDataSetChanged();
                btn_show_correct_answer.setVisibility(View.INVISIBLE);
                btn_hide_correct_answer.setVisibility(View.VISIBLE);

                // Only the show action is logged, with the course title and the post_type as a
                // string.
                LogUser logUser=new LogUser("assignment",courseName,String.valueOf(post_type));
                logUser.log();
            }
        });

        btn_hide_correct_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                lessonAssignmentAdapter.isShimmer=false;
                lessonAssignmentAdapter.Type=0;
                lessonAssignmentAdapter.notifyDataSetChanged();
                btn_show_correct_answer.setVisibility(View.VISIBLE);
                btn_hide_correct_answer.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Installs a fresh adapter over quizItems with the given type, then requests the quiz with the
     * stored token, course ID and post_type. Items are appended only when the response succeeds
     * and getExam() is above zero. Otherwise the list is left as it was.
     */
    private void getAssignment(int type) {
        lessonAssignmentAdapter = new LessonAssignmentAdapter(this, quizItems,type);
        recycler_assignment.setAdapter(lessonAssignmentAdapter);
        Call<Tamrin> call = RetorfitClient.getCleint().create(I_ImamSadeghApi.class).GetTamrin(GetToken.GetToken(G.context), ID_Course, String.valueOf(post_type));
        call.enqueue(new Callback<Tamrin>() {
            @Override
            public void onResponse(Call<Tamrin> call, Response<Tamrin> response) {

                if (response.isSuccessful()) {

                    if (response.body().getExam() > 0) {
                        quizItems.addAll(response.body().getQuiz());
                        lessonAssignmentAdapter.isShimmer = false;
                        lessonAssignmentAdapter.notifyDataSetChanged();
                    }


                }


            }

            @Override
            public void onFailure(Call<Tamrin> call, Throwable t) {
                // A failed request only shows the throwable's text in a short toast; the list
                // stays empty.
                Toast.makeText(AssignmentActivity.this, "Error :" + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });


    }

    private void InstanceRecyclerView() {
        recycler_assignment.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The RecyclerView's size is declared independent of its content, so adapter changes don't
        // resize it.
        recycler_assignment.setHasFixedSize(true);
    }

    private void getID() {
        ID_Course = getIntent().getStringExtra("ID");
        post_type = getIntent().getIntExtra("post_type", 0);
    }

    private void func_Toolbar() {
        setSupportActionBar(toolbar_Assignments);
        //add NavigationIcon
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //Go Back When Pressed this Navigation
        toolbar_Assignments.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar_Assignments.setTitleTextAppearance(this, R.style.IranFont);
        // The title is the Assignments string, a space and post_type; for example, post_type 3
        // gives "Assignments 3".
        toolbar_Assignments.setTitle(getString(R.string.Assignments)+" "+String.valueOf(post_type));
    }

    private void Cast() {
        toolbar_Assignments=findViewById(R.id.toolbar_Assignments);
        recycler_assignment = findViewById(R.id.recycler_assignment);
        btn_hide_correct_answer=findViewById(R.id.btn_hide_correct_answer);
        btn_show_correct_answer=findViewById(R.id.btn_show_correct_answer);
    }
}
