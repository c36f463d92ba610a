/*
 * Room entity for the ignored_files table, holding a file path and its threat details.
 */
package com.zenrivio.android.sdk.commondb.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * infection_id is the primary key, so each ID maps to exactly one row.
 */
@Entity(tableName = "ignored_files")
data class IgnoredFile(
    @PrimaryKey @ColumnInfo(name = "infection_id")
    val infectionId:String,
    val path:String,
    @ColumnInfo(name = "threat_name")
    val threatName:String,
    @ColumnInfo(name = "threat_type")
    val threatType:String,
    @ColumnInfo(name = "threat_variant")
    val threatVariant: String? = null,
    val meta: String? = null,
)
