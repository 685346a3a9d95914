/*
 * Gson maps one course entry from JSON into these fields through the keys named in
 * @SerializedName. The getters and setters only read or overwrite a single field, and no method
 * checks or links values. When a key is missing, object fields stay null and int fields stay 0, so
 * a caller cannot tell an absent count or flag from a real zero. toString prints every field under
 * its JSON key name, so a logged instance lines up with the raw reply.
 */
package com.torlaDex.imamsadegh.Model.Courses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CoursesItem{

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

	/**
	 * Each element of the JSON array becomes one MediaItem. A missing key leaves the list null
	 * rather than empty, so check it before iterating.
	 */
	@SerializedName("media")
	private List<MediaItem> media;

	@SerializedName("title")
	private String title;

	@SerializedName("body")
	private String body;

	@SerializedName("master_course")
	private String masterCourse;

	/**
	 * Typed as Object, so Gson accepts any JSON value. A string arrives as String, a number as
	 * Double, an object as a map and an array as a list, and null stays null. Check the runtime
	 * type before casting.
	 */
	@SerializedName("video_url")
	private Object videoUrl;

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

	@SerializedName("id")
	private int id;

	@SerializedName("tag")
	private String tag;

	/**
	 * Typed as Object like video_url, so a numeric count such as 12 comes back as the Double 12.0
	 * and not as an int.
	 */
	@SerializedName("count_course")
	private Object countCourse;

	@SerializedName("slug")
	private String slug;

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

	/**
	 * Maps the JSON key literally named "0". That key cannot be a Java field name, so it is stored
	 * as jsonMember0, and toString prints it back under "0".
	 */
	@SerializedName("0")
	private int jsonMember0;

	@SerializedName("quiz_disabled")
	private int quizDisabled;

	/**
	 * Typed as Object like video_url, so a JSON null stays null and a string arrives as String.
	 */
	@SerializedName("youtube_url")
	private Object youtubeUrl;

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

	public void setMedia(List<MediaItem> media){
		this.media = media;
	}

	public List<MediaItem> getMedia(){
		return media;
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

	public void setVideoUrl(Object videoUrl){
		this.videoUrl = videoUrl;
	}

	public Object getVideoUrl(){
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

	public void setCountCourse(Object countCourse){
		this.countCourse = countCourse;
	}

	public Object getCountCourse(){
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

	public void setJsonMember0(int jsonMember0){
		this.jsonMember0 = jsonMember0;
	}

	public int getJsonMember0(){
		return jsonMember0;
	}

	public void setQuizDisabled(int quizDisabled){
		this.quizDisabled = quizDisabled;
	}

	public int getQuizDisabled(){
		return quizDisabled;
	}

	public void setYoutubeUrl(Object youtubeUrl){
		this.youtubeUrl = youtubeUrl;
	}

	public Object getYoutubeUrl(){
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
	 * A null field prints as the word null inside the quotes, for example title = 'null', and an
	 * int prints as digits, for example views = '0'. media and category print through their own
	 * toString.
	 */
	@Override
 	public String toString(){
		return 
			"CoursesItem{" + 
			"video_time = '" + videoTime + '\'' + 
			",short_description = '" + shortDescription + '\'' + 
			",book = '" + book + '\'' + 
			",created_at = '" + createdAt + '\'' + 
			",name_course = '" + nameCourse + '\'' + 
			",language = '" + language + '\'' + 
			",media = '" + media + '\'' + 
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
			",0 = '" + jsonMember0 + '\'' + 
			",quiz_disabled = '" + quizDisabled + '\'' + 
			",youtube_url = '" + youtubeUrl + '\'' + 
			",category = '" + category + '\'' + 
			",published_date = '" + publishedDate + '\'' + 
			"}";
		}
}
