/*
 * Writes action log rows to the action_log table through Room and reads them back, oldest first.
 * insert writes or replaces one row inside a transaction. get returns up to limitCount rows
 * ordered by createdTimestamp, getCount counts all rows, and delete removes every row stamped at
 * or before a given time. A batch read with get can therefore be removed by passing its newest
 * tmst to delete; rows sharing that timestamp but outside the batch go with it. Every method first
 * asserts that it is not running inside a suspending transaction, and each statement or query
 * object is released in a finally block.
 */
package jp.co.caldaza.superapp.models.room;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.caldaza.superapp.models.ActionLogColumns;

/**
 * Room implementation of ActionLogDao over the action_log table, where ActionLogColumns.tmst is the
 * createdTimestamp column.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ActionLogDao_Impl implements ActionLogDao {
  // The database whose transactions and queries every method here runs on.
  private final RoomDatabase __db;

  // Binds an ActionLogColumns into the INSERT OR REPLACE statement. The id is bound as given, so
  // inserting with an id already in the table overwrites that row instead of failing.
  private final EntityInsertionAdapter<ActionLogColumns> __insertionAdapterOfActionLogColumns;

  // The one delete statement, acquired and released on each call so it can be reused.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public ActionLogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfActionLogColumns = new EntityInsertionAdapter<ActionLogColumns>(__db) {
      @Override
      public String createQuery() {
        // The twelve placeholders follow the bind indices 1 to 12; position 11, createdTimestamp,
        // takes getTmst and position 12 takes the id.
        return "INSERT OR REPLACE INTO `action_log` (`eventId`,`param1`,`param2`,`param3`,`param4`,`param5`,`param6`,`param7`,`param8`,`param9`,`createdTimestamp`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ActionLogColumns value) {
        // eventId, tmst and id are primitives and are bound directly; each of the nine params is
        // nullable, and a null one is stored as SQL NULL.
        stmt.bindLong(1, value.getEventId());
        if (value.getParam1() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getParam1());
        }
        if (value.getParam2() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getParam2());
        }
        if (value.getParam3() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getParam3());
        }
        if (value.getParam4() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getParam4());
        }
        if (value.getParam5() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getParam5());
        }
        if (value.getParam6() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getParam6());
        }
        if (value.getParam7() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getParam7());
        }
        if (value.getParam8() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getParam8());
        }
        if (value.getParam9() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getParam9());
        }
        stmt.bindLong(11, value.getTmst());
        stmt.bindLong(12, value.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The bound is inclusive: delete(5000) removes rows stamped 5000 and earlier and keeps a
        // row stamped 5001.
        final String _query = "delete from action_log where createdTimestamp <= ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ActionLogColumns actionLog) {
    // Fails when called inside a suspending Room transaction, so this blocking call must run
    // outside one.
    __db.assertNotSuspendingTransaction();
    // The insert is committed only because setTransactionSuccessful runs before endTransaction; if
    // the insert throws, endTransaction rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfActionLogColumns.insert(actionLog);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final long lastTimeStamp) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before binding, and the finally block hands it back even when the
    // delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, lastTimeStamp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<ActionLogColumns> get(final int limitCount) {
    // Oldest rows first. With five rows and limitCount 3, the three smallest timestamps come back;
    // 0 gives an empty list, and a negative limit is no bound in SQLite, so every row comes back.
    final String _sql = "select * from action_log order by createdTimestamp limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limitCount);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws. The
      // createdTimestamp column fills tmst.
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfParam1 = CursorUtil.getColumnIndexOrThrow(_cursor, "param1");
      final int _cursorIndexOfParam2 = CursorUtil.getColumnIndexOrThrow(_cursor, "param2");
      final int _cursorIndexOfParam3 = CursorUtil.getColumnIndexOrThrow(_cursor, "param3");
      final int _cursorIndexOfParam4 = CursorUtil.getColumnIndexOrThrow(_cursor, "param4");
      final int _cursorIndexOfParam5 = CursorUtil.getColumnIndexOrThrow(_cursor, "param5");
      final int _cursorIndexOfParam6 = CursorUtil.getColumnIndexOrThrow(_cursor, "param6");
      final int _cursorIndexOfParam7 = CursorUtil.getColumnIndexOrThrow(_cursor, "param7");
      final int _cursorIndexOfParam8 = CursorUtil.getColumnIndexOrThrow(_cursor, "param8");
      final int _cursorIndexOfParam9 = CursorUtil.getColumnIndexOrThrow(_cursor, "param9");
      final int _cursorIndexOfTmst = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTimestamp");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Sized from the row count; an empty table gives an empty list, never null.
      final List<ActionLogColumns> _result = new ArrayList<ActionLogColumns>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ActionLogColumns _item;
        final int _tmpEventId;
        _tmpEventId = _cursor.getInt(_cursorIndexOfEventId);
        final String _tmpParam1;
        // Each param column that is NULL comes back as a null param.
        if (_cursor.isNull(_cursorIndexOfParam1)) {
          _tmpParam1 = null;
        } else {
          _tmpParam1 = _cursor.getString(_cursorIndexOfParam1);
        }
        final String _tmpParam2;
        if (_cursor.isNull(_cursorIndexOfParam2)) {
          _tmpParam2 = null;
        } else {
          _tmpParam2 = _cursor.getString(_cursorIndexOfParam2);
        }
        final String _tmpParam3;
        if (_cursor.isNull(_cursorIndexOfParam3)) {
          _tmpParam3 = null;
        } else {
          _tmpParam3 = _cursor.getString(_cursorIndexOfParam3);
        }
        final String _tmpParam4;
        if (_cursor.isNull(_cursorIndexOfParam4)) {
          _tmpParam4 = null;
        } else {
          _tmpParam4 = _cursor.getString(_cursorIndexOfParam4);
        }
        final String _tmpParam5;
        if (_cursor.isNull(_cursorIndexOfParam5)) {
          _tmpParam5 = null;
        } else {
          _tmpParam5 = _cursor.getString(_cursorIndexOfParam5);
        }
        final String _tmpParam6;
        if (_cursor.isNull(_cursorIndexOfParam6)) {
          _tmpParam6 = null;
        } else {
          _tmpParam6 = _cursor.getString(_cursorIndexOfParam6);
        }
        final String _tmpParam7;
        if (_cursor.isNull(_cursorIndexOfParam7)) {
          _tmpParam7 = null;
        } else {
          _tmpParam7 = _cursor.getString(_cursorIndexOfParam7);
        }
        final String _tmpParam8;
        if (_cursor.isNull(_cursorIndexOfParam8)) {
          _tmpParam8 = null;
        } else {
          _tmpParam8 = _cursor.getString(_cursorIndexOfParam8);
        }
        final String _tmpParam9;
        if (_cursor.isNull(_cursorIndexOfParam9)) {
          _tmpParam9 = null;
        } else {
          _tmpParam9 = _cursor.getString(_cursorIndexOfParam9);
        }
        final long _tmpTmst;
        _tmpTmst = _cursor.getLong(_cursorIndexOfTmst);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        // Arguments follow the insert's column order, with tmst before id.
        _item = new ActionLogColumns(_tmpEventId,_tmpParam1,_tmpParam2,_tmpParam3,_tmpParam4,_tmpParam5,_tmpParam6,_tmpParam7,_tmpParam8,_tmpParam9,_tmpTmst,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCount() {
    final String _sql = "select count(*) from action_log";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) yields one row; the fallback of 0 covers a cursor with none.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed, since every column is a plain integer or text.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
