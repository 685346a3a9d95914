/*
 * Holds the message text, date and profile image views of one chat bubble. Both item_chat_left and
 * item_chat_right are looked up through this holder by the same ids.
 */
package com.torlaDex.imamsadegh.Api.Ticket;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlaDex.imamsadegh.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TicketViewHolder extends RecyclerView.ViewHolder {
    TextView txt_show_message, txt_dateMessage;
    CircleImageView img_profile;

    public TicketViewHolder(@NonNull View itemView) {
        super(itemView);
        txt_show_message = itemView.findViewById(R.id.txt_show_message);
        txt_dateMessage = itemView.findViewById(R.id.txt_dateMessage);
        img_profile = itemView.findViewById(R.id.img_profile);

    }
}
