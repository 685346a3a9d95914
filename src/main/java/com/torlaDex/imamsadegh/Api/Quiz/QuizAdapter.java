/*
 * Shows a quiz as one row per question with four radio options, using ShimmerNumber placeholder
 * rows with disabled options while isShimmer is true. Whenever an option is checked, the listener
 * maps the checked button to a1 through a4 and writes that choice for the question's id through
 * AppDataBase's examDao, so answers are saved as they are picked. getData hands back the list the
 * adapter shows.
 */
package com.torlaDex.imamsadegh.Api.Quiz;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlaDex.imamsadegh.DataBase.AppDataBase;
import com.torlaDex.imamsadegh.Model.Quiz.QuizItem;
import com.torlaDex.imamsadegh.R;

import java.util.ArrayList;
import java.util.List;

public class QuizAdapter extends RecyclerView.Adapter<Quiz_ViewHolder> {
       private Context context;
       private ArrayList<QuizItem> quizItems=new ArrayList<>();
       private List<String> s;
       public int Type;
              public boolean  isShimmer = true;
       int  ShimmerNumber=5;


    /**
     * The list passed in replaces the empty default one.
     */
    public QuizAdapter(Context context,  ArrayList<QuizItem> quizItems, int type) {
        this.context = context;
        this.quizItems = quizItems;
        Type = type;}

    @NonNull
    @Override
    public Quiz_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_tamrin,parent,false);
        return new Quiz_ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Quiz_ViewHolder holder, final int position) {

        if (isShimmer){
            holder.Shimmer_assignment.startShimmer();
            // Disabled options can't be checked, so placeholder rows take no answers from taps.
            holder.txt_a1.setEnabled(false);
            holder.txt_a2.setEnabled(false);
            holder.txt_a3.setEnabled(false);
            holder.txt_a4.setEnabled(false);
        }else {
            holder.Shimmer_assignment.stopShimmer();
            holder.Shimmer_assignment.setShimmer(null);

            holder.txt_a1.setEnabled(true);
            holder.txt_a2.setEnabled(true);
            holder.txt_a3.setEnabled(true);
            holder.txt_a4.setEnabled(true);
            holder.txt_question.setBackground(null);
            // Questions are numbered from 1: position 0 with question X shows as 1- X.
            holder.txt_question.setText(String.valueOf(position + 1) + "- " + quizItems.get(position).getQuestion());

            holder.txt_a1.setBackground(null);
            holder.txt_a2.setBackground(null);
            holder.txt_a3.setBackground(null);
            holder.txt_a4.setBackground(null);

            String a1 = quizItems.get(position).getA1();
            String a2 = quizItems.get(position).getA2();
            String a3 = quizItems.get(position).getA3();
            String a4 = quizItems.get(position).getA4();

            holder.txt_a1.setText(a1);
            holder.txt_a2.setText(a2);
            holder.txt_a3.setText(a3);
            holder.txt_a4.setText(a4);
        }


        // Store the chosen option for this question in the local database
        holder.rdg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    // Any id other than the four options, such as the -1 that a cleared group
                    // reports, is stored as a0.
                    String   s="a0";
                    switch (i){
                        case R.id.txt_a1: s = "a1"; break;
                        case R.id.txt_a2: s = "a2"; break;
                        case R.id.txt_a3: s = "a3"; break;
                        case R.id.txt_a4: s = "a4"; break;
                    }

                    // The id comes from the item at the bound position, so the saved answer
                    // belongs to the question shown in this row.
                    int id = quizItems.get(position).getId();

                    Log.i("khar","answered  :"+s+" question id :"+id);
                    AppDataBase.getInstance(context).examDao().updateExamById(id,s);
                }
            });

    }

    @Override
    public int getItemCount() {
        return isShimmer?ShimmerNumber:quizItems.size();
    }
       public List<QuizItem> getData(){
        // Returns the adapter's own list, not a copy, so changes made through it alter what the
        // adapter shows.
        return quizItems;
       }
       // Each position gets its own view type
       @Override
       public int getItemViewType(int position) {
              // Since view types are pooled separately, a holder is only reused for the same
              // position, so a checked option is not carried over to another question.
              return position;
       }

}
