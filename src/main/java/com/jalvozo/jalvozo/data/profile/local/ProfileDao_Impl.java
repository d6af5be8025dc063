/*
 * Stores and loads PublicUser rows in the public_user table. The constructor builds an insertion
 * adapter that binds a user to the nine placeholders of an INSERT OR REPLACE statement. insert
 * runs that adapter inside a single transaction, and get wraps a by-id SELECT in an RxJava Single
 * that rebuilds the user from the same columns. No converters are involved: location and business
 * are nullable integers, and is_business is stored as 1 or 0.
 */
package com.jalvozo.jalvozo.data.profile.local;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalvozo.jalvozo.model.PublicUser;

import io.reactivex.Single;

import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ProfileDao_Impl implements ProfileDao {
  private final RoomDatabase __db;

  // Created once in the constructor and reused by every insert call.
  private final EntityInsertionAdapter<PublicUser> __insertionAdapterOfPublicUser;

  public ProfileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPublicUser = new EntityInsertionAdapter<PublicUser>(__db) {
      @Override
      public String createQuery() {
        // Inserting a user whose row clashes on a unique or primary key replaces the stored row
        // rather than failing. The order of this column list sets the placeholder numbers used in
        // bind.
        return "INSERT OR REPLACE INTO `public_user` (`id`,`name`,`phone`,`email`,`photo`,`joined_date`,`location`,`is_business`,`business`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PublicUser value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPhone());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEmail());
        }
        if (value.getPhoto() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPhoto());
        }
        if (value.getJoinedDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getJoinedDate());
        }
        // location and business are nullable numbers, so a null is written as SQL NULL rather than
        // as a number.
        if (value.getLocation() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getLocation());
        }
        final int _isBusinessValue;
        // is_business is kept as 1 or 0 because SQLite has no boolean type.
        _isBusinessValue = value.isBusiness() ? 1 : 0;
        stmt.bindLong(8, _isBusinessValue);
        if (value.getBusiness() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getBusiness());
        }
      }
    };
  }

  @Override
  public void insert(final PublicUser... users) {
    __db.assertNotSuspendingTransaction();
    // The whole array shares one transaction. An exception on any user skips
    // setTransactionSuccessful, and endTransaction then rolls back the batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPublicUser.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<PublicUser> get(final int id) {
    final String _sql = "SELECT * FROM public_user WHERE id=?";
    // A pooled statement with one argument, released only in finalize below so that every
    // subscription can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The SELECT runs inside call, once for each subscription to the returned Single.
    return RxRoom.createSingle(new Callable<PublicUser>() {
      @Override
      public PublicUser call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
          final int _cursorIndexOfJoinedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "joined_date");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfIsBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "is_business");
          final int _cursorIndexOfBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "business");
          final PublicUser _result;
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final String _tmpPhoto;
            _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
            final String _tmpJoinedDate;
            _tmpJoinedDate = _cursor.getString(_cursorIndexOfJoinedDate);
            final Integer _tmpLocation;
            // The isNull check keeps a NULL location as null; reading it with getInt alone would
            // yield a number instead.
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmpLocation = null;
            } else {
              _tmpLocation = _cursor.getInt(_cursorIndexOfLocation);
            }
            final boolean _tmpIsBusiness;
            final int _isBusinessValue;
            _isBusinessValue = _cursor.getInt(_cursorIndexOfIsBusiness);
            // Any non-zero stored value counts as a business account.
            _tmpIsBusiness = _isBusinessValue != 0;
            final Integer _tmpBusiness;
            if (_cursor.isNull(_cursorIndexOfBusiness)) {
              _tmpBusiness = null;
            } else {
              _tmpBusiness = _cursor.getInt(_cursorIndexOfBusiness);
            }
            _result = new PublicUser(_tmpId,_tmpName,_tmpPhone,_tmpEmail,_tmpPhoto,_tmpJoinedDate,_tmpLocation,_tmpIsBusiness,_tmpBusiness);
          } else {
            _result = null;
          }
          // An unknown id makes the Single fail with EmptyResultSetException, because a Single
          // cannot emit null.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the statement to Room's pool once this callable is garbage collected.
        _statement.release();
      }
    });
  }
}
