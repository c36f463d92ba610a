/*
 * Provides the process's single Room database of Threat rows. It is stored in DSF_THREAT_DB when
 * the common data repository allows the VSM database, and in an in-memory database otherwise.
 * Upgrades from version 1 run two hand-written migrations in order: 1 to 2 changes no schema and
 * only logs, and 2 to 3 rebuilds the threat table with an autoincrementing rowid key. Any path
 * Room cannot assemble from these falls back to destructive recreation.
 */
package com.zenrivio.android.commondb.vsm.database

import android.content.Context

import androidx.annotation.Keep
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.zenrivio.android.commondb.vsm.dao.ThreatDao
import com.zenrivio.android.debug.McLog
import com.zenrivio.android.sdk.commondb.DBSdkManager
import com.zenrivio.android.sdk.commondb.model.Threat

/**
 * Threat DB that stores threats at this device. Migrations allow application to upgrade to newer DB schema
 */
@Database(entities = [Threat::class], version = 3, exportSchema = true)
@Keep
internal abstract class ThreatDB : RoomDatabase() {

    abstract fun threatDao(): ThreatDao

    companion object {
        @Volatile
        private var INSTANCE: ThreatDB? = null

        /**
         * Registering this step lets an upgrade from version 1 reach version 3 through version 2,
         * instead of taking the destructive fallback.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                McLog.d(TAG, "Migrated from Version 1 to 2")
            }
        }

        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS threat_temp (rowid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "content_type TEXT NOT NULL, content_id TEXT NOT NULL, " +
                            "threat_type TEXT NOT NULL, threat_name TEXT, threat_variant TEXT, threat_path TEXT," +
                            " threat_weight INTEGER, threat_host_obj_name TEXT, meta BLOB)"
                )
                // rowid is left out of the column list, so AUTOINCREMENT numbers the copied rows
                // afresh instead of keeping their old row ids.
                database.execSQL(
                    "INSERT INTO threat_temp (content_type, content_id, threat_type, " +
                            "threat_name, threat_variant, threat_path, threat_weight, threat_host_obj_name, meta) " +
                            "SELECT content_type, content_id, threat_type, threat_name, threat_variant, " +
                            "threat_path, threat_weight, threat_host_obj_name,meta FROM threat"
                )
                database.execSQL("DROP TABLE threat")
                // The rename runs after the drop so that the name threat is free; while the old
                // table still exists, the rename would fail.
                database.execSQL(
                    "ALTER TABLE threat_temp "
                            + " RENAME TO threat"
                )
            }
        }

        /**
         * Get singleton instance of the database.
         *
         * @param context Context
         * @return Singleton instance
         */
        fun getDatabase(
            context: Context,
            password: String = "Yg5ZkQFBeejpmlFl6jaVUAtbawdk"
        ): ThreatDB  {
            return INSTANCE ?: synchronized(this) {
                // This is a non-local return: let and synchronized are inline, so it leaves
                // getDatabase with the instance another thread cached while this one waited.
                INSTANCE?.let { return it }
                if (DBSdkManager.getCommonDataRepository(context).isVsmDatabaseAllowed()) {
                    Room.databaseBuilder(
                        context.applicationContext,
                        ThreatDB::class.java,
                        "DSF_THREAT_DB"
                    )
                        .allowMainThreadQueries()
                        .addMigrations(MIGRATION_1_2, MIGRATION_2_3)
                        .fallbackToDestructiveMigration()
                        .build()
                } else {
                    Room.inMemoryDatabaseBuilder(
                        context.applicationContext,
                        ThreatDB::class.java
                    )
                        .allowMainThreadQueries().build()
                }.apply {
                    INSTANCE = this

                }
            }
        }

        /**
         * Log tag used by the version 1 to 2 migration.
         */
        private const val TAG = "ThreatDB"
    }
}
