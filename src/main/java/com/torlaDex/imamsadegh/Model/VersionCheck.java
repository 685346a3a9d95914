/*
 * Gson model for a version check: "last" maps to one Last object, and "isActive" maps to a list of
 * IsActiveItem entries.
 */
package com.torlaDex.imamsadegh.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VersionCheck {
    @SerializedName("last")
    private Last last;

    /**
     * The JSON key and the field share the name isActive, but this holds a list, not a flag; it is
     * null when the key is missing.
     */
    @SerializedName("isActive")
    private List<IsActiveItem> isActive;

    public void setLast(Last last) {
        this.last = last;
    }

    public Last getLast() {
        return last;
    }

    public void setIsActive(List<IsActiveItem> isActive) {
        this.isActive = isActive;
    }

    public List<IsActiveItem> getIsActive() {
        return isActive;
    }

    @Override
    public String toString() {
        return
                "VersionCheck{" +
                        "last = '" + last + '\'' +
                        ",isActive = '" + isActive + '\'' +
                        "}";
    }
}
