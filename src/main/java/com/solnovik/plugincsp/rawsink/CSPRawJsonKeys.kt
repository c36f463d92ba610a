package com.solnovik.plugincsp.rawsink

/** Header fields the CSP sink adds to each event's JSON. */
enum class CSPRawJsonKeys(val value: String) {
    CSP_JSON_HEADER_KEY_APPLICATION_ID("__application_id"),
    CSP_JSON_HEADER_KEY_EVENT_TYPE("__event_type"),
    CSP_JSON_HEADER_KEY_TIMESTAMP("__timestamp"),
    CSP_JSON_HEADER_KEY_STORAGE_CODE("__storage_code")
}
