/*
 * Supplies the Room database for Wi-Fi scan and history records. It is encrypted through SQLCipher
 * and file-backed when the common data repository allows it, and held only in memory otherwise.
 * getInstance waits, builds the cipher factory, then under a lock returns the cached file-backed
 * instance or creates one. The three migrations bring older files to version 3 by copying legacy
 * _wifi_ssl_history rows into wifi_scan_info, dropping that table and adding wifi_history_info.
 */
package com.zenrivio.android.commondb.wifi.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.zenrivio.android.debug.McLog
import com.zenrivio.android.sdk.commondb.DBSdkManager
import com.zenrivio.android.sdk.commondb.model.WifiHistoryInfo
import com.zenrivio.android.sdk.commondb.model.WifiScanInfo
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory

/**
 * Room compares this version with the one stored in the file to choose which migrations to run.
 */
@Database(entities = [WifiScanInfo::class, WifiHistoryInfo::class], exportSchema = true, version = 3)
abstract class WifiRoomDb : RoomDatabase() {

    abstract fun wifiDao(): WifiDao
    abstract fun wifiHistoryDao(): WifiHistoryDao

    companion object {

        const val DB_VERSION = 3

        @Volatile
        private var instance: WifiRoomDb? = null

        /**
         * Legacy _type values land in _risk_type, while _alias and _trusted keep their defaults; a
         * failing statement is logged without rethrowing, so Room still records the upgrade.
         */
        private val migration1To2 = object : Migration(1,  2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                McLog.d(TAG, "migrate db 1 to 2")

                try {

                    var colQuery = "CREATE TABLE IF NOT EXISTS wifi_scan_info (_ssid TEXT, _bssid TEXT PRIMARY KEY NOT NULL, _time INTEGER NOT NULL, _ttl INTEGER NOT NULL, _risk_type INTEGER, _alias TEXT, _trusted BOOLEAN DEFAULT FALSE)"
                    database.execSQL(colQuery)

                    val datQuery = "INSERT INTO wifi_scan_info(_ssid, _bssid, _time, _ttl, _risk_type) SELECT _ssid, _bssid, _time, _ttl, _type  FROM _wifi_ssl_history"
                    database.execSQL(datQuery)

                    database.execSQL("DROP TABLE _wifi_ssl_history")

                    McLog.d(TAG, "scan table data $colQuery")
                    McLog.d(TAG, "copy data into scan table $datQuery")

                } catch (e: Exception) {
                    McLog.d(TAG, "exception while migrating wifi db 1 to 2 " + e.message)
                }
            }
        }

        /**
         * For a version 1 file Room takes this direct step rather than chaining 1 to 2 and 2 to 3.
         * It rethrows after logging, so a failure stops the database from opening.
         */
        private val migration1To3 = object : Migration(1,  3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                McLog.d(TAG, "migrate db 1 to 3")

                try {

                    var colQuery = "CREATE TABLE IF NOT EXISTS wifi_scan_info (_ssid TEXT, _bssid TEXT PRIMARY KEY NOT NULL, _time INTEGER NOT NULL, _ttl INTEGER NOT NULL, _risk_type INTEGER, _alias TEXT, _trusted INTEGER DEFAULT FALSE)"
                    database.execSQL(colQuery)

                    val datQuery = "INSERT INTO wifi_scan_info(_ssid, _bssid, _time, _ttl, _risk_type) SELECT _ssid, _bssid, _time, _ttl, _type  FROM _wifi_ssl_history"
                    database.execSQL(datQuery)

                    database.execSQL("DROP TABLE _wifi_ssl_history")

                    McLog.d(TAG, "scan table data $colQuery")
                    McLog.d(TAG, "copy data into scan table $datQuery")

                    colQuery = "CREATE TABLE IF NOT EXISTS wifi_history_info (id INTEGER PRIMARY KEY NOT NULL, _ssid TEXT, _bssid TEXT NOT NULL, _time INTEGER NOT NULL, _ttl INTEGER NOT NULL, _risk_type INTEGER, _alias TEXT, _trusted INTEGER DEFAULT FALSE)"
                    database.execSQL(colQuery)

                } catch (e: Exception) {
                    McLog.d(TAG, "exception while migrating wifi db 1 to 3 " + e.message)
                    throw e
                }
            }
        }

        /**
         * A version 2 file already has wifi_scan_info, so only the history table is added;
         * failures are logged and not rethrown.
         */
        private val migration2To3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                McLog.d(TAG, "migrate db 2 to 3")

                try {
                    val colQuery = "CREATE TABLE IF NOT EXISTS wifi_history_info (id INTEGER PRIMARY KEY NOT NULL, _ssid TEXT, _bssid TEXT NOT NULL, _time INTEGER NOT NULL, _ttl INTEGER NOT NULL, _risk_type INTEGER, _alias TEXT, _trusted INTEGER DEFAULT FALSE)"
                    database.execSQL(colQuery)
                    McLog.d(TAG, "scan table data $colQuery")
                } catch (e: Exception) {
                    McLog.d(TAG, "exception while migrating wifi db 2 to 3 " + e.message)
                }
            }
        }

        /**
         * Sleeps 200 ms on the calling thread on every getInstance call, cached or not; an
         * interruption is only logged.
         */
        private fun waitBeforeOpen() {
            McLog.d(TAG, "Waiting")
            try {
                Thread.sleep(200)
                McLog.d(TAG, "Waiting done")
            } catch (e: Exception) {
                McLog.d(TAG, "Waiting exception:" + e.message)
                McLog.e(TAG, "error: ${e.message}")
            }
        }

        /**
         * SQLCipher turns the password's characters into key bytes for SupportFactory; this runs
         * on each call, though the factory is used only when a new file-backed database is built.
         */
        fun getInstance(context: Context, password: String = "<wifi-db-passphrase>"): WifiRoomDb {
            waitBeforeOpen()
            val passphrase: CharArray = password.toCharArray()
            val encryptByteArray = SQLiteDatabase.getBytes(passphrase)
            val factory = SupportFactory(encryptByteArray)

            // The volatile read skips the lock once a file-backed instance exists; the re-check
            // inside returns early if another thread built it meanwhile.
            return instance ?: synchronized(this) {
                instance?.let { return it }
                // While the repository refuses, nothing is cached, so every call builds a new,
                // empty in-memory database.
                val db = if (DBSdkManager.getCommonDataRepository(context).isWifiDatabaseAllowed()) {
                    McLog.d(TAG, "isDatabaseAllowed")
                    // If no migration path covers the stored version, Room drops and recreates the
                    // tables, losing their rows.
                    val database = Room.databaseBuilder(context.applicationContext, WifiRoomDb::class.java, DB_NAME)
                            .openHelperFactory(factory)
                            .addMigrations(migration1To2, migration1To3, migration2To3)
                            .fallbackToDestructiveMigration()
                            .build()
                    // Only the persistent database is cached
                    instance = database
                    database
                } else {
                    McLog.d(TAG, "isDatabaseNotAllowed")
                    // Room otherwise rejects queries on the main thread.
                    Room.inMemoryDatabaseBuilder(
                            context.applicationContext,
                            WifiRoomDb::class.java
                    ).allowMainThreadQueries().build()
                }

                db
            }
        }

        private const val TAG = "WifiRoomDb"

        private const val DB_NAME = "wifi_db"
    }
}
