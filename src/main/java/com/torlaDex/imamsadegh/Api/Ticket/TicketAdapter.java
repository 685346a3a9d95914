/*
 * Shows the messages of one conversation as chat bubbles. getItemViewType compares each message's
 * user id with RetorfitClient.CurrentUser's id. onCreateViewHolder then inflates item_chat_right
 * for the current user's own messages and item_chat_left for everyone else's. Binding fills in the
 * message text and its date as converted by Shamsi.GetDateTicket.
 */
package com.torlaDex.imamsadegh.Api.Ticket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlaDex.imamsadegh.Model.TicketsItem;
import com.torlaDex.imamsadegh.R;
import com.torlaDex.imamsadegh.Retorfit.RetorfitClient;
import com.torlaDex.imamsadegh.modul.Shamsi;

import java.util.List;

public class TicketAdapter extends RecyclerView.Adapter<TicketViewHolder> {

    Context context;

    List<TicketsItem> singleTicket;
    /**
     * These are the view type codes passed from getItemViewType to onCreateViewHolder; any code
     * other than MSG_TYPE_RIGHT gets the left layout.
     */
    private static final int MSG_TYPE_LEFT = 0;
    private static final int MSG_TYPE_RIGHT = 1;


    public TicketAdapter(Context context, List<TicketsItem> singleTicket) {
        this.context = context;
        this.singleTicket = singleTicket;

    }


    @NonNull
    @Override
    public TicketViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;
        if (viewType == MSG_TYPE_RIGHT) {

            view = LayoutInflater.from(context).inflate(R.layout.item_chat_right, parent, false);
            return new TicketViewHolder(view);
        } else {

            view = LayoutInflater.from(context).inflate(R.layout.item_chat_left, parent, false);
            return new TicketViewHolder(view);
        }


    }

    @SuppressLint({"NotifyDataSetChanged", "ResourceAsColor"})
    @Override
    public void onBindViewHolder(@NonNull TicketViewHolder holder, int position) {


        // Both layouts use the same holder type, so both must contain these view ids.
        holder.txt_show_message.setText(singleTicket.get(position).getMessage());

        // The first message and later ones are all converted with Shamsi.GetDateTicket.
        if (position == 0) {
            String createAt=singleTicket.get(position).getCreatedAt();
            holder.txt_dateMessage.setText(Shamsi.GetDateTicket(createAt));
        }else {
            String date = Shamsi.GetDateTicket(singleTicket.get(position).getCreatedAt());
            holder.txt_dateMessage.setText(date);
        }

    }

    @Override
    public int getItemCount() {

        return singleTicket.size();
    }

    @Override
    public int getItemViewType(int position) {

        // This needs RetorfitClient.CurrentUser to be non-null. For example, with a current user
        // id of 7, a message whose user id is 7 returns MSG_TYPE_RIGHT and is drawn on the right.
        if (singleTicket.get(position).getUserId() == RetorfitClient.CurrentUser.getId()) {

            return MSG_TYPE_RIGHT;
        } else {

            return MSG_TYPE_LEFT;
        }
    }


}
