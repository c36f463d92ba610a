/*
 * One row per scanned message; only its timeStamp matters for counting and pruning.
 */
package com.zenrivio.android.commondb.scamguard.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Passing id 0 lets SQLite generate the key.
 */
@Entity(tableName = "totalScamCount")
data class TotalScamCountEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "timeStamp")
    var timeStamp: Long,
)
