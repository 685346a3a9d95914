/*
 * Gson target with the single string from the "image" key, null when the key is absent.
 */
package com.torlaDex.imamsadegh.Model;

import com.google.gson.annotations.SerializedName;

public class Media {

    @SerializedName("image")
    private String image;

    public String getImage() {
        return image;
    }

    @Override
    public String toString() {
        return "Media{" +
                "image = '" + image + '\'' +
                "}";
    }
}
