package com.zenrivio.solnovik.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Events sent to a profile since startTimeInMs (both kept as text). */
@Entity(tableName = "tb_profile")
data class ProfileThrottleEntity(
    @PrimaryKey val profile: String,
    val eventCount: String,
    val startTimeInMs: String
)
