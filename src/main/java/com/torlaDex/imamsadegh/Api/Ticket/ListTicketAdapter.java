/*
 * Lists the support request threads held in one ParentTicket. Each row shows the subject, the
 * creation date passed through Shamsi.GetDateTicket and a status badge with its own text and
 * background. Tapping a row opens TicketActivity for that thread, with its id and subject as
 * extras. The row count and every bind read getTickets() afresh, so the caller's list must stay
 * non-null.
 */
package com.torlaDex.imamsadegh.Api.Ticket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlaDex.imamsadegh.Interface.ItemClickListener;
import com.torlaDex.imamsadegh.Model.ParentTicket;
import com.torlaDex.imamsadegh.R;
import com.torlaDex.imamsadegh.TicketActivity;
import com.torlaDex.imamsadegh.modul.Shamsi;

public class ListTicketAdapter extends RecyclerView.Adapter<ListTicketViewHolder> {

    Context context;
    /**
     * Only this object's list is read, never copied, so adding threads to it needs a notify to
     * appear.
     */
    ParentTicket parentTicket;

    public ListTicketAdapter(Context context, ParentTicket ticket) {
        this.context = context;
        this.parentTicket = ticket;
    }

    @SuppressLint("NotifyDataSetChanged")
    @NonNull
    @Override
    public ListTicketViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_chat, parent, false);
        return new ListTicketViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ListTicketViewHolder holder, @SuppressLint("RecyclerView") int position) {

        holder.txt_subject.setText(parentTicket.getTickets().get(position).getSubject());
        String date = Shamsi.GetDateTicket(parentTicket.getTickets().get(position).getCreatedAt());
        holder.txt_dateMessageRep.setText(date);
        // Only the exact strings "pending", "close" and "answered" are matched. Any other value
        // leaves the badge's text and background as they last were.
        switch (parentTicket.getTickets().get(position).getStatus()) {

            case "pending": {
                holder.status_message.setText(context.getResources().getString(R.string.pending));
                holder.status_message.setBackground(context.getResources().getDrawable(R.drawable.bg_ticket_pennding));
                break;
            }
            case "close": {
                holder.status_message.setText(context.getResources().getString(R.string.closed));
                holder.status_message.setBackground(context.getResources().getDrawable(R.drawable.bg_ticket_closed));
                break;
            }
            case "answered": {
                holder.status_message.setText(context.getResources().getString(R.string.answered));
                holder.status_message.setBackground(context.getResources().getDrawable(R.drawable.bg_ticket_answerd));
                break;
            }
        }


        // The listener is replaced on every bind and keeps this bind's position. It starts
        // TicketActivity with newTicket set to 0, plus parent_id and subject taken from that
        // thread.
        holder.setItemClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, TicketActivity.class);
                intent.putExtra("newTicket", 0);
                intent.putExtra("parent_id", parentTicket.getTickets().get(position).getId());
                intent.putExtra("subject", parentTicket.getTickets().get(position).getSubject());

                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {

        return this.parentTicket.getTickets().size();
    }
}
