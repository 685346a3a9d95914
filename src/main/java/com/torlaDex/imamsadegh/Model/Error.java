/*
 * Gson fills the private error field from the "error" key, and nothing else exposes it.
 */
package com.torlaDex.imamsadegh.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Error body of a refused request; only shown through toString.
 */
public class Error {

    @SerializedName("error")
    private String error;

    @Override
    public String toString() {
        return "Error{" +
                "error = '" + error + '\'' +
                "}";
    }
}
