/*
 * Provides the process's single Room database of ScanItem rows. It is stored in the file
 * MCSPSCANDB when the common data repository allows the VSM database, and in memory otherwise. The
 * version 1 to 2 migration moves rows from the PendingScan table into pending_scan, and other
 * missing upgrade paths fall back to Room wiping the data. The instance is cached in a volatile
 * field behind double-checked locking.
 */
package com.zenrivio.android.commondb.vsm.database

import android.content.Context

import androidx.annotation.Keep
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.zenrivio.android.commondb.vsm.dao.PendingScanDao
import com.zenrivio.android.sdk.commondb.DBSdkManager
import com.zenrivio.android.sdk.commondb.model.ScanItem

@Database(entities = [ScanItem::class], version = 2, exportSchema = true)
@Keep
abstract class McsPendingScanDB : RoomDatabase() {

    abstract fun pendingScanDao(): PendingScanDao

    companion object {
        @Volatile
        private var INSTANCE: McsPendingScanDB? = null

        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS pending_scan (pkg TEXT PRIMARY KEY NOT NULL, scanners INTEGER NOT NULL DEFAULT 0, scan_type INTEGER NOT NULL DEFAULT 0)")
                // The old scantype column is copied into scan_type, while pkg and scanners keep
                // their names.
                database.execSQL("INSERT INTO pending_scan (pkg, scanners, scan_type) SELECT pkg, scanners, scantype FROM PendingScan")
                database.execSQL("DROP TABLE PendingScan")
                // Because pkg is already the primary key of the new table, building this unique
                // index cannot fail on the copied rows.
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS pkg_index ON pending_scan (pkg)")
            }
        }

        fun getDatabase(context: Context,
                        password: String = "CWt71gKfmDAtAEfwf52PtkYTORdr"): McsPendingScanDB {
            return INSTANCE ?: synchronized(this) {
                // The recheck inside the lock stops a second thread from building another database
                // after the first one has cached its instance.
                INSTANCE ?: if (DBSdkManager.getCommonDataRepository(context).isVsmDatabaseAllowed()) {
                    Room.databaseBuilder(context.applicationContext, McsPendingScanDB::class.java, "MCSPSCANDB")
                            .allowMainThreadQueries()
                            .addMigrations(MIGRATION_1_2)
                            .fallbackToDestructiveMigration()
                            .build()
                } else {
                    Room.inMemoryDatabaseBuilder(context.applicationContext, McsPendingScanDB::class.java)
                            .allowMainThreadQueries()
                            .build()
                }.apply {
                    INSTANCE = this
                }
            }
        }
    }
}
