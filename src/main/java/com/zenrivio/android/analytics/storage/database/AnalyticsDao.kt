package com.zenrivio.android.analytics.storage.database

import androidx.room.Dao
import androidx.room.Query

@Dao
interface AnalyticsDao {
    @Query("SELECT * FROM analytics_user_attributes")
    fun getAllItems(): List<AnalyticsEntity>
}
