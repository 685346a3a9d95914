/*
 * Room entity for the exam table: each row ties an answer string to a question id and a course id.
 * Room reads and writes the fields through these getters and setters, so each column needs both.
 */
package com.torlaDex.imamsadegh.Model.Database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One saved answer of the running exam: table "exam". An id of 0 lets the database pick the key.
 */
@Entity(tableName = "exam")
public class ExamModel {
    @PrimaryKey(autoGenerate = true)
    private int id;
    private int q_id;
    private int course_id;
    /**
     * answer is the only column that may be null; the int columns are NOT NULL and default to 0.
     */
    private String answer;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getQ_id() {
        return q_id;
    }

    public void setQ_id(int q_id) {
        this.q_id = q_id;
    }

    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
