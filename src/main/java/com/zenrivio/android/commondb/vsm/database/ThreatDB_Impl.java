package com.zenrivio.android.commondb.vsm.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zenrivio.android.commondb.vsm.dao.ThreatDao;
import com.zenrivio.android.commondb.vsm.dao.ThreatDao_Impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Room implementation of ThreatDB: schema version 3, table threat. */
public final class ThreatDB_Impl extends ThreatDB {
  private volatile ThreatDao _dao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    return VsmRoomSupport.createOpenHelper(configuration, 3, new String[]{"threat"},
        new String[]{
                "CREATE TABLE IF NOT EXISTS `threat` (`rowid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content_type` TEXT NOT NULL, `content_id` TEXT NOT NULL, `threat_type` TEXT NOT NULL, `threat_name` TEXT, `threat_variant` TEXT, `threat_path` TEXT, `threat_weight` INTEGER, `threat_host_obj_name` TEXT, `meta` BLOB)"
        }, mCallbacks, db -> {
          mDatabase = db;
          internalInitInvalidationTracker(db);
        });
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "threat");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    VsmRoomSupport.clearAllTables(this, "threat");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    return Collections.<Class<?>, List<Class<?>>>singletonMap(ThreatDao.class, ThreatDao_Impl.getRequiredConverters());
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
  public ThreatDao threatDao() {
    if (_dao == null) {
      synchronized (this) {
        if (_dao == null) {
          _dao = new ThreatDao_Impl(this);
        }
      }
    }
    return _dao;
  }
}
