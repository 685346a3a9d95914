/*
 * Result of checking a profile verification code: a "status" boolean and a "message" string, both
 * filled by Gson; a missing status reads as false.
 */
package com.torlaDex.imamsadegh.Model.VerifyProfile;

import com.google.gson.annotations.SerializedName;

public class VerifyProfile {

    @SerializedName("status")
    private boolean status;

    @SerializedName("message")
    private String message;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "VerifyProfile{" +
                "status = '" + status + '\'' +
                ",message = '" + message + '\'' +
                "}";
    }
}
