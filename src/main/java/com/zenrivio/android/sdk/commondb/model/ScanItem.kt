/*
 * Room entity for the pending_scan table, one row per package with integer scanners and scan_type
 * values.
 */
package com.zenrivio.android.sdk.commondb.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Both integer columns default to 0, in the schema and in Kotlin.
 */
@Entity(tableName = "pending_scan", indices = [Index(value = ["pkg"], name = "pkg_index", unique = true)])
data class ScanItem(
    @PrimaryKey val pkg: String,
    @ColumnInfo(defaultValue = "0") val scanners: Int = 0,
    @ColumnInfo(name = "scan_type", defaultValue = "0") val scanType:Int = 0,
)
