/*
 * Holds the views of one home lesson row, found once when the row is created. A tap on the whole
 * row goes to the ItemClickListener that LessonAdapter sets on each bind, while the play and PDF
 * buttons get their own listeners from the adapter.
 */
package com.torlaDex.imamsadegh.Api.Lessons_Home;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.torlaDex.imamsadegh.Interface.ItemClickListener;
import com.torlaDex.imamsadegh.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import de.hdodenhof.circleimageview.CircleImageView;

public class Lesson_ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    TextView txt_term_No,txt_Master,txt_title_lesson,txt_count_lesson;
    CircleImageView profile_image;
    Button btn_play_vide,show_pdf;
    /**
     * Set invisible by the adapter once a real lesson is bound.
     */
    ProgressWheel progress_wheel;
    ItemClickListener itemClickListener;
    /**
     * Frame behind the teacher picture; the adapter gives it a background only for real rows.
     */
    RelativeLayout bg_imgMaster;
    ShimmerFrameLayout Shimmer_lesson;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public Lesson_ViewHolder(@NonNull View itemView) {
        super(itemView);

        txt_term_No=itemView.findViewById(R.id.txt_term_No);
        txt_Master =itemView.findViewById(R.id.txt_Master);
        txt_title_lesson=itemView.findViewById(R.id.txt_title_lesson);
        txt_count_lesson=itemView.findViewById(R.id.txt_count_lesson);

        profile_image=itemView.findViewById(R.id.profile_image);
        btn_play_vide=itemView.findViewById(R.id.btn_play_vide);
        show_pdf=itemView.findViewById(R.id.show_pdf);
        progress_wheel=itemView.findViewById(R.id.progress_wheel);

        bg_imgMaster=itemView.findViewById(R.id.bg_imgMaster);

        Shimmer_lesson=itemView.findViewById(R.id.Shimmer_lesson);

        itemView.setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {
        // No null check: a tap before setItemClickListener throws NullPointerException.
        itemClickListener.onClick(view);
    }
}
