/*
 * Lists a lesson's sound items in the same way as the PDF tab, but its adapter also gets the
 * lesson id and the page's ProgressWheel. An empty result reveals the ln_noSound panel. The
 * request asks Get_Post.get_MediaCours for the "sound" media of the lesson id, in the language
 * from Get_Info.Get_Lang; both callbacks clear isShimmer before redrawing.
 */
package com.torlaDex.imamsadegh.Tablayout_Lesson;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlaDex.imamsadegh.Api.Get_Info;
import com.torlaDex.imamsadegh.Api.Get_Post;
import com.torlaDex.imamsadegh.Api.Lesson_detail.LessonDetailAdapter;
import com.torlaDex.imamsadegh.Model.DataItem;
import com.torlaDex.imamsadegh.Model.MediaCourse;
import com.torlaDex.imamsadegh.R;
import com.torlaDex.imamsadegh.Retorfit.RetorfitClient;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

public class SoundsFragment extends Fragment {

    View view;
    String lessonId;

    private RecyclerView recycler_lesson_detail;
    private LessonDetailAdapter lessonDetailAdapter;
    List<DataItem> mediaCourselist = new ArrayList<>();

    private ProgressWheel progress_wheel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_sounds, container, false);

        recycler_lesson_detail = view.findViewById(R.id.recycler_lesson_detail);

        progress_wheel = view.findViewById(R.id.progress_wheel);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            lessonId = bundle.getString("ID");
        }

        recycler_lesson_detail.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recycler_lesson_detail.setHasFixedSize(true);
        // Unlike the other media tabs, this adapter is also handed lessonId and progress_wheel, so
        // lessonId must be read from the arguments before this line.
        lessonDetailAdapter = new LessonDetailAdapter(getContext(), mediaCourselist, 1, lessonId, progress_wheel, getActivity());
        recycler_lesson_detail.setAdapter(lessonDetailAdapter);


        Get_Post.get_MediaCours(lessonId, Get_Info.Get_Lang(getActivity()), "sound", new Get_Post.GetMediaCourse() {
            @Override
            public void ListMedia(MediaCourse mediaCourse) {

                // Looked up through the view field when the reply arrives; if the view has been
                // recreated meanwhile, that field refers to the newest one.
                final LinearLayout ln_noSound = view.findViewById(R.id.ln_noSound);

                // Cleared first because the fragment instance, and with it this list, outlives a
                // recreated view; a repeated load would otherwise append duplicates.
                mediaCourselist.clear();
                mediaCourselist.addAll(mediaCourse.getData());
                lessonDetailAdapter.isShimmer = false;
                lessonDetailAdapter.notifyDataSetChanged();

                // Checked after the list is replaced, so zero returned items shows the panel; this
                // code only makes the panel visible, and the error callback never touches it.
                if (mediaCourselist.size() == 0) {
                    ln_noSound.setVisibility(View.VISIBLE);
                }
            }
        }, new Get_Post.isError() {
            @Override
            public void Error(boolean isError) {
                // On failure the list keeps whatever it held, and the no-sound panel is not shown.
                lessonDetailAdapter.isShimmer = false;
                lessonDetailAdapter.notifyDataSetChanged();
            }
        });

        //Direction rotation------------
        if (!RetorfitClient.CurrentUser.getLanguage().equals("en")) {
            view.setRotation(-180);
        }
        //Direction rotation------------

        return view;
    }
}
