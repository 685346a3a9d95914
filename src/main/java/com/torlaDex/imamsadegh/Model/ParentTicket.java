/*
 * Gson target for the ticket list reply: the TicketsItem entries under "tickets", null when the
 * key is absent.
 */
package com.torlaDex.imamsadegh.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ParentTicket {

    @SerializedName("tickets")
    private List<TicketsItem> tickets;

    public List<TicketsItem> getTickets() {
        return tickets;
    }

    @Override
    public String toString() {
        return "ParentTicket{" +
                "tickets = '" + tickets + '\'' +
                "}";
    }
}
