/*
 * Provides the process's single Room database of QuarantinedThreat rows. It is stored in the file
 * vsm.qrt when the common data repository allows the VSM database, and in memory otherwise, where
 * entries are lost when the process ends. Only the upgrade from version 2 to 3 is migrated by
 * hand; from version 1, or on any other unregistered path, Room drops and recreates the tables.
 * The instance is cached in a volatile field and created once under the companion's lock.
 */
package com.zenrivio.android.commondb.vsm.database

import android.content.Context

import androidx.annotation.Keep
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.zenrivio.android.commondb.vsm.dao.QuarantinedDao
import com.zenrivio.android.sdk.commondb.DBSdkManager
import com.zenrivio.android.sdk.commondb.model.QuarantinedThreat

/**
 * DB that stores quarantined threats at this device. Migrations allow application to upgrade to newer DB schema
 */
@Database(entities = [QuarantinedThreat::class], version = 3, exportSchema = true)
@Keep
internal abstract class QuarantineDB : RoomDatabase() {

    abstract fun quarantinedDao(): QuarantinedDao

    companion object {
        @Volatile
        private var INSTANCE: QuarantineDB? = null

        /**
         * Moves the rows from tbl_quarantined into a table named quarantined with the same six
         * columns, then drops the old table. No rename step follows, because the new table is
         * created under its final name.
         */
        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                val existingTableName = "tbl_quarantined"
                val newTableName = "quarantined"
                database.execSQL(
                        "CREATE TABLE IF NOT EXISTS $newTableName (" +
                                "pkg TEXT PRIMARY KEY NOT NULL, threat_name TEXT NOT NULL, threat_type TEXT NOT NULL, " +
                                "threat_variant TEXT DEFAULT NULL, threat_path TEXT DEFAULT NULL, meta TEXT DEFAULT NULL" +
                                ")")
                database.execSQL(
                        "INSERT INTO $newTableName (pkg, threat_name, threat_type," +
                                " threat_variant, threat_path, meta) " +
                                "SELECT pkg, threat_name, threat_type, threat_variant, threat_path, meta FROM $existingTableName")
                database.execSQL("DROP TABLE $existingTableName")
            }
        }

        /**
         * Get singleton instance of the database.
         *
         * @param context Context
         * @return Singleton instance
         */
        fun getDatabase(context: Context, password: String = "eFf4uFEutUsc7uBEQUvfomCVMrxo"): QuarantineDB  {
            // Double-checked locking: the unsynchronized volatile read serves the common case, and
            // the recheck inside the lock stops two threads each building a database.
            return INSTANCE ?: synchronized(this) {
                // The permission is read only when the instance is first created. Later calls
                // return the cached database whatever the permission says by then.
                INSTANCE ?: if (DBSdkManager.getCommonDataRepository(context).isVsmDatabaseAllowed()) {
                    Room.databaseBuilder(context.applicationContext,
                            QuarantineDB::class.java, "vsm.qrt")
                            .allowMainThreadQueries()
                            .addMigrations(MIGRATION_2_3)
                            .fallbackToDestructiveMigration()
                            .build()
                } else {
                    Room.inMemoryDatabaseBuilder(context.applicationContext,
                            QuarantineDB::class.java)
                            .allowMainThreadQueries().build()
                }.apply {
                    INSTANCE = this
                }
            }
        }
    }
}
