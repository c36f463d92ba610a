package com.zenrivio.android.analytics.storage.database

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [AnalyticsEntity::class], version = 1, exportSchema = false)
abstract class AnalyticsDatabase : RoomDatabase() {
    abstract fun analyticsDao(): AnalyticsDao
}
