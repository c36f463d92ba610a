package com.zenrivio.android.commondb.vsm.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zenrivio.android.commondb.vsm.dao.ScannedAppDao;
import com.zenrivio.android.commondb.vsm.dao.ScannedAppDao_Impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Room implementation of ScannedAppDB: schema version 4, table scanned_apps. */
public final class ScannedAppDB_Impl extends ScannedAppDB {
  private volatile ScannedAppDao _dao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    return VsmRoomSupport.createOpenHelper(configuration, 4, new String[]{"scanned_apps"},
        new String[]{
                "CREATE TABLE IF NOT EXISTS `scanned_apps` (`pkg` TEXT NOT NULL, `hash` TEXT DEFAULT NULL, `file_size` INTEGER NOT NULL DEFAULT 0, `last_modified` INTEGER NOT NULL DEFAULT 0, `engine_ver` TEXT NOT NULL DEFAULT '0', `sub_item` INTEGER NOT NULL DEFAULT 0, `detection` BLOB DEFAULT NULL, PRIMARY KEY(`pkg`))"
        }, mCallbacks, db -> {
          mDatabase = db;
          internalInitInvalidationTracker(db);
        });
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "scanned_apps");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    VsmRoomSupport.clearAllTables(this, "scanned_apps");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    return Collections.<Class<?>, List<Class<?>>>singletonMap(ScannedAppDao.class, ScannedAppDao_Impl.getRequiredConverters());
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Collections.emptyList();
  }

  @Override
  public ScannedAppDao scannedAppDao() {
    if (_dao == null) {
      synchronized (this) {
        if (_dao == null) {
          _dao = new ScannedAppDao_Impl(this);
        }
      }
    }
    return _dao;
  }
}
