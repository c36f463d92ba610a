/*
 * Provides the process's single Room database of IgnoredFile rows. On first access it chooses a
 * file named ignored_files_db if the common data repository allows the VSM database, and an
 * in-memory database otherwise. The version 1 to 2 migration rebuilds the ignored_files table in
 * place. Upgrade paths with no registered migration fall back to Room dropping and recreating the
 * tables. Queries are allowed on the main thread.
 */
package com.zenrivio.android.commondb.vsm.database

import android.content.Context

import androidx.annotation.Keep
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.zenrivio.android.commondb.vsm.dao.IgnoredFileDao
import com.zenrivio.android.sdk.commondb.DBSdkManager
import com.zenrivio.android.sdk.commondb.model.IgnoredFile

@Database(entities = [IgnoredFile::class], version = 2, exportSchema = true)
@Keep
abstract class IgnoredFilesDB : RoomDatabase() {

    abstract fun ignoredFileDao(): IgnoredFileDao

    companion object {
        @Volatile
        private var INSTANCE: IgnoredFilesDB? = null

        private val MIGRATION_1_2 = object : Migration(1, 2) {
            // Recreates table 'ignored_files' and copies the existing rows
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS " +
                        "ignored_files_temp (infection_id TEXT PRIMARY KEY NOT NULL, path TEXT NOT NULL, " +
                        "threat_name TEXT NOT NULL, threat_type TEXT NOT NULL, " +
                        "threat_variant TEXT DEFAULT NULL, meta TEXT DEFAULT NULL)")
                database.execSQL(
                        "INSERT INTO ignored_files_temp (infection_id, path, threat_name, threat_type, " +
                        "threat_variant, meta) SELECT infection_id, path, threat_name, threat_type, threat_variant, meta FROM ignored_files")
                database.execSQL("DROP TABLE ignored_files")
                // The rename has to come after the drop. While the old ignored_files table still
                // exists, the name is taken and the rename would fail.
                database.execSQL("ALTER TABLE ignored_files_temp "
                        + " RENAME TO ignored_files")
            }
        }

        fun getDatabase(context: Context,
                        password: String = "eFf4uFEutUsc7uBEQUvfomCVMrxo"): IgnoredFilesDB {
            return INSTANCE ?: synchronized(this) {
                // Because synchronized and let are both inline, this return leaves getDatabase
                // directly. A caller that waited on the lock reuses the instance another thread
                // built first.
                INSTANCE?.let { return it }
                // The permission is checked only at creation. The cached instance keeps its file
                // or in-memory kind even if the permission changes later, and in-memory rows are
                // lost when the process ends.
                if (DBSdkManager.getCommonDataRepository(context).isVsmDatabaseAllowed()) {
                    Room.databaseBuilder(context.applicationContext,
                            IgnoredFilesDB::class.java,
                            "ignored_files_db")
                            .allowMainThreadQueries()
                            .addMigrations(MIGRATION_1_2)
                            .fallbackToDestructiveMigration().build()
                } else {
                    Room.inMemoryDatabaseBuilder(context.applicationContext,
                            IgnoredFilesDB::class.java)
                            .allowMainThreadQueries().build()
                }.apply {
                    INSTANCE = this
                }
            }
        }
    }
}
