/*
 * Runs a timed exam for the course whose id arrives in the "lesson_id" extra. A locked rules
 * dialog, with its body fetched from the server, opens first, and only its read button starts a
 * 30-minute countdown and requests the questions. Each question is saved as a local database row
 * with the answer "a0". Sending reads every saved row into a map of question id to answer and
 * posts it with the course id and user language, on a button press or when the countdown reaches
 * zero. The stored rows are cleared after an accepted send, on confirmed exit, and in onDestroy.
 */
package com.torlaDex.imamsadegh;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlaDex.imamsadegh.Api.GetToken;
import com.torlaDex.imamsadegh.Api.Quiz.QuizAdapter;
import com.torlaDex.imamsadegh.DataBase.AppDataBase;
import com.torlaDex.imamsadegh.DataBase.ExamDao;
import com.torlaDex.imamsadegh.Model.Database.ExamModel;
import com.torlaDex.imamsadegh.Model.Quiz.Message;
import com.torlaDex.imamsadegh.Model.Quiz.QuizItem;
import com.torlaDex.imamsadegh.Model.Quiz.TestSendQuiz;
import com.torlaDex.imamsadegh.Retorfit.I_ImamSadeghApi;
import com.torlaDex.imamsadegh.Retorfit.RetorfitClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**Activity that displays questions or exam and is in Dialog Rule Exam*/
public class ExamActivity extends AppCompatActivity {
    Toolbar toolbar_Assignments;
    RecyclerView recycler_assignment;
    private Button btn_send_answer, btn_cancel, btn_exit, btn_read;
    private TextView txt_body, txt_time;
    private String courseName;
    /**
     * Created in the constructor and handed to the adapter, so appending to this same list and
     * notifying the adapter is how the questions appear.
     */
    private ArrayList<QuizItem> quizItems;
    private QuizAdapter quizAdapter;
    private int ID_Course;
    private int post_type;
    private AppDataBase dataBase;
    I_ImamSadeghApi i_imamSadeghApi;
    /**
     * Milliseconds left on the exam clock, lowered by 1000 on each tick of the timer.
     */
    long timercount;
    Timer timer;
    int check;

    public ExamActivity() {
        quizItems = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam);
        // Cast must run before Dialog_roll_exam, because the rules request there uses the API
        // instance that Cast creates.
        Cast();
        // Falls back to 0 when the extra is absent, and that 0 is then sent as the course id in
        // both the quiz request and the answer request.
        ID_Course = getIntent().getIntExtra("lesson_id", 0);

        setSupportActionBar(toolbar_Assignments);

        toolbar_Assignments.setTitleTextAppearance(this, R.style.IranFont);
        recycler_assignment.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recycler_assignment.setHasFixedSize(true);
        Dialog_roll_exam();

