/*
 * Turns an event map into a JSON payload and hands it to a report-event provider. post checks for
 * a provider and a transport config, adds the client id, then attachAdditionalInfo writes header
 * and timing fields taken from the transport config. The base class transform runs on a copy of
 * the map, and the result is serialized with JSONObject. The companion's isUninitialized flag is
 * shared by all instances: initPlugin clears it and uninitialize sets it. Failures inside post are
 * logged, never thrown to the caller.
 */
package com.solnovik.plugincsp

import com.zenrivio.solnovik.api.InitializationException
import com.zenrivio.solnovik.data.profiles.TransportConfig
import com.zenrivio.solnovik.internal.base.logging.AnalyticsLogging
import com.zenrivio.solnovik.profile.ProfileBaseHelper
import com.zenrivio.solnovik.profile.protocol.IProfile
import com.zenrivio.solnovik.utils.Utility
import com.solnovik.plugincsp.providers.protocol.IReportEventProvider
import com.solnovik.plugincsp.rawsink.CSPRawJsonKeys
import com.solnovik.plugincsp.rawsink.CSPRawTransportKeys
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Sink plugin that posts events as CSP JSON.
 **/
class CSPJsonSinkPlugin : ProfileBaseHelper(),
    IProfile {

    /**
     * Receives the serialized JSON; post returns at once while this is null.
     */
    private var reportEventProvider: IReportEventProvider? = null
    /**
     * initPlugin returns early only when this reads true.
     */
    private val isPluginInitialized = AtomicBoolean(false)

    /**
     * Writes header fields into eventData in place. All three config checks run before any write,
     * so a false result leaves eventData as it was.
     */
    private fun attachAdditionalInfo(
        transportConfig: TransportConfig,
        eventData: HashMap<String, String>
    ): Boolean {
        val transportMap = transportConfig.map

        // The nullable cast turns a missing key into null, but a non-String value throws
        // ClassCastException, which post's catch logs.
        val appId: String? = transportMap[CSPRawTransportKeys.APP_ID.value] as String?
        if (appId.isNullOrEmpty()) {
            AnalyticsLogging.e(
                TAG,
                "Application id is null or empty"
            )
            return false
        }
        val eventType: String? = transportMap[CSPRawTransportKeys.EVENT_TYPE.value] as String?
        if (eventType.isNullOrEmpty()) {
            AnalyticsLogging.e(
                TAG,
                "Event Type is null or empty"
            )
            return false
        }

        val storageCode: String? = transportMap[CSPRawTransportKeys.STORAGE_CODE.value] as String?
        if (storageCode.isNullOrEmpty()) {
            AnalyticsLogging.e(
                TAG,
                "Storage Code is null or empty"
            )
            return false
        }

        // Both values come from back-to-back clock reads, so the queue time is just their
        // difference, e.g. 1000 and 1001 give "1".
        val enQueueTime = System.currentTimeMillis()
        val dequeueTime = System.currentTimeMillis()
        val timeStamp = Utility.formatDate(
            enQueueTime,
            "yyyy-MM-dd'T'HH:mm:ss.SSS"
        )
        val uploadTime = Utility.formatDate(
            dequeueTime,
            "yyyy-MM-dd'T'HH:mm:ss.SSS"
        )
        eventData["__queue_time_milliseconds"] =
            (dequeueTime - enQueueTime).toString()
        eventData["hit_upload_time"] = uploadTime

        eventData[CSPRawJsonKeys.CSP_JSON_HEADER_KEY_APPLICATION_ID.value] = appId
        eventData[CSPRawJsonKeys.CSP_JSON_HEADER_KEY_EVENT_TYPE.value] = eventType
        // This header is raw epoch milliseconds as a decimal string, from its own clock read.
        eventData[CSPRawJsonKeys.CSP_JSON_HEADER_KEY_TIMESTAMP.value] = getCurrentTime().toString()
        eventData[CSPRawJsonKeys.CSP_JSON_HEADER_KEY_STORAGE_CODE.value] = storageCode

        return true
    }

    private fun getCurrentTime(): Long {
        return System.currentTimeMillis()
    }

    override fun getPluginAttributes(): Map<String, String>? {
        AnalyticsLogging.d(TAG, "Inside attach additional data")
        return null
    }

    @Throws(InitializationException::class)
    override fun initPlugin(globalConfig: java.util.HashMap<String, Any>?) {
        // isUninitialized is cleared before the already-initialized check, so every call resets
        // it, even one that returns early.
        AnalyticsLogging.d(TAG, "Initializing plugin with config : $globalConfig")
        isUninitialized.set(false)
        if (isPluginInitialized.get()) {
            AnalyticsLogging.d(TAG, "Plugin already initialized")
            return
        }
        AnalyticsLogging.d(TAG, "CSPJsonSinkPlugin is not being used anymore")

        isPluginInitialized.set(false)
    }

    /**
     * Steps run in a fixed order: config lookup, client id, header fields, transform, serialize.
     * Any failure logs under an Event_<hit_guid> tag and returns without reporting.
     */
    override fun post(profileName: String, eventData: HashMap<String, String>) {
        try {
            if (reportEventProvider == null) {
                AnalyticsLogging.d(TAG, "CSPJsonSinkPlugin is not being used anymore...Returning")
                return
            }
            // let binds the provider once, so reportJsonEvent goes to the same instance that was
            // checked as non-null.
            reportEventProvider?.let {
                val eventId = eventData["hit_guid"]
                AnalyticsLogging.d(
                    "Event_$eventId",
                    "$TAG :Inside post event with eventData :$eventData"
                )
                val transportConfig = getTransportConfig(profileName)
                if (transportConfig == null) {
                    AnalyticsLogging.e(
                        "Event_$eventId",
                        "$TAG :Transport config not found. returning..."
                    )
                    // return@post leaves the whole post function, not just the let block.
                    return@post
                }

                if (!addClientID(eventData)) {
                    AnalyticsLogging.e(TAG, "Client id adding failed")
                    return@post
                }

                if (!attachAdditionalInfo(transportConfig, eventData)) {
                    AnalyticsLogging.e(
                        "Event_$eventId",
                        "$TAG :Adding additional info failed"
                    )
                    return@post
                }

                AnalyticsLogging.d("Event_$eventId", "$TAG :Before Transformation -$eventData")
                // transform gets a copy of the map, so eventData keeps the untransformed values
                // added above.
                val transformedEventData = super.transform(profileName, HashMap(eventData))
                if (transformedEventData.isNullOrEmpty()) {
                    AnalyticsLogging.e(
                        "Event_$eventId",
                        "$TAG :transformedEventData is null or empty"
                    )
                    return@post
                }

                val cspJsonString = JSONObject(transformedEventData).toString()
                AnalyticsLogging.d("Event_$eventId", "$TAG :after::Json Body= $cspJsonString")
                it.reportJsonEvent(cspJsonString)
            }
        } catch (exp: Exception) {
            // Any exception, including a failed cast of a config value, is logged at debug level
            // and swallowed.
            AnalyticsLogging.d(TAG, exp.message.toString())
        }
    }

    override fun setAppInstallStatus(appInstallStatus: String) {
        AnalyticsLogging.d(TAG, "Inside Set app install status with $appInstallStatus")
    }

    override fun setEmailId(emailId: String) {
        AnalyticsLogging.d(TAG, "Setting email id $emailId")
    }

    override fun uninitialize() {
        AnalyticsLogging.d(TAG, "Uninitialize()")
        // This flag sits in the companion, so setting it affects every instance of the plugin.
        isUninitialized.set(true)
    }

    companion object {
        private val TAG = CSPJsonSinkPlugin::class.java.simpleName
        /**
         * One value spans all instances; initPlugin clears it and uninitialize sets it.
         */
        val isUninitialized = AtomicBoolean(false)
    }
}
