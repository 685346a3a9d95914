/*
 * Declares the exam table operations: whole-row insert, delete and update, an answer update keyed
 * by q_id, clearing the table, and reading all rows.
 */
package com.torlaDex.imamsadegh.DataBase;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.torlaDex.imamsadegh.Model.Database.ExamModel;

import java.util.List;

@Dao
public interface ExamDao {

    @Insert
    void saveExam(ExamModel examModel);

    @Delete
    void deleteExam(ExamModel examModel);

    @Update
    void updateExam(ExamModel examModel);

    /**
     * Changes every row whose q_id matches, so no rows or several rows may be affected.
     */
    @Query("UPDATE exam SET answer = :answer WHERE q_id = :q_id")
    void updateExamById(int q_id, String answer);

    @Query("DELETE FROM exam")
    void deleteAllExam();

    @Query("SELECT * FROM exam")
    List<ExamModel> getAllExams();
}
