/*
 * Holds one version-check reply as Gson builds it from JSON: a nested Last object, an int force, a
 * message and an active boolean, each bound by its @SerializedName key.
 */
package com.torlaDex.imamsadegh.Model.VersionCheck2;

import com.google.gson.annotations.SerializedName;

public class Version{

	@SerializedName("last")
	private Last last;

	@SerializedName("force")
	private int force;

	@SerializedName("message")
	private String message;

	/**
	 * active has no setter, so it only gets a value through Gson deserialization; toString also
	 * leaves it out.
	 */
	@SerializedName("active")
	private boolean active;

	public void setLast(Last Last){
		this.last = Last;
	}

	public Last getLast(){
		return last;
	}

	public void setForce(int force){
		this.force = force;
	}

	public int getForce(){
		return force;
	}

	public void setMessage(String message){
		this.message = message;
	}

	public String getMessage(){
		return message;
	}

	public boolean isActive() {
		return active;
	}

	@Override
 	public String toString(){
		return 
			"Version{" + 
			"last = '" + last + '\'' + 
			",force = '" + force + '\'' + 
			",message = '" + message + '\'' + 
			"}";
		}
}
