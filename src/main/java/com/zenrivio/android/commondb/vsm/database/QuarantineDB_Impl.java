package com.zenrivio.android.commondb.vsm.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zenrivio.android.commondb.vsm.dao.QuarantinedDao;
import com.zenrivio.android.commondb.vsm.dao.QuarantinedDao_Impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Room implementation of QuarantineDB: schema version 3, table quarantined. */
public final class QuarantineDB_Impl extends QuarantineDB {
  private volatile QuarantinedDao _dao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    return VsmRoomSupport.createOpenHelper(configuration, 3, new String[]{"quarantined"},
        new String[]{
                "CREATE TABLE IF NOT EXISTS `quarantined` (`pkg` TEXT NOT NULL, `threat_name` TEXT NOT NULL, `threat_type` TEXT NOT NULL, `threat_variant` TEXT, `threat_path` TEXT, `meta` TEXT, PRIMARY KEY(`pkg`))"
        }, mCallbacks, db -> {
          mDatabase = db;
          internalInitInvalidationTracker(db);
        });
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "quarantined");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    VsmRoomSupport.clearAllTables(this, "quarantined");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    return Collections.<Class<?>, List<Class<?>>>singletonMap(QuarantinedDao.class, QuarantinedDao_Impl.getRequiredConverters());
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
  public QuarantinedDao quarantinedDao() {
    if (_dao == null) {
      synchronized (this) {
        if (_dao == null) {
          _dao = new QuarantinedDao_Impl(this);
        }
      }
    }
    return _dao;
  }
}
