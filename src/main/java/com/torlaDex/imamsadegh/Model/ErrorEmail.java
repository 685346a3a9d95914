/*
 * Gson wrapper for a JSON object whose "error" key holds a CounErrorEmail value.
 */
package com.torlaDex.imamsadegh.Model;

import com.google.gson.annotations.SerializedName;

public class ErrorEmail {
    /**
     * If "error" is absent, the field stays null, and toString prints 'null'.
     */
    @SerializedName("error")
    private CounErrorEmail error;

    public CounErrorEmail getError() {
        return error;
    }

    public void setError(CounErrorEmail error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return
                "ErrorEmail{" +
                        "error = '" + error + '\'' +
                        "}";
    }
}
