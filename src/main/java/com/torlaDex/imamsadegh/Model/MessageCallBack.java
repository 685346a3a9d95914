/*
 * Gson target for replies that carry only a text under "message"; it is null when the key is
 * absent.
 */
package com.torlaDex.imamsadegh.Model;

import com.google.gson.annotations.SerializedName;

public class MessageCallBack {

    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "MessageCallBack{" +
                "message = '" + message + '\'' +
                "}";
    }
}
