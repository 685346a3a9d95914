/*
 * A read-only ticket record that Gson fills from a JSON object. Each field takes the value of the
 * key named in its @SerializedName. There are no setters, so the getters only return what parsing
 * put there. Keys missing from the JSON leave ints at 0 and strings at null, and toString prints
 * every field for logs.
 */
package com.torlaDex.imamsadegh.Model;

import com.google.gson.annotations.SerializedName;

public class Ticket {

    /**
     * The ids and flags below are Java ints, so a JSON null or a missing key reads as 0 and cannot
     * be told apart from a real 0.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("subject")
    private String subject;

    @SerializedName("category")
    private String category;

    @SerializedName("status")
    private String status;

    @SerializedName("priority")
    private String priority;

    @SerializedName("hash")
    private String hash;

    @SerializedName("parent_id")
    private int parentId;

    @SerializedName("blog_id")
    private int blogId;

    @SerializedName("course_id")
    private int courseId;

    @SerializedName("read_ticket")
    private int readTicket;

    @SerializedName("language")
    private String language;

    /**
     * Both timestamps are kept as the raw strings sent, with no parsing or time zone applied.
     */
    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("message")
    private String message;

    @SerializedName("user_id")
    private int userId;

    public int getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public String getCategory() {
        return category;
    }

    public String getStatus() {
        return status;
    }

    public String getPriority() {
        return priority;
    }

    public String getHash() {
        return hash;
    }

    public int getParentId() {
        return parentId;
    }

    public int getBlogId() {
        return blogId;
    }

    public int getCourseId() {
        return courseId;
    }

    public int getReadTicket() {
        return readTicket;
    }

    public String getLanguage() {
        return language;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getMessage() {
        return message;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Lists every field under its JSON key name, each in single quotes; a null string appears as
     * 'null', e.g. subject = 'null'.
     */
    @Override
    public String toString() {
        return "Ticket{" +
                "id = '" + id + '\'' +
                ",subject = '" + subject + '\'' +
                ",category = '" + category + '\'' +
                ",status = '" + status + '\'' +
                ",priority = '" + priority + '\'' +
                ",hash = '" + hash + '\'' +
                ",parent_id = '" + parentId + '\'' +
                ",blog_id = '" + blogId + '\'' +
                ",course_id = '" + courseId + '\'' +
                ",read_ticket = '" + readTicket + '\'' +
                ",language = '" + language + '\'' +
                ",created_at = '" + createdAt + '\'' +
                ",updated_at = '" + updatedAt + '\'' +
                ",message = '" + message + '\'' +
                ",user_id = '" + userId + '\'' +
                "}";
    }
}
