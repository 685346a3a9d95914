/*
 * Holds one assignment row's views, looked up once when the row is created, and forwards a tap
 * anywhere on the row to the ItemClickListener the adapter sets at bind time.
 */
package com.torlaDex.imamsadegh.Api.Lesson_detail;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.torlaDex.imamsadegh.Interface.ItemClickListener;
import com.torlaDex.imamsadegh.R;

public class LessonDetail_ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    TextView txt_detail_lesson_title;
    ImageButton btn_download,btn_showCourse;
    ItemClickListener itemClickListener;
    ShimmerFrameLayout Shimmer_LessonDetail;


    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public LessonDetail_ViewHolder(View itemView) {
        super(itemView);
        txt_detail_lesson_title=itemView.findViewById(R.id.txt_detail_lesson_title);
        btn_download=itemView.findViewById(R.id.btn_download);
        btn_showCourse=itemView.findViewById(R.id.btn_showCourse);
        Shimmer_LessonDetail=itemView.findViewById(R.id.Shimmer_LessonDetail);

        // The holder itself handles row taps, so the listener can be swapped on each bind without
        // touching the view.
        itemView.setOnClickListener(this);



    }



    @Override
    public void onClick(View view) {
        // setItemClickListener must have been called first; with no listener set, a tap throws
        // NullPointerException.
        itemClickListener.onClick(view);
    }
}
