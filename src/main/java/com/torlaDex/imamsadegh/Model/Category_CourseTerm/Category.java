/*
 * Gson target for a reply whose "category" key holds a list of course terms; the list is null if
 * the key is missing.
 */
package com.torlaDex.imamsadegh.Model.Category_CourseTerm;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Category {

    @SerializedName("category")
    private List<CategoryItem> category;

    public List<CategoryItem> getCategory() {
        return category;
    }

    @Override
    public String toString() {
        return "Category{" +
                "category = '" + category + '\'' +
                "}";
    }
}
