/*
 * Opens the SQLite database behind the VodDatabase type and keeps it consistent with the four
 * entity tables. createOpenHelper wraps a RoomOpenHelper delegate into a helper configuration and
 * passes it to the factory from the given configuration. That delegate creates, drops and
 * validates the tables, and on open it stores the database and starts invalidation tracking over
 * the tables listed in createInvalidationTracker. clearAllTables empties every table in one
 * transaction, and vodProgramDao creates its DAO lazily and shares the instance held in
 * _vodProgramDao.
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
 * Room implementation of VodDatabase. It creates and checks the vodprogram, service, tunerepg and
 * codetable tables of schema version 1 and hands out a single VodProgramDao_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VodDatabase_Impl extends VodDatabase {
  // Stays null until the first vodProgramDao call; volatile so the lock-free read in that method
  // sees an instance fully built by another thread.
  private volatile VodProgramDao _vodProgramDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to the Delegate is the schema version. The first hash passed after the delegate
    // must equal the value inserted into room_master_table in createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Only id is the primary key; collection and title are NOT NULL and every other column may
        // hold NULL, which onValidateSchema expects exactly.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `vodprogram` (`collection` INTEGER NOT NULL, `id` INTEGER NOT NULL, `releasedate` INTEGER, `releasetime` INTEGER, `closingdate` INTEGER, `price` INTEGER, `availabledays` INTEGER, `title` TEXT NOT NULL, `duration` INTEGER, `shortDesc` TEXT, `imageurl` TEXT, `featureTitle` TEXT, `totalNumber` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `service` (`serviceid` TEXT NOT NULL, PRIMARY KEY(`serviceid`))");
        // With AUTOINCREMENT, SQLite never reuses the id of a deleted row; inserting with no id
        // assigns the next one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tunerepg` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `collection` TEXT, `endtime` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `codetable` (`code` TEXT NOT NULL, `name` TEXT, PRIMARY KEY(`code`))");
        // The identity hash stored here must equal the one given to RoomOpenHelper below. Opening
        // a database of the same version whose stored hash differs throws; a schema change needs a
        // new version.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1db511833bda82970903a82f8917205c')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // No table has foreign keys, so the drop order does not matter; the callbacks are told of
        // the destructive migration only after all four drops.
        _db.execSQL("DROP TABLE IF EXISTS `vodprogram`");
        _db.execSQL("DROP TABLE IF EXISTS `service`");
        _db.execSQL("DROP TABLE IF EXISTS `tunerepg`");
        _db.execSQL("DROP TABLE IF EXISTS `codetable`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were configured; otherwise each is notified in list
        // order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored before invalidation tracking starts and before any onOpen
        // callback runs, so both see an open database.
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
        // Removes any FTS sync triggers before a migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 13 is one slot per column. Each Column takes name, affinity, notNull,
        // primary-key position and default; id is position 1 and columns outside the key are 0, so
        // id reads "INTEGER", true, 1.
        final HashMap<String, TableInfo.Column> _columnsVodprogram = new HashMap<String, TableInfo.Column>(13);
        _columnsVodprogram.put("collection", new TableInfo.Column("collection", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVodprogram.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVodprogram.put("releasedate", new TableInfo.Column("releasedate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVodprogram.put("releasetime", new TableInfo.Column("releasetime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVodprogram.put("closingdate", new TableInfo.Column("closingdate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVodprogram.put("price", new TableInfo.Column("price", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVodprogram.put("availabledays", new TableInfo.Column("availabledays", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVodprogram.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVodprogram.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVodprogram.put("shortDesc", new TableInfo.Column("shortDesc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVodprogram.put("imageurl", new TableInfo.Column("imageurl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVodprogram.put("featureTitle", new TableInfo.Column("featureTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVodprogram.put("totalNumber", new TableInfo.Column("totalNumber", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVodprogram = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVodprogram = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVodprogram = new TableInfo("vodprogram", _columnsVodprogram, _foreignKeysVodprogram, _indicesVodprogram);
        // TableInfo.read loads the table as it exists on disk. Equality covers the columns,
        // foreign keys and indices. The first mismatching table returns false with the expected
        // and found text, and later tables are not checked.
        final TableInfo _existingVodprogram = TableInfo.read(_db, "vodprogram");
        if (! _infoVodprogram.equals(_existingVodprogram)) {
          return new RoomOpenHelper.ValidationResult(false, "vodprogram(jp.co.caldaza.superapp.models.VodProgram).\n"
                  + " Expected:\n" + _infoVodprogram + "\n"
                  + " Found:\n" + _existingVodprogram);
        }
        // service has a single TEXT key column, so its map holds one entry.
        final HashMap<String, TableInfo.Column> _columnsService = new HashMap<String, TableInfo.Column>(1);
        _columnsService.put("serviceid", new TableInfo.Column("serviceid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysService = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesService = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoService = new TableInfo("service", _columnsService, _foreignKeysService, _indicesService);
        final TableInfo _existingService = TableInfo.read(_db, "service");
        if (! _infoService.equals(_existingService)) {
          return new RoomOpenHelper.ValidationResult(false, "service(jp.co.caldaza.superapp.models.Service).\n"
                  + " Expected:\n" + _infoService + "\n"
                  + " Found:\n" + _existingService);
        }
        final HashMap<String, TableInfo.Column> _columnsTunerepg = new HashMap<String, TableInfo.Column>(3);
        // Marked notNull to match the INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL declaration; a
        // different flag would fail validation against the table createAllTables builds.
        _columnsTunerepg.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTunerepg.put("collection", new TableInfo.Column("collection", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTunerepg.put("endtime", new TableInfo.Column("endtime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTunerepg = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTunerepg = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTunerepg = new TableInfo("tunerepg", _columnsTunerepg, _foreignKeysTunerepg, _indicesTunerepg);
        final TableInfo _existingTunerepg = TableInfo.read(_db, "tunerepg");
        if (! _infoTunerepg.equals(_existingTunerepg)) {
          return new RoomOpenHelper.ValidationResult(false, "tunerepg(jp.co.caldaza.superapp.models.Tunerepg).\n"
                  + " Expected:\n" + _infoTunerepg + "\n"
                  + " Found:\n" + _existingTunerepg);
        }
        final HashMap<String, TableInfo.Column> _columnsCodetable = new HashMap<String, TableInfo.Column>(2);
        // code is both NOT NULL and primary-key position 1; name may be NULL.
        _columnsCodetable.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCodetable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCodetable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCodetable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCodetable = new TableInfo("codetable", _columnsCodetable, _foreignKeysCodetable, _indicesCodetable);
        final TableInfo _existingCodetable = TableInfo.read(_db, "codetable");
        if (! _infoCodetable.equals(_existingCodetable)) {
          return new RoomOpenHelper.ValidationResult(false, "codetable(jp.co.caldaza.superapp.models.CodeTable).\n"
                  + " Expected:\n" + _infoCodetable + "\n"
                  + " Found:\n" + _existingCodetable);
        }
        // Reached only when vodprogram, service, tunerepg and codetable each match their expected
        // definition.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1db511833bda82970903a82f8917205c", "843ea2b889e444f5ff89632b21f9b36a");
    // Only the context, the file name from the configuration and the callback are set on the
    // helper configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables and no views. Only changes to the
    // four named tables notify observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "vodprogram","service","tunerepg","codetable");
  }

  @Override
  public void clearAllTables() {
    // Room throws here when called on the main thread unless main-thread queries were allowed.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four DELETEs run in one transaction, so a failure partway leaves every table
      // unchanged.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `vodprogram`");
      _db.execSQL("DELETE FROM `service`");
      _db.execSQL("DELETE FROM `tunerepg`");
      _db.execSQL("DELETE FROM `codetable`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally, so the transaction is closed even when a DELETE throws.
      super.endTransaction();
      // Runs after the transaction ends so the write-ahead log can be fully checkpointed into the
      // main file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lists the converter classes the DAO needs, keyed by the DAO, so Room can check that each one
    // has been supplied.
    _typeConvertersMap.put(VodProgramDao.class, VodProgramDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty because no auto-migration needs a spec class.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // Returns an empty list, so migrations to later versions must come from the configuration.
    return Arrays.asList();
  }

  @Override
  public VodProgramDao vodProgramDao() {
    // Fast path: once created, the DAO is returned without taking the lock.
    if (_vodProgramDao != null) {
      return _vodProgramDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so that two threads racing past the first check build only
        // one instance.
        if(_vodProgramDao == null) {
          _vodProgramDao = new VodProgramDao_Impl(this);
        }
        return _vodProgramDao;
      }
    }
  }
}
