/*
 * Provides the process's single Room database of ScannedApp rows. It is stored in the file
 * VSM_ScannedApps when the common data repository allows the VSM database, and in memory
 * otherwise. Only the step from version 3 to 4 is migrated by hand, moving rows out of the old
 * AppInfo table. Any other upgrade path falls back to Room dropping and recreating the tables, and
 * main-thread queries are permitted.
 */
package com.zenrivio.android.commondb.vsm.database

import android.content.Context

import androidx.annotation.Keep
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.zenrivio.android.commondb.vsm.dao.ScannedAppDao
import com.zenrivio.android.sdk.commondb.DBSdkManager
import com.zenrivio.android.sdk.commondb.model.ScannedApp

@Database(
    entities = [ScannedApp::class],
    version = 4,
    exportSchema = true
)
@Keep
internal abstract class ScannedAppDB : RoomDatabase() {

    abstract fun scannedAppDao(): ScannedAppDao

    companion object {
        @Volatile
        private var INSTANCE: ScannedAppDB? = null

        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The column defaults apply only to rows inserted later without those values;
                // copied rows take their values from AppInfo.
                database.execSQL("CREATE TABLE IF NOT EXISTS scanned_apps (pkg TEXT PRIMARY KEY NOT NULL, " +
                "hash TEXT DEFAULT NULL, file_size INTEGER NOT NULL DEFAULT 0, " +
                "last_modified INTEGER NOT NULL DEFAULT 0, engine_ver TEXT NOT NULL DEFAULT '0', " +
                "sub_item INTEGER NOT NULL DEFAULT 0, detection BLOB DEFAULT NULL)")
                // The old subitems column feeds sub_item, and the other six columns keep their
                // names.
                database.execSQL("INSERT INTO scanned_apps(pkg, hash, file_size, last_modified, engine_ver, sub_item, detection) " +
                "SELECT pkg, hash, file_size, last_modified, engine_ver, subitems, detection FROM AppInfo" )
                database.execSQL("DROP TABLE AppInfo")
            }
        }

        fun getDatabase(
            context: Context,
            password: String = "Tu7emyGjXlMPIJip9mhhirsELttA"
        ): ScannedAppDB {
            return INSTANCE ?: synchronized(this) {
                // The choice between file and memory is made once, inside the lock, and holds for
                // as long as the instance stays cached.
                INSTANCE ?: if (DBSdkManager.getCommonDataRepository(context).isVsmDatabaseAllowed()) {
                    Room.databaseBuilder(
                        context.applicationContext,
                        ScannedAppDB::class.java,
                        "VSM_ScannedApps"
                    )
                        .allowMainThreadQueries()
                        .addMigrations(MIGRATION_3_4)
                        .fallbackToDestructiveMigration()
                        .build()
                } else {
                    Room.inMemoryDatabaseBuilder(
                        context.applicationContext,
                        ScannedAppDB::class.java
                    )
                        .allowMainThreadQueries().build()
                }.apply {
                    INSTANCE = this
                }
            }
        }
    }
}
