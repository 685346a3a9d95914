/*
 * Row holder for the title list: it finds the title text view and turns a tap on the whole row
 * into a call to the listener the adapter sets.
 */
package com.torlaDex.imamsadegh.Api.Khar;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlaDex.imamsadegh.Interface.ItemClickListener;
import com.torlaDex.imamsadegh.R;

public class Test_ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView txt_title_expandable;

    ItemClickListener itemClickListener;

    /**
     * Has to be called before the first tap; the adapter does it in every bind.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public Test_ViewHolder(@NonNull View itemView) {
        super(itemView);

        txt_title_expandable = itemView.findViewById(R.id.txt_title_expandable);
        // The holder registers itself as the row's click handler, and `onClick` below forwards to
        // `itemClickListener`.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        itemClickListener.onClick(v);
    }
}
