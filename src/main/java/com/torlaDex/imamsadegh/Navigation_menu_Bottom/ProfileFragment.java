/*
 * Shows the "about" page. onCreateView binds the title and body views, makes the progress wheel
 * visible and calls GetPost. GetPost asks Get_Post.get_Course for "about", and its callback fills
 * the title, renders the HTML body and hides the wheel.
 */
package com.torlaDex.imamsadegh.Navigation_menu_Bottom;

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
import com.torlaDex.imamsadegh.modul.CheckInternet;
import com.pnikosis.materialishprogress.ProgressWheel;

public class ProfileFragment extends Fragment {
    private TextView txt_aboutUs, txt_title_aboutUs;
    View view;
    private ProgressWheel progress_wheel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_profile, container, false);
        txt_aboutUs = view.findViewById(R.id.txt_aboutUs);
        txt_title_aboutUs = view.findViewById(R.id.txt_title_aboutUs);
        progress_wheel = view.findViewById(R.id.progress_wheel);
        progress_wheel.setVisibility(View.VISIBLE);
        CheckInternet.CheckNetwork(getActivity());
        GetPost();
        return view;
    }


    /**
     * The wheel is hidden only inside ListCourse, so it stays visible until Get_Post delivers a
     * Course.
     */
    private void GetPost() {
        Get_Post.get_Course("about", new Get_Post.GetCourseList() {

            @Override
            public void ListCourse(Course course) {
                txt_title_aboutUs.setText(course.getPost().getTitle());
                // Html.fromHtml turns the body's markup into styled text instead of showing the
                // raw tags.
                txt_aboutUs.setText(Html.fromHtml(course.getPost().getBody()));
                progress_wheel.setVisibility(View.INVISIBLE);
            }
        });

    }
}
