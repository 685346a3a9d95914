/*
 * Row holder for one quiz question. It looks up the question text, the four answer `RadioButton`s
 * and the shimmer container in `item_tamrin`. The fields are package-private so that
 * `LessonAssignmentAdapter`, in the same package, can bind them directly.
 */
package com.torlaDex.imamsadegh.Api.Lesson_detail;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.torlaDex.imamsadegh.R;

public class LessonAssignment_ViewHolder extends RecyclerView.ViewHolder{
    TextView txt_question;
    /**
     * Despite the `txt_` prefix these are `RadioButton`s, which is why the adapter can call
     * `setChecked` and attach checked-change listeners to them.
     */
    RadioButton txt_a1, txt_a2, txt_a3, txt_a4;
    ShimmerFrameLayout Shimmer_assignment;

    public LessonAssignment_ViewHolder(@NonNull View itemView) {
        super(itemView);

        txt_question = itemView.findViewById(R.id.txt_question);
        txt_a1 = itemView.findViewById(R.id.txt_a1);
        txt_a2 = itemView.findViewById(R.id.txt_a2);
        txt_a3 = itemView.findViewById(R.id.txt_a3);
        txt_a4 = itemView.findViewById(R.id.txt_a4);

        // The adapter starts and stops this container's shimmer to switch between placeholder and
        // real rows.
        Shimmer_assignment = itemView.findViewById(R.id.Shimmer_assignment);

    }
}
