/*
 * Gson fills one blog post, which arrives nested inside the quiz Data reply, from the JSON keys
 * named in @SerializedName. The getters and setters only read or replace one field each, and
 * toString dumps all fields under their JSON key names. Its keys match CoursesItem except that
 * there is no media list and no "0" key. Also, video_url, count_course and youtube_url are typed
 * String instead of Object. Missing keys leave strings and the category null and leave ints 0.
 */
package com.torlaDex.imamsadegh.Model.Quiz;

import com.google.gson.annotations.SerializedName;

public class Blog{

    /**
     * Kept as whatever text the JSON holds, and no duration parsing happens here.
     */
    @SerializedName("video_time")
    private String videoTime;

    @SerializedName("short_description")
    private String shortDescription;

    /**
     * The JSON must give a number here, and the field reads as 0 when the key is absent.
     */
    @SerializedName("book")
    private int book;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("name_course")
    private String nameCourse;

    @SerializedName("language")
    private String language;

    @SerializedName("title")
    private String title;

    @SerializedName("body")
    private String body;

    @SerializedName("master_course")
    private String masterCourse;

    /**
     * Typed as String, so a JSON string or null reads straight in and a number is read as its
     * text. A JSON object or array here makes Gson stop the parse with an exception.
     */
    @SerializedName("video_url")
    private String videoUrl;

    @SerializedName("about_master")
    private String aboutMaster;

    /**
     * The category id and the nested category object are parsed independently, and nothing here
     * keeps them consistent.
     */
    @SerializedName("category_id")
    private int categoryId;

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("post_type")
    private String postType;

    /**
     * An absent id reads as 0, so callers that look posts up by id should treat 0 as "not given".
     */
    @SerializedName("id")
    private int id;

    @SerializedName("tag")
    private String tag;

    /**
     * Typed as String, so a JSON number such as 12 arrives as the text "12", and callers must
     * parse it before doing arithmetic.
     */
    @SerializedName("count_course")
    private String countCourse;

    @SerializedName("slug")
    private String slug;

    /**
     * The JSON must give a number here, and the field reads as 0 when the key is absent.
     */
    @SerializedName("views")
    private int views;

    /**
     * This flag, like active and quiz_disabled, holds whatever number the JSON gives. No range is
     * checked here, and an absent key reads as 0.
     */
    @SerializedName("assignment_disabled")
    private int assignmentDisabled;

    @SerializedName("active")
    private int active;


    @SerializedName("quiz_disabled")
    private int quizDisabled;

    /**
     * Typed as String, with the same parsing rules as video_url.
     */
    @SerializedName("youtube_url")
    private String youtubeUrl;

    /**
     * A nested object that Gson parses recursively, and it is null when the key is absent.
     */
    @SerializedName("category")
    private Category category;

    /**
     * Kept as the raw string from the JSON and not parsed into a date, so comparing or formatting
     * it is up to callers.
     */
    @SerializedName("published_date")
    private String publishedDate;

    public void setVideoTime(String videoTime){
        this.videoTime = videoTime;
    }

    public String getVideoTime(){
        return videoTime;
    }

    public void setShortDescription(String shortDescription){
        this.shortDescription = shortDescription;
    }

    public String getShortDescription(){
        return shortDescription;
    }

    public void setBook(int book){
        this.book = book;
    }

    public int getBook(){
        return book;
    }

    public void setCreatedAt(String createdAt){
        this.createdAt = createdAt;
    }

    public String getCreatedAt(){
        return createdAt;
    }

    public void setNameCourse(String nameCourse){
        this.nameCourse = nameCourse;
    }

    public String getNameCourse(){
        return nameCourse;
    }

    public void setLanguage(String language){
        this.language = language;
    }

    public String getLanguage(){
        return language;
    }

    public void setTitle(String title){
        this.title = title;
    }

    public String getTitle(){
        return title;
    }

    public void setBody(String body){
        this.body = body;
    }

    public String getBody(){
        return body;
    }

