/*
 * Lists a course's media items as rows, with six placeholder rows while `isShimmer` is true. Once
 * real data is bound, each row shows a numbered name. Tapping the row or its show button opens the
 * item according to `Type_Detail`: 0 opens the video screen, 1 the audio screen, and 2 hands the
 * file URL to any app via `ACTION_VIEW`. Each open is recorded through `LogUser`. The download
 * button always opens the `ShopLink` address instead of the item's file.
 */
package com.torlaDex.imamsadegh.Api.Lesson_detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlaDex.imamsadegh.AudioActivity;
import com.torlaDex.imamsadegh.Interface.ItemClickListener;
import com.torlaDex.imamsadegh.Model.DataItem;
import com.torlaDex.imamsadegh.R;
import com.torlaDex.imamsadegh.VideoActivity;
import com.torlaDex.imamsadegh.modul.LogUser;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

public class LessonDetailAdapter extends RecyclerView.Adapter<LessonDetail_ViewHolder> {

    Context context;
    /**
     * Replaced by the constructor's argument, so the rows reflect the caller's list.
     */
    List<DataItem> mediaCourse = new ArrayList<>();
    /**
     * Media kind for every row: 0 video, 1 audio, 2 a document opened by URL. Other values make
     * taps do nothing.
     */
    int Type_Detail;
    /**
     * Callers set this to false when data is ready and then notify the adapter, because both the
     * count and the binding depend on it.
     */
    public boolean isShimmer = true;
    int CountShimmer = 6;
    /**
     * Passed to the audio screen as the `ID` extra.
     */
    String ID_Course;
    /**
     * Only the constructor that takes a `ProgressWheel` sets this, and type 1 taps call it, so
     * audio lists must be built with that constructor.
     */
    private ProgressWheel progressWheel;
    Activity activity;


    /**
     * Leaves `ID_Course` and `progressWheel` null, so the adapter suits types 0 and 2.
     */
    public LessonDetailAdapter(Context context, List<DataItem> mediaCourse, int Type_Detail, Activity activity) {
        this.context = context;
        this.mediaCourse = mediaCourse;
        this.Type_Detail = Type_Detail;
        this.activity = activity;
    }


    /**
     * Sets `ID_Course` but not `progressWheel`, so audio taps need the other constructor.
     */
    public LessonDetailAdapter(Context context, List<DataItem> mediaCourse, int Type_Detail, String ID_Course, Activity activity, String Course_name) {
        this.context = context;
        this.mediaCourse = mediaCourse;
        this.Type_Detail = Type_Detail;
        this.ID_Course = ID_Course;
        this.activity = activity;
    }

    /**
     * The only constructor that sets both `ID_Course` and `progressWheel`, which lets it back type
     * 1.
     */
    public LessonDetailAdapter(Context context, List<DataItem> mediaCourse, int Type_Detail, String ID_Course, ProgressWheel progressWheel, Activity activity) {
        this.context = context;
        this.mediaCourse = mediaCourse;
        this.Type_Detail = Type_Detail;
        this.ID_Course = ID_Course;
        this.progressWheel = progressWheel;
        this.activity = activity;
    }

