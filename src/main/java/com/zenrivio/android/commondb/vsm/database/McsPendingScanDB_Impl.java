package com.zenrivio.android.commondb.vsm.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zenrivio.android.commondb.vsm.dao.PendingScanDao;
import com.zenrivio.android.commondb.vsm.dao.PendingScanDao_Impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Room implementation of McsPendingScanDB: schema version 2, table pending_scan. */
public final class McsPendingScanDB_Impl extends McsPendingScanDB {
  private volatile PendingScanDao _dao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    return VsmRoomSupport.createOpenHelper(configuration, 2, new String[]{"pending_scan"},
        new String[]{
                "CREATE TABLE IF NOT EXISTS `pending_scan` (`pkg` TEXT NOT NULL, `scanners` INTEGER NOT NULL DEFAULT 0, `scan_type` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`pkg`))",
                "CREATE UNIQUE INDEX IF NOT EXISTS `pkg_index` ON `pending_scan` (`pkg`)"
        }, mCallbacks, db -> {
          mDatabase = db;
          internalInitInvalidationTracker(db);
        });
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "pending_scan");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    VsmRoomSupport.clearAllTables(this, "pending_scan");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    return Collections.<Class<?>, List<Class<?>>>singletonMap(PendingScanDao.class, PendingScanDao_Impl.getRequiredConverters());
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
  public PendingScanDao pendingScanDao() {
    if (_dao == null) {
      synchronized (this) {
        if (_dao == null) {
          _dao = new PendingScanDao_Impl(this);
        }
      }
    }
    return _dao;
  }
}
