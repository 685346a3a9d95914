/*
 * Shows quiz questions with four radio options each, in two modes. While `isShimmer` is true, it
 * reports five placeholder rows whose options are disabled and shimmer is running. Once the caller
 * sets `isShimmer` false and refreshes, each `QuizItem` is bound with a numbered question and the
 * answer texts. The correct answer is coloured according to `Type`, and a previously stored choice
 * is re-checked. Checking an option writes "a1" to "a4" into the item through `setaUser`, so
 * `getData` returns the questions together with the user's answers.
 */
package com.torlaDex.imamsadegh.Api.Lesson_detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlaDex.imamsadegh.Model.QuizItem;
import com.torlaDex.imamsadegh.R;

import java.util.ArrayList;
import java.util.List;

public class LessonAssignmentAdapter extends RecyclerView.Adapter<LessonAssignment_ViewHolder> {
    private Context context;
    /**
     * Replaced by the constructor's argument, so the adapter reads and updates the caller's list
     * directly.
     */
    private ArrayList<QuizItem> quizItems = new ArrayList<>();
    /**
     * Callers set this to false once the quiz data is in place, then notify the adapter, so the
     * item count and the bound content switch together.
     */
    public boolean isShimmer = true;
    /**
     * Number of placeholder rows reported while `isShimmer` is true, whatever the size of
     * `quizItems`.
     */
    int ShimmerNumber = 5;
    /**
     * Chooses how the correct answer is coloured: 1 uses `btnPay`, and any other value uses
     * `colorSecondaryText`.
     */
    public int Type;


    public LessonAssignmentAdapter(Context context, ArrayList<QuizItem> quizItems, int Type) {
        this.context = context;
        this.quizItems = quizItems;
        this.Type = Type;

    }

    @NonNull
    @Override
    public LessonAssignment_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tamrin, parent, false);
        return new LessonAssignment_ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final LessonAssignment_ViewHolder holder, final int position) {


        // Placeholder rows read nothing from `quizItems`, so they also work while the list is
        // still empty.
        if (isShimmer) {
            holder.Shimmer_assignment.startShimmer();

            holder.txt_a1.setEnabled(false);
            holder.txt_a2.setEnabled(false);
            holder.txt_a3.setEnabled(false);
            holder.txt_a4.setEnabled(false);
        } else {
            holder.Shimmer_assignment.stopShimmer();
            // After stopping the animation, the shimmer itself is cleared so the real content
            // shows without the effect.
            holder.Shimmer_assignment.setShimmer(null);


            holder.txt_a1.setEnabled(true);
            holder.txt_a2.setEnabled(true);
            holder.txt_a3.setEnabled(true);
            holder.txt_a4.setEnabled(true);

            // Removing the background drops the placeholder look from the question text.
            holder.txt_question.setBackground(null);
            // Questions are numbered from 1: at position 0 a question "Q" is shown as "1- Q".
            String titleQuiz = String.valueOf(position + 1) + "- " + quizItems.get(position).getQuestion();
            holder.txt_question.setText(titleQuiz);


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

            // Only the option whose key matches `getCorrectAnswer` is recoloured; a value other
            // than "a1" to "a4" leaves all four colours as they are.
            switch (Type) {
                case 1:

                    String CorrectAnswer = quizItems.get(position).getCorrectAnswer();
                    switch (CorrectAnswer) {
                        case "a1":
                            holder.txt_a1.setTextColor(context.getResources().getColor(R.color.btnPay));
                            break;
                        case "a2":
                            holder.txt_a2.setTextColor(context.getResources().getColor(R.color.btnPay));
                            break;
                        case "a3":
                            holder.txt_a3.setTextColor(context.getResources().getColor(R.color.btnPay));
                            break;
                        case "a4":
                            holder.txt_a4.setTextColor(context.getResources().getColor(R.color.btnPay));
                            break;

                    }
                    break;
                default:
                    switch (quizItems.get(position).getCorrectAnswer()) {
                        case "a1":
                            holder.txt_a1.setTextColor(context.getResources().getColor(R.color.colorSecondaryText));
                            break;
                        case "a2":
                            holder.txt_a2.setTextColor(context.getResources().getColor(R.color.colorSecondaryText));
                            break;
                        case "a3":
                            holder.txt_a3.setTextColor(context.getResources().getColor(R.color.colorSecondaryText));
                            break;
                        case "a4":
                            holder.txt_a4.setTextColor(context.getResources().getColor(R.color.colorSecondaryText));
                            break;

                    }
                    break;
            }

            // Null means the user hasn't answered yet, so no option is checked here.
            if (quizItems.get(position).getaUser() != null) {

                String user = quizItems.get(position).getaUser();
                switch (user) {
                    case "a1":
                        holder.txt_a1.setChecked(true);
                        break;
                    case "a2":
                        holder.txt_a2.setChecked(true);
                        break;
                    case "a3":
                        holder.txt_a3.setChecked(true);

                        break;
                    case "a4":
                        holder.txt_a4.setChecked(true);
                        break;

                }
            }
        }

        // Each listener only records a choice when its option becomes checked. An unchecked event
        // is ignored, so the stored answer changes only when another option is picked. The bound
        // `position` ties each listener to its own `QuizItem`.
        holder.txt_a1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    quizItems.get(position).setaUser("a1");
                }
            }
        });

        holder.txt_a2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    quizItems.get(position).setaUser("a2");
                }
            }
        });

        holder.txt_a3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    quizItems.get(position).setaUser("a3");
                }
            }
        });

        holder.txt_a4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    quizItems.get(position).setaUser("a4");
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // Switching `isShimmer` changes the count from 5 to the real list size, so the adapter
        // must be notified after the flag changes.
        return isShimmer ? ShimmerNumber : quizItems.size();

    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, and RecyclerView only reuses a holder for the
        // same type, so a row's holder isn't handed to another question.
        return position;
    }


    /**
     * Returns the adapter's live list, including the answers recorded through `setaUser`, rather
     * than a copy.
     */
    public List<QuizItem> getData() {
        return quizItems;
    }

}
