package com.zenrivio.android.analytics.storage.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One user attribute kept for the daily upload; value is stored encoded. */
@Entity(tableName = "analytics_user_attributes")
data class AnalyticsEntity(
    @PrimaryKey val key: String,
    val value: String
)
