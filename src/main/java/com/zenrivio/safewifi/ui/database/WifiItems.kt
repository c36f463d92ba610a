package com.zenrivio.safewifi.ui.database

/** A network the user was told about: which screen (page) and when it was shown. */
data class WifiItems(
    val id: Int,
    val bssid: String,
    val ssid: String,
    val page: String,
    val displayTime: Long,
    val timeStamp: Long,
    val expiryTime: Int
)
