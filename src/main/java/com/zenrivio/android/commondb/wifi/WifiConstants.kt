/*
 * Names the wifi scan and history tables, visible only inside this module, plus one public
 * passphrase key name.
 */
package com.zenrivio.android.commondb.wifi

object WifiConstants {
    internal const val WIFI_SCAN_TABLE_OLD = "_wifi_ssl_history"
    internal const val WIFI_SCAN_TABLE = "wifi_scan_info"
    internal const val WIFI_HISTORY_TABLE = "wifi_history_info"
    const val DB_WIFI_SCAN_DEFAULT_PASSPHRASE = "database_wifi_scan_default_passphrase"
}
