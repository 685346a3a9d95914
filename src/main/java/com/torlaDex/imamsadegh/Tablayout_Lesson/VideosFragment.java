/*
 * Lists a lesson's video items. The adapter wraps mediaCourselist from the start, and
 * Get_Post.get_MediaCours fetches the "video" media for the lesson id, refills that list in place
 * and redraws. Unlike the PDF and sound tabs, the language passed is
 * RetorfitClient.CurrentUser.getLanguage(), the same value the rotation check reads.
 */
package com.torlaDex.imamsadegh.Tablayout_Lesson;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlaDex.imamsadegh.Api.Get_Post;
import com.torlaDex.imamsadegh.Api.Lesson_detail.LessonDetailAdapter;
import com.torlaDex.imamsadegh.Model.DataItem;
import com.torlaDex.imamsadegh.Model.MediaCourse;
import com.torlaDex.imamsadegh.R;
import com.torlaDex.imamsadegh.Retorfit.I_ImamSadeghApi;
import com.torlaDex.imamsadegh.Retorfit.RetorfitClient;

import java.util.ArrayList;
import java.util.List;

public class VideosFragment extends Fragment {

    View view;

    String lessonId;

    private RecyclerView recycler_lesson_detail;
    private LessonDetailAdapter lessonDetailAdapter;
    List<DataItem> mediaCourselist = new ArrayList<>();

    I_ImamSadeghApi i_imamSadeghApi;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_videos, container, false);

        recycler_lesson_detail = view.findViewById(R.id.recycler_lesson_detail);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            lessonId = bundle.getString("ID");
        }

        recycler_lesson_detail.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recycler_lesson_detail.setHasFixedSize(true);
        // Mode 0 here, against 1 for sounds and 2 for PDFs; no progress wheel or lesson id is
        // given.
        lessonDetailAdapter = new LessonDetailAdapter(getContext(), mediaCourselist, 0, getActivity());
        recycler_lesson_detail.setAdapter(lessonDetailAdapter);


        // lessonId comes from the "ID" argument read above; without arguments it is null.
        Get_Post.get_MediaCours(lessonId, RetorfitClient.CurrentUser.getLanguage(), "video", new Get_Post.GetMediaCourse() {
            @Override
            public void ListMedia(MediaCourse mediaCourse) {

                // Replaced in place because the adapter holds this list; clearing first stops a
                // recreated view of the same fragment from doubling the rows.
                mediaCourselist.clear();
                mediaCourselist.addAll(mediaCourse.getData());
                lessonDetailAdapter.isShimmer = false;
                lessonDetailAdapter.notifyDataSetChanged();

            }
        }, new Get_Post.isError() {
            @Override
            public void Error(boolean isError) {
                // An error keeps the previous items, if any, and only ends the loading state.
                lessonDetailAdapter.isShimmer = false;
                lessonDetailAdapter.notifyDataSetChanged();
            }
        });


        //Direction rotation------------
        if (!RetorfitClient.CurrentUser.getLanguage().equals("en")) {
            // Rotated a half turn for every language except "en", matching the other lesson tabs.
            view.setRotation(-180);
        }
        //Direction rotation------------

        return view;
    }
}
