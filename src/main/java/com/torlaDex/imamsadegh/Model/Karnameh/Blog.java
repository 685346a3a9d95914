/*
 * Holds one JSON record that Gson fills by reflection, matching each key named in a
 * @SerializedName annotation to its private field. The getters and setters are plain pairs with no
 * checks or conversions: timestamps stay as strings, numeric values stay as ints, and four loosely
 * typed keys are held as Object. toString prints each field under its JSON key, so log output
 * lines up with the raw payload.
 */
package com.torlaDex.imamsadegh.Model.Karnameh;

import com.google.gson.annotations.SerializedName;

/**
 * Has only the implicit no-argument constructor, which Gson uses to create the instance before
 * setting fields; any key missing from the JSON leaves its field at the Java default, null or 0.
 */
public class Blog {

    /**
     * Kept as the raw string; nothing here parses it into a duration.
     */
    @SerializedName("video_time")
    private String videoTime;

    @SerializedName("short_description")
    private String shortDescription;

    /**
     * Read as a JSON number; a value with a fraction or beyond the int range makes Gson throw a
     * JsonSyntaxException and fail the whole parse.
     */
    @SerializedName("book")
    private int book;

    /**
     * A JSON null here leaves the primitive at 0, the same as an absent key, so 0 cannot tell the
     * two apart.
     */
    @SerializedName("assignment_disabled")
    private int assignmentDisabled;

    @SerializedName("active")
    private int active;

    /**
     * Timestamps are kept as strings exactly as sent; comparing or sorting them is plain string
     * comparison unless a caller parses them.
     */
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
     * Typed as Object, so Gson picks the runtime type from the JSON: null stays null, a string
     * becomes String, a number becomes Double, an object a LinkedTreeMap and an array an
     * ArrayList.
     */
    @SerializedName("video_url")
    private Object videoUrl;

    /**
     * Same Object typing as videoUrl; callers must check the runtime type before casting.
     */
    @SerializedName("about_master")
    private Object aboutMaster;

    @SerializedName("category_id")
    private int categoryId;

    @SerializedName("updated_at")
    private String updatedAt;

    /**
     * Stored as an int with no boolean conversion; any integer the server sends is kept as is.
     */
    @SerializedName("quiz_disabled")
    private int quizDisabled;

    @SerializedName("post_type")
    private String postType;

    @SerializedName("id")
    private int id;

    @SerializedName("tag")
    private String tag;

    /**
     * Object-typed like videoUrl, so a numeric count arrives as Double, for example 3 becomes 3.0,
     * not an Integer.
     */
    @SerializedName("count_course")
    private Object countCourse;

    @SerializedName("youtube_url")
    private Object youtubeUrl;

    @SerializedName("published_date")
    private String publishedDate;

    @SerializedName("slug")
    private String slug;

    /**
     * Counts above 2147483647 do not fit an int and make parsing fail rather than wrap.
     */
    @SerializedName("views")
    private int views;

    /**
     * Setters store the value as given; Gson writes the fields directly and does not call them, so
     * checks added here would not run during parsing.
     */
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

    /**
     * Accepts any object without checks; toString later prints it through its own toString.
     */
    public void setVideoUrl(Object videoUrl){
        this.videoUrl = videoUrl;
    }

    public Object getVideoUrl(){
        return videoUrl;
    }

    public void setAboutMaster(Object aboutMaster){
        this.aboutMaster = aboutMaster;
    }

    public Object getAboutMaster(){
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

    public void setQuizDisabled(int quizDisabled){
        this.quizDisabled = quizDisabled;
    }

    public int getQuizDisabled(){
        return quizDisabled;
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

    public void setCountCourse(Object countCourse){
        this.countCourse = countCourse;
    }

    public Object getCountCourse(){
        return countCourse;
    }

    public void setYoutubeUrl(Object youtubeUrl){
        this.youtubeUrl = youtubeUrl;
    }

    public Object getYoutubeUrl(){
        return youtubeUrl;
    }

    public void setPublishedDate(String publishedDate){
        this.publishedDate = publishedDate;
    }

    public String getPublishedDate(){
        return publishedDate;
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

    /**
     * Every value, numbers included, is wrapped in single quotes, and a null field prints as
     * 'null', so a missing string and the text null look alike. Example: id 7 and slug null give
     * "id = '7'" and "slug = 'null'". The full body is included, so the output can be long.
     */
    @Override
    public String toString(){
        return
                "Blog{" +
                        "video_time = '" + videoTime + '\'' +
                        ",short_description = '" + shortDescription + '\'' +
                        ",book = '" + book + '\'' +
                        ",assignment_disabled = '" + assignmentDisabled + '\'' +
                        ",active = '" + active + '\'' +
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
                        ",quiz_disabled = '" + quizDisabled + '\'' +
                        ",post_type = '" + postType + '\'' +
                        ",id = '" + id + '\'' +
                        ",tag = '" + tag + '\'' +
                        ",count_course = '" + countCourse + '\'' +
                        ",youtube_url = '" + youtubeUrl + '\'' +
                        ",published_date = '" + publishedDate + '\'' +
                        ",slug = '" + slug + '\'' +
                        ",views = '" + views + '\'' +
                        "}";
    }
}
