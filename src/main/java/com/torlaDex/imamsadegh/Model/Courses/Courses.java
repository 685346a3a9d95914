/*
 * Gson fills the course list from the "courses" key; it is null when the key is absent.
 */
package com.torlaDex.imamsadegh.Model.Courses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of get_course: the courses of one category.
 */
public class Courses {

    @SerializedName("courses")
    private List<CoursesItem> courses;

    public List<CoursesItem> getCourses() {
        return courses;
    }
}
