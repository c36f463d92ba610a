package com.zenrivio.android.commondb.vsm.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;

/**
 * What the VSM databases' Room implementations share: an open helper that creates the given
 * tables, names them in the identity hash, and accepts a schema that has every table.
 */
final class VsmRoomSupport {
    interface OnOpen {
        void onOpen(SupportSQLiteDatabase db);
    }

    private VsmRoomSupport() {
    }

    private static String identityHash(String[] createSql) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.join(";", createSql).getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration, int version,
            final String[] tables, final String[] createSql, final List<? extends RoomDatabase.Callback> callbacks,
            final OnOpen onOpen) {
        final String hash = identityHash(createSql);
        final SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(version) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                for (String sql : createSql) {
                    db.execSQL(sql);
                }
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)", new Object[]{hash});
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                for (String table : tables) {
                    db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
                if (callbacks != null) {
                    for (RoomDatabase.Callback c : callbacks) {
                        c.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (callbacks != null) {
                    for (RoomDatabase.Callback c : callbacks) {
                        c.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                onOpen.onOpen(db);
                if (callbacks != null) {
                    for (RoomDatabase.Callback c : callbacks) {
                        c.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                for (String table : tables) {
                    if (TableInfo.read(db, table).columns.isEmpty()) {
                        return new RoomOpenHelper.ValidationResult(false, "missing table " + table);
                    }
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, hash, hash);
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context).name(configuration.name).callback(callback).build());
    }

    /** Empties the tables in one transaction, as RoomDatabase.clearAllTables does. */
    static void clearAllTables(RoomDatabase database, String... tables) {
        final SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
        try {
            database.beginTransaction();
            for (String table : tables) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }
}
