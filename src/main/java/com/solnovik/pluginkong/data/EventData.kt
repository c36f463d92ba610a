package com.solnovik.pluginkong.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room entity for the Event table. A null eventId on insert lets Room generate the rowid.
 */
@Entity(tableName = "Event")
data class EventData(
    @ColumnInfo(name = "rowid")
    @PrimaryKey(autoGenerate = true) val eventId: Int?,
    @ColumnInfo(name = "ProfileName")
    val profileName: String,
    @ColumnInfo(name = "EventData")
    val eventData: String
)
