/*
 * Implements ExamDao on a RoomDatabase, pairing each operation with a SQL statement built once in
 * the constructor. Writes of a whole entity go through insertion, deletion and update adapters
 * that bind an ExamModel's fields to placeholders. The q_id update and the clear-all run shared
 * statements that each call acquires, binds and releases. Every write runs in its own transaction,
 * which is marked successful only after the statement finishes, so a thrown error rolls it back.
 * getAllExams maps each cursor row into a new ExamModel.
 */
package com.torlaDex.imamsadegh.DataBase;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torlaDex.imamsadegh.Model.Database.ExamModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ExamDao_Impl implements ExamDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ExamModel> __insertionAdapterOfExamModel;

  private final EntityDeletionOrUpdateAdapter<ExamModel> __deletionAdapterOfExamModel;

  private final EntityDeletionOrUpdateAdapter<ExamModel> __updateAdapterOfExamModel;

  /**
   * Compiled once and reused; every acquire must be paired with a release, which the calling
   * methods do in finally.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateExamById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllExam;

  public ExamDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfExamModel = new EntityInsertionAdapter<ExamModel>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL so the database assigns the key. A new ExamModel with
        // id 0 gets the next key, while id 5 is stored as 5 and aborts with a constraint error if
        // row 5 already exists.
        return "INSERT OR ABORT INTO `exam` (`id`,`q_id`,`course_id`,`answer`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExamModel value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getQ_id());
        stmt.bindLong(3, value.getCourse_id());
        // A null answer is bound as SQL NULL rather than passed to bindString.
        if (value.getAnswer() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAnswer());
        }
      }
    };
    this.__deletionAdapterOfExamModel = new EntityDeletionOrUpdateAdapter<ExamModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `exam` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExamModel value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfExamModel = new EntityDeletionOrUpdateAdapter<ExamModel>(__db) {
      @Override
      public String createQuery() {
        // Rewrites all four columns of the row whose id equals the entity's id, with parameter 5
        // repeating that id for the WHERE clause. No row changes if the id is absent.
        return "UPDATE OR ABORT `exam` SET `id` = ?,`q_id` = ?,`course_id` = ?,`answer` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExamModel value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getQ_id());
        stmt.bindLong(3, value.getCourse_id());
        if (value.getAnswer() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAnswer());
        }
        stmt.bindLong(5, value.getId());
      }
    };
    this.__preparedStmtOfUpdateExamById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE exam SET answer = ? WHERE q_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllExam = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM exam";
        return _query;
      }
    };
  }

  @Override
  public void saveExam(final ExamModel examModel) {
    __db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the insert
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfExamModel.insert(examModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteExam(final ExamModel examModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes by id only; the other fields of examModel are ignored.
      __deletionAdapterOfExamModel.handle(examModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateExam(final ExamModel examModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfExamModel.handle(examModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateExamById(final int q_id, final String answer) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateExamById.acquire();
    int _argIndex = 1;
    // Uses the same null handling as the insert adapter. The answer goes to placeholder 1 and q_id
    // to placeholder 2, following their order in the SQL.
    if (answer == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, answer);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, q_id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends so the shared statement can be handed out again.
      __preparedStmtOfUpdateExamById.release(_stmt);
    }
  }

  @Override
  public void deleteAllExam() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllExam.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllExam.release(_stmt);
    }
  }

  @Override
  public List<ExamModel> getAllExams() {
    final String _sql = "SELECT * FROM exam";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query without cancellation support. The cursor and the pooled query are both freed
    // in finally, even if mapping a row throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, and the lookup throws if a column is missing.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfQId = CursorUtil.getColumnIndexOrThrow(_cursor, "q_id");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "course_id");
      final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
      // Sized to the row count; an empty table returns an empty list, not null.
      final List<ExamModel> _result = new ArrayList<ExamModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ExamModel _item;
        _item = new ExamModel();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setQ_id(_cursor.getInt(_cursorIndexOfQId));
        _item.setCourse_id(_cursor.getInt(_cursorIndexOfCourseId));
        _item.setAnswer(_cursor.getString(_cursorIndexOfAnswer));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
