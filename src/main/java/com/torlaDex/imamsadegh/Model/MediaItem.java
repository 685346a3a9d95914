/*
 * Gson target that holds only the name of a media entry; Gson skips any other keys in the reply.
 */
package com.torlaDex.imamsadegh.Model;

import com.google.gson.annotations.SerializedName;

public class MediaItem {

    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "MediaItem{" +
                "name = '" + name + '\'' +
                "}";
    }
}
