/*
 * Builds one shared Room database of TrustedApp rows, reached through trustedDao. getDatabase
 * creates it lazily under a lock and caches it in INSTANCE, so later calls get the same object
 * whatever context is passed. Whether it lives on disk, with a migration out of the legacy table,
 * or only in memory is fixed on that first call.
 */
package com.zenrivio.android.commondb.vsm.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.zenrivio.android.commondb.vsm.dao.TrustedDao
import com.zenrivio.android.sdk.commondb.DBSdkManager
import com.zenrivio.android.sdk.commondb.model.TrustedApp

@Database(
    entities = [TrustedApp::class],
    version = VSMDBConstant.TRUSTED_APP_DB_VERSION,
    exportSchema = true)
abstract class TrustedDB : RoomDatabase() {

    abstract fun trustedDao(): TrustedDao

    companion object {
        /**
         * Volatile lets the unlocked read in getDatabase see an instance that another thread has
         * already assigned.
         */
        @Volatile
        private var INSTANCE: TrustedDB? = null

        /**
         * Create, copy, then drop: the new table must exist and hold the rows before the legacy
         * table is removed.
         */
        private val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS ${VSMDBConstant.TRUSTED_APP_TABLE} " +
                        "(pkg TEXT PRIMARY KEY NOT NULL, " +
                        "type INTEGER NOT NULL DEFAULT 0, " +
                        "infection TEXT DEFAULT NULL)")

                database.execSQL("INSERT INTO ${VSMDBConstant.TRUSTED_APP_TABLE}(pkg, type, infection) " +
                        "SELECT pkg, type, infection FROM ${VSMDBConstant.TRUSTED_APP_TABLE_OLD}")

                database.execSQL("DROP TABLE ${VSMDBConstant.TRUSTED_APP_TABLE_OLD}")
            }
        }

        fun getDatabase(
            context: Context,
            password: String = VSMDBConstant.DB_TRUSTED_DEFAULT_PASSPHRASE
        ): TrustedDB {
            return INSTANCE ?: synchronized(this) {
                // Second check under the lock. A thread that waited here returns the instance
                // another thread just built instead of building a second one.
                INSTANCE?.let { return it }
                // Storage is decided once per process. The in-memory branch loses its rows when
                // the process ends. The file branch recreates the database empty on any version
                // change that has no registered migration.
                val instance = if (DBSdkManager.getCommonDataRepository(context).isVsmDatabaseAllowed()) {
                    Room.databaseBuilder(
                        context.applicationContext,
                        TrustedDB::class.java,
                        "trustedPUPDB"
                    )
                        // allow queries on the main thread.
                        .allowMainThreadQueries()
                        .addMigrations(MIGRATION_2_3)
                        .fallbackToDestructiveMigration()
                        .build()

                } else{
                    Room.inMemoryDatabaseBuilder(
                        context.applicationContext,
                        TrustedDB::class.java
                    )
                        // allow queries on the main thread.
                        .allowMainThreadQueries()
                        .build()
                }
                INSTANCE = instance

                instance
            }
        }
    }
}
