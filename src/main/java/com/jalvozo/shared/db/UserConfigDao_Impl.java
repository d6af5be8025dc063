/*
 * Room DAO for the UserConfig table. Writes go through CoroutinesRoom.execute with a transaction,
 * so they suspend the caller and run on Room's transaction executor. Insert and update share
 * bindUserConfig for the column values, and clear reuses one compiled statement. Reads come in two
 * forms: a LiveData that reruns the query whenever the invalidation tracker reports a change to
 * UserConfig, and a one-shot suspend call. Both forms turn the cursor into an object through
 * readFirst.
 */
package com.jalvozo.shared.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalvozo.shared.model.room.UserConfig;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserConfigDao_Impl implements UserConfigDao {
  private final RoomDatabase __db;

  // INSERT OR REPLACE deletes any row with the same id and writes the new one in its place, so
  // repeated inserts of one id keep a single row.
  private final EntityInsertionAdapter<UserConfig> __insertionAdapterOfUserConfig;

  private final EntityDeletionOrUpdateAdapter<UserConfig> __deletionAdapterOfUserConfig;

  private final EntityDeletionOrUpdateAdapter<UserConfig> __updateAdapterOfUserConfig;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public UserConfigDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserConfig = new EntityInsertionAdapter<UserConfig>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `UserConfig` (`id`,`endRegionId`,`selectedCategoryIds`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserConfig value) {
        bindUserConfig(stmt, value);
      }
    };
    this.__deletionAdapterOfUserConfig = new EntityDeletionOrUpdateAdapter<UserConfig>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `UserConfig` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserConfig value) {
        // Only the primary key is bound; the other fields of the passed object play no part in the
        // delete.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfUserConfig = new EntityDeletionOrUpdateAdapter<UserConfig>(__db) {
      @Override
      public String createQuery() {
        // There are four placeholders: bindUserConfig fills the three SET values and the fourth is
        // the id in WHERE. If no row has that id, nothing changes; a constraint failure aborts the
        // statement.
        return "UPDATE OR ABORT `UserConfig` SET `id` = ?,`endRegionId` = ?,`selectedCategoryIds` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserConfig value) {
        bindUserConfig(stmt, value);
        stmt.bindLong(4, value.getId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM UserConfig";
      }
    };
  }

  private static void bindUserConfig(SupportSQLiteStatement stmt, UserConfig value) {
    // Bind positions follow the column order of both the insert query and the update query.
    stmt.bindLong(1, value.getId());
    stmt.bindLong(2, value.getEndRegionId());
    // The id list is stored as a JSON array through RoomArrayConverter.
    stmt.bindString(3, RoomArrayConverter.fromListLong(value.getSelectedCategoryIds()));
  }

  @Override
  public Object insert(final UserConfig userConfig, Continuation<? super Long> $completion) {
    // true runs the callable on the transaction executor; the beginTransaction below opens the
    // transaction itself.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the rowid SQLite reports for the written row.
          final Long _result = __insertionAdapterOfUserConfig.insertAndReturnId(userConfig);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertList(final List<? extends UserConfig> userConfigs,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The whole list shares one transaction: an exception skips setTransactionSuccessful, so
        // endTransaction rolls every insert back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfUserConfig.insert(userConfigs);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final UserConfig userConfig, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The count of deleted rows that handle returns is dropped, so a missing id is not an
          // error.
          __deletionAdapterOfUserConfig.handle(userConfig);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final UserConfig userConfig, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfUserConfig.handle(userConfig);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object clear(Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is taken before the transaction and handed back in finally, after
        // endTransaction, so it is returned even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClear.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public LiveData<UserConfig> getUserConfig() {
    final String _sql = "SELECT * FROM UserConfig";
    // A pooled query object with 0 bind arguments, since the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query runs outside a transaction. The callable runs again each time the
    // LiveData is active and UserConfig has changed.
    return __db.getInvalidationTracker().createLiveData(new String[] {"UserConfig"}, false, new Callable<UserConfig>() {
      @Override
      public UserConfig call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readFirst(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query is kept for every rerun of the LiveData, so it is released only when the
        // callable itself is garbage collected.
        _statement.release();
      }
    });
  }

  @Override
  public Object getUserConfigSuspend(Continuation<? super UserConfig> $completion) {
    final String _sql = "SELECT * FROM UserConfig";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cancellation signal lets cancelling the coroutine abort the running query.
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<UserConfig>() {
      @Override
      public UserConfig call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readFirst(_cursor);
        } finally {
          _cursor.close();
          // Released after its single use, unlike the LiveData query above.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Null when the table is empty; with several rows only the first is read.
   */
  private static UserConfig readFirst(Cursor _cursor) throws IOException {
    // getColumnIndexOrThrow throws if a column is missing from the result, and this check runs
    // even when there are no rows.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfEndRegionId = CursorUtil.getColumnIndexOrThrow(_cursor, "endRegionId");
    final int _cursorIndexOfSelectedCategoryIds = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedCategoryIds");
    if (_cursor.moveToFirst()) {
      final long _tmpId = _cursor.getLong(_cursorIndexOfId);
      final long _tmpEndRegionId = _cursor.getLong(_cursorIndexOfEndRegionId);
      // toListLong reverses the fromListLong call in bindUserConfig.
      final List<Long> _tmpSelectedCategoryIds = RoomArrayConverter.toListLong(_cursor.getString(_cursorIndexOfSelectedCategoryIds));
      return new UserConfig(_tmpId,_tmpEndRegionId,_tmpSelectedCategoryIds);
    }
    return null;
  }
}
