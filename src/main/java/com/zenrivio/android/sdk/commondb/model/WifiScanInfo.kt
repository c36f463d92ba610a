/*
 * Room entity for wifi_scan_info, which holds the same network fields as wifi_history_info but has
 * no id column.
 */
package com.zenrivio.android.sdk.commondb.model

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * BSSID is the primary key, so two rows with the same BSSID cannot coexist; it defaults to an
 * empty string.
 */
@Keep
@Entity(tableName = "wifi_scan_info")
data class WifiScanInfo(
        @ColumnInfo(name = "_ssid")  val ssId: String?,
        @ColumnInfo(name = "_bssid") @PrimaryKey val bssId: String = "",
        @ColumnInfo(name = "_time") val time: Long,
        @ColumnInfo(name = "_ttl") val ttl: Long,
        @ColumnInfo(name = "_risk_type") val riskType: Int?,
        @ColumnInfo(name = "_alias") var nickname: String? = "",
        @ColumnInfo(name = "_trusted") var isTrusted: Boolean? = false
)
