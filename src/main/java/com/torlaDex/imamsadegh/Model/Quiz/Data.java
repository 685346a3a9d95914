/*
 * Gson reads a quiz reply into a list of questions, a course id and the accompanying Blog post.
 * toString prints all three and renders the list through each QuizItem's own toString.
 */
package com.torlaDex.imamsadegh.Model.Quiz;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data{

	/**
	 * This is null, not empty, when the quiz key is missing, so check it before iterating.
	 */
	@SerializedName("quiz")
	private List<QuizItem> quiz;

	/**
	 * Reads as 0 when the course_id key is absent.
	 */
	@SerializedName("course_id")
	private int courseId;

	/**
	 * Parsed recursively into Blog, and null when absent.
	 */
	@SerializedName("blog")
	private Blog blog;

	public void setQuiz(List<QuizItem> quiz){
		this.quiz = quiz;
	}

	public List<QuizItem> getQuiz(){
		return quiz;
	}

	public void setCourseId(int courseId){
		this.courseId = courseId;
	}

	public int getCourseId(){
		return courseId;
	}

	public void setBlog(Blog blog){
		this.blog = blog;
	}

	public Blog getBlog(){
		return blog;
	}

	@Override
 	public String toString(){
		return 
			"Data{" + 
			"quiz = '" + quiz + '\'' + 
			",course_id = '" + courseId + '\'' + 
			",blog = '" + blog + '\'' + 
			"}";
		}
}
