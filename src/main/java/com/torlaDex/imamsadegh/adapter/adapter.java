/*
 * Binds a list of Lessons to RecyclerView rows inflated from item_lesson, showing each lesson's
 * title and count and animating its progress bar up to the lesson's completion value. The view
 * holder looks up its four child views once per row, so binding only sets their contents. The list
 * is kept by reference, so getItemCount reports its current size on each call.
 */
package com.torlaDex.imamsadegh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlaDex.imamsadegh.Model.Lessons;
import com.torlaDex.imamsadegh.R;
import com.torlaDex.imamsadegh.modul.progress_animation;

import java.util.List;

public class adapter extends RecyclerView.Adapter<adapter.viewholder> {
    List<Lessons> lessonsList;
    Context context;

    public adapter(Context context, List<Lessons> lessonsList) {
        this.context = context;
        this.lessonsList = lessonsList;
    }


    @NonNull
    @Override
    public viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_lesson, parent, false);
        return new viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewholder holder, int position) {
        Lessons lessons = lessonsList.get(position);
        holder.txt_title_lesson.setText(lessons.getTitle_lesson());
        holder.txt_count_lesson.setText(lessons.getCount_lesson());
        float comp_lesson = lessons.getComp_lesson();
        // A max of 100 makes comp_lesson a percentage, so a value of 75 fills three quarters of
        // the bar.
        holder.pr_comp_lesson.setMax(100);
        // The animation gets both the bar and the percentage text and always starts at 0f. A
        // recycled row therefore replays from empty over 3000 ms each time it is bound.
        progress_animation pr_anim = new progress_animation(context, holder.pr_comp_lesson, holder.txt_pr_percentage, 0f, comp_lesson);
        pr_anim.setDuration(3000);
        holder.pr_comp_lesson.setAnimation(pr_anim);

    }

    @Override
    public int getItemCount() {
        return lessonsList.size();
    }

    /**
     * Holds the child views of one item_lesson row so onBindViewHolder does not search the layout
     * again.
     */
    public class viewholder extends RecyclerView.ViewHolder {
        TextView txt_title_lesson;
        TextView txt_count_lesson;
        TextView txt_pr_percentage;
        ProgressBar pr_comp_lesson;

        public viewholder(@NonNull View itemView) {
            super(itemView);
            txt_title_lesson = itemView.findViewById(R.id.txt_title_lesson);
            txt_count_lesson = itemView.findViewById(R.id.txt_count_lesson);
            txt_pr_percentage = itemView.findViewById(R.id.txt_pr_percentage);
            pr_comp_lesson = itemView.findViewById(R.id.pr_comp_lesson);
        }
    }
}
