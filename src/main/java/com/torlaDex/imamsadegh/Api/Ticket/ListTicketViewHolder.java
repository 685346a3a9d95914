/*
 * Holds the subject, date and status views of one item_list_chat row and forwards a tap on the row
 * to the listener the adapter set last.
 */
package com.torlaDex.imamsadegh.Api.Ticket;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlaDex.imamsadegh.Interface.ItemClickListener;
import com.torlaDex.imamsadegh.R;

public class ListTicketViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView txt_dateMessageRep, txt_subject;
    Button status_message;


    /**
     * onClick calls this without a null check, so it must be set before a tap; ListTicketAdapter
     * sets it on every bind.
     */
    ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener ItemClickListener) {
        this.itemClickListener = ItemClickListener;
    }


    public ListTicketViewHolder(@NonNull View itemView) {
        super(itemView);
        txt_dateMessageRep = itemView.findViewById(R.id.txt_dateMessageRep);
        txt_subject = itemView.findViewById(R.id.txt_subject);
        status_message = itemView.findViewById(R.id.status_message);


        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        itemClickListener.onClick(view);
    }
}
