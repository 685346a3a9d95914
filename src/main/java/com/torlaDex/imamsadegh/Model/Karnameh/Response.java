/*
 * Gson target for the transcript reply: one DataItem per term under "data", null if the key is
 * absent.
 */
package com.torlaDex.imamsadegh.Model.Karnameh;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Response {

    @SerializedName("data")
    private List<DataItem> data;

    public List<DataItem> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "Response{" +
                "data = '" + data + '\'' +
                "}";
    }
}