    public void setMasterCourse(String masterCourse){
        this.masterCourse = masterCourse;
    }

    public String getMasterCourse(){
        return masterCourse;
    }

    public void setVideoUrl(String videoUrl){
        this.videoUrl = videoUrl;
    }

    public String getVideoUrl(){
        return videoUrl;
    }

    public void setAboutMaster(String aboutMaster){
        this.aboutMaster = aboutMaster;
    }

    public String getAboutMaster(){
        return aboutMaster;
    }

    public void setCategoryId(int categoryId){
        this.categoryId = categoryId;
    }

    public int getCategoryId(){
        return categoryId;
    }

    public void setUpdatedAt(String updatedAt){
        this.updatedAt = updatedAt;
    }

    public String getUpdatedAt(){
        return updatedAt;
    }

    public void setPostType(String postType){
        this.postType = postType;
    }

    public String getPostType(){
        return postType;
    }

    public void setId(int id){
        this.id = id;
    }

    public int getId(){
        return id;
    }

    public void setTag(String tag){
        this.tag = tag;
    }

    public String getTag(){
        return tag;
    }

    public void setCountCourse(String countCourse){
        this.countCourse = countCourse;
    }

    public String getCountCourse(){
        return countCourse;
    }

    public void setSlug(String slug){
        this.slug = slug;
    }

    public String getSlug(){
        return slug;
    }

    public void setViews(int views){
        this.views = views;
    }

    public int getViews(){
        return views;
    }

    public void setAssignmentDisabled(int assignmentDisabled){
        this.assignmentDisabled = assignmentDisabled;
    }

    public int getAssignmentDisabled(){
        return assignmentDisabled;
    }

    public void setActive(int active){
        this.active = active;
    }

    public int getActive(){
        return active;
    }

    public void setQuizDisabled(int quizDisabled){
        this.quizDisabled = quizDisabled;
    }

    public int getQuizDisabled(){
        return quizDisabled;
    }

    public void setYoutubeUrl(String youtubeUrl){
        this.youtubeUrl = youtubeUrl;
    }

    public String getYoutubeUrl(){
        return youtubeUrl;
    }

    public void setCategory(Category category){
        this.category = category;
    }

    public Category getCategory(){
        return category;
    }

    public void setPublishedDate(String publishedDate){
        this.publishedDate = publishedDate;
    }

    public String getPublishedDate(){
        return publishedDate;
    }

    /**
     * A null field prints as the word null inside the quotes, and an int prints as digits.
     * category prints through its own toString.
     */
    @Override
    public String toString(){
        return
                "Blog{" +
                        "video_time = '" + videoTime + '\'' +
                        ",short_description = '" + shortDescription + '\'' +
                        ",book = '" + book + '\'' +
                        ",created_at = '" + createdAt + '\'' +
                        ",name_course = '" + nameCourse + '\'' +
                        ",language = '" + language + '\'' +
                        ",title = '" + title + '\'' +
                        ",body = '" + body + '\'' +
                        ",master_course = '" + masterCourse + '\'' +
                        ",video_url = '" + videoUrl + '\'' +
                        ",about_master = '" + aboutMaster + '\'' +
                        ",category_id = '" + categoryId + '\'' +
                        ",updated_at = '" + updatedAt + '\'' +
                        ",post_type = '" + postType + '\'' +
                        ",id = '" + id + '\'' +
                        ",tag = '" + tag + '\'' +
                        ",count_course = '" + countCourse + '\'' +
                        ",slug = '" + slug + '\'' +
                        ",views = '" + views + '\'' +
                        ",assignment_disabled = '" + assignmentDisabled + '\'' +
                        ",active = '" + active + '\'' +
                        ",quiz_disabled = '" + quizDisabled + '\'' +
                        ",youtube_url = '" + youtubeUrl + '\'' +
                        ",category = '" + category + '\'' +
                        ",published_date = '" + publishedDate + '\'' +
                        "}";
    }
}
