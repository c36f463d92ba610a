package com.zenrivio.vsm.analytics

import com.android.mcafee.util.AnalyticsUtil
import com.zenrivio.android.analytics.event.CardEvent
import com.zenrivio.android.analytics.event.SendAnalyticsEvent

class AVScreenCardAnalytics(
    var screenName: String,
    var feature: String? = "antivirus",
    var category: String = "protection",
    var trigger: String? = "manual",
    var screenType: String = "popup",
    var screenDetails: String = "",
    var screenCard: String = "Card",
    var interactive: Boolean = true,
    var hitStatus: String = "success",
    var screenFlow: String = "scan",
    val hitLabel12: String? = null,
    val isCardPromptedEvent: Boolean = false,
    val eventId: String? = null
) {
    /**
     * A card or popup opened from a source: hitFeature is the category, modelName the feature,
     * sourcePlacement the card label, sourceScreen the details and sourceButton label 12; isAVScan
     * marks the scan flow.
     */
    constructor(
        targetScreenName: String,
        hitTrigger: String? = "manual",
        hitFeature: String = "protection",
        sourcePlacement: String = "Card",
        sourceScreen: String = "",
        sourceButton: String? = null,
        screenType: String = "popup",
        modelName: String? = "antivirus",
        isAVScan: Boolean = false
    ) : this(
        screenName = targetScreenName, feature = modelName, category = hitFeature, trigger = hitTrigger,
        screenType = screenType, screenDetails = sourceScreen, screenCard = sourcePlacement,
        screenFlow = if (isAVScan) "scan" else "", hitLabel12 = sourceButton
    )

    /**
     * A popup event as the threat list's result observers send it: eventName is the event id, label
     * the screen, sourceName the category, card the card label, section the details and sourceTitle
     * the trigger; a trusted app is told by label 12.
     */
    constructor(
        eventName: String,
        sourceName: String,
        card: String,
        label: String,
        sourceTitle: String = "manual",
        section: String = "",
        trustedApp: Boolean = false,
        protectionType: String? = "antivirus"
    ) : this(
        screenName = label, feature = protectionType, category = sourceName, trigger = sourceTitle,
        screenDetails = section, screenCard = card, hitLabel12 = if (trustedApp) "trusted_app" else null,
        eventId = eventName
    )

    fun publish() {
        // Same keys as AVScreenAnalytics, differing only in defaults such as "popup" and "Card";
        // sent as a CardEvent. Feature and trigger go in as given, null when the caller has none.
        val screenCardInfo = hashMapOf<String, Any?>(
            "hit_feature" to feature,
            "hit_category_0" to category,
            "hit_trigger" to trigger,
            "hit_screen" to screenName,
            "hit_label_3" to screenType,
            "hit_label_5" to screenCard,
            "hit_label_4" to AnalyticsUtil.getScreenLoadTime(),
            "hit_engagement_interactive" to interactive,
            "hit_label_0" to hitStatus,
            "hit_label_8" to screenFlow
        )

        if (eventId != null) {
            screenCardInfo.put("hit_event_id", eventId)
        }
        if (screenDetails.isNotBlank()) {
            screenCardInfo.put("hit_label_6", screenDetails)
        }

        if (!hitLabel12.isNullOrBlank()) {
            screenCardInfo.put("hit_label_12", hitLabel12)
        }

        // Prompted cards carry an explicit event id and action; otherwise these keys are absent
        // from the map.
        if (isCardPromptedEvent) {
            screenCardInfo.put("hit_event_id", "pps_card_prompted")
            screenCardInfo.put("hit_action", "pps_card_prompted")
        }
        CardEvent(
            screenCardInfo
        ).publish()
    }

    /**
     * Sends one fixed permission-denied event and reads none of this instance's fields, so
     * screenName and the other constructor values have no effect here.
     */
    fun publishToMoE() {
        val hashMap = hashMapOf<String, Any>()
        hashMap.put("event", "pps_avscan_storage_permission_denied")
        hashMap.put("hit_event_id", "pps_avscan_storage_permission_denied")
        hashMap.put("hit_category_0", "")
        hashMap.put("hit_action", "")
        SendAnalyticsEvent(
            hashMap
        ).publish()
    }
}
