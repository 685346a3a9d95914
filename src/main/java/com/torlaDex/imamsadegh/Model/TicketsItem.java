/*
 * A ticket row with the same JSON keys as Ticket, but mutable. Gson fills it from a reply, and
 * every field also has a setter, so code can build or change an item by hand. Only id, subject,
 * status, created_at, message and user_id have getters; the other fields can be read only through
 * toString. Setters store values as given, with no checks, and do not change how Gson maps keys.
 */
package com.torlaDex.imamsadegh.Model;

import com.google.gson.annotations.SerializedName;

public class TicketsItem {

    /**
     * As in Ticket, the int fields read a missing or null JSON value as 0.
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

    /**
     * read_ticket is an int here too, not a boolean; its value comes straight from the JSON.
     */
    @SerializedName("read_ticket")
    private int readTicket;

    @SerializedName("language")
    private String language;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("message")
    private String message;

    @SerializedName("user_id")
    private int userId;

    /**
     * Each setter replaces its field outright; a null string is kept as null.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSubject() {
        return subject;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setBlogId(int blogId) {
        this.blogId = blogId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setReadTicket(int readTicket) {
        this.readTicket = readTicket;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * created_at stays the server's raw string; nothing here parses or compares it.
     */
    public String getCreatedAt() {
        return createdAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Same layout as Ticket.toString with a different prefix, so the two types can be told apart
     * in logs; fields without getters are printed too.
     */
    @Override
    public String toString() {
        return "TicketsItem{" +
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
