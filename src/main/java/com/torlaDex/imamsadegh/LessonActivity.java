/*
 * Shows one course's lesson screen: the course id is read from RetorfitClient.postsItem,
 * Get_Post.get_Course fills the header and the quiz button, and the video list from
 * Get_Post.get_MediaCours decides whether the tabs are built or the screen closes. Both requests
 * answer through callbacks, so the title, the count text and the tabs are filled in as each reply
 * arrives, not in onCreate's own order. An empty, missing or failed video list shows a toast and
 * finishes the activity one second later. The quiz button opens ExamActivity, or, for a user whose
 * status is "pending", a dialog that leads to profile completion or verification.
 */
package com.torlaDex.imamsadegh;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.SubtitleCollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.tabs.TabLayout;
import com.torlaDex.imamsadegh.Api.Get_Info;
import com.torlaDex.imamsadegh.Api.Get_Post;
import com.torlaDex.imamsadegh.Auth.Verify.BsVerifyFragment;
import com.torlaDex.imamsadegh.Model.Course;
import com.torlaDex.imamsadegh.Model.MediaCourse;
import com.torlaDex.imamsadegh.Model.UserModel.User;
import com.torlaDex.imamsadegh.Retorfit.RetorfitClient;
import com.torlaDex.imamsadegh.Tablayout_Lesson.ViewPagerAdapterLesson;
import com.torlaDex.imamsadegh.modul.FontClass;
import com.torlaDex.imamsadegh.modul.Locate;

public class LessonActivity extends AppCompatActivity {

