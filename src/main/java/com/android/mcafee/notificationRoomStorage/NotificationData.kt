package com.android.mcafee.notificationRoomStorage

import androidx.room.ColumnInfo

/** A row of the list query: the notification's keys and how many are unread in all. */
data class NotificationData(
    @ColumnInfo(name = "primaryKey") val primaryKey: Long,
    @ColumnInfo(name = "timeStamp") val timeStamp: Long,
    @ColumnInfo(name = "id") val id: Int,
    @ColumnInfo(name = "readCount") val readCount: Int
)
