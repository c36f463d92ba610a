/*
 * Builds the Room database that holds the wifi_scan_info and wifi_history_info tables and hands
 * out one DAO object per DAO type. createOpenHelper sets up schema version 3 callbacks that
 * create, drop, validate and open the tables. The open callback records the opened database and
 * starts the invalidation tracker before any registered callback runs. clearAllTables empties both
 * tables in one transaction, then checkpoints and compacts the file. The DAO getters build each
 * DAO lazily, once, under a lock on this database.
 */
package com.zenrivio.android.commondb.wifi.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class WifiRoomDb_Impl extends WifiRoomDb {
  /**
   * volatile so the unlocked read in wifiDao sees an instance fully built by another thread.
   */
  private volatile WifiDao _wifiDao;

  private volatile WifiHistoryDao _wifiHistoryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 3 is the schema version Room compares with the version stored in the file to decide whether
    // to create, migrate or just open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // wifi_scan_info is keyed by _bssid, so a second row with the same BSSID conflicts;
        // wifi_history_info instead gets its own AUTOINCREMENT id and can hold many rows per
        // BSSID.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `wifi_scan_info` (`_ssid` TEXT, `_bssid` TEXT NOT NULL, `_time` INTEGER NOT NULL, `_ttl` INTEGER NOT NULL, `_risk_type` INTEGER, `_alias` TEXT, `_trusted` INTEGER, PRIMARY KEY(`_bssid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `wifi_history_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_ssid` TEXT, `_bssid` TEXT NOT NULL, `_time` INTEGER NOT NULL, `_ttl` INTEGER NOT NULL, `_risk_type` INTEGER, `_alias` TEXT, `_trusted` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored identity hash must equal the one passed to RoomOpenHelper below; changing a
        // table here also means updating onValidateSchema and that hash together.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bfc4dcc84ebe056f54cc36732e4ecb9b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the two data tables, then tells each registered callback that destructive
        // migration happened.
        _db.execSQL("DROP TABLE IF EXISTS `wifi_scan_info`");
        _db.execSQL("DROP TABLE IF EXISTS `wifi_history_info`");
        // mCallbacks can be null when none were registered, so it is checked before looping.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the tracker set up before the user onOpen callbacks run,
        // because those callbacks may already run queries.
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
        // Removes Room's FTS sync triggers before any migration step runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each column lists name, type, NOT NULL flag and primary-key position (1 for the key
        // column, 0 otherwise); it must mirror the CREATE statement exactly or validation fails.
        final HashMap<String, TableInfo.Column> _columnsWifiScanInfo = new HashMap<String, TableInfo.Column>(7);
        _columnsWifiScanInfo.put("_ssid", new TableInfo.Column("_ssid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiScanInfo.put("_bssid", new TableInfo.Column("_bssid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiScanInfo.put("_time", new TableInfo.Column("_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiScanInfo.put("_ttl", new TableInfo.Column("_ttl", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiScanInfo.put("_risk_type", new TableInfo.Column("_risk_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiScanInfo.put("_alias", new TableInfo.Column("_alias", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiScanInfo.put("_trusted", new TableInfo.Column("_trusted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWifiScanInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWifiScanInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWifiScanInfo = new TableInfo("wifi_scan_info", _columnsWifiScanInfo, _foreignKeysWifiScanInfo, _indicesWifiScanInfo);
        final TableInfo _existingWifiScanInfo = TableInfo.read(_db, "wifi_scan_info");
        // Compared with what TableInfo.read finds in the file; the first table that does not match
        // stops validation, and the message shows the expected and found schemas.
        if (! _infoWifiScanInfo.equals(_existingWifiScanInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "wifi_scan_info(com.zenrivio.android.sdk.commondb.model.WifiScanInfo).\n"
                  + " Expected:\n" + _infoWifiScanInfo + "\n"
                  + " Found:\n" + _existingWifiScanInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsWifiHistoryInfo = new HashMap<String, TableInfo.Column>(8);
        // id is the only primary-key column here, and _bssid is NOT NULL but not a key, unlike in
        // wifi_scan_info.
        _columnsWifiHistoryInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiHistoryInfo.put("_ssid", new TableInfo.Column("_ssid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiHistoryInfo.put("_bssid", new TableInfo.Column("_bssid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiHistoryInfo.put("_time", new TableInfo.Column("_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiHistoryInfo.put("_ttl", new TableInfo.Column("_ttl", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiHistoryInfo.put("_risk_type", new TableInfo.Column("_risk_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiHistoryInfo.put("_alias", new TableInfo.Column("_alias", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWifiHistoryInfo.put("_trusted", new TableInfo.Column("_trusted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWifiHistoryInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWifiHistoryInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWifiHistoryInfo = new TableInfo("wifi_history_info", _columnsWifiHistoryInfo, _foreignKeysWifiHistoryInfo, _indicesWifiHistoryInfo);
        final TableInfo _existingWifiHistoryInfo = TableInfo.read(_db, "wifi_history_info");
        if (! _infoWifiHistoryInfo.equals(_existingWifiHistoryInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "wifi_history_info(com.zenrivio.android.sdk.commondb.model.WifiHistoryInfo).\n"
                  + " Expected:\n" + _infoWifiHistoryInfo + "\n"
                  + " Found:\n" + _existingWifiHistoryInfo);
        }
        // Reached only when both tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "bfc4dcc84ebe056f54cc36732e4ecb9b", "e1c0d73208d3ac35e99c16ec7b11242d");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration builds the concrete SQLite helper; the callback above
    // drives creation, migration and validation.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Both tables are tracked so observers hear of writes to either; there are no FTS shadow
    // tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "wifi_scan_info","wifi_history_info");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the deletes, checkpoint and VACUUM all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes commit together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `wifi_scan_info`");
      _db.execSQL("DELETE FROM `wifi_history_info`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, the WAL is checkpointed and the returned cursor closed at
      // once; VACUUM runs only outside any transaction, because SQLite rejects VACUUM inside one,
      // which happens when an outer caller still holds a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // One entry per DAO interface, each taken from that DAO's getRequiredConverters.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(WifiDao.class, WifiDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WifiHistoryDao.class, WifiHistoryDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty: no auto-migration specs are declared.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // Empty: no auto-migrations between schema versions are declared.
    return Arrays.asList();
  }

  @Override
  public WifiDao wifiDao() {
    // Lock-free path once the DAO exists; the second null check under the lock stops two threads
    // from each building one.
    if (_wifiDao != null) {
      return _wifiDao;
    } else {
      synchronized(this) {
        if(_wifiDao == null) {
          _wifiDao = new WifiDao_Impl(this);
        }
        return _wifiDao;
      }
    }
  }

  @Override
  public WifiHistoryDao wifiHistoryDao() {
    // Same lazy pattern as wifiDao, sharing the same lock on this database.
    if (_wifiHistoryDao != null) {
      return _wifiHistoryDao;
    } else {
      synchronized(this) {
        if(_wifiHistoryDao == null) {
          _wifiHistoryDao = new WifiHistoryDao_Impl(this);
        }
        return _wifiHistoryDao;
      }
    }
  }
}
