/*
 * Implements FirstOpenApp on a RoomDatabase, mapping FirstAppModel to a table holding an id and a
 * boolean flag stored as an integer. Insert, delete and update go through adapters that bind the
 * entity's fields into statements built in the constructor, and clearing the table reuses one
 * shared statement. Each write runs in its own transaction, which commits only if the statement
 * completes. first reads all rows back into new FirstAppModel objects and turns the stored integer
 * back into a boolean.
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

import com.torlaDex.imamsadegh.Model.Database.FirstAppModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class FirstOpenApp_Impl implements FirstOpenApp {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FirstAppModel> __insertionAdapterOfFirstAppModel;

  private final EntityDeletionOrUpdateAdapter<FirstAppModel> __deletionAdapterOfFirstAppModel;

  private final EntityDeletionOrUpdateAdapter<FirstAppModel> __updateAdapterOfFirstAppModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFirst;

  public FirstOpenApp_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFirstAppModel = new EntityInsertionAdapter<FirstAppModel>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL so the database picks the key; any other id is stored as given
        // and aborts on a duplicate.
        return "INSERT OR ABORT INTO `FirstApp` (`id`,`first`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FirstAppModel value) {
        stmt.bindLong(1, value.getId());
        final int _tmp;
        // The flag is stored as 1 for true and 0 for false.
        _tmp = value.isFirst() ? 1 : 0;
        stmt.bindLong(2, _tmp);
      }
    };
    this.__deletionAdapterOfFirstAppModel = new EntityDeletionOrUpdateAdapter<FirstAppModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `FirstApp` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FirstAppModel value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfFirstAppModel = new EntityDeletionOrUpdateAdapter<FirstAppModel>(__db) {
      @Override
      public String createQuery() {
        // Parameter 3 repeats the id for the WHERE clause, so the row to change is found by the
        // entity's current id. Nothing changes if no row has that id.
        return "UPDATE OR ABORT `FirstApp` SET `id` = ?,`first` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FirstAppModel value) {
        stmt.bindLong(1, value.getId());
        final int _tmp;
        _tmp = value.isFirst() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        stmt.bindLong(3, value.getId());
      }
    };
    this.__preparedStmtOfDeleteFirst = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM FirstApp";
        return _query;
      }
    };
  }

  @Override
  public void saveFirstApp(final FirstAppModel firstAppModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A failed insert skips setTransactionSuccessful, so endTransaction rolls it back.
      __insertionAdapterOfFirstAppModel.insert(firstAppModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFirstApp(final FirstAppModel firstAppModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Matches the row by id only; the flag value plays no part.
      __deletionAdapterOfFirstAppModel.handle(firstAppModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateFirstApp(final FirstAppModel firstAppModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFirstAppModel.handle(firstAppModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFirst() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is reused across calls and must be released, which the finally block
    // does after the transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFirst.acquire();
    __db.beginTransaction();
    try {
      // Deletes every FirstApp row in one statement.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFirst.release(_stmt);
    }
  }

  @Override
  public List<FirstAppModel> first() {
    final String _sql = "SELECT * FROM FirstApp";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor and the pooled query are freed in finally, even if reading a row throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFirst = CursorUtil.getColumnIndexOrThrow(_cursor, "first");
      // An empty table gives an empty list.
      final List<FirstAppModel> _result = new ArrayList<FirstAppModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FirstAppModel _item;
        _item = new FirstAppModel();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFirst);
        // Any nonzero stored value reads as true: 1 gives true and 0 gives false.
        _item.setFirst(_tmp != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
