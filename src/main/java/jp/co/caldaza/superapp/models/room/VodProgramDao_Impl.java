/*
 * Stores, looks up, pages and counts VodProgram rows in the vodprogram table through Room. The
 * constructor builds one upsert adapter and one shared delete statement over the given database,
 * and every method runs on that database. insertAll and deleteAll write in a transaction, and each
 * write notifies Room's observers of vodprogram. That re-runs the query behind the
 * vodProgramWithId flow and invalidates the paged sources from vodProgram. insertAll and
 * countEndVodProgram block the calling thread, while deleteAll suspends until the delete is done.
 */
package jp.co.caldaza.superapp.models.room;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import jp.co.caldaza.superapp.models.VodProgram;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements VodProgramDao on top of a RoomDatabase; each query maps rows to VodProgram by column
 * name, not by position.
 */
@SuppressWarnings("unchecked")
public final class VodProgramDao_Impl implements VodProgramDao {
  /**
   * Every statement, transaction and table-change notification in this class goes through this
   * database.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused by every insertAll call; it compiles the upsert and binds one VodProgram
   * per execution.
   */
  private final EntityInsertionAdapter<VodProgram> __insertionAdapterOfVodProgram;

  /**
   * Reused across deleteAll calls; each use must acquire it and release it afterwards so a later
   * caller can take it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public VodProgramDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVodProgram = new EntityInsertionAdapter<VodProgram>(__db) {
      @Override
      public String createQuery() {
        // Placeholder order fixes the bind indexes below: collection is 1, id is 2, and so on up
        // to totalNumber at 13. A row that clashes on a key with an existing row replaces that row
        // instead of failing.
        return "INSERT OR REPLACE INTO `vodprogram` (`collection`,`id`,`releasedate`,`releasetime`,`closingdate`,`price`,`availabledays`,`title`,`duration`,`shortDesc`,`imageurl`,`featureTitle`,`totalNumber`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VodProgram value) {
        // collection and id are bound with no null check, while every other field is tested first,
        // so a null Integer or String goes in as SQL NULL rather than a value.
        stmt.bindLong(1, value.getCollection());
        stmt.bindLong(2, value.getId());
        // Example: a program whose release date is unknown stores NULL at index 3, and the readers
        // below turn that back into a null Integer.
        if (value.getReleasedate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getReleasedate());
        }
        if (value.getReleasetime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getReleasetime());
        }
        if (value.getClosingdate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getClosingdate());
        }
        if (value.getPrice() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getPrice());
        }
        if (value.getAvailabledays() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getAvailabledays());
        }
        // Text fields go through bindString only when non-null; a null title reaches the column as
        // NULL.
        if (value.getTitle() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTitle());
        }
        if (value.getDuration() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getDuration());
        }
        if (value.getShortDesc() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getShortDesc());
        }
        if (value.getImageurl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getImageurl());
        }
        if (value.getFeatureTitle() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFeatureTitle());
        }
        if (value.getTotalNumber() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getTotalNumber());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removing every row notifies observers of vodprogram. The collection flow re-queries and
        // emits null, and paged sources are invalidated.
        final String _query = "delete from vodprogram";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final Collection<VodProgram> entities) {
    // Blocking method: this check stops it from being called from inside a suspending transaction
    // on this database.
    __db.assertNotSuspendingTransaction();
    // All entities share one transaction. If any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back the whole batch, so no partial batch remains. An empty
    // collection just commits nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfVodProgram.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    // Kotlin suspend entry point: Room runs the callable in a transaction off the caller's thread
    // and resumes the continuation when it finishes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is taken here and handed back in the finally block, even when the
        // delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          // The count of deleted rows is discarded; deleteAll only reports completion.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Flow<VodProgram> vodProgramWithId(final String contentId) {
    // Matches on the integer collection column, not on id. The bound text gets numeric affinity in
    // the comparison, so "12" matches collection 12.
    final String _sql = "SELECT * FROM vodprogram WHERE vodprogram.collection = ?";
    // One argument slot. The query object lives as long as the flow's callable and goes back to
    // Room's pool in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null contentId binds SQL NULL, and "collection = NULL" is never true, so the flow then
    // always emits null.
    if (contentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contentId);
    }
    // Room runs this callable again whenever the vodprogram table changes, so every insert or
    // delete makes the flow emit a fresh lookup.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"vodprogram"}, new Callable<VodProgram>() {
      @Override
      public VodProgram call() throws Exception {
        // Runs on each emission; the cursor is closed in finally whatever happens while reading.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so a column missing from the table throws here instead of
          // reading the wrong field.
          final int _cursorIndexOfCollection = CursorUtil.getColumnIndexOrThrow(_cursor, "collection");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfReleasedate = CursorUtil.getColumnIndexOrThrow(_cursor, "releasedate");
          final int _cursorIndexOfReleasetime = CursorUtil.getColumnIndexOrThrow(_cursor, "releasetime");
          final int _cursorIndexOfClosingdate = CursorUtil.getColumnIndexOrThrow(_cursor, "closingdate");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfAvailabledays = CursorUtil.getColumnIndexOrThrow(_cursor, "availabledays");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfShortDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDesc");
          final int _cursorIndexOfImageurl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageurl");
          final int _cursorIndexOfFeatureTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "featureTitle");
          final int _cursorIndexOfTotalNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "totalNumber");
          final VodProgram _result;
          // Only the first row is read. Several rows may share a collection, and with no ORDER BY
          // which one comes first is not fixed. No rows gives null.
          if(_cursor.moveToFirst()) {
            final int _tmpCollection;
            _tmpCollection = _cursor.getInt(_cursorIndexOfCollection);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final Integer _tmpReleasedate;
            if (_cursor.isNull(_cursorIndexOfReleasedate)) {
              _tmpReleasedate = null;
            } else {
              _tmpReleasedate = _cursor.getInt(_cursorIndexOfReleasedate);
            }
            final Integer _tmpReleasetime;
            if (_cursor.isNull(_cursorIndexOfReleasetime)) {
              _tmpReleasetime = null;
            } else {
              _tmpReleasetime = _cursor.getInt(_cursorIndexOfReleasetime);
            }
            final Integer _tmpClosingdate;
            if (_cursor.isNull(_cursorIndexOfClosingdate)) {
              _tmpClosingdate = null;
            } else {
              _tmpClosingdate = _cursor.getInt(_cursorIndexOfClosingdate);
            }
            final Integer _tmpPrice;
            if (_cursor.isNull(_cursorIndexOfPrice)) {
              _tmpPrice = null;
            } else {
              _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
            }
            final Integer _tmpAvailabledays;
            if (_cursor.isNull(_cursorIndexOfAvailabledays)) {
              _tmpAvailabledays = null;
            } else {
              _tmpAvailabledays = _cursor.getInt(_cursorIndexOfAvailabledays);
            }
            final String _tmpTitle;
            // getString yields null for a NULL column, so text fields need no isNull check, unlike
            // the Integer fields.
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final Integer _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            }
            final String _tmpShortDesc;
            _tmpShortDesc = _cursor.getString(_cursorIndexOfShortDesc);
            final String _tmpImageurl;
            _tmpImageurl = _cursor.getString(_cursorIndexOfImageurl);
            final String _tmpFeatureTitle;
            _tmpFeatureTitle = _cursor.getString(_cursorIndexOfFeatureTitle);
            final Integer _tmpTotalNumber;
            if (_cursor.isNull(_cursorIndexOfTotalNumber)) {
              _tmpTotalNumber = null;
            } else {
              _tmpTotalNumber = _cursor.getInt(_cursorIndexOfTotalNumber);
            }
            // Arguments follow the table's column order, which must match VodProgram's constructor
            // parameter order.
            _result = new VodProgram(_tmpCollection,_tmpId,_tmpReleasedate,_tmpReleasetime,_tmpClosingdate,_tmpPrice,_tmpAvailabledays,_tmpTitle,_tmpDuration,_tmpShortDesc,_tmpImageurl,_tmpFeatureTitle,_tmpTotalNumber);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query when the callable is collected, since the flow may re-run it at
        // any time until then.
        _statement.release();
      }
    });
  }

  @Override
  public DataSource.Factory<Integer, VodProgram> vodProgram() {
    // Within a collection, rows with NULL releasedate sort first, because SQLite orders NULL
    // before any value ascending.
    final String _sql = "select * from vodprogram order by collection, releasedate";
    // No arguments; this one query object is shared by every data source the factory creates.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, VodProgram>() {
      @Override
      public LimitOffsetDataSource<VodProgram> create() {
        // Each data source reads its pages in a transaction and watches vodprogram. A change
        // invalidates it, and the pager asks this factory for a new one.
        return new LimitOffsetDataSource<VodProgram>(__db, _statement, true, true , "vodprogram") {
          @Override
          protected List<VodProgram> convertRows(final Cursor cursor) {
            // Resolved once per page, not once per row.
            final int _cursorIndexOfCollection = CursorUtil.getColumnIndexOrThrow(cursor, "collection");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfReleasedate = CursorUtil.getColumnIndexOrThrow(cursor, "releasedate");
            final int _cursorIndexOfReleasetime = CursorUtil.getColumnIndexOrThrow(cursor, "releasetime");
            final int _cursorIndexOfClosingdate = CursorUtil.getColumnIndexOrThrow(cursor, "closingdate");
            final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(cursor, "price");
            final int _cursorIndexOfAvailabledays = CursorUtil.getColumnIndexOrThrow(cursor, "availabledays");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            final int _cursorIndexOfShortDesc = CursorUtil.getColumnIndexOrThrow(cursor, "shortDesc");
            final int _cursorIndexOfImageurl = CursorUtil.getColumnIndexOrThrow(cursor, "imageurl");
            final int _cursorIndexOfFeatureTitle = CursorUtil.getColumnIndexOrThrow(cursor, "featureTitle");
            final int _cursorIndexOfTotalNumber = CursorUtil.getColumnIndexOrThrow(cursor, "totalNumber");
            // The cursor holds only one page of rows here, so getCount sizes the list to that
            // page.
            final List<VodProgram> _result = new ArrayList<VodProgram>(cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits every row of the page
            // in query order.
            while(cursor.moveToNext()) {
              final VodProgram _item;
              final int _tmpCollection;
              _tmpCollection = cursor.getInt(_cursorIndexOfCollection);
              final int _tmpId;
              _tmpId = cursor.getInt(_cursorIndexOfId);
              final Integer _tmpReleasedate;
              if (cursor.isNull(_cursorIndexOfReleasedate)) {
                _tmpReleasedate = null;
              } else {
                _tmpReleasedate = cursor.getInt(_cursorIndexOfReleasedate);
              }
              final Integer _tmpReleasetime;
              if (cursor.isNull(_cursorIndexOfReleasetime)) {
                _tmpReleasetime = null;
              } else {
                _tmpReleasetime = cursor.getInt(_cursorIndexOfReleasetime);
              }
              final Integer _tmpClosingdate;
              if (cursor.isNull(_cursorIndexOfClosingdate)) {
                _tmpClosingdate = null;
              } else {
                _tmpClosingdate = cursor.getInt(_cursorIndexOfClosingdate);
              }
              final Integer _tmpPrice;
              if (cursor.isNull(_cursorIndexOfPrice)) {
                _tmpPrice = null;
              } else {
                _tmpPrice = cursor.getInt(_cursorIndexOfPrice);
              }
              final Integer _tmpAvailabledays;
              if (cursor.isNull(_cursorIndexOfAvailabledays)) {
                _tmpAvailabledays = null;
              } else {
                _tmpAvailabledays = cursor.getInt(_cursorIndexOfAvailabledays);
              }
              final String _tmpTitle;
              _tmpTitle = cursor.getString(_cursorIndexOfTitle);
              final Integer _tmpDuration;
              if (cursor.isNull(_cursorIndexOfDuration)) {
                _tmpDuration = null;
              } else {
                _tmpDuration = cursor.getInt(_cursorIndexOfDuration);
              }
              final String _tmpShortDesc;
              _tmpShortDesc = cursor.getString(_cursorIndexOfShortDesc);
              final String _tmpImageurl;
              _tmpImageurl = cursor.getString(_cursorIndexOfImageurl);
              final String _tmpFeatureTitle;
              _tmpFeatureTitle = cursor.getString(_cursorIndexOfFeatureTitle);
              final Integer _tmpTotalNumber;
              if (cursor.isNull(_cursorIndexOfTotalNumber)) {
                _tmpTotalNumber = null;
              } else {
                _tmpTotalNumber = cursor.getInt(_cursorIndexOfTotalNumber);
              }
              // Same mapping as the single-row lookup: primitive collection and id, nullable
              // Integers, and Strings that may be null.
              _item = new VodProgram(_tmpCollection,_tmpId,_tmpReleasedate,_tmpReleasetime,_tmpClosingdate,_tmpPrice,_tmpAvailabledays,_tmpTitle,_tmpDuration,_tmpShortDesc,_tmpImageurl,_tmpFeatureTitle,_tmpTotalNumber);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public int countEndVodProgram(final String dateTime) {
    // The integer closingdate column turns the yyyyMMdd text into a number before comparing. A
    // null argument makes the comparison never true, so the count is 0.
    final String _sql = "Select COUNT(*) from vodprogram where closingdate <= ?";
    // One argument slot, filled with the dateTime text or NULL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (dateTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dateTime);
    }
    // Runs synchronously on the caller's thread and must not be called from a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) with no GROUP BY returns exactly one row, so the else branch only guards against
      // an empty cursor. Example: three rows with closingdate at or below the argument give 3.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Closed and released on every path. This query object is not kept, unlike the ones held by
      // the flow and the pager.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Room asks for this list of type converters. It is empty because every column maps directly to
   * an int, Integer or String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
