/*
 * Gson target wrapping the single post object found under the "post" key.
 */
package com.torlaDex.imamsadegh.Model;

import com.google.gson.annotations.SerializedName;

public class Course {

    @SerializedName("post")
    private Post post;

    public Post getPost() {
        return post;
    }

    @Override
    public String toString() {
        return "Course{" +
                "post = '" + post + '\'' +
                "}";
    }
}
