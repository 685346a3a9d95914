/*
 * Holds a Success object and a boolean message. It has no annotations, so any reflection-based
 * mapping matches the field names success and message.
 */
package com.torlaDex.imamsadegh.Model;

public class Verify {

	private Success success;

	/**
	 * A boolean, although it is named message; the getter follows the boolean style, isMessage.
	 */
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
			"Verify{" +
			"success = '" + success + '\'' + 
			",message = '" + message + '\'' + 
			"}";
		}
}
