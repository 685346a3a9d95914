/*
 * Holds one quiz row's views: the question text, the four option buttons, the group that keeps
 * them mutually exclusive, and the shimmer layout used for placeholders.
 */
package com.torlaDex.imamsadegh.Api.Quiz;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.torlaDex.imamsadegh.R;

public class Quiz_ViewHolder extends RecyclerView.ViewHolder  {
    TextView txt_question;
    RadioButton  txt_a1,txt_a2,txt_a3,txt_a4;
    RadioGroup rdg;

    ShimmerFrameLayout Shimmer_assignment;

    public Quiz_ViewHolder( View itemView) {
        super(itemView);

        txt_question = itemView.findViewById(R.id.txt_question);
        txt_a1 = itemView.findViewById(R.id.txt_a1);
        txt_a2 = itemView.findViewById(R.id.txt_a2);
        txt_a3 = itemView.findViewById(R.id.txt_a3);
        txt_a4 = itemView.findViewById(R.id.txt_a4);
        // QuizAdapter listens on this group, not on the buttons, and matches the checked id
        // against the four option ids.
        rdg = itemView.findViewById(R.id.rdg);

        Shimmer_assignment = itemView.findViewById(R.id.Shimmer_assignment);


    }

}
