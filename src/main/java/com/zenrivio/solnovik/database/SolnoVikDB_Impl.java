/*
 * Concrete SolnoVikDB holding one table, tb_profile, and providing the ProfileThrottleDao that
 * works on it. createOpenHelper sets up a version 1 open-helper delegate that creates, drops and
 * validates the table. When the database opens, the delegate stores it and starts the invalidation
 * tracker, which watches tb_profile. profileThrottleDao creates one DAO per database instance,
 * lazily, and returns the same DAO on every later call. clearAllTables deletes every row, then
 * checkpoints the write-ahead log and vacuums the file.
 */
package com.zenrivio.solnovik.database;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SolnoVikDB_Impl extends SolnoVikDB {
    /**
     * volatile makes the unlocked first check in profileThrottleDao see a fully built DAO that
     * another thread published.
     */
    private volatile ProfileThrottleDao _profileThrottleDao;

    @Override
    public void clearAllTables() {
        // The delete, checkpoint and vacuum all block, so calling this on the main thread is
        // refused.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `tb_profile`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction commits or rolls back first. A full WAL checkpoint then moves logged
            // pages into the main file. VACUUM runs only when no outer transaction is still open,
            // because SQLite cannot vacuum inside a transaction.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only tb_profile is observed, and there are no shadow tables or views, so both maps are
        // empty.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tb_profile");
    }

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
        // The open helper checks the first hash string against the value that createAllTables
        // stores in room_master_table; a mismatch means the schema on disk differs from this one.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase _db) {
                // All three columns are TEXT NOT NULL with profile as the primary key. The DAO's
                // statements and onValidateSchema below must agree with this definition.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_profile` (`profile` TEXT NOT NULL, `eventCount` TEXT NOT NULL, `startTimeInMs` TEXT NOT NULL, PRIMARY KEY(`profile`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed id 42 together with INSERT OR REPLACE keeps exactly one identity row.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7f64e20fe4bc9d20b1cd852d40e2a832')");
            }

            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase _db) {
                // This runs during a destructive migration: the table is dropped first, and the
                // registered callbacks are told afterwards.
                _db.execSQL("DROP TABLE IF EXISTS `tb_profile`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase _db) {
                // The database is stored and the tracker started before the callbacks run, so
                // callback code sees a database that is ready to use.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(@NonNull final SupportSQLiteDatabase _db) {
                // Removes any FTS sync triggers before migrations run.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(@NonNull final SupportSQLiteDatabase _db) {
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(
                    @NonNull final SupportSQLiteDatabase _db) {
                // The expected shape is three non-null TEXT columns: profile at primary-key
                // position 1, and the other two at 0, meaning not part of the key.
                final HashMap<String, TableInfo.Column> _columnsTbProfile = new HashMap<String, TableInfo.Column>(3);
                _columnsTbProfile.put("profile", new TableInfo.Column("profile", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbProfile.put("eventCount", new TableInfo.Column("eventCount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbProfile.put("startTimeInMs", new TableInfo.Column("startTimeInMs", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTbProfile = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTbProfile = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTbProfile = new TableInfo("tb_profile", _columnsTbProfile, _foreignKeysTbProfile, _indicesTbProfile);
                final TableInfo _existingTbProfile = TableInfo.read(_db, "tb_profile");
                // Any difference from this shape, such as a column type, nullability, key position
                // or an extra column, fails the open with a message listing the expected and the
                // found table.
                if (! _infoTbProfile.equals(_existingTbProfile)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_profile(com.zenrivio.solnovik.database.ProfileThrottleEntity).\n"
                            + " Expected:\n" + _infoTbProfile + "\n"
                            + " Found:\n" + _existingTbProfile);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "7f64e20fe4bc9d20b1cd852d40e2a832", "f97da90068cefe776869c8cf5b46b895");
        // The SQLite configuration reuses the database name from the configuration and routes all
        // open events through the helper above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openHelper)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(
            @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No automatic migrations are declared, so any upgrade has to come from migrations
        // supplied elsewhere.
        return new ArrayList<Migration>();
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // The DAO is registered with its converter list, which is empty.
        _typeConvertersMap.put(ProfileThrottleDao.class, ProfileThrottleDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public ProfileThrottleDao profileThrottleDao() {
        // Double-checked locking: the unlocked check avoids the lock once the DAO exists, and the
        // second check under the lock stops two racing threads from building two instances.
        if (_profileThrottleDao != null) {
            return _profileThrottleDao;
        } else {
            synchronized(this) {
                if(_profileThrottleDao == null) {
                    _profileThrottleDao = new ProfileThrottleDao_Impl(this);
                }
                return _profileThrottleDao;
            }
        }
    }
}