    private TabLayout tablayoutId;
    private ViewPager viewPage_id;
    private Toolbar toolbar_semester;
    private SubtitleCollapsingToolbarLayout collaps_lesson;
    private ImageView bg_lesson;
    private TextView tv_countLesson;
    private Button btn_quiz;
    /**
     * Set by CheckCourseIsExist to post the delayed finish; each call with no videos creates a new
     * one.
     */
    private Handler handler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson);
        //cast
        Cast();

        //Locate of App
        if (RetorfitClient.CurrentUser != null) {
            Locate.setLocale(RetorfitClient.CurrentUser.getLanguage(), this);
        }


        // RetorfitClient.postsItem must already hold the selected course before this activity
        // starts. The id is kept as text because both requests take a string, and the quiz button
        // parses it back to an int.
        final String ID = String.valueOf(RetorfitClient.postsItem.getId());


        //Font of App for Toolbat and Collaps
        toolbar_semester.setTitleTextAppearance(this, R.style.IranFont);
        collaps_lesson.setCollapsedTitleTypeface(FontClass.fontIransans(this));
        collaps_lesson.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        collaps_lesson.setExpandedSubtitleTextAppearance(R.style.ExpandedAppBarSubTitle);
        collaps_lesson.setExpandedTitleTypeface(FontClass.fontIransans(this));
        collaps_lesson.setCollapsedSubtitleTypeface(FontClass.fontIransans(this));
        collaps_lesson.setExpandedSubtitleTypeface(FontClass.fontIransans(this));

        //get Data for Toolbar
        Get_Post.get_Course(ID, new Get_Post.GetCourseList() {
            @Override
            public void ListCourse(Course course) {
                collaps_lesson.setTitle(course.getPost().getTitle());
                collaps_lesson.setSubtitle(course.getPost().getMasterCourse());
                // Only a quizDisabled value of exactly 0 shows the button; any other value leaves
                // it at the visibility the layout gave it.
                if (course.getPost().getQuizDisabled() == 0) {
                    btn_quiz.setVisibility(View.VISIBLE);
                }
            }
        });

        // Only items of type "video" in the current language are requested, so the count and the
        // empty check below cover videos alone, not sounds or PDFs.
        Get_Post.get_MediaCours(ID, Get_Info.Get_Lang(this), "video", new Get_Post.GetMediaCourse() {
            @Override
            public void ListMedia(MediaCourse mediaCourse) {
                if (mediaCourse.getData() != null) {

                    // An empty but non-null list also shows the toast and schedules the close, and
                    // the tabs below are still built; the boolean result is not needed here.
                    CheckCourseIsExist(mediaCourse.getData().size());
                    // For example, a list of 12 items shows "12" directly followed by the
                    // R.string.Course text, with no space added.
                    tv_countLesson.setText(String.valueOf(mediaCourse.getData().size()) + getResources().getString(R.string.Course));

                    tablayoutId.addTab(tablayoutId.newTab().setText(getResources().getString(R.string.Videos)));
                    tablayoutId.addTab(tablayoutId.newTab().setText(getResources().getString(R.string.Sounds)));
                    tablayoutId.addTab(tablayoutId.newTab().setText(getResources().getString(R.string.PDF)));
                    tablayoutId.addTab(tablayoutId.newTab()
                            .setText(R.string.Assignments));
                    tablayoutId.addTab(tablayoutId.newTab()
                            .setText(getResources().getString(R.string.Information)));


                    // The adapter receives the tab count, 5 here, and the course id. Tab positions
                    // 0 to 4 (videos, sounds, PDF, assignments, information) must match the order
                    // of the pages the adapter returns.
                    ViewPagerAdapterLesson adapter = new ViewPagerAdapterLesson(getSupportFragmentManager(), tablayoutId.getTabCount(), ID);

                    // For any language other than "en" the pager is turned 180 degrees; a null
                    // user keeps the normal orientation.
                    if (RetorfitClient.CurrentUser != null && !RetorfitClient.CurrentUser.getLanguage().equals("en")) {
                        viewPage_id.setRotation(180);
                    }
                    viewPage_id.setAdapter(adapter);
                    // Together with the tab listener below, this keeps tabs and pages in step both
                    // ways: swiping selects the tab, and tapping a tab moves the pager.
                    viewPage_id.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tablayoutId));


                    tablayoutId.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            viewPage_id.setCurrentItem(tab.getPosition());
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {

                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {

                        }
                    });
                } else {
                    CheckCourseIsExist(0);
                }
            }
        }, new Get_Post.isError() {
            // Get_Post reports a reply without data here, not to ListMedia, so it is treated
            // like an empty course too.
            @Override
            public void Error(boolean is_error) {
                if (is_error) {
                    CheckCourseIsExist(0);
                }
            }
        });


        //Toolbar Back
        setSupportActionBar(toolbar_semester);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar_semester.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        //buttons
        btn_quiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User user = RetorfitClient.CurrentUser;
                // A null user, or any status other than "pending", goes straight to the exam.
                if (user != null && user.getStatus().equals("pending")) {
                    ShowDialogUpdate(user);
                } else {
                    Intent intent = new Intent(LessonActivity.this, ExamActivity.class);
                    // ExamActivity receives the course id as an int under the "lesson_id" key.
                    intent.putExtra("lesson_id", Integer.parseInt(ID));
                    startActivity(intent);
                }

            }
        });
    }

    private void Cast() {
        tablayoutId = findViewById(R.id.tablayoutId);
        viewPage_id = findViewById(R.id.viewPage_id);
        toolbar_semester = findViewById(R.id.toolbar_semester);
        collaps_lesson = findViewById(R.id.collaps_lesson);
        tv_countLesson = findViewById(R.id.tv_countLesson);
        btn_quiz = findViewById(R.id.btn_quiz);
    }


    /**
     * Returns true for a positive size. For zero or less it shows the missing-file toast and posts
     * finish() after 1 * 1000 ms, so the screen closes one second after the toast appears.
     */
    private boolean CheckCourseIsExist(int sizeList) {
        if (sizeList > 0) {
            return true;
        } else {
            Toast.makeText(this, R.string.Error_notExist_File, Toast.LENGTH_SHORT).show();
            handler = new Handler();
            Runnable runnable = () -> finish();
            handler.postDelayed(runnable, 1 * 1000);
            return false;
        }
    }


    /**
     * Lets a pending user finish their profile before a quiz. With email or phone verified it
     * opens ProfileActivity and closes this screen; otherwise it shows the verification bottom
     * sheet, tagged "quiz", over this one.
     */
    private void ShowDialogUpdate(User user) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.error_after_quiz_for_active_profile);
        builder.setCancelable(true);
        builder.setPositiveButton(
                R.string.update,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (user.getVerifyEmail() == 1 || user.getVerifyPhone() == 1) {
                            Intent intent = new Intent(LessonActivity.this, ProfileActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            BsVerifyFragment verifyDialogFragment = new BsVerifyFragment();
                            verifyDialogFragment.setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
                            verifyDialogFragment.show(getSupportFragmentManager(), "quiz");
                        }

                        // Both branches close the dialog; after the ProfileActivity branch the
                        // activity is already finishing.
                        dialog.cancel();
                    }
                });

        builder.setNegativeButton(
                R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        builder.create().show();
    }


}
