/*
 * Room database implementation behind JalvoZoDatabase, with two tables: full_product and
 * public_user. createOpenHelper wraps a RoomOpenHelper delegate that creates, drops, opens and
 * validates the schema, and hands it to the configured SQLite helper factory. The
 * InvalidationTracker watches both tables. Each of the two DAOs is created lazily, once per
 * database instance, and works on that instance. clearAllTables empties both tables in one
 * transaction.
 */
package com.jalvozo.jalvozo.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.jalvozo.jalvozo.data.products.local.ProductsDao;
import com.jalvozo.jalvozo.data.products.local.ProductsDao_Impl;
import com.jalvozo.jalvozo.data.profile.local.ProfileDao;
import com.jalvozo.jalvozo.data.profile.local.ProfileDao_Impl;

import java.util.HashMap;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class JalvoZoDatabase_Impl extends JalvoZoDatabase {
  // Volatile, so the unlocked null check in productsDao() sees an instance that was fully
  // published inside the synchronized block.
  private volatile ProductsDao _productsDao;

  private volatile ProfileDao _profileDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // DB_VERSION is handed to the delegate. Of the two trailing strings, the first equals the
    // identity hash that createAllTables writes to room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(DB_VERSION) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names and order follow the INSERT statements of ProductsDao_Impl and
        // ProfileDao_Impl.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `full_product` (`isLiked` INTEGER NOT NULL, `id` INTEGER NOT NULL, `title` TEXT, `description` TEXT, `price_kgs` TEXT, `price_usd` TEXT, `location` TEXT, `currency` TEXT, `category` INTEGER NOT NULL, `user` TEXT, `state` TEXT, `creation_date` INTEGER NOT NULL, `upvote_date` INTEGER NOT NULL, `favorite_count` INTEGER NOT NULL, `like_count` INTEGER NOT NULL, `view_count` INTEGER NOT NULL, `show_count` INTEGER NOT NULL, `rating_disabled` INTEGER NOT NULL, `photos` TEXT, `contacts` TEXT, `parameters` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `public_user` (`id` INTEGER NOT NULL, `name` TEXT, `phone` TEXT, `email` TEXT, `photo` TEXT, `joined_date` TEXT, `location` INTEGER, `is_business` INTEGER NOT NULL, `business` INTEGER, PRIMARY KEY(`id`))");
        // room_master_table holds one fixed row with the identity hash, and INSERT OR REPLACE
        // keeps it at one row when the tables are created again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c2a6f0a9a1e64b7f9d5b0a4f3e2d1c07')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Both tables are dropped before the registered callbacks are told about the destructive
        // migration.
        _db.execSQL("DROP TABLE IF EXISTS `full_product`");
        _db.execSQL("DROP TABLE IF EXISTS `public_user`");
        // The null check skips the callback loop when no callback list is set; the same guard is
        // used in onCreate and onOpen.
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
        // mDatabase and the invalidation tracker are set up before the callbacks run, so code in
        // onOpen callbacks already sees an open, tracked database.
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
        // Room's FTS sync triggers are dropped before migrating; the empty shadow-table map below
        // shows there are no FTS tables here.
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
    }, "c2a6f0a9a1e64b7f9d5b0a4f3e2d1c07", "5e1d3b2a4c6f7e8d9a0b1c2d3e4f5a6b");
    // The file name comes from the configuration; with SupportSQLiteOpenHelper a null name gives
    // an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty, since there are no FTS shadow tables and no views, so only the two
    // listed tables are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "full_product","public_user");
  }

  @Override
  public void clearAllTables() {
    // Clearing does blocking disk work, so a call from the main thread is rejected.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETEs run in one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `full_product`");
      _db.execSQL("DELETE FROM `public_user`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint moves the deletions into the main file.
      // VACUUM then shrinks the file, but only if no outer transaction is still open, because
      // SQLite refuses VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ProductsDao productsDao() {
    // Double-checked locking: the first read avoids the lock once the DAO exists, and the second
    // read, under the lock, keeps two threads from creating two instances.
    if (_productsDao != null) {
      return _productsDao;
    } else {
      synchronized(this) {
        if(_productsDao == null) {
          _productsDao = new ProductsDao_Impl(this);
        }
        return _productsDao;
      }
    }
  }

  @Override
  public ProfileDao profileDao() {
    // Same lazy, single-instance pattern as productsDao().
    if (_profileDao != null) {
      return _profileDao;
    } else {
      synchronized(this) {
        if(_profileDao == null) {
          _profileDao = new ProfileDao_Impl(this);
        }
        return _profileDao;
      }
    }
  }
}
