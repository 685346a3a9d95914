/*
 * Gson target for a media reply: the DataItem entries under "data", each one file of the lesson.
 */
package com.torlaDex.imamsadegh.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MediaCourse {

    @SerializedName("data")
    private List<DataItem> data;

    public List<DataItem> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "MediaCourse{" +
                "data = '" + data + '\'' +
                "}";
    }
}
