/*
 * Holds the views of one item_semester row, each looked up once when the holder is built, so
 * binding never searches the tree again. A tap anywhere on the row reaches onClick, which hands it
 * to whatever ItemClickListener the adapter set at its latest bind. Fields are package-private so
 * the adapter in this package reads them directly.
 */
package com.torlaDex.imamsadegh.Api.Semesters;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.torlaDex.imamsadegh.Interface.ItemClickListener;
import com.torlaDex.imamsadegh.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import de.hdodenhof.circleimageview.CircleImageView;

public class Semester_ViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener{

    /**
     * These are written by the adapter on each bind; a recycled holder keeps the previous row's
     * values until they are overwritten.
     */
    TextView txt_term_No, txt_title_lesson, txt_count_lesson,txt_teacher_name;
    CircleImageView profile_image;
    Button btn_watch_lesson,btn_study_book;
    ProgressWheel progress_wheel;

    ShimmerFrameLayout Shimmer_Semester;

    LinearLayout linear_btns;
    RelativeLayout relate_profMaster;
    /**
     * This must be set before the first tap, because onClick calls it without a null check. The
     * adapter sets one in both its placeholder and real bind paths.
     */
    ItemClickListener itemClickListener;


    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public Semester_ViewHolder(@NonNull View itemView) {
        super(itemView);
        txt_term_No = itemView.findViewById(R.id.txt_term_No);
        txt_title_lesson = itemView.findViewById(R.id.txt_title_lesson);
        txt_count_lesson = itemView.findViewById(R.id.txt_count_lesson);
        txt_teacher_name = itemView.findViewById(R.id.txt_teacher_name);
        profile_image = itemView.findViewById(R.id.profile_image);
        btn_watch_lesson = itemView.findViewById(R.id.btn_watch_lesson);
        btn_study_book = itemView.findViewById(R.id.btn_study_book);
        progress_wheel = itemView.findViewById(R.id.progress_wheel);
        linear_btns = itemView.findViewById(R.id.linear_btns);
        relate_profMaster = itemView.findViewById(R.id.relate_profMaster);
        Shimmer_Semester = itemView.findViewById(R.id.Shimmer_Semester);
        // The holder itself receives the whole row's taps, so one listener per row serves both
        // placeholder and data modes.
        itemView.setOnClickListener(this);

    }
    @Override
    public void onClick(View view) {
        itemClickListener.onClick(view);

    }
}
