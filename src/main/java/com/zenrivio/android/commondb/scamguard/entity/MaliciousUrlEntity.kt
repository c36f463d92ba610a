/*
 * Room row for one flagged SMS in maliciousUrls, queried and pruned by MaliciousDao through
 * timeStamp, type and messageId.
 */
package com.zenrivio.android.commondb.scamguard.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Insert with id 0 so SQLite generates the key; timeStamp must use the millisecond scale of the
 * DAO cutoffs.
 */
@Entity(tableName = "maliciousUrls")
data class MaliciousUrlEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "messageId")
    val messageId: Long,
    @ColumnInfo(name = "mobileNumber")
    var mobileNumber: String,
    @ColumnInfo(name = "contactName")
    var contactName: String,
    @ColumnInfo(name = "smsMessage")
    var smsMessage: String,

    @ColumnInfo(name = "timeStamp")
    var timeStamp: Long,

    @ColumnInfo(name = "type")
    var type: String,
)