    @NonNull
    @Override
    public LessonDetail_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_lesson_detail, parent, false);
        return new LessonDetail_ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final LessonDetail_ViewHolder holder, final int position) {

        if (isShimmer) {
            holder.Shimmer_LessonDetail.startShimmer();

            // Placeholder rows get a no-op listener, so tapping them opens nothing.
            holder.setItemClickListener(new ItemClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        } else {
            holder.Shimmer_LessonDetail.stopShimmer();
            holder.Shimmer_LessonDetail.setShimmer(null);
            holder.txt_detail_lesson_title.setBackground(null);


            // Numbering starts at 1 with no space: position 2 with name "Intro" shows "3-Intro".
            holder.txt_detail_lesson_title.setText(String.valueOf(position + 1) + "-" + mediaCourse.get(position).getName());

            // The row tap and `btn_showCourse` below run the same switch, so a change to one must
            // be made in the other too.
            holder.setItemClickListener(new ItemClickListener() {
                @Override
                public void onClick(View v) {
                    switch (Type_Detail) {
                        case 0:
                            Intent intent = new Intent(context, VideoActivity.class);
                            intent.putExtra("url_video", mediaCourse.get(position).getFile());
                            Log("play-video", mediaCourse.get(position).getTitle(), mediaCourse.get(position).getName());
                            context.startActivity(intent);
                            break;

                        case 1:

                            // `startActivity` returns at once, so the wheel is shown and hidden
                            // again within the same click.
                            progressWheel.setVisibility(View.VISIBLE);

                            Intent audioActivity = new Intent(context, AudioActivity.class);
                            audioActivity.putExtra("url_Audio", mediaCourse.get(position).getFile());
                            audioActivity.putExtra("Course_name", mediaCourse.get(position).getName());
                            audioActivity.putExtra("ID", ID_Course);
                            context.startActivity(audioActivity);

                            progressWheel.setVisibility(View.INVISIBLE);

                            Log("play-sound", mediaCourse.get(position).getTitle(), mediaCourse.get(position).getName());
                            break;
                        case 2:
                            // The file string is parsed as a URI, and Android picks the app that
                            // opens it.
                            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mediaCourse.get(position).getFile()));
                            context.startActivity(webIntent);
                            Log("show-pdf", mediaCourse.get(position).getTitle(), mediaCourse.get(position).getName());
                            break;
                    }

                }
            });

            // Same open-and-log behaviour as tapping the row.
            holder.btn_showCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    switch (Type_Detail) {
                        case 0:
                            Intent intent = new Intent(context, VideoActivity.class);
                            intent.putExtra("url_video", mediaCourse.get(position).getFile());
                            Log("play-video", mediaCourse.get(position).getTitle(), mediaCourse.get(position).getName());
                            context.startActivity(intent);
                            break;

                        case 1:

                            progressWheel.setVisibility(View.VISIBLE);

                            Intent audioActivity = new Intent(context, AudioActivity.class);
                            audioActivity.putExtra("url_Audio", mediaCourse.get(position).getFile());
                            audioActivity.putExtra("Course_name", mediaCourse.get(position).getName());
                            audioActivity.putExtra("ID", ID_Course);
                            context.startActivity(audioActivity);

                            progressWheel.setVisibility(View.INVISIBLE);

                            Log("play-sound", mediaCourse.get(position).getTitle(), mediaCourse.get(position).getName());
                            break;
                        case 2:
                            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mediaCourse.get(position).getFile()));
                            context.startActivity(webIntent);
                            Log("show-pdf", mediaCourse.get(position).getTitle(), mediaCourse.get(position).getName());
                            break;
                    }

                }
            });


            holder.btn_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shop address comes from string resources and is the same for every row
                    // and type.
                    String url = context.getString(R.string.ShopLink);
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    context.startActivity(i);
                }
            });


        }


    }


    /**
     * Maps `Type_Detail` to a "download-video", "download-sound" or "download-pdf" event for the
     * item at `position`. Other types log nothing.
     */
    private void logDownload(int position) {
        switch (Type_Detail) {
            case 0:
                Log("download-video", mediaCourse.get(position).getTitle(), mediaCourse.get(position).getName());
                break;

            case 1:
                Log("download-sound", mediaCourse.get(position).getTitle(), mediaCourse.get(position).getName());
                break;
            case 2:
                Log("download-pdf", mediaCourse.get(position).getTitle(), mediaCourse.get(position).getName());
                break;

        }
    }

    /**
     * Callers pass the item's `getTitle` as `Course_name` and its `getName` as `title_section`.
     * Each call builds a fresh `LogUser` and sends it straight away.
     */
    private void Log(String type, String Course_name, String title_section) {
        LogUser logUser = new LogUser(type, Course_name, title_section);
        logUser.log();
    }


    @Override
    public int getItemCount() {
        // Reports six placeholder rows until `isShimmer` is cleared, then the real size of
        // `mediaCourse`.
        return isShimmer ? CountShimmer : mediaCourse.size();
    }
}
