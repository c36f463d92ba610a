/*
 * Room row for the maliciousHistoryUrls table, with the same columns as MaliciousUrlEntity.
 */
package com.zenrivio.android.commondb.scamguard.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Under autoGenerate an id of 0 counts as unset, so SQLite assigns the key on insert.
 */
@Entity(tableName = "maliciousHistoryUrls")
data class MaliciousHistoryUrEntity(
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
