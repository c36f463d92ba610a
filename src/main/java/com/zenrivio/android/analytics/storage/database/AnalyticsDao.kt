package com.zenrivio.android.analytics.storage.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface AnalyticsDao {
    @Query("SELECT * FROM analytics_user_attributes")
    fun getAllItems(): List<AnalyticsEntity>

    /** Keeps the attribute's latest value: a stored key is replaced. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: AnalyticsEntity)
}
