/*
 * Gson target for the quiz rules reply; it reuses Model.Quiz.Data for its "data" key instead of a
 * type of its own.
 */
package com.torlaDex.imamsadegh.Model.Quiz.rules;

import com.google.gson.annotations.SerializedName;
import com.torlaDex.imamsadegh.Model.Quiz.Data;

/**
 * The rules text is the body of data.blog.
 */
public class Response {

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    @Override
    public String toString() {
        return "Response{" +
                "data = '" + data + '\'' +
                "}";
    }
}
