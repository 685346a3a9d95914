/*
 * Holds the type and message strings from a Gson-parsed reply, and both stay null when the JSON
 * lacks those keys.
 */
package com.torlaDex.imamsadegh.Model.Auth.Forget;

import com.google.gson.annotations.SerializedName;

public class Forget{

    @SerializedName("type")
    private String type;

    @SerializedName("message")
    private String message;

    public String getType(){
        return type;
    }

    public String getMessage(){
        return message;
    }
}
