/*
 * Lists a course's assignments as numbered rows and opens the chosen one in AssignmentActivity.
 * While isShimmer is true it reports CountShimmer placeholder rows with a running shimmer. Once
 * isShimmer is false it reports CountTamrin rows, labels each one, and wires both the row tap and
 * its show button to getInfo, which passes on the course ID and the assignment number. Both
 * getItemCount and onBindViewHolder read isShimmer, so a change only shows in rows bound after it.
 */
package com.torlaDex.imamsadegh.Api.Lesson_detail;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torlaDex.imamsadegh.AssignmentActivity;
import com.torlaDex.imamsadegh.Interface.ItemClickListener;
import com.torlaDex.imamsadegh.R;

public class LessonDetailTamrinAdapter extends RecyclerView.Adapter<LessonDetail_ViewHolder> {
    Context context;
    public int CountTamrin;
    /**
     * Starts true so the list first shows loading placeholders.
     */
    public boolean isShimmer = true;
    int CountShimmer = 5;
    String ID_Course;

    public LessonDetailTamrinAdapter( Context context, int countTamrin, String ID_Course) {
        this.context = context;
        CountTamrin = countTamrin;
        this.ID_Course=ID_Course;
    }

    @Override
    public LessonDetail_ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_lesson_detail_tamrin,parent,false);
        return new LessonDetail_ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LessonDetail_ViewHolder holder, final int position) {
        if (isShimmer){
            holder.Shimmer_LessonDetail.startShimmer();
            // A do-nothing listener is still needed because the holder's click handler calls its
            // listener without a null check.
            holder.setItemClickListener(new ItemClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }else {
            holder.Shimmer_LessonDetail.stopShimmer();
            holder.Shimmer_LessonDetail.setShimmer(null);


            holder.txt_detail_lesson_title.setBackground(null);
            // Numbers are 1-based: position 2 shows the No_Assignment text followed by 3.
            holder.txt_detail_lesson_title.setText(String.format("%s %s", context.getString(R.string.No_Assignment),
                    String.valueOf(position + 1)));

            holder.setItemClickListener(new ItemClickListener() {
                @Override
                public void onClick(View view) {
                    getInfo(position);
                }
            });

            holder.btn_showCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getInfo(position);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return isShimmer?
                CountShimmer:CountTamrin;
    }

    private void getInfo(int position) {
         Intent api_intent=new Intent(context, AssignmentActivity.class);
         api_intent.putExtra("ID",ID_Course);
         // The same 1-based number goes out as post_type, so the third row sends 3 along with the
         // course ID.
         api_intent.putExtra("post_type",position+1);
         context.startActivity(api_intent);

    }

}
