/*
 * Owns the single Room database that stores notification rows and hands out its DAO. getInstance
 * returns the cached instance without locking and enters the synchronized initializeDb only when
 * none exists yet. That method checks again before building, so concurrent first calls still
 * create just one database. Three migrations bring older installs to schema version 3 by adding
 * nullable TEXT columns.
 */
package com.android.mcafee.notificationRoomStorage

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

const val ROOM_DB_VERSION_1 = 1
const val ROOM_DB_VERSION_2 = 2
const val ROOM_DB_VERSION_3 = 3

@Database(entities = [NotificationItem::class], version = ROOM_DB_VERSION_3, exportSchema = false)
abstract class NotificationDataBase : RoomDatabase() {
    abstract fun notificationDao(): NotificationDao

    companion object {
        /**
         * Volatile so that a database built under the lock is visible to threads reading it
         * through the unlocked path in getInstance.
         */
        @Volatile
        private var instance: NotificationDataBase? = null

        fun getInstance(context: Context): NotificationDataBase {
            instance?.let { return instance as NotificationDataBase } ?: kotlin.run {
                return initializeDb(context)
            }
        }

        @Synchronized
        internal fun initializeDb(context: Context): NotificationDataBase {
            instance?.let { return instance as NotificationDataBase }?: kotlin.run {
                // Passing applicationContext keeps this long-lived singleton from holding on to an
                // Activity or other short-lived context.
                instance = Room.databaseBuilder(context.applicationContext,
                    NotificationDataBase::class.java, "NotificationDataBase")
                    .addMigrations(migration1To2, migration1To3, migration2To3).build()
                return instance as NotificationDataBase
            }

        }

        private val migration1To2 = object :
            Migration(ROOM_DB_VERSION_1, ROOM_DB_VERSION_2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE NotificationListTable ADD COLUMN mobile_number TEXT")
            }
        }
        private val migration1To3 = object :
            Migration(ROOM_DB_VERSION_1, ROOM_DB_VERSION_3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE NotificationListTable ADD COLUMN mobile_number TEXT")
                database.execSQL("ALTER TABLE NotificationListTable ADD COLUMN sub_title TEXT")
            }
        }
        private val migration2To3 = object :
            Migration(ROOM_DB_VERSION_2, ROOM_DB_VERSION_3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE NotificationListTable ADD COLUMN sub_title TEXT")
            }
        }
    }
}
