/*
 * Gson fills a success object and a boolean message from the JSON. The setters let code build an
 * instance by hand, and toString quotes both values.
 */
package com.torlaDex.imamsadegh.Model.Auth.Login;

import com.google.gson.annotations.SerializedName;

public class Login{

	@SerializedName("success")
	private Success success;

	/**
	 * This is read as a JSON boolean, and it stays false when the message key is absent.
	 */
	@SerializedName("message")
	private boolean message;

	public void setSuccess(Success success){
		this.success = success;
	}

	public Success getSuccess(){
		return success;
	}

	public void setMessage(boolean message){
		this.message = message;
	}

	public boolean isMessage(){
		return message;
	}

	@Override
 	public String toString(){
		return 
			"Login{" + 
			"success = '" + success + '\'' + 
			",message = '" + message + '\'' + 
			"}";
		}
}