        btn_send_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendAnswer();
            }
        });


    }

    /**Function to send answers to the server*/
    private void SendAnswer() {

        i_imamSadeghApi = RetorfitClient.getCleint().create(I_ImamSadeghApi.class);
        // test_send_answer runs here, synchronously, so the answer map is already built before the
        // call is queued, even if the stored rows are cleared right afterwards.
        Call<Message> send = i_imamSadeghApi.TestEndQuiz(GetToken.GetToken(G.context), test_send_answer());
        send.enqueue(new Callback<Message>() {
            @Override
            public void onResponse(Call<Message> call, Response<Message> response) {
                if (response.isSuccessful()) {
                    // Stored answers are cleared only once the server has accepted them.
                    dataBase.examDao().deleteAllExam();
                    Toast.makeText(ExamActivity.this, R.string.quiz_success, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // Refused answers stay stored and the screen stays open, so they can be sent again.
                    Toast.makeText(ExamActivity.this, R.string.error_exam, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Message> call, Throwable t) {
                // On a network failure the rows and the screen are kept, so the answers can be
                // sent again with the button.
                Toast.makeText(ExamActivity.this, "error", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**Builds the request holding the stored answers*/
    private TestSendQuiz test_send_answer() {

        // Each saved row adds one map entry keyed by question id; a second row with the same id
        // would overwrite the earlier answer in the map.
        List<ExamModel> examModelList = dataBase.examDao().getAllExams();
        HashMap<Integer, String> sendQuizitems = new HashMap<>();
        for (int i = 0; i < examModelList.size(); i++) {
            sendQuizitems.put(examModelList.get(i).getQ_id(), examModelList.get(i).getAnswer());
            Log.i("khar", examModelList.get(i).getQ_id() + "     " + examModelList.get(i).getAnswer());
        }
        TestSendQuiz Test_quiz = new TestSendQuiz();
        Test_quiz.setSendQuizitems(sendQuizitems);
        Test_quiz.setBlog_id(ID_Course);
        Test_quiz.setLanguage(RetorfitClient.CurrentUser.getLanguage());
        return Test_quiz;
    }


    /**Dialog to read exam rules*/
    private void Dialog_roll_exam() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View view = getLayoutInflater().inflate(R.layout.dialog_role_exam, null);

        btn_read = view.findViewById(R.id.btn_read);
        txt_body = view.findViewById(R.id.txt_body);


        builder.setView(view);

        final AlertDialog dialog = builder.create();
        // Together with setCancelable(false), the rules dialog cannot be closed by touch or back,
        // so the read button is the only way to start the timer and the quiz.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.show();

        i_imamSadeghApi.getRules(GetToken.GetToken(G.context), RetorfitClient.CurrentUser.getLanguage()).enqueue(new Callback<com.torlaDex.imamsadegh.Model.Quiz.rules.Response>() {
            @Override
            public void onResponse(Call<com.torlaDex.imamsadegh.Model.Quiz.rules.Response> call, Response<com.torlaDex.imamsadegh.Model.Quiz.rules.Response> response) {
                if (response.isSuccessful()) {
                    // The rules body arrives as HTML and is rendered into styled text; on an error
                    // status or a failure the layout's own text stays.
                    txt_body.setText(Html.fromHtml(response.body().getData().getBlog().getBody()));

                }
            }

            @Override
            public void onFailure(Call<com.torlaDex.imamsadegh.Model.Quiz.rules.Response> call, Throwable t) {

            }
        });


        btn_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The countdown starts before the questions have loaded, so time spent waiting for
                // the network counts against the exam.
                gettime();
                Start_quiz(0);
            }
        });

    }

    /**A dialog shows to leave the page*/
    private void Dialog_back_exam() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View view = getLayoutInflater().inflate(R.layout.dialog_exit_exam, null);

        btn_exit = view.findViewById(R.id.btn_exit);
        btn_cancel = view.findViewById(R.id.btn_cancel);


        builder.setView(view);

        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.show();

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataBase.examDao().deleteAllExam();
                dialog.dismiss();
                finish();

            }
        });
    }

    /**A function that starts the exam*/
    private void Start_quiz(int Type) {
        // The adapter is bound to the still empty shared list before the request; isShimmer is
        // switched off only after the questions arrive.
        quizAdapter = new QuizAdapter(ExamActivity.this, quizItems, Type);
        recycler_assignment.setAdapter(quizAdapter);

        Log.i("khar", "language   :" + RetorfitClient.CurrentUser.getLanguage() + "    id dars is : " + ID_Course);

        i_imamSadeghApi.StartQuiz(GetToken.GetToken(G.context),
                RetorfitClient.CurrentUser.getLanguage(), ID_Course)
                .enqueue(new Callback<com.torlaDex.imamsadegh.Model.Quiz.Response>() {
                    @Override
                    public void onResponse(Call<com.torlaDex.imamsadegh.Model.Quiz.Response> call, Response<com.torlaDex.imamsadegh.Model.Quiz.Response> response) {
                        if (response.isSuccessful()) {
                            // Appends to the list and does not replace it; this is safe because
                            // the read button that calls this method can be pressed only once.
                            quizItems.addAll(response.body().getData().getQuiz());
                            quizAdapter.isShimmer = false;

                            quizAdapter.notifyDataSetChanged();
                            toolbar_Assignments.setTitle(getString(R.string.Quiz) + " " + response.body().getData().getBlog().getTitle());


                            // One row per question, tagged with the course id and the question id;
                            // the default "a0" makes sure every question is in the map that is
                            // sent, and any row left unchanged goes out as "a0".
                            ExamDao examDao = dataBase.examDao();
                            for (int i = 0; i < response.body().getData().getQuiz().size(); i++) {

                                ExamModel examModel = new ExamModel();
                                examModel.setCourse_id(response.body().getData().getBlog().getId());
                                examModel.setQ_id(response.body().getData().getQuiz().get(i).getId());
                                examModel.setAnswer("a0");
                                examDao.saveExam(examModel);
                            }

                        } else {
                            Log.i("khar", "onResponse: raft to esle ");

                            Toast.makeText(ExamActivity.this, R.string.error_exam, Toast.LENGTH_SHORT).show();
                            // An error status closes the exam, and onDestroy then clears whatever
                            // rows were stored.
                            ExamActivity.this.finish();

                        }
                    }


                    @Override
                    public void onFailure(Call<com.torlaDex.imamsadegh.Model.Quiz.Response> call, Throwable t) {
                        // A network failure only shows the error; the activity stays open with the
                        // timer still running and no questions loaded.
                        Toast.makeText(ExamActivity.this, "Error :" + t.toString(), Toast.LENGTH_SHORT).show();
                        Log.i("khar", "onResponse: raft to onFailure ");
                    }
                });
    }

    /**Function to set timer*/
    void gettime() {
        // 1800000 ms is 30 minutes; with a first run at delay 0 and a period of 1000 ms, the first
        // tick already shows 29 : 59.
        timercount = 1800000;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on a background thread, and the view updates must be made on the
                // main thread.
                runOnUiThread(new Runnable() {
                    public void run() {

                        timercount = timercount - 1000;
                        txt_time.setText(gettimergn(timercount));

                        // The equality test is reached because 1800000 is an exact multiple of
                        // 1000, after 1800 ticks.
                        if (timercount == 0) {
                            timer.cancel();
                            txt_time.setText("00 : 00 ");
                            txt_time.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_G_2));
                            check = 1;
                            // The request body is built inside SendAnswer before finish runs;
                            // finish then leads to onDestroy, which cancels the timer and clears
                            // the rows while the request is still in flight.
                            SendAnswer();
                            finish();

                        }

                    }
                });
            }
        }, 0, 1000);
    }

    /**Formats the remaining time as minutes : seconds*/
    public String gettimergn(long mltipl) {
        // For example, 1799000 gives 1799 seconds, which is 29 minutes and 59 seconds, so the
        // result is "29 : 59"; Locale.ENGLISH keeps the digits Western whatever the device
        // language.
        long second = mltipl / 1000;
        long minute = (second / 60);
        second = second % 60;

        String Min = String.format(Locale.ENGLISH, "%02d", minute);
        String sec = String.format(Locale.ENGLISH, "%02d", second);
        return Min + " : " + sec;
    }

    /**Casting Function*/
    private void Cast() {
        toolbar_Assignments = findViewById(R.id.toolbar_Assignments);
        recycler_assignment = findViewById(R.id.recycler_assignment);
        // This API instance is the one used by the rules request and by Start_quiz.
        i_imamSadeghApi = RetorfitClient.getCleint().create(I_ImamSadeghApi.class);
        txt_time = findViewById(R.id.txt_time);
        btn_send_answer = findViewById(R.id.btn_send_answer);
        dataBase = AppDataBase.getInstance(this);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key only opens the confirmation dialog, and leaving
        // happens through its exit button.
        Dialog_back_exam();
    }

    /**Clears the stored answers when the activity is destroyed*/
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer stays null until the rules are accepted, so this check covers leaving before
        // the exam starts.
        if (timer != null) {
            timer.cancel();
        }
        dataBase.examDao().deleteAllExam();
    }
}
