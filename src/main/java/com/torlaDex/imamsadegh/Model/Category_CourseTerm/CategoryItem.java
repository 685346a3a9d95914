/*
 * Gson target for one course term: a subject to show and its slug. Both are kept as the strings
 * the reply sends, and nothing is converted here.
 */
package com.torlaDex.imamsadegh.Model.Category_CourseTerm;

import com.google.gson.annotations.SerializedName;

/**
 * A course term: slug holds its number, e.g. "1".
 */
public class CategoryItem {

    @SerializedName("subject")
    private String subject;

    @SerializedName("slug")
    private String slug;

    public String getSubject() {
        return subject;
    }

    public String getSlug() {
        return slug;
    }

    @Override
    public String toString() {
        return "CategoryItem{" +
                "subject = '" + subject + '\'' +
                ",slug = '" + slug + '\'' +
                "}";
    }
}
