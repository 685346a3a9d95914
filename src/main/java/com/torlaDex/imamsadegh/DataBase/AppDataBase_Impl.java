/*
 * Builds the Room database for the exam and FirstApp tables. createOpenHelper wires up a
 * RoomOpenHelper delegate that creates, drops and checks both tables, and
 * createInvalidationTracker lets queries on either table be observed. The DAOs are built lazily on
 * first request and share this database instance. clearAllTables empties both tables in one
 * transaction and then compacts the file. The table names and columns here must stay in step with
 * the entity classes, because onValidateSchema compares the file on disk against them when the
 * database opens.
 */
package com.torlaDex.imamsadegh.DataBase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Written by hand in the form Room's annotation processor gives it: Room.databaseBuilder finds this
 * class by name. The two tables match ExamModel/ExamDao_Impl and FirstAppModel/FirstOpenApp_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataBase_Impl extends AppDataBase {
  private volatile ExamDao _examDao;

  private volatile FirstOpenApp _firstOpenApp;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1. The last argument is the identity hash that RoomOpenHelper checks against
    // the one stored in room_master_table, so it must equal the value inserted in createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `exam` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `q_id` INTEGER NOT NULL, `course_id` INTEGER NOT NULL, `answer` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FirstApp` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `first` INTEGER NOT NULL)");
        // Row 42 of room_master_table holds the identity hash; INSERT OR REPLACE keeps a single
        // row when the tables are recreated.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '487b45cb3ab6915d8f712d4d9d298cec')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `exam`");
        _db.execSQL("DROP TABLE IF EXISTS `FirstApp`");
        // Listeners registered through the builder learn of the drop only here, after both tables
        // are gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored first, so the base class holds the open database before the tracker and the
        // callbacks use it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Room drops its FTS sync triggers before any migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape of exam. The fourth Column argument is the primary-key position (1 for
        // id, 0 for the rest), and the third is NOT NULL, so answer is the only column that may be
        // null.
        final HashMap<String, TableInfo.Column> _columnsExam = new HashMap<String, TableInfo.Column>(4);
        _columnsExam.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExam.put("q_id", new TableInfo.Column("q_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExam.put("course_id", new TableInfo.Column("course_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExam.put("answer", new TableInfo.Column("answer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExam = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExam = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExam = new TableInfo("exam", _columnsExam, _foreignKeysExam, _indicesExam);
        // TableInfo.read gets the actual columns from the open file. Any difference in names,
        // types, nullability or key fails the open, and the message shows both shapes.
        final TableInfo _existingExam = TableInfo.read(_db, "exam");
        if (! _infoExam.equals(_existingExam)) {
          return new RoomOpenHelper.ValidationResult(false, "exam(com.torlaDex.imamsadegh.Model.Database.ExamModel).\n"
                  + " Expected:\n" + _infoExam + "\n"
                  + " Found:\n" + _existingExam);
        }
        final HashMap<String, TableInfo.Column> _columnsFirstApp = new HashMap<String, TableInfo.Column>(2);
        _columnsFirstApp.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFirstApp.put("first", new TableInfo.Column("first", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFirstApp = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFirstApp = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFirstApp = new TableInfo("FirstApp", _columnsFirstApp, _foreignKeysFirstApp, _indicesFirstApp);
        final TableInfo _existingFirstApp = TableInfo.read(_db, "FirstApp");
        if (! _infoFirstApp.equals(_existingFirstApp)) {
          return new RoomOpenHelper.ValidationResult(false, "FirstApp(com.torlaDex.imamsadegh.Model.Database.FirstAppModel).\n"
                  + " Expected:\n" + _infoFirstApp + "\n"
                  + " Found:\n" + _existingFirstApp);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "487b45cb3ab6915d8f712d4d9d298cec");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the builder picks the actual SQLite helper; this configuration only adds
    // the file name and the callback above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only exam and FirstApp are tracked; there are no views or shadow FTS tables, so both maps
    // are empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "exam","FirstApp");
  }

  @Override
  public void clearAllTables() {
    // A clear on the main thread is refused before any work starts.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The two deletes commit together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `exam`");
      _db.execSQL("DELETE FROM `FirstApp`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs in finally, so it runs even when a delete throws. The checkpoint folds the WAL
      // into the main file and VACUUM then shrinks it. VACUUM can't run inside a transaction,
      // which is why it is checked for.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Neither DAO needs a type converter, so each maps to an empty list.
    _typeConvertersMap.put(ExamDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(FirstOpenApp.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public ExamDao examDao() {
    // Double-checked locking. The volatile field lets readers skip the lock once the DAO exists,
    // and the second null check inside the lock stops two threads from building two instances.
    if (_examDao != null) {
      return _examDao;
    } else {
      synchronized(this) {
        if(_examDao == null) {
          _examDao = new ExamDao_Impl(this);
        }
        return _examDao;
      }
    }
  }

  @Override
  public FirstOpenApp firstOpenApp() {
    // Same lazy, locked creation as examDao.
    if (_firstOpenApp != null) {
      return _firstOpenApp;
    } else {
      synchronized(this) {
        if(_firstOpenApp == null) {
          _firstOpenApp = new FirstOpenApp_Impl(this);
        }
        return _firstOpenApp;
      }
    }
  }
}
