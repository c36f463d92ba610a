package com.zenrivio.vsm.ui.dashboard.cards

import com.android.mcafee.dashboard.interfaces.CardContextAdapter
import com.android.mcafee.dashboard.model.CardContext
import com.android.mcafee.dashboard.model.CardType

/** The virus scan's dashboard cards: the feature (VSO), card id and code, kind and priority of each. */
enum class VSMDashboardCardContexts(
    val featureName: String,
    val cardId: String,
    val cardCode: String,
    val cardType: CardType,
    var priority: Int
) : CardContextAdapter {
    AV_SCAN_NOT_DONE_FEATURE_CARD("VSO", "av_scan_not_done", "AV1", CardType.LOCAL, 10),
    AV_THREAT_DETECTED_FEATURE_CARD("VSO", "av_threat_detected", "AV2", CardType.LOCAL, 5),
    AV_PROTECTION_MENU_CARD("VSO", "av_protection_menu", "AV3", CardType.LOCAL, 10),
    AV_UPDATE_PROTECTION_MENU_CARD("VSO", "av_update_protection_menu", "AV4", CardType.LOCAL, 10),
    AV_SCAN_NOT_DONE_HERO_CARD("VSO", "av_scan_not_done_hero", "AV5", CardType.LOCAL, 400),
    AV_INSPECTION_HERO_CARD("VSO", "av_inspection_hero", "AV6", CardType.LOCAL, 410),
    ;

    override fun toCardContext(any: Any?, extras: Map<String, Any>?): CardContext {
        return CardContext(
            featureName = featureName,
            cardId = cardId,
            cardCode = cardCode,
            priority = priority,
            cardType = cardType,
            value = any,
            metadata = extras
        )
    }
}
