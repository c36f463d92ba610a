package com.zenrivio.android.commondb.scamguard;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zenrivio.android.commondb.scamguard.dao.MaliciousDao;
import com.zenrivio.android.commondb.scamguard.dao.MaliciousDao_Impl;
import com.zenrivio.android.commondb.scamguard.dao.MaliciousHistoryDao;
import com.zenrivio.android.commondb.scamguard.dao.MaliciousHistoryDao_Impl;
import com.zenrivio.android.commondb.scamguard.dao.TotalCountDao;
import com.zenrivio.android.commondb.scamguard.dao.TotalCountDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database ScamDataBase at schema version 2 (written by hand: Room's processor is not run),
 * with the tables maliciousUrls, totalScamCount and maliciousHistoryUrls.
 */
public final class ScamDataBase_Impl extends ScamDataBase {
  private volatile MaliciousDao _maliciousDao;

  private volatile TotalCountDao _totalCountDao;

  private volatile MaliciousHistoryDao _maliciousHistoryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `maliciousUrls` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `messageId` INTEGER NOT NULL, `mobileNumber` TEXT NOT NULL, `contactName` TEXT NOT NULL, `smsMessage` TEXT NOT NULL, `timeStamp` INTEGER NOT NULL, `type` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `totalScamCount` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timeStamp` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `maliciousHistoryUrls` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `messageId` INTEGER NOT NULL, `mobileNumber` TEXT NOT NULL, `contactName` TEXT NOT NULL, `smsMessage` TEXT NOT NULL, `timeStamp` INTEGER NOT NULL, `type` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b12af10ef21823e1c9ab7bd08f9e0a32')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `maliciousUrls`");
        _db.execSQL("DROP TABLE IF EXISTS `totalScamCount`");
        _db.execSQL("DROP TABLE IF EXISTS `maliciousHistoryUrls`");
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
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsMaliciousUrls = new HashMap<String, TableInfo.Column>(7);
        _columnsMaliciousUrls.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaliciousUrls.put("messageId", new TableInfo.Column("messageId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaliciousUrls.put("mobileNumber", new TableInfo.Column("mobileNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaliciousUrls.put("contactName", new TableInfo.Column("contactName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaliciousUrls.put("smsMessage", new TableInfo.Column("smsMessage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaliciousUrls.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaliciousUrls.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoMaliciousUrls = new TableInfo("maliciousUrls", _columnsMaliciousUrls, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingMaliciousUrls = TableInfo.read(_db, "maliciousUrls");
        if (! _infoMaliciousUrls.equals(_existingMaliciousUrls)) {
          return new RoomOpenHelper.ValidationResult(false, "maliciousUrls(com.zenrivio.android.commondb.scamguard.entity.MaliciousUrlEntity).\n"
                  + " Expected:\n" + _infoMaliciousUrls + "\n"
                  + " Found:\n" + _existingMaliciousUrls);
        }
        final HashMap<String, TableInfo.Column> _columnsTotalScamCount = new HashMap<String, TableInfo.Column>(2);
        _columnsTotalScamCount.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTotalScamCount.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoTotalScamCount = new TableInfo("totalScamCount", _columnsTotalScamCount, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingTotalScamCount = TableInfo.read(_db, "totalScamCount");
        if (! _infoTotalScamCount.equals(_existingTotalScamCount)) {
          return new RoomOpenHelper.ValidationResult(false, "totalScamCount(com.zenrivio.android.commondb.scamguard.entity.TotalScamCountEntity).\n"
                  + " Expected:\n" + _infoTotalScamCount + "\n"
                  + " Found:\n" + _existingTotalScamCount);
        }
        final HashMap<String, TableInfo.Column> _columnsMaliciousHistoryUrls = new HashMap<String, TableInfo.Column>(7);
        _columnsMaliciousHistoryUrls.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaliciousHistoryUrls.put("messageId", new TableInfo.Column("messageId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaliciousHistoryUrls.put("mobileNumber", new TableInfo.Column("mobileNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaliciousHistoryUrls.put("contactName", new TableInfo.Column("contactName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaliciousHistoryUrls.put("smsMessage", new TableInfo.Column("smsMessage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaliciousHistoryUrls.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaliciousHistoryUrls.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoMaliciousHistoryUrls = new TableInfo("maliciousHistoryUrls", _columnsMaliciousHistoryUrls, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingMaliciousHistoryUrls = TableInfo.read(_db, "maliciousHistoryUrls");
        if (! _infoMaliciousHistoryUrls.equals(_existingMaliciousHistoryUrls)) {
          return new RoomOpenHelper.ValidationResult(false, "maliciousHistoryUrls(com.zenrivio.android.commondb.scamguard.entity.MaliciousHistoryUrEntity).\n"
                  + " Expected:\n" + _infoMaliciousHistoryUrls + "\n"
                  + " Found:\n" + _existingMaliciousHistoryUrls);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b12af10ef21823e1c9ab7bd08f9e0a32", "bfd08d69e9c35966a8f70e341ea3de71");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "maliciousUrls","totalScamCount","maliciousHistoryUrls");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `maliciousUrls`");
      _db.execSQL("DELETE FROM `totalScamCount`");
      _db.execSQL("DELETE FROM `maliciousHistoryUrls`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MaliciousDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(TotalCountDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(MaliciousHistoryDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public MaliciousDao maliciousDao() {
    if (_maliciousDao != null) {
      return _maliciousDao;
    } else {
      synchronized(this) {
        if(_maliciousDao == null) {
          _maliciousDao = new MaliciousDao_Impl(this);
        }
        return _maliciousDao;
      }
    }
  }

  @Override
  public TotalCountDao totalCountDao() {
    if (_totalCountDao != null) {
      return _totalCountDao;
    } else {
      synchronized(this) {
        if(_totalCountDao == null) {
          _totalCountDao = new TotalCountDao_Impl(this);
        }
        return _totalCountDao;
      }
    }
  }

  @Override
  public MaliciousHistoryDao maliciousHistoryDao() {
    if (_maliciousHistoryDao != null) {
      return _maliciousHistoryDao;
    } else {
      synchronized(this) {
        if(_maliciousHistoryDao == null) {
          _maliciousHistoryDao = new MaliciousHistoryDao_Impl(this);
        }
        return _maliciousHistoryDao;
      }
    }
  }

}
