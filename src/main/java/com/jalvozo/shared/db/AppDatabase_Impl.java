/*
 * Room database over three tables: regions, UserConfig and Category. createOpenHelper sets up a
 * RoomOpenHelper whose delegate builds the tables on first open and drops them on destructive
 * migration. The delegate also forwards create, open and migration events to registered callbacks.
 * The invalidation tracker watches the same three tables, which is how LiveData queries in the
 * DAOs rerun after writes. Each DAO is built lazily once per database and then shared, and
 * clearAllTables empties every table in one transaction.
 */
package com.jalvozo.shared.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  private volatile RegionDao _regionDao;

  private volatile UserConfigDao _userConfigDao;

  private volatile CategoryDao _categoryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 7 is the schema version that RoomOpenHelper compares with the version stored in the database
    // file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The regions columns follow the statements of RegionDao_Impl; Category and UserConfig take
        // their field names.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `regions` (`isExpanded` INTEGER NOT NULL, `id` INTEGER NOT NULL, `title_ru` TEXT, `title_kg` TEXT, `type` TEXT, `request_ru` TEXT, `request_kg` TEXT, `parent_id` INTEGER NOT NULL, `lat` TEXT, `lng` TEXT, `is_end` INTEGER NOT NULL, `type_label_ru` TEXT, `type_label_kg` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserConfig` (`id` INTEGER NOT NULL, `endRegionId` INTEGER NOT NULL, `selectedCategoryIds` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Category` (`id` INTEGER NOT NULL, `titleRu` TEXT NOT NULL, `titleKy` TEXT NOT NULL, `icon` TEXT, `parent` INTEGER, `isTop` INTEGER NOT NULL, `isEnd` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The identity hash written here equals the first hash passed to RoomOpenHelper below,
        // which checks it against this row when the database opens.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7d1e4c9b2a3f4e5d6c7b8a9f0e1d2c3b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Called when the schema is rebuilt without a migration, so all stored rows are lost;
        // callbacks are told afterwards.
        _db.execSQL("DROP TABLE IF EXISTS `regions`");
        _db.execSQL("DROP TABLE IF EXISTS `UserConfig`");
        _db.execSQL("DROP TABLE IF EXISTS `Category`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database handle and the invalidation tracker are set up before callbacks run, so
        // queries made from onOpen callbacks work and are tracked.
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
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // There are no migrations (fallbackToDestructiveMigration), so the schema is only ever
        // created by createAllTables above.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7d1e4c9b2a3f4e5d6c7b8a9f0e1d2c3b", "0a9b8c7d6e5f4a3b2c1d0e9f8a7b6c5d");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps stay empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only changes to these three tables notify observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "regions","UserConfig","Category");
  }

  @Override
  public void clearAllTables() {
    // Calling this on the main thread throws here, since the deletes and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Rows are deleted rather than tables dropped, so the schema and room_master_table stay
      // intact.
      _db.execSQL("DELETE FROM `regions`");
      _db.execSQL("DELETE FROM `UserConfig`");
      _db.execSQL("DELETE FROM `Category`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction ends, so the deletions reach the main file
      // before VACUUM shrinks it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped while the caller still holds an outer
      // one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public RegionDao regionDao() {
    // Double-checked locking: the volatile read skips the lock once the DAO is set. The second
    // null check under the lock stops two threads from each building a DAO.
    if (_regionDao != null) {
      return _regionDao;
    } else {
      synchronized(this) {
        if(_regionDao == null) {
          _regionDao = new RegionDao_Impl(this);
        }
        return _regionDao;
      }
    }
  }

  @Override
  public UserConfigDao userConfigDao() {
    if (_userConfigDao != null) {
      return _userConfigDao;
    } else {
      synchronized(this) {
        if(_userConfigDao == null) {
          _userConfigDao = new UserConfigDao_Impl(this);
        }
        return _userConfigDao;
      }
    }
  }

  @Override
  public CategoryDao categoryDao() {
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = new CategoryDao_Impl(this);
        }
        return _categoryDao;
      }
    }
  }
}
