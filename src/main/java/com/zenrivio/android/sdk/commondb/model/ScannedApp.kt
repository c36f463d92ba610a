/*
 * Room entity for the scanned_apps table, recording per package a hash, file size, last-modified
 * time, engine version, sub-item and detection bytes.
 */
package com.zenrivio.android.sdk.commondb.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Besides pkg, only lastModified has no Kotlin default and must be passed; detection is stored
 * with BLOB affinity.
 */
@Entity(tableName = "scanned_apps")
data class ScannedApp(
    @PrimaryKey val pkg: String,
    @ColumnInfo(defaultValue = "NULL") val hash: String? = null,
    @ColumnInfo(name = "file_size", defaultValue = "0") val fileSize:Long = 0,
    @ColumnInfo(name = "last_modified", defaultValue = "0") val lastModified:Long,
    @ColumnInfo(name = "engine_ver", defaultValue = "0") val engineVersion:String = "0",
    @ColumnInfo(name = "sub_item", defaultValue = "0") val subItem:Long = 0,
    @ColumnInfo(defaultValue = "NULL", typeAffinity = ColumnInfo.BLOB) val detection: ByteArray? = null
    )
