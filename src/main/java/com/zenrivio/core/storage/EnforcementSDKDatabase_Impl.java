/*
 * Defines the Room database that owns the single applications_data table and hands out its DAO.
 * createOpenHelper builds the SQLite helper, whose callbacks create the schema on first open,
 * check it against the expected columns on later opens, and notify registered callbacks. The
 * invalidation tracker watches the same table, so observers learn of changes. The DAO is created
 * lazily and shared by every caller, and clearAllTables empties the table and then compacts the
 * file.
 */
package com.zenrivio.core.storage;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class EnforcementSDKDatabase_Impl extends EnforcementSDKDatabase {
    /**
     * Declared volatile so the double-checked lazy creation below publishes a fully built DAO to
     * other threads.
     */
    public volatile ApplicationsDetailsDao _applicationsDetailsDao;

    @Override
    public ApplicationsDetailsDao applicationsSummaryDao() {
        if (_applicationsDetailsDao != null) {
            return _applicationsDetailsDao;
        } else {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating a DAO.
            synchronized(this) {
                if(_applicationsDetailsDao == null) {
                    _applicationsDetailsDao = new ApplicationsDetailsDao_Impl(this);
                }
                return _applicationsDetailsDao;
            }
        }
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, since the delete, checkpoint and VACUUM below
        // block on the database file.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `applications_data`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after the transaction ends. A full WAL checkpoint writes the deletes into the
            // main file, and VACUUM, which SQLite refuses inside a transaction, is skipped while
            // an outer transaction is still open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Tracks only applications_data; there are no shadow tables or views to map.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "applications_data");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1. The first string after the delegate is the same identity hash that
        // createAllTables stores in room_master_table; RoomOpenHelper compares it with the stored
        // value when the file is opened.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `applications_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `package_name` TEXT, `application_details` TEXT, `status` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '83f1f1b90d0e01d26e7e2804f34ec80c')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `applications_data`");
                // Tells each registered callback that a destructive migration dropped the table.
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
                // Recorded, and the tracker initialised, before the callbacks run, so both are set
                // by the time each onOpen callback is invoked.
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
                final HashMap<String, TableInfo.Column> _columnsApplicationsData = new HashMap<String, TableInfo.Column>(4);
                _columnsApplicationsData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsApplicationsData.put("package_name", new TableInfo.Column("package_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsApplicationsData.put("application_details", new TableInfo.Column("application_details", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsApplicationsData.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysApplicationsData = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesApplicationsData = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoApplicationsData = new TableInfo("applications_data", _columnsApplicationsData, _foreignKeysApplicationsData, _indicesApplicationsData);
                final TableInfo _existingApplicationsData = TableInfo.read(_db, "applications_data");
                if (! _infoApplicationsData.equals(_existingApplicationsData)) {
                    return new RoomOpenHelper.ValidationResult(false, "applications_data(com.zenrivio.core.storage.ApplicationsDetailsData).\n"
                            + " Expected:\n" + _infoApplicationsData + "\n"
                            + " Found:\n" + _existingApplicationsData);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "83f1f1b90d0e01d26e7e2804f34ec80c", "474cb1e8df477eeb589a971ed0ae4d4c");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The configured factory creates the actual SQLite helper, which opens the configured
        // database name with the callback above.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }
}
