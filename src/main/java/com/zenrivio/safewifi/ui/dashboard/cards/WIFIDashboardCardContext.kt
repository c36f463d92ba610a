package com.zenrivio.safewifi.ui.dashboard.cards

import com.android.mcafee.dashboard.interfaces.CardContextAdapter
import com.android.mcafee.dashboard.model.CardContext
import com.android.mcafee.dashboard.model.CardType

/** The Safe Wi-Fi cards of the dashboard, in the form of DashboardCardContexts. */
enum class WIFIDashboardCardContext(
    val featureName: String,
    val cardId: String,
    val cardCode: String,
    val cardType: CardType,
    var priority: Int
) : CardContextAdapter {
    WIFI_SCAN_RECOMMENDED("safe_wifi", "wifi_scan_recommended", "WIFI1", CardType.LOCAL, 200),
    UNSAFE_WIFI_ALERT("safe_wifi", "unsafe_wifi_alert", "WIFI2", CardType.LOCAL, 50),
    OPEN_WIFI_ALERT("safe_wifi", "open_wifi_alert", "WIFI3", CardType.LOCAL, 100),
    WIFI_LOCATION_PERMISSION("safe_wifi", "wifi_location_permission", "WIFI4", CardType.LOCAL, 86),
    WIFI_LOCATION_PERMISSION_ALERT_HERO_CARD("safe_wifi", "wifi_location_permission_alert", "WIFI5", CardType.LOCAL, 490),
    WIFI_LOCATION_PERMISSION_CANCELED_ALERT_HERO_CARD("safe_wifi", "wifi_location_permission_canceled_alert", "WIFI5", CardType.LOCAL, 490),
    WIFI_PROTECTION_MENU_CARD("safe_wifi", "wifi_protection_menu", "WIFI6", CardType.LOCAL, 150),
    WIFI_UPDATE_PROTECTION_MENU_CARD("safe_wifi", "wifi_protection_menu", "WIFI7", CardType.LOCAL, 150);

    override fun toCardContext(any: Any?, extras: Map<String, Any>?): CardContext =
        CardContext(featureName = featureName, cardId = cardId, cardCode = cardCode, cardType = cardType,
            priority = priority, value = any, metadata = extras)
}
