/*
 * Lists a lesson's PDF items. The RecyclerView's adapter is built around mediaCourselist before
 * any data exists. Get_Post.get_MediaCours then fetches the "pdf" media for the lesson id and
 * language, fills that same list and tells the adapter to redraw. Both the success and the error
 * callback clear the adapter's isShimmer flag, so the list leaves its loading state either way.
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

import com.torlaDex.imamsadegh.Api.Get_Info;
import com.torlaDex.imamsadegh.Api.Get_Post;
import com.torlaDex.imamsadegh.Api.Lesson_detail.LessonDetailAdapter;
import com.torlaDex.imamsadegh.Model.DataItem;
import com.torlaDex.imamsadegh.Model.MediaCourse;
import com.torlaDex.imamsadegh.R;
import com.torlaDex.imamsadegh.Retorfit.RetorfitClient;

import java.util.ArrayList;
import java.util.List;

public class PDFFragment extends Fragment {

    View view;
    String lessonId;

    private RecyclerView recycler_lesson_detail;
    private LessonDetailAdapter lessonDetailAdapter;
    /**
     * The adapter shares this list by reference, so it must be changed in place; assigning a new
     * list would leave the adapter showing the old one.
     */
    List<DataItem> mediaCourselist = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_pdf, container, false);

        recycler_lesson_detail = view.findViewById(R.id.recycler_lesson_detail);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            lessonId = bundle.getString("ID");
        }

        recycler_lesson_detail.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recycler_lesson_detail.setHasFixedSize(true);
        // The third argument differs by tab: 0 for videos, 1 for sounds and 2 here.
        lessonDetailAdapter = new LessonDetailAdapter(getContext(), mediaCourselist, 2, getActivity());
        recycler_lesson_detail.setAdapter(lessonDetailAdapter);


        // The language comes from Get_Info.Get_Lang, while VideosFragment uses the current user's
        // language instead.
        Get_Post.get_MediaCours(lessonId, Get_Info.Get_Lang(getActivity()), "pdf", new Get_Post.GetMediaCourse() {
            @Override
            public void ListMedia(MediaCourse mediaCourse) {

                // The list field lives as long as the fragment, and a pager can recreate the view
                // of the same instance; clearing first keeps a second load from appending the
                // items again, for example turning 3 files into 6 rows.
                mediaCourselist.clear();
                mediaCourselist.addAll(mediaCourse.getData());
                lessonDetailAdapter.isShimmer = false;
                lessonDetailAdapter.notifyDataSetChanged();

            }
        }, new Get_Post.isError() {
            @Override
            public void Error(boolean isError) {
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
