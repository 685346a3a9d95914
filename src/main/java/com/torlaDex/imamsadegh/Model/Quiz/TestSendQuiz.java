/*
 * Has the same fields as SendQuiz except that answer_user is a map from Integer to String, filled
 * through the setters. Gson writes a map as a JSON object with its keys turned into strings. For
 * example, key 3 with answer "b" becomes "answer_user":{"3":"b"}.
 */
package com.torlaDex.imamsadegh.Model.Quiz;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class TestSendQuiz {
    @SerializedName("language")
    private String language;
    @SerializedName("blog_id")
    private int blog_id;

    /**
     * A HashMap keeps no key order, so the JSON entries may not follow question order. Each key
     * holds one answer, and a later put replaces an earlier one.
     */
    @SerializedName("answer_user")
    private HashMap<Integer,String> sendQuizitems;

    public HashMap<Integer, String> getSendQuizitems() {
        return sendQuizitems;
    }

    public void setSendQuizitems(HashMap<Integer, String> sendQuizitems) {
        this.sendQuizitems = sendQuizitems;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getBlog_id() {
        return blog_id;
    }

    public void setBlog_id(int blog_id) {
        this.blog_id = blog_id;
    }
}
