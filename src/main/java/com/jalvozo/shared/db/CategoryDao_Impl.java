/*
 * Stores and reads Category rows through Room, with SQL and binding code for each operation set up
 * once in the constructor. Each write suspends, runs on Room's executor inside a transaction, and
 * either commits or rolls back as a whole. Each list read returns LiveData that runs its query
 * again whenever the Category table is written, while getCategory is a one-shot suspended lookup.
 * bindCategory and readCategories keep one fixed order of the seven columns, shared by insert,
 * update and the row mapping. clearInsert runs the interface's default body inside a single Room
 * transaction.
 */
package com.jalvozo.shared.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalvozo.shared.model.room.Category;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Deprecation warnings are suppressed here, which covers the finalize override below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryDao_Impl implements CategoryDao {
  // Every statement, transaction, cursor and invalidation tracker in this class comes from this
  // one database.
  private final RoomDatabase __db;

  // Each adapter holds its SQL text and its binder, and is reused on every call.
  private final EntityInsertionAdapter<Category> __insertionAdapterOfCategory;

  private final EntityDeletionOrUpdateAdapter<Category> __deletionAdapterOfCategory;

  private final EntityDeletionOrUpdateAdapter<Category> __updateAdapterOfCategory;

  // A single compiled delete statement that is acquired and released around each clearCategories
  // call.
  private final SharedSQLiteStatement __preparedStmtOfClearCategories;

  public CategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategory = new EntityInsertionAdapter<Category>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means an insert with an id that already exists replaces that row instead of
        // failing on the conflict.
        return "INSERT OR REPLACE INTO `Category` (`id`,`titleRu`,`titleKy`,`icon`,`parent`,`isTop`,`isEnd`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Category value) {
        bindCategory(stmt, value);
      }
    };
    this.__deletionAdapterOfCategory = new EntityDeletionOrUpdateAdapter<Category>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound, so the other fields of the Category passed in have no effect on
        // which row is deleted.
        return "DELETE FROM `Category` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Category value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfCategory = new EntityDeletionOrUpdateAdapter<Category>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 7 are the new values and placeholder 8 is the id that selects the row.
        // OR ABORT makes a constraint conflict abort the statement.
        return "UPDATE OR ABORT `Category` SET `id` = ?,`titleRu` = ?,`titleKy` = ?,`icon` = ?,`parent` = ?,`isTop` = ?,`isEnd` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Category value) {
        bindCategory(stmt, value);
        // The id is bound both as the new value and as the key. For a category with id 42 this
        // runs SET `id` = 42 … WHERE `id` = 42, so the id itself stays the same.
        stmt.bindLong(8, value.getId());
      }
    };
    this.__preparedStmtOfClearCategories = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Category";
      }
    };
  }

  // Positions follow the column list of the INSERT and the SET: 1 id, 2 titleRu, 3 titleKy, 4
  // icon, 5 parent, 6 isTop, 7 isEnd.
  private static void bindCategory(SupportSQLiteStatement stmt, Category value) {
    stmt.bindLong(1, value.getId());
    // Each nullable field goes through bindNull when it is absent, so a missing title, icon or
    // parent is stored as SQL NULL.
    if (value.getTitleRu() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getTitleRu());
    }
    if (value.getTitleKy() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getTitleKy());
    }
    if (value.getIcon() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getIcon());
    }
    if (value.getParent() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindLong(5, value.getParent());
    }
    // Booleans are stored as 1 or 0, the values that the isTop = 1 and isTop = 0 filters in the
    // queries compare against.
    stmt.bindLong(6, value.isTop() ? 1L : 0L);
    stmt.bindLong(7, value.isEnd() ? 1L : 0L);
  }

  @Override
  public Object insert(final Category category, Continuation<? super Long> $completion) {
    // The true flag runs the callable through Room's transaction path off the caller's thread, and
    // the suspended caller resumes with the callable's return value.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the row id of the inserted row. With OR REPLACE, this is the id of the row
          // that replaced the old one.
          final Long _result = __insertionAdapterOfCategory.insertAndReturnId(category);
          // endTransaction in the finally block commits only if this mark was reached. An
          // exception thrown before it rolls the work back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertList(final List<? extends Category> categories,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list is written in one transaction, so if one row fails, none of them are
          // stored. An empty list writes nothing.
          __insertionAdapterOfCategory.insert(categories);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final Category category, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The count of affected rows is discarded, so deleting an id that is not in the table
          // finishes without error.
          __deletionAdapterOfCategory.handle(category);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final Category category, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // As with delete, an update that matches no id changes nothing and raises no error.
          __updateAdapterOfCategory.handle(category);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object clearInsert(final List<Category> data, Continuation<? super Unit> $completion) {
    // The interface's own body (delete, then insert) runs inside one transaction.
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        // The interface body gets this DAO as its receiver. Its nested DAO calls run inside the
        // transaction opened by withTransaction, so a failed insert also undoes the delete.
        return CategoryDao.DefaultImpls.clearInsert(CategoryDao_Impl.this, data, __cont);
      }
    }, $completion);
  }

  @Override
  public Object clearCategories(Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction and released in the finally block after
        // endTransaction, so it goes back for reuse even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearCategories.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClearCategories.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public LiveData<List<Category>> getTopCategories() {
    final String _sql = "SELECT * FROM Category where isTop = 1";
    // The pooled query object is kept alive by the LiveData's callable, which releases it in
    // finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return createListLiveData(_statement);
  }

  @Override
  public LiveData<List<Category>> getTopCategoriesByIds(final List<Long> ids) {
    // The IN list gets one placeholder per id. For the ids [3, 7] the SQL becomes "... id in
    // (?,?)", with 3 bound at position 1 and 7 at position 2.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Category where isTop = 1 and id in (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null element is bound as NULL, which equals no id under IN and so matches no row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The ids are bound only once, here, so this LiveData keeps querying the same set of ids.
    // Querying other ids needs a new call.
    return createListLiveData(_statement);
  }

  @Override
  public LiveData<List<Category>> getSubCategories(final long parentId) {
    // Returns only rows that are not top-level and whose parent column equals parentId.
    final String _sql = "SELECT * FROM Category where isTop = 0 and parent=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, parentId);
    return createListLiveData(_statement);
  }

  @Override
  public Object getCategory(final long categoryId, Continuation<? super Category> $completion) {
    final String _sql = "SELECT * FROM Category where id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, categoryId);
    // The false flag makes this a plain read outside a transaction. The cancellation signal lets a
    // cancelled coroutine abort a query that is still running.
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<Category>() {
      @Override
      public Category call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Category> _list = readCategories(_cursor);
          // A missing id is returned as null, which the nullable return type declares.
          return _list.isEmpty() ? null : _list.get(0);
        } finally {
          _cursor.close();
          // This statement is used once, so it is released together with the cursor.
          _statement.release();
        }
      }
    }, $completion);
  }

  private LiveData<List<Category>> createListLiveData(final RoomSQLiteQuery _statement) {
    // Re-run whenever the Category table is written.
    return __db.getInvalidationTracker().createLiveData(new String[] {"Category"}, false, new Callable<List<Category>>() {
      @Override
      public List<Category> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readCategories(_cursor);
        } finally {
          _cursor.close();
        }
      }

      // Every run reuses the same bound statement, so it can only be returned to the pool once the
      // callable itself is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  private static List<Category> readCategories(Cursor _cursor) {
    // Column indexes are looked up by name once per cursor, not once per row. A missing column
    // makes the lookup throw.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfTitleRu = CursorUtil.getColumnIndexOrThrow(_cursor, "titleRu");
    final int _cursorIndexOfTitleKy = CursorUtil.getColumnIndexOrThrow(_cursor, "titleKy");
    final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
    final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
    final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
    final int _cursorIndexOfIsEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnd");
    final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
    // moveToNext starts before the first row, so every row is read. An empty cursor yields an
    // empty list.
    while(_cursor.moveToNext()) {
      final long _tmpId = _cursor.getLong(_cursorIndexOfId);
      final String _tmpTitleRu = _cursor.getString(_cursorIndexOfTitleRu);
      final String _tmpTitleKy = _cursor.getString(_cursorIndexOfTitleKy);
      final String _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
      final Long _tmpParent;
      // getLong returns a number and cannot signal NULL, so the isNull check is what restores a
      // null parent.
      if (_cursor.isNull(_cursorIndexOfParent)) {
        _tmpParent = null;
      } else {
        _tmpParent = _cursor.getLong(_cursorIndexOfParent);
      }
      // Any non-zero value reads as true, which matches the 1 and 0 written by bindCategory.
      final boolean _tmpIsTop = _cursor.getInt(_cursorIndexOfIsTop) != 0;
      final boolean _tmpIsEnd = _cursor.getInt(_cursorIndexOfIsEnd) != 0;
      // The constructor arguments follow the same column order that bindCategory uses.
      _result.add(new Category(_tmpId,_tmpTitleRu,_tmpTitleKy,_tmpIcon,_tmpParent,_tmpIsTop,_tmpIsEnd));
    }
    return _result;
  }
}
