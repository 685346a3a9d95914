/*
 * Fills the nested list inside one KarnamehAdapter row, one line per KarnamehItem. Each line shows
 * the item's getNomreh() and getTitle() values. The parent adapter creates this adapter again on
 * every bind with that row's list.
 */
package com.torlaDex.imamsadegh.Karnameh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlaDex.imamsadegh.Model.Karnameh.KarnamehItem;
import com.torlaDex.imamsadegh.R;

import java.util.List;

public class KarnamehChildAdapter extends RecyclerView.Adapter<KarnamehChildAdapter.KarnamehCHildViewHolder> {
    Context context;
    List<KarnamehItem> karnamehItems;

    public KarnamehChildAdapter(Context context, List<KarnamehItem> karnamehItems) {
        this.context = context;
        this.karnamehItems = karnamehItems;
    }

    @NonNull
    @Override
    public KarnamehCHildViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_karnameh_chil,parent,false);
        return new KarnamehCHildViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull KarnamehCHildViewHolder holder, int position) {
        // The position indexes straight into karnamehItems, so the list must not shrink without
        // notifying the adapter.
        holder.txt_nomre.setText(karnamehItems.get(position).getNomreh());
        holder.txt_CourseName.setText(karnamehItems.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero lines.
        return karnamehItems.size();
    }

    /**
     * Caches the two TextViews at creation so that each bind only sets their text.
     */
    class KarnamehCHildViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_nomre,txt_CourseName;

        public KarnamehCHildViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_nomre = itemView.findViewById(R.id.txt_nomre);
            txt_CourseName = itemView.findViewById(R.id.txt_CourseName);
        }
    }
}
