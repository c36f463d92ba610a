package com.zenrivio.android.commondb.vsm.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zenrivio.android.commondb.vsm.dao.IgnoredFileDao;
import com.zenrivio.android.commondb.vsm.dao.IgnoredFileDao_Impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Room implementation of IgnoredFilesDB: schema version 2, table ignored_files. */
public final class IgnoredFilesDB_Impl extends IgnoredFilesDB {
  private volatile IgnoredFileDao _dao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    return VsmRoomSupport.createOpenHelper(configuration, 2, new String[]{"ignored_files"},
        new String[]{
                "CREATE TABLE IF NOT EXISTS `ignored_files` (`infection_id` TEXT NOT NULL, `path` TEXT NOT NULL, `threat_name` TEXT NOT NULL, `threat_type` TEXT NOT NULL, `threat_variant` TEXT, `meta` TEXT, PRIMARY KEY(`infection_id`))"
        }, mCallbacks, db -> {
          mDatabase = db;
          internalInitInvalidationTracker(db);
        });
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "ignored_files");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    VsmRoomSupport.clearAllTables(this, "ignored_files");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    return Collections.<Class<?>, List<Class<?>>>singletonMap(IgnoredFileDao.class, IgnoredFileDao_Impl.getRequiredConverters());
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
  public IgnoredFileDao ignoredFileDao() {
    if (_dao == null) {
      synchronized (this) {
        if (_dao == null) {
          _dao = new IgnoredFileDao_Impl(this);
        }
      }
    }
    return _dao;
  }
}
