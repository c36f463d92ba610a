/*
 * Room entity for the quarantined table, storing threat name, type and optional variant, path and
 * meta text.
 */
package com.zenrivio.android.sdk.commondb.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Keyed by pkg alone, so there is one row per package.
 */
@Entity(tableName = "quarantined")
data class QuarantinedThreat (
    @PrimaryKey val pkg: String,
    @ColumnInfo(name = "threat_name") val threatName: String,
    @ColumnInfo(name = "threat_type") val threatType: String,
    @ColumnInfo(name = "threat_variant") val threatVariant: String? = null,
    @ColumnInfo(name = "threat_path") val threatPath: String? = null,
    val meta: String? = null)
