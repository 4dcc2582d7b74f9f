/*
 * Creates, checks and opens the SQLite database behind ActionLogDatabase, which holds one
 * action_log table at schema version 1. createOpenHelper wraps a RoomOpenHelper delegate that
 * creates, drops, opens and validates that table, then passes the resulting callback to the
 * configured helper factory. When the database opens, the delegate stores it and starts the
 * invalidation tracker that createInvalidationTracker sets to watch action_log. clearAllTables
 * works through the open helper that RoomDatabase gets from createOpenHelper. The DAO accessor
 * builds one shared ActionLogDao_Impl on first use.
 */
package jp.co.caldaza.superapp.models.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of ActionLogDatabase. It creates and checks the action_log table of schema
 * version 1 and hands out a single ActionLogDao_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ActionLogDatabase_Impl extends ActionLogDatabase {
  // Written only under the lock in actionLogDao. Because it is volatile, a thread that sees it
  // non-null without the lock also sees a fully constructed DAO.
  private volatile ActionLogDao _actionLogDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The database version stored on disk is compared with delegate version 1. The first hash must
    // equal the identity_hash in room_master_table, and the second hash is also accepted when the
    // stored value equals it.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is the only primary key column and, being INTEGER, aliases SQLite's rowid. eventId
        // and createdTimestamp reject NULL, while param1 to param9 accept it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `action_log` (`eventId` INTEGER NOT NULL, `param1` TEXT, `param2` TEXT, `param3` TEXT, `param4` TEXT, `param5` TEXT, `param6` TEXT, `param7` TEXT, `param8` TEXT, `param9` TEXT, `createdTimestamp` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The identity hash stored here must equal the one given to RoomOpenHelper below. Opening
        // a database of the same version whose stored hash differs throws; a schema change needs a
        // new version.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4bd3107d6cf800ec36306f30d820e656')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs during a destructive migration. The table is dropped first, then each registered
        // callback receives onDestructiveMigration with the emptied database.
        _db.execSQL("DROP TABLE IF EXISTS `action_log`");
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
        // Stored before the tracker is set up and before the callbacks run, so that change
        // notifications for action_log and any callback work see an initialised database.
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
        // FTS sync triggers are removed before a migration runs; this schema has no FTS table, so
        // none are expected.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Describes the expected shape of action_log. The Column arguments are name, type,
        // not-null flag, primary key position and default. Position 0 means the column is not part
        // of the key; id's 1 makes it the first and only key column.
        final HashMap<String, TableInfo.Column> _columnsActionLog = new HashMap<String, TableInfo.Column>(12);
        _columnsActionLog.put("eventId", new TableInfo.Column("eventId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActionLog.put("param1", new TableInfo.Column("param1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActionLog.put("param2", new TableInfo.Column("param2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActionLog.put("param3", new TableInfo.Column("param3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActionLog.put("param4", new TableInfo.Column("param4", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActionLog.put("param5", new TableInfo.Column("param5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActionLog.put("param6", new TableInfo.Column("param6", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActionLog.put("param7", new TableInfo.Column("param7", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActionLog.put("param8", new TableInfo.Column("param8", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActionLog.put("param9", new TableInfo.Column("param9", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActionLog.put("createdTimestamp", new TableInfo.Column("createdTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActionLog.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysActionLog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesActionLog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActionLog = new TableInfo("action_log", _columnsActionLog, _foreignKeysActionLog, _indicesActionLog);
        final TableInfo _existingActionLog = TableInfo.read(_db, "action_log");
        // TableInfo equality compares the expected description with what TableInfo.read found on
        // disk. On a mismatch, the result carries both descriptions, and RoomOpenHelper refuses to
        // open the database with this message.
        if (! _infoActionLog.equals(_existingActionLog)) {
          return new RoomOpenHelper.ValidationResult(false, "action_log(jp.co.caldaza.superapp.models.ActionLogColumns).\n"
                  + " Expected:\n" + _infoActionLog + "\n"
                  + " Found:\n" + _existingActionLog);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4bd3107d6cf800ec36306f30d820e656", "8d14af99ae954c6ed120918d062d4ec6");
    // configuration.name becomes the database file name; a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so both maps are empty and action_log is the only
    // observed table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "action_log");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls from the main thread, because the delete, checkpoint and VACUUM below all
    // block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `action_log`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even if the delete threw. The full checkpoint moves write-ahead log contents into the
      // main file before VACUUM rebuilds it, so the deleted rows' pages can be reclaimed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while a caller's outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Keys the DAO interface to the converter classes its implementation reports needing.
    _typeConvertersMap.put(ActionLogDao.class, ActionLogDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No automatic migrations are supplied for any version change.
    return Arrays.asList();
  }

  @Override
  public ActionLogDao actionLogDao() {
    // Double-checked lazy initialisation. The unlocked read serves every call after the first, and
    // the second check under the lock stops two racing threads from each building a DAO.
    if (_actionLogDao != null) {
      return _actionLogDao;
    } else {
      synchronized(this) {
        if(_actionLogDao == null) {
          _actionLogDao = new ActionLogDao_Impl(this);
        }
        return _actionLogDao;
      }
    }
  }
}
