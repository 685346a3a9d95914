/*
 * Gson model for one ticket response: the ticket itself under "ticket" and its answers under
 * "replay" as a TicketsItem list.
 */
package com.torlaDex.imamsadegh.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SingleTicket {

	@SerializedName("ticket")
	private Ticket ticket;

	/**
	 * Mapped from the JSON key spelled "replay"; it is null, not empty, when that key is missing.
	 */
	@SerializedName("replay")
	private List<TicketsItem> replay;

	public void setTicket(Ticket ticket){
		this.ticket = ticket;
	}

	public Ticket getTicket(){
		return ticket;
	}

	public void setReplay(List<TicketsItem> replay){
		this.replay = replay;
	}

	public List<TicketsItem> getReplay(){
		return replay;
	}

	@Override
 	public String toString(){
		return 
			"SingleTicket{" +
			"ticket = '" + ticket + '\'' + 
			",replay = '" + replay + '\'' + 
			"}";
		}
}
