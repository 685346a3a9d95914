/*
 * Reply to a request for a profile verification code: Gson fills only the "message" key, which
 * getMessage returns, and leaves it null when the key is absent.
 */
package com.torlaDex.imamsadegh.Model.VerifyProfile;

import com.google.gson.annotations.SerializedName;

public class SendProfileVerifyCode {

    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "SendProfileVerifyCode{" +
                "message = '" + message + '\'' +
                "}";
    }
}
