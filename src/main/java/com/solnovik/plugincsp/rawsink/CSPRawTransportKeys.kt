package com.solnovik.plugincsp.rawsink

/** Keys the CSP sink reads from its profile's transport config. */
enum class CSPRawTransportKeys(val value: String) {
    APP_ID("appId"),
    EVENT_TYPE("eventType"),
    STORAGE_CODE("storageCode")
}
