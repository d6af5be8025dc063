/*
 * Stores Region rows in the regions table of a Room database and reads them back as observable
 * lists. The constructor builds three statement adapters over the shared database: insert, delete
 * and update. Each adapter holds its SQL and maps Region fields to numbered placeholders. The
 * suspend write methods each run one adapter call inside its own transaction through
 * CoroutinesRoom. The two read methods share one cursor-to-Region mapping and return LiveData.
 * That LiveData re-runs its query whenever the invalidation tracker reports a change to regions,
 * so writes to that table refresh active observers.
 */
package com.jalvozo.shared.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalvozo.shared.model.enums.RegionType;
import com.jalvozo.shared.model.room.Region;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RegionDao_Impl implements RegionDao {
  // Shared database handle used by every adapter, transaction and query in this class.
  private final RoomDatabase __db;

  // Writes a whole Region with insert-or-replace semantics; used by insert and insertList.
  private final EntityInsertionAdapter<Region> __insertionAdapterOfRegion;

  // Deletes by primary key only; used by delete.
  private final EntityDeletionOrUpdateAdapter<Region> __deletionAdapterOfRegion;

  // Rewrites every column of the row matched by id; used by update.
  private final EntityDeletionOrUpdateAdapter<Region> __updateAdapterOfRegion;

  // Builds the three adapters once. In each one, the placeholder numbers in bind must stay in step
  // with the column order written in its SQL string.
  public RegionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRegion = new EntityInsertionAdapter<Region>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a Region whose id already exists overwrites that row instead of
        // failing. For example, inserting id 7 twice leaves one row holding the second object's
        // values.
        return "INSERT OR REPLACE INTO `regions` (`isExpanded`,`id`,`title_ru`,`title_kg`,`type`,`request_ru`,`request_kg`,`parent_id`,`lat`,`lng`,`is_end`,`type_label_ru`,`type_label_kg`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Region value) {
        // Placeholders follow the column list above: isExpanded is 1, id is 2, and so on up to
        // type_label_kg at 13. Booleans are stored as 1 or 0.
        stmt.bindLong(1, value.isExpanded() ? 1L : 0L);
        stmt.bindLong(2, value.getId());
        // A missing text value is bound as SQL NULL rather than as a string; the same check
        // repeats for every String column.
        if (value.getTitleRu() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitleRu());
        }
        if (value.getTitleKg() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitleKg());
        }
        // The enum is stored as the text RoomEnumConverters returns for it; a null from the
        // converter stores NULL.
        final String _tmp = RoomEnumConverters.fromRegionType(value.getType());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        if (value.getRequestRu() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRequestRu());
        }
        if (value.getRequestKg() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRequestKg());
        }
        // parent_id is a primitive long, so it is always bound; it is the column both read queries
        // filter on.
        stmt.bindLong(8, value.getParentId());
        // Latitude and longitude are kept as text, not as numeric columns.
        if (value.getLat() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLat());
        }
        if (value.getLng() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLng());
        }
        stmt.bindLong(11, value.isEnd() ? 1L : 0L);
        if (value.getTypeLabelRu() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTypeLabelRu());
        }
        if (value.getTypeLabelKg() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTypeLabelKg());
        }
      }
    };
    this.__deletionAdapterOfRegion = new EntityDeletionOrUpdateAdapter<Region>(__db) {
      @Override
      public String createQuery() {
        // Only the id locates the row, so other fields of the passed Region are ignored. An id
        // with no matching row deletes nothing.
        return "DELETE FROM `regions` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Region value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfRegion = new EntityDeletionOrUpdateAdapter<Region>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure undo this statement and raise an error. The row is
        // matched by id, and id is also written back in the SET list.
        return "UPDATE OR ABORT `regions` SET `isExpanded` = ?,`id` = ?,`title_ru` = ?,`title_kg` = ?,`type` = ?,`request_ru` = ?,`request_kg` = ?,`parent_id` = ?,`lat` = ?,`lng` = ?,`is_end` = ?,`type_label_ru` = ?,`type_label_kg` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Region value) {
        stmt.bindLong(1, value.isExpanded() ? 1L : 0L);
        stmt.bindLong(2, value.getId());
        if (value.getTitleRu() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitleRu());
        }
        if (value.getTitleKg() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitleKg());
        }
        final String _tmp = RoomEnumConverters.fromRegionType(value.getType());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        if (value.getRequestRu() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRequestRu());
        }
        if (value.getRequestKg() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRequestKg());
        }
        stmt.bindLong(8, value.getParentId());
        if (value.getLat() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLat());
        }
        if (value.getLng() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLng());
        }
        stmt.bindLong(11, value.isEnd() ? 1L : 0L);
        if (value.getTypeLabelRu() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTypeLabelRu());
        }
        if (value.getTypeLabelKg() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTypeLabelKg());
        }
        // Placeholder 14 is the WHERE id and carries the same value as placeholder 2. Because of
        // that, an update cannot move a row to a different id.
        stmt.bindLong(14, value.getId());
      }
    };
  }

  // Suspend insert that delivers the row id SQLite reports through the continuation. With OR
  // REPLACE, a duplicate id replaces the old row instead of raising an error.
  @Override
  public Object insert(final Region region, Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The transaction brackets the write. If the adapter throws, setTransactionSuccessful is
        // skipped, and endTransaction in finally then rolls the work back.
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfRegion.insertAndReturnId(region);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // All regions are written in one transaction, so a failure midway leaves none of the list
  // stored. An empty list simply commits an empty transaction.
  @Override
  public Object insertList(final List<? extends Region> regions,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfRegion.insert(regions);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Suspend delete wrapped in its own transaction; the number of deleted rows that handle returns
  // is discarded.
  @Override
  public Object delete(final Region region, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfRegion.handle(region);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Suspend update wrapped in its own transaction. A Region whose id has no row changes nothing
  // and raises no error.
  @Override
  public Object update(final Region region, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfRegion.handle(region);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns a live list of rows whose parent_id equals 2, written directly into the SQL so no
  // arguments are bound. The query runs when the LiveData becomes active and again after each
  // invalidation of regions.
  @Override
  public LiveData<List<Region>> getRegions() {
    final String _sql = "SELECT * FROM regions WHERE parent_id =2";
    // Takes a pooled query object sized for zero arguments. It is kept for as long as the LiveData
    // lives and returned to the pool only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"regions"}, false, new Callable<List<Region>>() {
      @Override
      public List<Region> call() throws Exception {
        // The false argument leaves the cursor unwrapped, and null means the query gets no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name, so the column order of SELECT * does not matter.
          // A missing column throws here, before any row is read.
          final int _cursorIndexOfIsExpanded = CursorUtil.getColumnIndexOrThrow(_cursor, "isExpanded");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitleRu = CursorUtil.getColumnIndexOrThrow(_cursor, "title_ru");
          final int _cursorIndexOfTitleKg = CursorUtil.getColumnIndexOrThrow(_cursor, "title_kg");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfRequestRu = CursorUtil.getColumnIndexOrThrow(_cursor, "request_ru");
          final int _cursorIndexOfRequestKg = CursorUtil.getColumnIndexOrThrow(_cursor, "request_kg");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
          final int _cursorIndexOfIsEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "is_end");
          final int _cursorIndexOfTypeLabelRu = CursorUtil.getColumnIndexOrThrow(_cursor, "type_label_ru");
          final int _cursorIndexOfTypeLabelKg = CursorUtil.getColumnIndexOrThrow(_cursor, "type_label_kg");
          // getCount sizes the list up front; a query with no rows yields an empty list, never
          // null.
          final List<Region> _result = new ArrayList<Region>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpTitleRu;
            _tmpTitleRu = _cursor.getString(_cursorIndexOfTitleRu);
            final String _tmpTitleKg;
            _tmpTitleKg = _cursor.getString(_cursorIndexOfTitleKg);
            final RegionType _tmpType;
            _tmpType = RoomEnumConverters.toRegionType(_cursor.getString(_cursorIndexOfType));
            final String _tmpRequestRu;
            _tmpRequestRu = _cursor.getString(_cursorIndexOfRequestRu);
            final String _tmpRequestKg;
            _tmpRequestKg = _cursor.getString(_cursorIndexOfRequestKg);
            final long _tmpParentId;
            _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
            final String _tmpLat;
            _tmpLat = _cursor.getString(_cursorIndexOfLat);
            final String _tmpLng;
            _tmpLng = _cursor.getString(_cursorIndexOfLng);
            final boolean _tmpIsEnd;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsEnd);
            // Any nonzero stored integer reads as true.
            _tmpIsEnd = _tmp != 0;
            final String _tmpTypeLabelRu;
            _tmpTypeLabelRu = _cursor.getString(_cursorIndexOfTypeLabelRu);
            final String _tmpTypeLabelKg;
            _tmpTypeLabelKg = _cursor.getString(_cursorIndexOfTypeLabelKg);
            // The constructor takes every column except isExpanded, which is applied afterwards
            // through setExpanded. Without that call, the stored flag would never reach the
            // object.
            final Region _item = new Region(_tmpId,_tmpTitleRu,_tmpTitleKg,_tmpType,_tmpRequestRu,_tmpRequestKg,_tmpParentId,_tmpLat,_tmpLng,_tmpIsEnd,_tmpTypeLabelRu,_tmpTypeLabelKg);
            final boolean _tmpIsExpanded;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsExpanded);
            _tmpIsExpanded = _tmp_1 != 0;
            _item.setExpanded(_tmpIsExpanded);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally releases the cursor even when mapping a row throws.
          _cursor.close();
        }
      }

      // Returns the pooled statement when the callable is collected, because the LiveData may
      // re-run the query at any point while it lives.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Uses the same row mapping as getRegions, but the parent id is a bound parameter. The id is
  // bound once here, so every re-run after an invalidation uses that same value. For example,
  // getRegionsByParent(5) keeps emitting the rows whose parent_id is 5, and an empty list when
  // none match.
  @Override
  public LiveData<List<Region>> getRegionsByParent(final long idRegion) {
    final String _sql = "SELECT * FROM regions WHERE parent_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The first and only placeholder in the SQL is index 1.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idRegion);
    return __db.getInvalidationTracker().createLiveData(new String[] {"regions"}, false, new Callable<List<Region>>() {
      @Override
      public List<Region> call() throws Exception {
        // Each run reuses the statement bound above instead of binding the id again.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfIsExpanded = CursorUtil.getColumnIndexOrThrow(_cursor, "isExpanded");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitleRu = CursorUtil.getColumnIndexOrThrow(_cursor, "title_ru");
          final int _cursorIndexOfTitleKg = CursorUtil.getColumnIndexOrThrow(_cursor, "title_kg");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfRequestRu = CursorUtil.getColumnIndexOrThrow(_cursor, "request_ru");
          final int _cursorIndexOfRequestKg = CursorUtil.getColumnIndexOrThrow(_cursor, "request_kg");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
          final int _cursorIndexOfIsEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "is_end");
          final int _cursorIndexOfTypeLabelRu = CursorUtil.getColumnIndexOrThrow(_cursor, "type_label_ru");
          final int _cursorIndexOfTypeLabelKg = CursorUtil.getColumnIndexOrThrow(_cursor, "type_label_kg");
          // Same row-by-row mapping as in getRegions, so any change to the Region columns has to
          // be made in both places.
          final List<Region> _result = new ArrayList<Region>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpTitleRu;
            _tmpTitleRu = _cursor.getString(_cursorIndexOfTitleRu);
            final String _tmpTitleKg;
            _tmpTitleKg = _cursor.getString(_cursorIndexOfTitleKg);
            final RegionType _tmpType;
            _tmpType = RoomEnumConverters.toRegionType(_cursor.getString(_cursorIndexOfType));
            final String _tmpRequestRu;
            _tmpRequestRu = _cursor.getString(_cursorIndexOfRequestRu);
            final String _tmpRequestKg;
            _tmpRequestKg = _cursor.getString(_cursorIndexOfRequestKg);
            final long _tmpParentId;
            _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
            final String _tmpLat;
            _tmpLat = _cursor.getString(_cursorIndexOfLat);
            final String _tmpLng;
            _tmpLng = _cursor.getString(_cursorIndexOfLng);
            final boolean _tmpIsEnd;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsEnd);
            _tmpIsEnd = _tmp != 0;
            final String _tmpTypeLabelRu;
            _tmpTypeLabelRu = _cursor.getString(_cursorIndexOfTypeLabelRu);
            final String _tmpTypeLabelKg;
            _tmpTypeLabelKg = _cursor.getString(_cursorIndexOfTypeLabelKg);
            final Region _item = new Region(_tmpId,_tmpTitleRu,_tmpTitleKg,_tmpType,_tmpRequestRu,_tmpRequestKg,_tmpParentId,_tmpLat,_tmpLng,_tmpIsEnd,_tmpTypeLabelRu,_tmpTypeLabelKg);
            final boolean _tmpIsExpanded;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsExpanded);
            _tmpIsExpanded = _tmp_1 != 0;
            // isExpanded is restored after construction here as well, keeping the two read methods
            // consistent.
            _item.setExpanded(_tmpIsExpanded);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns this query's pooled statement, the same way as in getRegions.
        _statement.release();
      }
    });
  }
}
