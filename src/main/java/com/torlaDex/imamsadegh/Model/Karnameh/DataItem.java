/*
 * Gson target for one transcript term. The course id, term label, average and grade list come
 * straight from the reply. courseId and average default to 0 when their keys are missing, while
 * term and karnameh stay null.
 */
package com.torlaDex.imamsadegh.Model.Karnameh;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One term of the transcript with its grades.
 */
public class DataItem {

    @SerializedName("course_id")
    private int courseId;

    @SerializedName("term")
    private String term;

    @SerializedName("average")
    private int average;

    @SerializedName("karnameh")
    private List<KarnamehItem> karnameh;

    public int getCourseId() {
        return courseId;
    }

    public String getTerm() {
        return term;
    }

    public int getAverage() {
        return average;
    }

    public List<KarnamehItem> getKarnameh() {
        return karnameh;
    }

    @Override
    public String toString() {
        return "DataItem{" +
                "course_id = '" + courseId + '\'' +
                ",term = '" + term + '\'' +
                ",average = '" + average + '\'' +
                ",karnameh = '" + karnameh + '\'' +
                "}";
    }
}
