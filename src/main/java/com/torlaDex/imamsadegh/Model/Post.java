/*
 * One post or course entry that Gson maps from JSON by the snake_case keys given in each
 * annotation. The camelCase fields differ from those keys, so the annotations, not the field
 * names, decide the mapping. Getters and setters only read and write fields, without checks, and
 * toString prints every field with its JSON key.
 */
package com.torlaDex.imamsadegh.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Post{

	/**
	 * Declared as Object, so Gson keeps whatever JSON value arrives here, such as null, a string
	 * or a number (as Double); callers must check its type before casting.
	 */
	@SerializedName("video_time")
	private Object videoTime;

	/**
	 * An int rather than a boolean, so the JSON must carry a number; a missing key leaves 0.
	 */
	@SerializedName("active")
	private int active;

	/**
	 * Dates stay as raw strings, and no parsing happens here.
	 */
	@SerializedName("created_at")
	private String createdAt;

	@SerializedName("name_course")
	private String nameCourse;

	@SerializedName("language")
	private String language;

	/**
	 * Null when the key is missing, not an empty list.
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
	 * Like video_time, an Object, so a string URL arrives as String and a JSON null leaves null.
	 */
	@SerializedName("video_url")
	private Object videoUrl;

	@SerializedName("category_id")
	private int categoryId;

	@SerializedName("updated_at")
	private String updatedAt;

	/**
	 * A numeric flag; 0 when the key is absent.
	 */
	@SerializedName("quiz_disabled")
	private int quizDisabled;

	@SerializedName("post_type")
	private String postType;

	/**
	 * A primitive int, so a missing id reads as 0 and cannot be told apart from a real 0.
	 */
	@SerializedName("id")
	private int id;

	@SerializedName("tag")
	private String tag;

	/**
	 * An Object as well, so a numeric count would come back as a Double, for example 12.0, not 12.
	 */
	@SerializedName("count_course")
	private Object countCourse;

	/**
	 * An Object, so its type must be checked before any cast to String.
	 */
	@SerializedName("youtube_url")
	private Object youtubeUrl;

	@SerializedName("published_date")
	private String publishedDate;

	@SerializedName("slug")
	private String slug;

	/**
	 * Defaults to 0 when the key is absent.
	 */
	@SerializedName("views")
	private int views;

	public void setVideoTime(Object videoTime){
		this.videoTime = videoTime;
	}

	public Object getVideoTime(){
		return videoTime;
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
	 * Prints every value quoted, including the whole body and each media item's toString, so the
	 * output can be long.
	 */
	@Override
 	public String toString(){
		return 
			"Post{" +
			"video_time = '" + videoTime + '\'' + 
			",active = '" + active + '\'' + 
			",created_at = '" + createdAt + '\'' + 
			",name_course = '" + nameCourse + '\'' + 
			",language = '" + language + '\'' + 
			",media = '" + media + '\'' + 
			",title = '" + title + '\'' + 
			",body = '" + body + '\'' + 
			",master_course = '" + masterCourse + '\'' + 
			",video_url = '" + videoUrl + '\'' + 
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
