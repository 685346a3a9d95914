/*
 * Gson fills title and nomreh from JSON keys of the same names. nomreh is kept as a string, so any
 * arithmetic needs parsing first.
 */
package com.torlaDex.imamsadegh.Model.Karnameh;

import com.google.gson.annotations.SerializedName;

public class KarnamehItem {

    @SerializedName("title")
    private String title;

    @SerializedName("nomreh")
    private String nomreh;

    public String getTitle() {
        return title;
    }

    public String getNomreh() {
        return nomreh;
    }
}
