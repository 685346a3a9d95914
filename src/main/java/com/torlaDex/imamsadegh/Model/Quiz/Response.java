/*
 * Gson target whose only key, "data", is read into a Data object.
 */
package com.torlaDex.imamsadegh.Model.Quiz;

import com.google.gson.annotations.SerializedName;

public class Response {

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    @Override
    public String toString() {
        return "Response{" +
                "data = '" + data + '\'' +
                "}";
    }
}
