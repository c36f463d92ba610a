/*
 * Reads the three API keys on every access, the first from the app state manager and the other two
 * from the config manager, with an empty string as the default. Keeps the two upload flags in a
 * separate analytics preferences file. Each flag setter writes through its own transaction, so
 * each assignment is stored on its own.
 */
package com.zenrivio.android.analytics.storage.preferences

import android.content.Context

import com.android.mcafee.providers.ConfigManager
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.android.storage.PreferencesSettings

class  AnalyticsStateManagerImpl(private val mContext: Context, private val mAppStateManager : AppStateManager,private val mConfigManager : ConfigManager) : AnalyticsStateManager  {

    private val preferences = PreferencesSettings(mContext, PREFERENCES_NAME_ANALYTICS)

    override val kongApiKey: String
        get() = mAppStateManager.getString(KEY_KONG_API_KEY,"")

    override val profileKongRealtimeXAPIKey: String
        get() = mConfigManager.getString(PROFILE_KONG_REALTIME_X_API_KEY,"")

    override val profileKongRogueXAPIKey: String
        get() = mConfigManager.getString(PROFILE_KONG_ROGUE_X_API_KEY,"")

    /**
     * Stays false until the user attribute upload worker first sends a non-empty attribute set.
     */
    override var isUploadDoneOnce: Boolean
        get() = preferences.getBoolean(KEY_IS_UPLOAD_DONE_ONCE,false)
        set(value) {
            preferences.transaction().putBoolean(KEY_IS_UPLOAD_DONE_ONCE, value).apply()
        }

    /**
     * Stored under the scan-scheduled key constant, so changing that key's string would make
     * existing installs read false and schedule the upload again.
     */
    override var isUserAttributeUploadScheduled: Boolean
        get() = preferences.getBoolean(KEY_IS_SCAN_SCHEDULED, false)
        set(value) {
            preferences.transaction().putBoolean(KEY_IS_SCAN_SCHEDULED, value).apply()
        }

    companion object {
        private const val KEY_IS_SCAN_SCHEDULED = "is_scan_scheduled"
        private const val KEY_IS_UPLOAD_DONE_ONCE = "is_upload_done_once"
        private const val PREFERENCES_NAME_ANALYTICS = "analytics_pref"
        private const val KEY_KONG_API_KEY = "KONG_API_KEY"
        private const val PROFILE_KONG_REALTIME_X_API_KEY = "PROFILE_KONG_REALTIME_X_API_KEY"
        private const val PROFILE_KONG_ROGUE_X_API_KEY = "PROFILE_KONG_ROGUE_X_API_KEY"
    }
}
