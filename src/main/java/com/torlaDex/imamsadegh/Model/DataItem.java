/*
 * Gson target for one media entry. Title, name and file are copied from the reply as strings, and
 * toString lists all three.
 */
package com.torlaDex.imamsadegh.Model;

import com.google.gson.annotations.SerializedName;

/**
 * One media file of a lesson: video, sound or PDF, by the type asked for.
 */
public class DataItem {

    @SerializedName("title")
    private String title;

    @SerializedName("name")
    private String name;

    @SerializedName("file")
    private String file;

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getFile() {
        return file;
    }

    @Override
    public String toString() {
        return "DataItem{" +
                "title = '" + title + '\'' +
                ",name = '" + name + '\'' +
                ",file = '" + file + '\'' +
                "}";
    }
}
