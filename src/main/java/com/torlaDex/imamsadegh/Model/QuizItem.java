/*
 * Gson target for one question of a graded quiz: the text, four choices, the correct answer and
 * the user's answer. Only aUser has a setter, so the choice a user picks can be stored on the item
 * after Gson has filled the rest. Comparing it with correctAnswer is left to the callers.
 */
package com.torlaDex.imamsadegh.Model;

import com.google.gson.annotations.SerializedName;

public class QuizItem {

    @SerializedName("question")
    private String question;

    @SerializedName("a1")
    private String a1;

    @SerializedName("a2")
    private String a2;

    @SerializedName("a3")
    private String a3;

    @SerializedName("a4")
    private String a4;

    @SerializedName("correct_answer")
    private String correctAnswer;

    /**
     * Mapped to the "a_user" key, so a reply that already holds an answer fills this field too.
     */
    @SerializedName("a_user")
    private String aUser;

    public String getQuestion() {
        return question;
    }

    public String getA1() {
        return a1;
    }

    public String getA2() {
        return a2;
    }

    public String getA3() {
        return a3;
    }

    public String getA4() {
        return a4;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public void setaUser(String aUser) {
        this.aUser = aUser;
    }

    public String getaUser() {
        return aUser;
    }

    @Override
    public String toString() {
        return "QuizItem{" +
                "question = '" + question + '\'' +
                ",a1 = '" + a1 + '\'' +
                ",a2 = '" + a2 + '\'' +
                ",a3 = '" + a3 + '\'' +
                ",a4 = '" + a4 + '\'' +
                ",correct_answer = '" + correctAnswer + '\'' +
                ",a_user = '" + aUser + '\'' +
                "}";
    }
}
