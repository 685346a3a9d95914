/*
 * Shows a list of DataItem entries in a RecyclerView, one row per entry. Each row has a term
 * label, an average and a nested vertical list built by KarnamehChildAdapter from that entry's
 * getKarnameh() list. The context is used to inflate rows, and the activity supplies string
 * resources. The list is stored by reference, so later changes to it only appear after the usual
 * RecyclerView notify calls.
 */
package com.torlaDex.imamsadegh.Karnameh;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.torlaDex.imamsadegh.Model.Karnameh.DataItem;
import com.torlaDex.imamsadegh.R;

import java.util.List;

public class KarnamehAdapter extends RecyclerView.Adapter<KarnamehAdapter.KarnamehViewHolder> {
    /**
     * Public flag that starts true; nothing in this class reads or changes it.
     */
    public boolean isShimmer = true;
    Context context;
    Activity activity;
    List<DataItem> data;

    public KarnamehAdapter(Context context, Activity activity, List<DataItem> data) {
        this.context = context;
        this.activity = activity;
        this.data = data;
    }

    @NonNull
    @Override
    public KarnamehViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_karnameh,parent,false);
        return new KarnamehViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull KarnamehViewHolder holder, int position) {
        // The label is the transcript string resource, a space, then the term; for example,
        // resource text "X" and term 2 give "X 2".
        holder.txt_terms.setText(activity.getString(R.string.transcript)+" "+data.get(position).getTerm());
        // The average goes through String.valueOf so that setText receives its text form.
        holder.txt_average.setText(String.valueOf(data.get(position).getAverage()));
        holder.average.setText(activity.getString(R.string.Average));
        // A new child adapter is made on every bind, so a recycled row shows the courses of its
        // current position, not the courses of the item it showed before.
        holder.rcycler_karnameh.setAdapter(new KarnamehChildAdapter(context,data.
                get(position).getKarnameh()));
        // The layout manager is also replaced on each bind, which gives the nested list a
        // vertical, non-reversed order.
        holder.rcycler_karnameh.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
    }

    @Override
    public int getItemCount() {
        // The row count is the list size; an empty list shows no rows.
        return data.size();

    }

    /**
     * Looks up the row's views once when the holder is created, so binding only sets their text.
     */
    class KarnamehViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_terms,average, txt_average;
        private ShimmerFrameLayout Shimmer_karnameh;
        private RecyclerView rcycler_karnameh;

        public KarnamehViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_terms = itemView.findViewById(R.id.txt_terms);
            average = itemView.findViewById(R.id.average);
            txt_average = itemView.findViewById(R.id.txt_average);
            rcycler_karnameh = itemView.findViewById(R.id.rcycler_karnameh);
        }
    }
}
