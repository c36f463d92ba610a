package com.zenrivio.solnovik.processor

import com.zenrivio.solnovik.AnalyticsContext
import com.zenrivio.solnovik.Constants
import com.zenrivio.solnovik.api.Keys
import com.zenrivio.solnovik.api.trackers.AnalyticsTrackerType
import com.zenrivio.solnovik.api.trackers.UserAttributes
import com.zenrivio.solnovik.data.AnalyticsDictionaryHelper
import com.zenrivio.solnovik.database.ProfileThrottleEntity
import com.zenrivio.solnovik.dataenrichment.DataEnricher
import com.zenrivio.solnovik.internal.base.logging.AnalyticsLogging
import com.zenrivio.solnovik.rogue.RogueEventTracker
import com.zenrivio.solnovik.rulevalidator.Rules
import com.zenrivio.solnovik.utils.Utility
import java.util.UUID

/**
 * Turns a finished tracker's fields into hits: an event that events.json does not define is
 * reported as a rogue event; a defined one gets its ids, times and context attributes, has each
 * attribute checked by its rule and goes to each profile of the event within its daily limit.
 */
class EventProcessor {
    private val TAG = EventProcessor::class.java.simpleName
    private val sessionId = UUID.randomUUID().toString()
    private val sessionStart = Utility.formatDate(System.currentTimeMillis(), Constants.TIME_STAMP_FORMAT)
    @Volatile
    private var active = true

    fun process(hit: HashMap<String, String>) {
        if (!active) return
        val analytics = AnalyticsContext.getInstance()
        val id = hit[Keys.UNIQUE_IDENTIFIER.value]
        val event = analytics.jsonConfiguration.events.getEvent(id)
        if (event == null) {
            AnalyticsLogging.e(TAG, "Event $id is not defined")
            if (id != "rogue_event") {
                RogueEventTracker().send(hit[Keys.Engagement.INTERACTIVE.value], hit[Keys.SCREEN.value], id)
            }
            return
        }
        val now = System.currentTimeMillis()
        hit[Constants.EVENT_GUID] = UUID.randomUUID().toString()
        hit.getOrPut(Constants.EVENT_CREATION_TIME) { Utility.formatDate(now, Constants.TIME_STAMP_FORMAT) }
        hit[Constants.SESSION_ID] = sessionId
        hit[Constants.SESSION_START_TIME] = sessionStart
        DataEnricher().enrich(hit)
        val type = hit[Keys.TYPE.value]
        if (type != AnalyticsTrackerType.USER_ATTRIBUTE.value) {
            // The stored attributes (whose set holds hit_type user_attribute) go with the hit; the
            // hit keeps its own type.
            UserAttributes().attach(hit)
            type?.let { hit[Keys.TYPE.value] = it }
        }
        for ((attribute, rule) in event.attributes) {
            hit[attribute] = Rules.evaluate(hit[attribute] ?: Constants.NotAssigned, rule)
        }
        AnalyticsLogging.d(Constants.EVENT_LOG_PREFIX + hit[Constants.EVENT_GUID], "$TAG: processed $hit")
        for (profile in event.profiles) {
            if (withinLimit(profile, now)) {
                analytics.profilePluginManager.post(profile, HashMap(hit))
            }
        }
    }

    /** Counts the hit against the profile's dailyMax from global_config.json (no limit when unset). */
    private fun withinLimit(profile: String, now: Long): Boolean {
        val dailyMax = AnalyticsDictionaryHelper.getGlobalConfigForProfile(profile, Constants.DAILY_MAX) ?: return true
        val dao = AnalyticsContext.getInstance().database.profileThrottleDao()
        val current = dao.getProfileDetails(profile)
        if (current == null || now - current.startTimeInMs.toLong() >= DAY_MS) {
            dao.insert(ProfileThrottleEntity(profile, "1", now.toString()))
            return dailyMax > 0
        }
        val count = current.eventCount.toInt()
        if (count >= dailyMax) {
            AnalyticsLogging.d(TAG, "Daily limit $dailyMax of $profile reached")
            return false
        }
        dao.update(current.copy(eventCount = (count + 1).toString()))
        return true
    }

    fun uninitialize() {
        active = false
    }

    companion object {
        private const val DAY_MS = 24 * 60 * 60 * 1000L
    }
}
