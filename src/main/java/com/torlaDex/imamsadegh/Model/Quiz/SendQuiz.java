/*
 * Groups a language, a blog id and a list of answers. When Gson serializes it, the keys are
 * language, blog_id and answer_user, and the list becomes a JSON array kept in list order. Callers
 * fill it through the setters.
 */
package com.torlaDex.imamsadegh.Model.Quiz;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SendQuiz {
    @SerializedName("language")
    private String language;
    @SerializedName("blog_id")
    private int blog_id;

    /**
     * The JSON key comes from this annotation and not from the Java field name. By default Gson
     * leaves out null fields, so an unset list omits answer_user entirely.
     */
    @SerializedName("answer_user")
    private List<SendQuizItem> sendQuizitems;

    public List<SendQuizItem> getSendQuizitems() {
        return sendQuizitems;
    }

    public void setSendQuizitems(List<SendQuizItem> sendQuizitems) {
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
