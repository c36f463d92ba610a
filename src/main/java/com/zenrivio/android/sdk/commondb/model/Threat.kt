/*
 * Room entity for the threat table, where each row records one threat found in a piece of content
 * identified by its type and id.
 */
package com.zenrivio.android.sdk.commondb.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity (tableName = "threat")
/**
 * Room assigns rowid on insert when it is 0. The meta column is stored as a BLOB and defaults to
 * null.
 */
data class Threat (
    @PrimaryKey(autoGenerate = true) val rowid: Long,
    @ColumnInfo(name = "content_type") val contentType: String,
    @ColumnInfo(name = "content_id") val contentId: String,
    @ColumnInfo(name = "threat_type") val threatType: String,
    @ColumnInfo(name = "threat_name") val threatName: String?,
    @ColumnInfo(name = "threat_variant") val threatVariant: String?,
    @ColumnInfo(name = "threat_path") val threatPath: String?,
    @ColumnInfo(name = "threat_weight") val threatWeight: Int?,
    @ColumnInfo(name = "threat_host_obj_name") val threatHostObjName: String?,
    @ColumnInfo(typeAffinity = ColumnInfo.BLOB) val meta: ByteArray? = null
)
