/*
 * Implements ProgramDao: writes Program rows into the epg table and reads them back, joined to the
 * service table on serviceid. Writes go through a reusable insertion adapter and a shared delete
 * statement that the constructor builds once. Both keep the bind order that the epg column list
 * requires. Reads come in three forms. One is a paged source of at most 120 rows that is recreated
 * when epg or service change. Another is a Flow that re-runs its single-row query on the same
 * changes. The last is a synchronous count of programs ending after a given time. Every query
 * binds null arguments as SQL NULL.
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

import jp.co.caldaza.superapp.models.Program;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room implementation of ProgramDao. Programs are written to the epg table; reads join each row to
 * the service table by serviceid.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProgramDao_Impl implements ProgramDao {
  // The database every statement runs against. It also supplies the transactions and the
  // invalidation tracking that paged and Flow reads rely on.
  private final RoomDatabase __db;

  // Built once in the constructor. It binds the 14 fields of a Program in the exact order of the
  // INSERT column list.
  private final EntityInsertionAdapter<Program> __insertionAdapterOfProgram;

  // A single compiled "delete from epg" statement. Each use must acquire it and then release it,
  // so that concurrent callers do not share a statement while it is being bound.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ProgramDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProgram = new EntityInsertionAdapter<Program>(__db) {
      @Override
      public String createQuery() {
        // Because of OR REPLACE, inserting a program whose programId already exists deletes the
        // old row and writes the new one, so a batch repeating an id keeps the last copy.
        return "INSERT OR REPLACE INTO `epg` (`title`,`releasetime`,`closingDate`,`programId`,`eventId`,`channelType`,`channelNo`,`channelName`,`summary`,`url`,`serviceid`,`logoUrl`,`isNowOnAir`,`channelLogoUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Program value) {
        // Positions 1 to 14 follow the column list above. A null getter result is bound as NULL.
        // For a NOT NULL column with no default, such as title, SQLite then aborts the insert with
        // a constraint error, even under OR REPLACE.
        if (value.getTitle() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTitle());
        }
        // The property and column names differ: start time goes to releasetime, end time to
        // closingDate, and further down the service code goes to serviceid.
        if (value.getStartTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStartTime());
        }
        if (value.getEndTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEndTime());
        }
        if (value.getProgramId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProgramId());
        }
        if (value.getEventId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEventId());
        }
        if (value.getChannelType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getChannelType());
        }
        if (value.getChannelNo() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getChannelNo());
        }
        if (value.getChannelName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getChannelName());
        }
        if (value.getSummary() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSummary());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUrl());
        }
        // The service code is written to epg.serviceid, the join key the read queries use to match
        // service rows.
        if (value.getServiceCode() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getServiceCode());
        }
        if (value.getLogoUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLogoUrl());
        }
        // The boolean is stored as 1 or 0 in the INTEGER column; the readers map any non-zero
        // value back to true.
        final int _tmp = value.isNowOnAir() ? 1 : 0;
        stmt.bindLong(13, _tmp);
        if (value.getChannelLogoUrl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getChannelLogoUrl());
        }
      }
    };
    // The delete takes no arguments, so one compiled statement can be reused across calls via
    // acquire and release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from epg";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final Collection<Program> entities) {
    // Rejects calls made from inside a suspending transaction, because this blocking method runs
    // on the calling thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole collection is written inside one transaction. If any row fails,
      // setTransactionSuccessful is never reached and every row of the batch is rolled back. An
      // empty collection commits an empty transaction.
      __insertionAdapterOfProgram.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    // The second argument, true, asks Room to run the callable as a write transaction off the
    // calling thread. The suspending caller resumes with Unit once the delete commits.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired before the transaction starts and released in finally only after
        // endTransaction, so the shared statement is never handed to another caller mid-use.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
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
  public DataSource.Factory<Integer, Program> timelineProgram() {
    // channelNo and releasetime are TEXT, so ordering is by string comparison: channel "10" sorts
    // before "9". LIMIT 120 caps the whole result, not each page. The LEFT JOIN keeps programs
    // that have no matching service row.
    final String _sql = "SELECT * FROM epg LEFT JOIN service ON epg.serviceid = service.serviceid ORDER BY channelNo, releasetime limit 120";
    // Acquired once and shared by every data source this factory creates, since each invalidation
    // produces a new source that re-runs the same SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Each data source pages the capped result with its own limit and offset. Because it observes
    // epg and service, any write to either table invalidates the source, and the factory is asked
    // for a fresh one.
    return new DataSource.Factory<Integer, Program>() {
      @Override
      public LimitOffsetDataSource<Program> create() {
        // LimitOffsetDataSource runs the query as a sub-select, in which SQLite renames the
        // service table's serviceid to "serviceid:1"; both serviceid lookups below therefore read
        // the epg column, filled even when no service row matches.
        return new LimitOffsetDataSource<Program>(__db, _statement, true, true , "epg", "service") {
          @Override
          protected List<Program> convertRows(Cursor cursor) {
            // Column indices are resolved once for each page, before rows are read. A missing
            // column throws rather than reading the wrong field.
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(cursor, "releasetime");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(cursor, "closingDate");
            final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(cursor, "programId");
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(cursor, "eventId");
            final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(cursor, "channelType");
            final int _cursorIndexOfChannelNo = CursorUtil.getColumnIndexOrThrow(cursor, "channelNo");
            final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(cursor, "channelName");
            final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            final int _cursorIndexOfServiceCode = CursorUtil.getColumnIndexOrThrow(cursor, "serviceid");
            final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(cursor, "logoUrl");
            final int _cursorIndexOfIsNowOnAir = CursorUtil.getColumnIndexOrThrow(cursor, "isNowOnAir");
            final int _cursorIndexOfChannelLogoUrl = CursorUtil.getColumnIndexOrThrow(cursor, "channelLogoUrl");
            final int _cursorIndexOfServiceCode_1 = CursorUtil.getColumnIndexOrThrow(cursor, "serviceid");
            // The list is presized to the page's row count, so building it never needs to grow.
            final List<Program> _res = new ArrayList<Program>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Program _item;
              final String _tmpTitle;
              if (cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpStartTime;
              if (cursor.isNull(_cursorIndexOfStartTime)) {
                _tmpStartTime = null;
              } else {
                _tmpStartTime = cursor.getString(_cursorIndexOfStartTime);
              }
              final String _tmpEndTime;
              if (cursor.isNull(_cursorIndexOfEndTime)) {
                _tmpEndTime = null;
              } else {
                _tmpEndTime = cursor.getString(_cursorIndexOfEndTime);
              }
              final String _tmpProgramId;
              if (cursor.isNull(_cursorIndexOfProgramId)) {
                _tmpProgramId = null;
              } else {
                _tmpProgramId = cursor.getString(_cursorIndexOfProgramId);
              }
              final String _tmpEventId;
              if (cursor.isNull(_cursorIndexOfEventId)) {
                _tmpEventId = null;
              } else {
                _tmpEventId = cursor.getString(_cursorIndexOfEventId);
              }
              final String _tmpChannelType;
              if (cursor.isNull(_cursorIndexOfChannelType)) {
                _tmpChannelType = null;
              } else {
                _tmpChannelType = cursor.getString(_cursorIndexOfChannelType);
              }
              final String _tmpChannelNo;
              if (cursor.isNull(_cursorIndexOfChannelNo)) {
                _tmpChannelNo = null;
              } else {
                _tmpChannelNo = cursor.getString(_cursorIndexOfChannelNo);
              }
              final String _tmpChannelName;
              if (cursor.isNull(_cursorIndexOfChannelName)) {
                _tmpChannelName = null;
              } else {
                _tmpChannelName = cursor.getString(_cursorIndexOfChannelName);
              }
              final String _tmpSummary;
              if (cursor.isNull(_cursorIndexOfSummary)) {
                _tmpSummary = null;
              } else {
                _tmpSummary = cursor.getString(_cursorIndexOfSummary);
              }
              final String _tmpUrl;
              if (cursor.isNull(_cursorIndexOfUrl)) {
                _tmpUrl = null;
              } else {
                _tmpUrl = cursor.getString(_cursorIndexOfUrl);
              }
              final String _tmpServiceCode;
              if (cursor.isNull(_cursorIndexOfServiceCode)) {
                _tmpServiceCode = null;
              } else {
                _tmpServiceCode = cursor.getString(_cursorIndexOfServiceCode);
              }
              final String _tmpLogoUrl;
              if (cursor.isNull(_cursorIndexOfLogoUrl)) {
                _tmpLogoUrl = null;
              } else {
                _tmpLogoUrl = cursor.getString(_cursorIndexOfLogoUrl);
              }
              final boolean _tmpIsNowOnAir;
              final int _tmp;
              // The NOT NULL column is read directly; any non-zero integer becomes true.
              _tmp = cursor.getInt(_cursorIndexOfIsNowOnAir);
              _tmpIsNowOnAir = _tmp != 0;
              final String _tmpChannelLogoUrl;
              if (cursor.isNull(_cursorIndexOfChannelLogoUrl)) {
                _tmpChannelLogoUrl = null;
              } else {
                _tmpChannelLogoUrl = cursor.getString(_cursorIndexOfChannelLogoUrl);
              }
              final String _tmpServiceCode_1;
              if (cursor.isNull(_cursorIndexOfServiceCode_1)) {
                _tmpServiceCode_1 = null;
              } else {
                _tmpServiceCode_1 = cursor.getString(_cursorIndexOfServiceCode_1);
              }
              // Arguments follow the Program constructor's order, with the service code coming
              // from epg.serviceid as noted above.
              _item = new Program(_tmpTitle,_tmpStartTime,_tmpEndTime,_tmpProgramId,_tmpEventId,_tmpChannelType,_tmpChannelNo,_tmpChannelName,_tmpSummary,_tmpUrl,_tmpServiceCode,_tmpLogoUrl,_tmpIsNowOnAir,_tmpChannelLogoUrl);
              _res.add(_item);
            }
            return _res;
          }
        };
      }
    };
  }

  @Override
  public int countEndProgram(final String channelType, final String dateTime) {
    // datetime() parses both sides so the comparison is by time, not by text. If either value
    // cannot be parsed, datetime() yields NULL, the comparison is not true, and that row is not
    // counted.
    final String _sql = "Select COUNT(*) from epg where channelType = ? AND datetime(closingDate) > datetime(?)";
    // Sized for two arguments, bound in order: 1 is channelType, 2 is dateTime.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null channelType binds NULL, and "= NULL" is never true in SQL, so the count is then 0.
    if (channelType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelType);
    }
    _argIndex = 2;
    if (dateTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dateTime);
    }
    // This blocking query runs on the calling thread; the check rejects calls made inside a
    // suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields one row, so the 0 fallback is defensive.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released here because it is used only for this call, unlike the
      // statements held by the paged and Flow reads.
      _statement.release();
    }
  }

  @Override
  public Flow<Program> programWithProgramId(final String programId) {
    // programId is epg's primary key, so the query matches at most one program; the LEFT JOIN
    // still returns it when no service row matches.
    final String _sql = "SELECT * FROM epg LEFT JOIN service ON epg.serviceid = service.serviceid WHERE epg.programId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (programId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, programId);
    }
    // The Flow re-runs the callable whenever epg or service are written, emitting the current row
    // each time; false means no wrapping transaction is used.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"epg","service"}, new Callable<Program>() {
      @Override
      public Program call() throws Exception {
        // The same bound statement is run again on every emission, so it has to stay acquired for
        // as long as the Flow lives.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "releasetime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "closingDate");
          final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "programId");
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
          final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
          final int _cursorIndexOfChannelNo = CursorUtil.getColumnIndexOrThrow(_cursor, "channelNo");
          final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
          final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfServiceCode = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceid");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfIsNowOnAir = CursorUtil.getColumnIndexOrThrow(_cursor, "isNowOnAir");
          final int _cursorIndexOfChannelLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "channelLogoUrl");
          final int _cursorIndexOfServiceCode_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceid");
          final Program _result;
          // Only the first row is read; with a primary key lookup there is no second.
          if(_cursor.moveToFirst()) {
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpStartTime;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmpStartTime = null;
            } else {
              _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
            }
            final String _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
            }
            final String _tmpProgramId;
            if (_cursor.isNull(_cursorIndexOfProgramId)) {
              _tmpProgramId = null;
            } else {
              _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId);
            }
            final String _tmpEventId;
            if (_cursor.isNull(_cursorIndexOfEventId)) {
              _tmpEventId = null;
            } else {
              _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
            }
            final String _tmpChannelType;
            if (_cursor.isNull(_cursorIndexOfChannelType)) {
              _tmpChannelType = null;
            } else {
              _tmpChannelType = _cursor.getString(_cursorIndexOfChannelType);
            }
            final String _tmpChannelNo;
            if (_cursor.isNull(_cursorIndexOfChannelNo)) {
              _tmpChannelNo = null;
            } else {
              _tmpChannelNo = _cursor.getString(_cursorIndexOfChannelNo);
            }
            final String _tmpChannelName;
            if (_cursor.isNull(_cursorIndexOfChannelName)) {
              _tmpChannelName = null;
            } else {
              _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
            }
            final String _tmpSummary;
            if (_cursor.isNull(_cursorIndexOfSummary)) {
              _tmpSummary = null;
            } else {
              _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpServiceCode;
            if (_cursor.isNull(_cursorIndexOfServiceCode)) {
              _tmpServiceCode = null;
            } else {
              _tmpServiceCode = _cursor.getString(_cursorIndexOfServiceCode);
            }
            final String _tmpLogoUrl;
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            }
            final boolean _tmpIsNowOnAir;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsNowOnAir);
            _tmpIsNowOnAir = _tmp != 0;
            final String _tmpChannelLogoUrl;
            if (_cursor.isNull(_cursorIndexOfChannelLogoUrl)) {
              _tmpChannelLogoUrl = null;
            } else {
              _tmpChannelLogoUrl = _cursor.getString(_cursorIndexOfChannelLogoUrl);
            }
            final String _tmpServiceCode_1;
            if (_cursor.isNull(_cursorIndexOfServiceCode_1)) {
              _tmpServiceCode_1 = null;
            } else {
              _tmpServiceCode_1 = _cursor.getString(_cursorIndexOfServiceCode_1);
            }
            _result = new Program(_tmpTitle,_tmpStartTime,_tmpEndTime,_tmpProgramId,_tmpEventId,_tmpChannelType,_tmpChannelNo,_tmpChannelName,_tmpSummary,_tmpUrl,_tmpServiceCode,_tmpLogoUrl,_tmpIsNowOnAir,_tmpChannelLogoUrl);
          } else {
            // No matching programId makes the Flow emit null rather than skip the value.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the statement to the pool only when this callable is garbage-collected, because
        // the Flow may query again at any time until then.
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    // Program's fields map directly onto SQLite types, so no converter classes are required.
    return Collections.emptyList();
  }
}
