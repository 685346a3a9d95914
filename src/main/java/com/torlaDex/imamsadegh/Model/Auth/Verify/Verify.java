/*
 * Gson target holding the token and message of a reset-code reply. toString prints both fields as
 * text, nulls included.
 */
package com.torlaDex.imamsadegh.Model.Auth.Verify;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to a reset code: token is null when the code is refused.
 */
public class Verify {

    @SerializedName("token")
    private String token;

    @SerializedName("message")
    private String message;

    public String getToken() {
        return token;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "Verify{" +
                "token = '" + token + '\'' +
                ",message = '" + message + '\'' +
                "}";
    }
}
