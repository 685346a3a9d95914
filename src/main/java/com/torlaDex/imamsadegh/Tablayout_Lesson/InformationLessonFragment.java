/*
 * Shows a lesson's descriptive text: it reads the lesson id from its "ID" argument, asks
 * Get_Post.get_Course for the course and renders the post body as HTML in one TextView.
 */
package com.torlaDex.imamsadegh.Tablayout_Lesson;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torlaDex.imamsadegh.Api.Get_Post;
import com.torlaDex.imamsadegh.Model.Course;
import com.torlaDex.imamsadegh.R;
import com.torlaDex.imamsadegh.Retorfit.RetorfitClient;

public class InformationLessonFragment extends Fragment {

    TextView txt_information_lesson;
    String lessonId;
    View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_information_lesson, container, false);

        txt_information_lesson = view.findViewById(R.id.txt_information_lesson);

        // ViewPagerAdapterLesson sets this id; without arguments lessonId stays null and is still
        // passed to the request.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            lessonId = bundle.getString("ID");
        }

        Get_Post.get_Course(lessonId, new Get_Post.GetCourseList() {
            @Override
            public void ListCourse(Course course) {
                // Html.fromHtml turns the tags in the body into styled text; only a success
                // callback is given, so nothing here updates the text if no course arrives.
                txt_information_lesson.setText(Html.fromHtml(course.getPost().getBody()));
            }
        });

        //Direction rotation------------
        if (!RetorfitClient.CurrentUser.getLanguage().equals("en")) {
            // -180 here and the 180 on the change-password page give the same orientation, applied
            // for every language but "en".
            view.setRotation(-180);
        }
        //Direction rotation------------

        return view;
    }
}
