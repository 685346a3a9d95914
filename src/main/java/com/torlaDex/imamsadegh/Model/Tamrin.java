/*
 * Gson model pairing an int under "exam" with a list of QuizItem entries under "quiz".
 */
package com.torlaDex.imamsadegh.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Tamrin {

	/**
	 * A primitive int, so a missing key reads as 0.
	 */
	@SerializedName("exam")
	private int exam;

	/**
	 * Null when "quiz" is absent; callers must check before iterating.
	 */
	@SerializedName("quiz")
	private List<QuizItem> quiz;

	public void setExam(int exam){
		this.exam = exam;
	}

	public int getExam(){
		return exam;
	}

	public void setQuiz(List<QuizItem> quiz){
		this.quiz = quiz;
	}

	public List<QuizItem> getQuiz(){
		return quiz;
	}

	@Override
 	public String toString(){
		return 
			"Tamrin{" + 
			"exam = '" + exam + '\'' + 
			",quiz = '" + quiz + '\'' + 
			"}";
		}
}
