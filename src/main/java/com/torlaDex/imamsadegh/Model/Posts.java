/*
 * Gson target for a post list reply: the PostsItem entries under "posts", null when the key is
 * absent.
 */
package com.torlaDex.imamsadegh.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Posts {

    @SerializedName("posts")
    private List<PostsItem> posts;

    public List<PostsItem> getPosts() {
        return posts;
    }

    @Override
    public String toString() {
        return "Posts{" +
                "posts = '" + posts + '\'' +
                "}";
    }
}
