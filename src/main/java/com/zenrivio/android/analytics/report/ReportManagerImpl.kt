/*
 * Routes analytics hit maps to trackers. report() stamps a creation time and a discount flag, then
 * uses the map's marker key to send it as an event, a screen or user attributes, or caches it
 * while no client id is set. reportCachedEvent() replays cached hits later, once the SDK is
 * initialized and a client id exists. Event and screen maps are applied by matching each key to a
 * same-named tracker method through reflection, with a plain string add as the fallback. Every
 * screen report reads and then advances the sequence counter and previous screen name held on
 * ReportHandler.
 */
package com.zenrivio.android.analytics.report

import android.app.Application
import com.android.mcafee.common.utils.Utils
import com.android.mcafee.eventsbus.Command
import com.android.mcafee.providers.ConfigManager
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.storage.SplitConfig
import com.android.mcafee.storage.SplitConfigManager
import com.zenrivio.android.analytics.event.UserAttributeDBInsertEvent
import com.zenrivio.android.analytics.utils.AnalyticsCachedEvents
import com.zenrivio.android.analytics.utils.AnalyticsUtils
import com.zenrivio.android.analytics.utils.ValueAdapterImpl
import com.zenrivio.android.debug.McLog
import com.zenrivio.solnovik.api.Track
import com.zenrivio.solnovik.api.trackers.EventTracker
import com.zenrivio.solnovik.api.trackers.ScreenTracker
import com.zenrivio.solnovik.api.trackers.UserAttributes
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import kotlin.reflect.KFunction
import kotlin.reflect.full.functions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ReportManagerImpl @Inject constructor(
    private val application: Application,
    var appStateManager: AppStateManager,
    var mSplitConfigManager: SplitConfigManager,
    var configManager: ConfigManager
) : ReportManager {

    companion object {
        const val HIT_CREATION_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS"
        const val TAG = "ReportManagerImpl"

        /**
         * The time is written in UTC with a literal Z appended, so it does not depend on the
         * device zone or locale; for example, millis 1500 gives a string ending in T00:00:01.500Z.
         */
        fun formatDate(millis: Long): String {
            val dateFormat: DateFormat =
                SimpleDateFormat(HIT_CREATION_TIME_FORMAT, Locale.ROOT)
            dateFormat.timeZone = TimeZone.getTimeZone("UTC")
            val millisAsString = StringBuilder(dateFormat.format(Date(millis))).append("Z").toString()
            return millisAsString
        }
    }

    private fun adaptValue(function: KFunction<*>, value: Any?): Any? {
        return ValueAdapterImpl(function).getValue(value)
    }

    /**
     * A hit_creation_time supplied by the caller is kept, and only a missing one is filled with
     * the current time.
     */
    private fun addCreationTime(data: MutableMap<String, Any?>) {
        val hitCreationTime = formatDate(System.currentTimeMillis())
        if(!data.containsKey("hit_creation_time")) {
            McLog.d(TAG, "hit_creation_time_pp : $hitCreationTime")
            data["hit_creation_time"] = hitCreationTime
        }
    }

    /**
     * event_moe is only a marker. When it is present, it is swapped for hit_label_24, so the
     * marker itself is never forwarded. The ignore-status argument is true only for the exact
     * string "on".
     */
    private fun addDiscountFlag(data:  MutableMap<String, Any?>) {
        if(data.containsKey("event_moe")){
            data["hit_label_24"] = Utils.isAdvancePlusPlanDiscountAvailable(
                mSplitConfigManager.getProductConfigString(
                    SplitConfig.AB_TEST_ADVANCE_PLUS_DISCOUNTED_PRICE
                ),
                appStateManager.advancePlusPlanDiscountIgnoreStatus == "on"
            )
            data.remove("event_moe")
        }
    }

    /**
     * Nothing is tracked here. The map is handed to whatever handles the published
     * UserAttributeDBInsertEvent.
     */
    private fun cacheUserAttribute(data: MutableMap<String, Any?>){
        McLog.d(TAG, "Caching the User Attribute")
        UserAttributeDBInsertEvent(data).publish()
    }

    /**
     * When the flag is not yet set and a client id exists, the result of initSDK decides the
     * answer. Without a client id, initialization is not attempted and false is returned.
     */
    private fun ensureSdkInitialized(): Boolean {
        return if (AnalyticsUtils.isAnalyticsSDKInitialized.get()) {
            AnalyticsUtils.isAnalyticsSDKInitialized.get()
        } else if (appStateManager.cspClientId.isNotEmpty()) {
            AnalyticsUtils.initSDK(application, appStateManager, configManager)
        } else false
    }

    /**
     * Synchronized on this instance, so two reportScreen calls cannot interleave the read and
     * increment of the shared sequence id.
     */
    @Synchronized
    private fun reportScreen(
        screenName: Any?,
        data: MutableMap<String, Any?>
    ) {
        // Without a client id the hit is cached, tagged as a screen, for reportCachedEvent to replay.
        if (appStateManager.cspClientId.length > 0) {
            data["hit_type"] = "screen"
            if (!data.containsKey("hit_event_id")) {
                // Default to the screen load event when no event id is passed
                data["hit_event_id"] = "pps_screen_load"
                data["hit_action"] = "pps_screen_load"
            }
            // Caller-supplied labels win. Otherwise label 2 takes the current sequence id, for
            // example id 3 gives "3", and the id then becomes 4.
            if (!data.containsKey("hit_label_2")) {
                data["hit_label_2"] = ReportHandler.screenSequenceId.toString()
            }
            if (!data.containsKey("hit_label_7")) {
                data["hit_label_7"] = ReportHandler.previousScreenName
            }
            ReportHandler.screenSequenceId++
            ReportHandler.previousScreenName = if(screenName is String) screenName else "null"

            McLog.d(
                "ReportHandler",
                "reportScreenEvent() data  $data"
            )
            sendScreen(Track.screen(if(screenName is String) screenName else null), data)
        } else {
            data["hit_type"] = "screen"
            AnalyticsCachedEvents.getCachedEvents().add(data)
        }
    }

    /**
     * For each key, the first public function on the tracker's runtime class with that name is
     * called with the adapted value. Keys with no such function go through add() with toString(),
     * so a null value becomes "null". An IllegalArgumentException only skips that key. finish()
     * runs after all keys are processed.
     */
    private fun sendEvent(tracker: EventTracker, data: MutableMap<String, Any?>) {

        for (key in data.keys) {
            try {
                val func = tracker::class
                    .functions
                    .filter { f ->
                        f.name == key
                    }
                if (func.isNotEmpty()) {
                    func[0].call(tracker, adaptValue(func[0], data[key]))
                } else {
                    tracker.add(key, data[key].toString())
                }
            } catch (ex: IllegalArgumentException) {
                McLog.e("ReportHandler", ex.message)
            }
        }
        tracker.finish()
    }

    /**
     * Works the same way as sendEvent, but on a screen tracker.
     */
    private fun sendScreen(tracker: ScreenTracker, data: MutableMap<String, Any?>) {
        for (key in data.keys) {
            try {
                val func = tracker::class
                    .functions
                    .filter { f ->
                        f.name == key
                    }
                if (func.isNotEmpty()) {
                    func[0].call(tracker, adaptValue(func[0], data[key]))
                } else {
                    tracker.add(key, data[key].toString())
                }
            } catch (ex: IllegalArgumentException) {
                McLog.e("ReportHandler", ex.message)
            }
        }
        tracker.finish()
    }


    /**
     * No reflection here: every value is added as a string. A null tracker turns the whole call
     * into a no-op.
     */
    private fun sendUserAttributes(tracker: UserAttributes?, data: MutableMap<String, Any?>) {
        for (key in data.keys) {
            tracker?.add(key, data[key].toString())
        }
        tracker?.finish()
    }


    /**
     * The first marker key found wins, in this order: event, screen, userAttribute,
     * userAttributeToMoE. A map with none of them is not sent, but it is still mutated by the two
     * steps below.
     */
    override fun report(data: MutableMap<String, Any?>) {

        addCreationTime(data)
        addDiscountFlag(data)

        if (data.containsKey("event")) {
            // An event with hit_action "pps_error" is sent even without a client id. Any other
            // event is cached whole, with its event key still in the map.
            if (appStateManager.cspClientId.length <= 0 && data["hit_action"] != "pps_error") {
                data["hit_type"] = "event"
                AnalyticsCachedEvents.getCachedEvents().add(data)
            } else {
                // The event value becomes the tracker name and must be a String. It is removed
                // from the map so that it is not also applied as a key.
                val event = data["event"]
                data.remove("event")
                data["hit_type"] = "event"
                McLog.d("ReportHandler", " sendEventReport called, event:$event and data is $data")
                sendEvent(Track.event(event as String), data)
            }
        } else if (data.containsKey("screen")) {
            if (appStateManager.cspClientId.length > 0) {
                val screenName = data["screen"]
                data.remove("screen")
                data["hit_type"] = "screen"
                // Unlike reportScreen, this path overwrites any caller-supplied event id, action
                // and labels 2 and 7.
                data["hit_event_id"] = "pps_screen_load"
                data["hit_action"] = "pps_screen_load"
                data["hit_label_2"] = ReportHandler.screenSequenceId.toString()
                val previousScreenName = ReportHandler.previousScreenName
                data["hit_label_7"] =
                    if (previousScreenName != null && !previousScreenName.isEmpty()) ReportHandler.previousScreenName else screenName as String
                ReportHandler.screenSequenceId++
                ReportHandler.previousScreenName = screenName as String
                McLog.d("ReportHandler", " sendScreenReport called, screen:$screenName")
                sendScreen(Track.screen(screenName), data)
            } else AnalyticsCachedEvents.getCachedEvents().add(data)
        } else if (data.containsKey("userAttribute")){
            McLog.d("ReportHandler", " sendUserAttributes called, data: $data")
            reportUserAttribute(data)
        } else if (data.containsKey("userAttributeToMoE")){
            McLog.d("ReportHandler", " sendUserAttributes to MoE called, data: $data")
            cacheUserAttribute(data)
        }
    }

    /**
     * Replay needs both an initialized SDK and a client id. The session attribute and heartbeat
     * are set up before the cached hits are sent.
     */
    override fun reportCachedEvent() {

        if (ensureSdkInitialized()) {
            if(appStateManager.cspClientId.length > 0) {
                AnalyticsUtils.setSessionIdAttribute(application, appStateManager.affId, appStateManager.productAffiliateId)
                AnalyticsUtils.scheduleHeartbeatEvent(application)
                CoroutineScope(Dispatchers.IO).launch {
                    // The copy is a snapshot, so hits cached while the replay runs are not removed
                    // and stay for a later call.
                    val cachedHits = AnalyticsCachedEvents.getCachedEvents().toMutableList()
                    for (data in cachedHits) {
                        McLog.d("ReportHandler", " cachedEvents  : $data")
                        // Hits without a hit_type, or with any type other than event or screen,
                        // are skipped.
                        data["hit_type"]?.run {
                            if (this == "event") {

                                // A cached event is named by its hit_action, or by "" when
                                // hit_action is missing or is not a String.
                                val value: Any? = data["hit_action"]
                                val action = if (value is String) value else null
                                sendEvent(Track.event(action ?: ""), data)

                            } else if (this == "screen") {
                                // A cached screen is named by hit_screen, with "" used in the same
                                // cases.
                                val screen = if (data["hit_screen"] is String)
                                    data["hit_screen"] as String else null
                                sendScreen(Track.screen(screen ?: ""), data)
                            }
                        }
                    }
                    // Every copied hit is dropped here, including those that were not replayed.
                    cachedHits.forEach { AnalyticsCachedEvents.getCachedEvents().remove(it) }
                }
            }
        }
    }

    /**
     * When the SDK cannot be initialized, the hit is dropped rather than cached. Only the
     * hit_label_5 value separates this method from reportScreenEvent.
     */
    override fun reportCardEvent(data: MutableMap<String, Any?>) {
        if (ensureSdkInitialized()) {
            data["hit_label_5"] = "card"
            reportScreen(data["hit_screen"], data)
        }
    }

    override fun reportScreenEvent(data: MutableMap<String, Any?>) {
        if (ensureSdkInitialized()) {
            data["hit_label_5"] = "screen"
            reportScreen(data["hit_screen"], data)
        }
    }

    /**
     * Every entry of the map, including the userAttribute marker key, is sent as an attribute.
     */
    override fun reportUserAttribute(data: MutableMap<String, Any?>) {
        sendUserAttributes(Track.userAttribute(), data)
    }
}
