/*
 * Gson target with a single url string, null when the reply has no "url" key.
 */
package com.torlaDex.imamsadegh.Model;

import com.google.gson.annotations.SerializedName;

public class Book {

    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "Book{" +
                "url = '" + url + '\'' +
                "}";
    }
}
