/*
 * Defines a fixed table of dashboard cards and turns any entry into a CardContext through
 * toCardContext from CardContextAdapter. Each constant carries a feature name, card id, card code,
 * card type and priority. A caller picks a constant and supplies a value and optional extras; the
 * descriptive fields of the resulting CardContext come straight from that constant. Because
 * priority is a var on a singleton constant, reassigning it changes every later CardContext built
 * from that constant.
 */
package com.android.mcafee.dashboard.cards

import com.android.mcafee.dashboard.interfaces.CardContextAdapter
import com.android.mcafee.dashboard.model.CardContext
import com.android.mcafee.dashboard.model.CardType

enum class DashboardCardContexts (
    val featureName: String,
    val cardId: String,
    val cardCode: String,
    val cardType: CardType,
    var priority: Int
) : CardContextAdapter {
    //   ("featureName", "cardId", "cardCode", "cardType", "priority"),
    SUBSCRIPTION_BANNER("APP_DEFAULT", "subscription_banner", "1000", CardType.LOCAL, 0),
    /**
     * Carries the largest priority in the table, 1000, against 0 for SUBSCRIPTION_BANNER above.
     */
    SUBSCRIPTION_FLOATING("APP_DEFAULT", "subscription_floating", "1001", CardType.LOCAL, 1000),
    ACTIVATION_NEED_ATTENTION("APP_DEFAULT", "activation_suggestion", "1002", CardType.LOCAL, 2),
    PROTECT_MORE_DEVICES("APP_DEFAULT", "protect_more_devices", "1003", CardType.LOCAL, 150),
    PROTECT_MORE_DEVICES_PROTECTION_MENU("APP_DEFAULT", "protect_more_devices_protection_menu", "1004", CardType.LOCAL, 150),
    /**
     * Shares cardId and priority with the constant above; only the cardCode, 1005 versus 1004,
     * sets it apart.
     */
    PROTECT_MORE_DEVICES_UPDATE_PROTECTION_MENU(
        "APP_DEFAULT",
        "protect_more_devices_protection_menu",
        "1005",
        CardType.LOCAL,
        150
    ),
    UNLOCK_ALL_FEATURES("APP_DEFAULT", "unlock_all_features", "1006", CardType.LOCAL, 150),
    DASHBOARD_TITLE("APP_DEFAULT", "dashboard_title", "1007", CardType.LOCAL, 150),
    SMART_SCAN_HERO_CARD("APP_DEFAULT", "smart_scan_feature", "1008", CardType.LOCAL, 150),
    /**
     * Has the same cardId and cardCode 1008 as SMART_SCAN_HERO_CARD; the two differ only in
     * priority, 10 against 150.
     */
    SMART_SCAN_HERO_DASHBOARD_CARD(
        "APP_DEFAULT",
        "smart_scan_feature",
        "1008",
        CardType.LOCAL,
        10
    ),
    SMART_SCAN_COMPLETED_HERO_DASHBOARD_CARD(
        "APP_DEFAULT",
        "smart_scan_feature_completed",
        "1009",
        CardType.LOCAL,
        399
    ),
    /**
     * The only REMOTE card type in the table; every other constant is LOCAL.
     */
    PROTECT_MORE_DEVICES_FEATURE_CARD("APP_DEFAULT", "protect_new_device", "PPS1", CardType.REMOTE, 320),
    ADD_NOTIFICATION_PERMISSION("APP_DEFAULT", "add_notification_permission", "NOT1", CardType.LOCAL, 300),
    ADD_NOTIFICATION_PERMISSION_ALERT_CARD(
        "APP_DEFAULT",
        "add_notification_permission_alert",
        "NOT2",
        CardType.LOCAL,
        496
    ),
    /**
     * Shares cardCode NOT2 and priority 496 with the alert card above and differs from it only in
     * cardId.
     */
    ADD_NOTIFICATION_PERMISSION_CANCELED_ALERT_CARD(
        "APP_DEFAULT",
        "add_notification_permission_canceled_alert",
        "NOT2",
        CardType.LOCAL,
        496
    ),
    GRANT_UNRESTRICTED_BATTERY_ACCESS("APP_DEFAULT", "add_battery_permission", "battery_unrestricted_access1", CardType.LOCAL, 1),
    GRANT_UNRESTRICTED_BATTERY_ACCESS_ALERT_CARD(
        "APP_DEFAULT",
        "add_battery_permission_alert_hero_card",
        "battery_unrestricted_access2",
        CardType.LOCAL,
        489
    ),
    /**
     * Like the notification pair, this constant and the alert above share a cardCode and priority
     * 489 and differ only in cardId.
     */
    GRANT_UNRESTRICTED_BATTERY_ACCESS_CANCELED_ALERT_CARD(
        "APP_DEFAULT",
        "add_battery_permission_canceled_alert_hero_card",
        "battery_unrestricted_access2",
        CardType.LOCAL,
        489
    ),
    GRANT_SCHEDULE_EXACT_ALARM_PERMISSION("APP_DEFAULT", "add_exact_alarm_permission", "schedule_exact_alarm_permission1", CardType.LOCAL, 1),
    GRANT_EXACT_ALARM_PERMISSION(
        "APP_DEFAULT",
        "add_exact_alarm_hero_card_permission",
        "grant_exact_alarm_permission1",
        CardType.LOCAL,
        498
    ),
    GRANT_CANCELED_EXACT_ALARM_PERMISSION(
        "APP_DEFAULT",
        "add_canceled_exact_alarm_hero_card_permission",
        "grant_canceled_exact_alarm_permission1",
        CardType.LOCAL,
        498
    ),
    SMB_DEVICE_SECURITY("APP_DEFAULT", "smb_device_security", "device_security", CardType.LOCAL, 6),
    ;

    /**
     * Reads priority at call time, so the result reflects any reassignment. The value and extras
     * arguments pass through unchanged as value and metadata, and either may be null.
     */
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
