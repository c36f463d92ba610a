/*
 * Exposes read-only API keys and two persisted upload flags used by analytics setup and upload.
 */
package com.zenrivio.android.analytics.storage.preferences

interface AnalyticsStateManager {
    // KONG keys
    val kongApiKey: String
    val profileKongRealtimeXAPIKey: String
    val profileKongRogueXAPIKey: String

    // preferences
    var isUserAttributeUploadScheduled: Boolean

    var isUploadDoneOnce: Boolean
}
