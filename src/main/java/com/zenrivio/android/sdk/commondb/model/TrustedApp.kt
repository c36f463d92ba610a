/*
 * Room entity for trusted_app with one row per package name, since pkg is the primary key; type
 * defaults to 0 in both Kotlin and the table schema.
 */
package com.zenrivio.android.sdk.commondb.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "trusted_app")
data class TrustedApp(
    @PrimaryKey val pkg: String,
    @ColumnInfo(defaultValue = "0") val type: Int = 0,
    val infection: String? = null
)
