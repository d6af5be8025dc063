/*
 * Stores and loads FullProduct rows in the full_product table of a Room database. The constructor
 * builds one insertion adapter whose bind step maps a product onto the 21 placeholders of an
 * INSERT OR REPLACE statement. It turns booleans into 1 or 0 and turns location, user, photos,
 * contacts and parameters into strings through a shared ObjectConverters instance. insert runs
 * that adapter inside one transaction, while get prepares a by-id SELECT and wraps the reading in
 * an RxJava Single that decodes the same columns through the matching converters. Writing and
 * reading rely on the same column names and converter pairs, so a field changed on one side must
 * be changed on the other.
 */
package com.jalvozo.jalvozo.data.products.local;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalvozo.jalvozo.data.db.ObjectConverters;
import com.jalvozo.jalvozo.model.FullProduct;
import com.jalvozo.jalvozo.model.NewProductContact;
import com.jalvozo.jalvozo.model.Photo;
import com.jalvozo.jalvozo.model.ProductParameter;
import com.jalvozo.jalvozo.model.PublicUser;
import com.jalvozo.jalvozo.model.SingleLocation;

import io.reactivex.Single;

import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ProductsDao_Impl implements ProductsDao {
  // Database that the insertion adapter and every query run against; it is supplied by the caller
  // and kept for the life of this object.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insert call, so the SQL text and the binding
  // order never change between calls.
  private final EntityInsertionAdapter<FullProduct> __insertionAdapterOfFullProduct;

  // One converter instance is shared by writes and reads: each from... method used in bind has a
  // to... counterpart used in get, and a product only survives a round trip if each pair agrees.
  private final ObjectConverters __objectConverters = new ObjectConverters();

  public ProductsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFullProduct = new EntityInsertionAdapter<FullProduct>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a row that clashes on a unique or primary key overwrites the old
        // row instead of failing, so inserting the same product again updates it. The order of
        // this column list fixes the placeholder numbers used in bind.
        return "INSERT OR REPLACE INTO `full_product` (`isLiked`,`id`,`title`,`description`,`price_kgs`,`price_usd`,`location`,`currency`,`category`,`user`,`state`,`creation_date`,`upvote_date`,`favorite_count`,`like_count`,`view_count`,`show_count`,`rating_disabled`,`photos`,`contacts`,`parameters`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FullProduct value) {
        // Placeholders are 1-based and follow the column list, so isLiked goes first even though
        // FullProduct's constructor does not take it. For example, a liked product with id 5 binds
        // 1 to slot 1 and 5 to slot 2.
        stmt.bindLong(1, value.isLiked() ? 1L : 0L);
        stmt.bindLong(2, value.getId());
        // Each nullable text column is bound as SQL NULL when its getter returns null, and as its
        // text otherwise; the same branch repeats for every string field.
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        if (value.getPriceKgs() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPriceKgs());
        }
        if (value.getPriceUsd() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPriceUsd());
        }
        final String _locationValue;
        // Nested objects are stored in a single string column: whatever string the converter
        // returns is bound, and a null result leaves the column NULL.
        _locationValue = __objectConverters.fromSingleLocation(value.getLocation());
        if (_locationValue == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _locationValue);
        }
        if (value.getCurrency() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCurrency());
        }
        stmt.bindLong(9, value.getCategory());
        final String _userValue;
        _userValue = __objectConverters.fromPublicUser(value.getUser());
        if (_userValue == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _userValue);
        }
        if (value.getState() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getState());
        }
        // Dates and counters are stored as plain integers with no null branch.
        stmt.bindLong(12, value.getCreationDate());
        stmt.bindLong(13, value.getUpvoteDate());
        stmt.bindLong(14, value.getFavoriteCount());
        stmt.bindLong(15, value.getLikeCount());
        stmt.bindLong(16, value.getViewCount());
        stmt.bindLong(17, value.getShowCount());
        final int _ratingDisabledValue;
        // SQLite has no boolean type, so rating_disabled is written as 1 or 0.
        _ratingDisabledValue = value.getRatingDisabled() ? 1 : 0;
        stmt.bindLong(18, _ratingDisabledValue);
        final String _photosValue;
        // Each of the three lists is flattened into one string by its converter, and a null string
        // leaves that column NULL.
        _photosValue = __objectConverters.fromPhotoList(value.getPhotos());
        if (_photosValue == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _photosValue);
        }
        final String _contactsValue;
        _contactsValue = __objectConverters.fromProductContactList(value.getContacts());
        if (_contactsValue == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _contactsValue);
        }
        final String _parametersValue;
        _parametersValue = __objectConverters.fromProductParameterList(value.getParameters());
        if (_parametersValue == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _parametersValue);
        }
      }
    };
  }

  @Override
  public void insert(final FullProduct... products) {
    // Room's guard that rejects this blocking call when it is made from inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    // All products share one transaction. If binding or inserting any of them throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch. An empty
    // array just commits an empty transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFullProduct.insert(products);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<FullProduct> get(final int id) {
    final String _sql = "SELECT * FROM full_product WHERE id=?";
    // The statement comes from Room's shared pool with room for one argument. It goes back to the
    // pool only in finalize below, so the bound query stays usable for every subscription to the
    // Single.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Nothing is read at this point: the query runs inside call each time the returned Single is
    // subscribed.
    return RxRoom.createSingle(new Callable<FullProduct>() {
      @Override
      public FullProduct call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name before any row is read, so a missing column
          // throws even when no product matches.
          final int _cursorIndexOfIsLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLiked");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfPriceKgs = CursorUtil.getColumnIndexOrThrow(_cursor, "price_kgs");
          final int _cursorIndexOfPriceUsd = CursorUtil.getColumnIndexOrThrow(_cursor, "price_usd");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
          final int _cursorIndexOfUpvoteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "upvote_date");
          final int _cursorIndexOfFavoriteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite_count");
          final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "like_count");
          final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "view_count");
          final int _cursorIndexOfShowCount = CursorUtil.getColumnIndexOrThrow(_cursor, "show_count");
          final int _cursorIndexOfRatingDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "rating_disabled");
          final int _cursorIndexOfPhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "photos");
          final int _cursorIndexOfContacts = CursorUtil.getColumnIndexOrThrow(_cursor, "contacts");
          final int _cursorIndexOfParameters = CursorUtil.getColumnIndexOrThrow(_cursor, "parameters");
          final FullProduct _result;
          // Only the first matching row is decoded; any further rows are ignored.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpPriceKgs;
            _tmpPriceKgs = _cursor.getString(_cursorIndexOfPriceKgs);
            final String _tmpPriceUsd;
            _tmpPriceUsd = _cursor.getString(_cursorIndexOfPriceUsd);
            final String _locationValue;
            _locationValue = _cursor.getString(_cursorIndexOfLocation);
            final SingleLocation _tmpLocation;
            // Each stored string goes back through the converter paired with the one that wrote
            // it, which turns it into a SingleLocation again.
            _tmpLocation = __objectConverters.toSingleLocation(_locationValue);
            final String _tmpCurrency;
            _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
            final int _tmpCategory;
            _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
            final String _userValue;
            _userValue = _cursor.getString(_cursorIndexOfUser);
            final PublicUser _tmpUser;
            _tmpUser = __objectConverters.toPublicUser(_userValue);
            final String _tmpState;
            _tmpState = _cursor.getString(_cursorIndexOfState);
            final long _tmpCreationDate;
            _tmpCreationDate = _cursor.getLong(_cursorIndexOfCreationDate);
            final long _tmpUpvoteDate;
            _tmpUpvoteDate = _cursor.getLong(_cursorIndexOfUpvoteDate);
            final int _tmpFavoriteCount;
            _tmpFavoriteCount = _cursor.getInt(_cursorIndexOfFavoriteCount);
            final int _tmpLikeCount;
            _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
            final int _tmpViewCount;
            _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
            final int _tmpShowCount;
            _tmpShowCount = _cursor.getInt(_cursorIndexOfShowCount);
            final boolean _tmpRatingDisabled;
            final int _ratingDisabledValue;
            _ratingDisabledValue = _cursor.getInt(_cursorIndexOfRatingDisabled);
            // Any non-zero value reads as true: a stored 1 or 2 gives true, and 0 gives false.
            _tmpRatingDisabled = _ratingDisabledValue != 0;
            final String _photosValue;
            _photosValue = _cursor.getString(_cursorIndexOfPhotos);
            final List<Photo> _tmpPhotos;
            _tmpPhotos = __objectConverters.toPhotoList(_photosValue);
            final String _contactsValue;
            _contactsValue = _cursor.getString(_cursorIndexOfContacts);
            final List<NewProductContact> _tmpContacts;
            _tmpContacts = __objectConverters.toProductContactList(_contactsValue);
            final String _parametersValue;
            _parametersValue = _cursor.getString(_cursorIndexOfParameters);
            final List<ProductParameter> _tmpParameters;
            _tmpParameters = __objectConverters.toProductParameterList(_parametersValue);
            // The constructor takes every column except isLiked, which is set afterwards from its
            // own column.
            _result = new FullProduct(_tmpId,_tmpTitle,_tmpDescription,_tmpPriceKgs,_tmpPriceUsd,_tmpLocation,_tmpCurrency,_tmpCategory,_tmpUser,_tmpState,_tmpCreationDate,_tmpUpvoteDate,_tmpFavoriteCount,_tmpLikeCount,_tmpViewCount,_tmpShowCount,_tmpRatingDisabled,_tmpPhotos,_tmpContacts,_tmpParameters);
            final boolean _tmpIsLiked;
            final int _isLikedValue;
            _isLikedValue = _cursor.getInt(_cursorIndexOfIsLiked);
            _tmpIsLiked = _isLikedValue != 0;
            _result.setLiked(_tmpIsLiked);
          } else {
            _result = null;
          }
          // When no row matches, the Single fails with EmptyResultSetException instead of emitting
          // a value, because a Single cannot emit null.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // Closing the cursor in finally frees it whether decoding succeeded or threw.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled statement only when this callable is garbage collected, not after
        // each query, so repeated subscriptions can run the same bound statement again.
        _statement.release();
      }
    });
  }
}
