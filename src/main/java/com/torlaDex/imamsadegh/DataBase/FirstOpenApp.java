/*
 * Declares the FirstApp table operations: insert, delete and update of a row matched by its id,
 * reading every row, and deleting all rows.
 */
package com.torlaDex.imamsadegh.DataBase;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.torlaDex.imamsadegh.Model.Database.FirstAppModel;

import java.util.List;

@Dao
public interface FirstOpenApp {

    @Insert
    void saveFirstApp(FirstAppModel firstAppModel);

    @Delete
    void deleteFirstApp(FirstAppModel firstAppModel);

    @Update
    void updateFirstApp(FirstAppModel firstAppModel);


    /**
     * Returns a list, which is empty when no row exists.
     */
    @Query("SELECT * FROM FirstApp")
    List<FirstAppModel> first();

    @Query("DELETE FROM FirstApp")
    void deleteFirst();

}
