/*
 * Gson fills the single field from the reply's "message" key and leaves it null when the key is
 * missing.
 */
package com.torlaDex.imamsadegh.Model.UserModel;

import com.google.gson.annotations.SerializedName;

/**
 * Error body of a refused post request; only shown through toString.
 */
public class Get_User_Token {

    @SerializedName("message")
    private String message;

    @Override
    public String toString() {
        return "Get_User_Token{" +
                "message = '" + message + '\'' +
                "}";
    }
}
