/*
 * Builds and caches a single Room database holding the exam and FirstApp tables, and exposes one
 * DAO for each.
 */
package com.torlaDex.imamsadegh.DataBase;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.torlaDex.imamsadegh.Model.Database.ExamModel;
import com.torlaDex.imamsadegh.Model.Database.FirstAppModel;

@Database(entities = {ExamModel.class, FirstAppModel.class}, version = 1)
public abstract class AppDataBase extends RoomDatabase {
    private static AppDataBase dataBase;

    public abstract ExamDao examDao();

    public abstract FirstOpenApp firstOpenApp();

    public static AppDataBase getInstance(Context context) {
        if (dataBase == null) {
            // Built only on the first call. Queries may run on the main thread, and a version
            // change with no migration drops and recreates all tables.
            dataBase = Room.databaseBuilder(context, AppDataBase.class, "db.imamsadiq")
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build();

        }
        return dataBase;
    }
}
