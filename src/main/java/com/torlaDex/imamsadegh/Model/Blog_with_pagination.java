/*
 * Wrapper that Gson fills from a JSON object whose "posts" key holds one Post_with_pagination
 * value.
 */
package com.torlaDex.imamsadegh.Model;

import com.google.gson.annotations.SerializedName;

public class Blog_with_pagination {
    /**
     * The field is named posts, but its accessors are getPost and setPost.
     */
    @SerializedName("posts")
    private Post_with_pagination posts;

    public Post_with_pagination getPost() {
        return posts;
    }

    public void setPost(Post_with_pagination posts) {
        this.posts = posts;
    }

    @Override
    public String toString() {
        return
                "Blog{" +
                        "posts=" + posts +
                        "}";
    }
}
