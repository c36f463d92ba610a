/*
 * Provides the SDK's static entry points. It hands out new tracker builders, runs initialization
 * through the AnalyticsContext singleton, and passes profile values on to it. The only state kept
 * here is deviceID, which comes from the init map's "client_id" entry and is replaced by
 * setClientId. Every setter except setLogBroadcaster first checks isInitStarted and does nothing
 * when initialization has not begun, so initializeSDK must run first.
 */
package com.zenrivio.solnovik.api

import android.content.Context

import com.fullstory.FS
import com.zenrivio.solnovik.AnalyticsContext
import com.zenrivio.solnovik.Logging.McLogBroadcaster
import com.zenrivio.solnovik.Logging.McPPLogger
import com.zenrivio.solnovik.api.trackers.AnalyticsTrackerType
import com.zenrivio.solnovik.api.trackers.EventTracker
import com.zenrivio.solnovik.api.trackers.ScreenTracker
import com.zenrivio.solnovik.api.trackers.UserAttributes
import com.zenrivio.solnovik.data.DataItemsUtils
import com.zenrivio.solnovik.dataenrichment.DataEnricher
import com.zenrivio.solnovik.internal.base.logging.AnalyticsLogging
import com.zenrivio.solnovik.storage.EncryptedSharedPrefUtils

object Track {
    private const val TAG = "Track"

    /**
     * Stays empty until initializeSDK finds a "client_id" entry or setClientId runs, and
     * getMoEngageId returns it unchanged.
     */
    private var deviceID: String = ""
    fun event(id: String?): EventTracker {
        return EventTracker(id)
    }

    fun screen(screenName: String?): ScreenTracker {
        // The name is force-unwrapped here, so a null screen name throws NullPointerException
        // before any tracker is built.
        return ScreenTracker(screenName!!)
    }

    fun userAttribute(): UserAttributes {
        return UserAttributes()
    }

    @Throws(InitializationException::class)
    fun initializeSDK(context: Context?, map: Map<String, Any>): Boolean {
        // deviceID is taken from the map before initialize runs, so it keeps the map's client_id
        // even when initialization then fails and throws.
        context?.let {
            setMoEngageID(map)
            // also passes the result through unchanged, but a false result throws, so callers only
            // ever receive true.
            return AnalyticsContext.getInstance().initialize(it, map).also { result ->
                if (!result) {
                    AnalyticsLogging.e(TAG, "Init failed")
                    throw (InitializationException(
                        "Init failed",
                        "Analytics SDK initialization failed"
                    ))
                }
            }
        } ?: run {
            throw (InitializationException("Context is null"))
        }
    }

    private fun setMoEngageID(settings: Map<String, Any>) {
        if (settings.containsKey("client_id")) {
            val value = settings["client_id"]
            // Any value type is turned into text, for example a Long 42 becomes "42", and a null
            // mapped under the key becomes the string "null".
            deviceID = value.toString()
        }
    }

    fun getMoEngageId(): String {
        return deviceID
    }

    fun setClientId(context: Context, clientId: String) {
        if (!AnalyticsContext.getInstance().isInitStarted()) {
            AnalyticsLogging.e(TAG, "Analytics SDK not yet initialized")
            return
        }
        // The id is saved to encrypted prefs before the in-memory copy and the enriched context
        // are updated.
        EncryptedSharedPrefUtils.setString(context, "client_id", clientId)
        deviceID = clientId
        // Loads the rules for client_id and device_id so that DataEnricher can check those two
        // context items again against the new id.
        val user = DataItemsUtils.getRulesOfDataItems(
            arrayListOf(
                "client_id",
                "device_id"
            )
        )
        DataEnricher()
            .validateAndUpdateContextOnChange(
                arrayListOf(
                    "client_id",
                    "device_id"
                ),
                user
            )
        // Finishes an event tagged with the user-attribute type under "analytics_common_context",
        // the same identifier that UserAttributes.finish uses.
        val tracker = EventTracker("analytics_common_context")
        tracker.add(Keys.TYPE.value, AnalyticsTrackerType.USER_ATTRIBUTE.value)
        tracker.finish()
    }

    fun setLogBroadcaster(logBroadcaster: McLogBroadcaster){
        // Has no initialization check, so a broadcaster can be installed before initializeSDK.
        McPPLogger.setLogger(logBroadcaster)
    }

    fun setUserEmailId(emailId: String): Boolean {
        AnalyticsLogging.d(TAG, "setEmailId with status $emailId")
        if (!AnalyticsContext.getInstance().isInitStarted()) {
            AnalyticsLogging.e(TAG, "Analytics SDK not yet initialized")
            return false
        }
        AnalyticsContext.getInstance().getProfilePluginManager().setUserEmailId(emailId)
        return true
    }


    fun setAppInstallStatus(appInstallStatus: String): Boolean {
        AnalyticsLogging.d(TAG, "setAppInstallStatus with status $appInstallStatus")
        if (!AnalyticsContext.getInstance().isInitStarted()) {
            AnalyticsLogging.e(TAG, "Analytics SDK not yet initialized")
            return false
        }
        AnalyticsContext.getInstance().getProfilePluginManager()
            .setAppInstallStatus(appInstallStatus)
        return true
    }

    fun clearContext(): Boolean {
        if (!AnalyticsContext.getInstance().isInitStarted()) {
            FS.log_e("trk", "!init")
            AnalyticsLogging.e(TAG, "Analytics SDK not yet initialized in clearContext()")
            return false
        }
        // clear only launches the wipe on a background coroutine, so true means the wipe was
        // scheduled, not that it has finished.
        UserAttributes().clear()
        return true
    }

    fun commonContext(): UserAttributes {
        // Each call returns a new builder, exactly like userAttribute(), so no attributes are
        // shared between calls.
        return UserAttributes()
    }

}
