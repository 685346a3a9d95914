/*
 * Gson target for one post. Scalar keys map to fields by the names in @SerializedName, and
 * master_course and quiz_disabled are read into camelCase fields. media is a list of MediaItem and
 * category a single CategoryItem; Gson reads both nested objects in the same pass.
 */
package com.torlaDex.imamsadegh.Model;

import com.google.gson.annotations.SerializedName;
import com.torlaDex.imamsadegh.Model.Category_CourseTerm.CategoryItem;

import java.util.List;

public class PostsItem {

    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    @SerializedName("body")
    private String body;

    @SerializedName("master_course")
    private String masterCourse;

    /**
     * Kept as the raw int from the reply and not turned into a flag here; it reads 0 when the key
     * is missing.
     */
    @SerializedName("quiz_disabled")
    private int quizDisabled;

    @SerializedName("slug")
    private String slug;

    @SerializedName("media")
    private List<MediaItem> media;

    @SerializedName("category")
    private CategoryItem category;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getMasterCourse() {
        return masterCourse;
    }

    public int getQuizDisabled() {
        return quizDisabled;
    }

    public String getSlug() {
        return slug;
    }

    public List<MediaItem> getMedia() {
        return media;
    }

    public CategoryItem getCategory() {
        return category;
    }

    @Override
    public String toString() {
        return "PostsItem{" +
                "id = '" + id + '\'' +
                ",title = '" + title + '\'' +
                ",body = '" + body + '\'' +
                ",master_course = '" + masterCourse + '\'' +
                ",quiz_disabled = '" + quizDisabled + '\'' +
                ",slug = '" + slug + '\'' +
                ",media = '" + media + '\'' +
                ",category = '" + category + '\'' +
                "}";
    }
}
