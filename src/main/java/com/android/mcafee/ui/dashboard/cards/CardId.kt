/*
 * Maps dashboard card identifier strings to a numeric sort order and a set of yes/no categories.
 * getOrder looks a name up in cardOrders first and then in fallbackOrders, and any name in neither
 * gets 999. The other functions are fixed membership tests that compare the raw identifier exactly
 * and case-sensitively, so an unknown or misspelled name is always false. No state changes after
 * the object is initialised.
 */
package com.android.mcafee.ui.dashboard.cards

object CardId {

    const val SUBSCRIPTION_UPGRADE = "subscription_trial_to_paid"
    const val RESOLVE_THREATS = "av_threat_detected"
    const val ACCOUNT_BREACHED = "account_breached"
    /**
     * Both Wi-Fi alert constants are the only names isLocal returns true for, so adding another
     * local card means updating isLocal as well.
     */
    const val OPEN_WIFI_ALERT = "open_wifi_alert" // Local Card
    const val UNSAFE_WIFI_ALERT = "unsafe_wifi_alert"// Local Card
    const val BREACH_LEARN_MORE = "breach_learn_more"
    const val VPN_LEARN_MORE = "vpn_learn_more"
    const val SB_SETUP = "safe_browsing_setup_not_done"
    const val VSM_FILES_SCAN_NOT_DONE = "av_file_scan_not_done"
    /**
     * This card has no entry in either order map, so getOrder gives it 999 and it sorts with
     * unknown cards.
     */
    const val VSM_SCAN_NOT_DONE = "av_scan_not_done"
    const val PROTECT_NEW_DEVICE = "protect_new_device"
    const val ADD_BREACHES_EMAIL_VERIFIED_CARD = "email_verification_breaches_found"
    const val SAFE_WIFI_SETUP = "wifi_scan_recommended"

    const val ADD_VPN_RECOMMENDED = "add_vpn_recommended"

    const val MONITOR_NEW_EMAIL = "monitor_new_email"

    const val EXPLORE_NEW_FEATURES = "explore_new_features"

    const val ADD_NOTIFICATION_PERMISSION = "add_notification_permission"

    //Parental control cards learning
    const val CHILD_SCREEN_TIME = "child_screen_time"
    const val CHILD_APP_FILTERING = "child_app_filtering"
    const val CHILD_WEB_FILTERING = "child_web_filtering"

    const val PARENTAL_CONTROL = "parental_control"


    const val ADD_LOCATION_PERMISSION_CARD_VPN_SETUP = "add_location_permission_card_vpn_setup"
    const val EMAIL_VALIDATION = "onboard_dws_skipped"

    const val SAFE_WIFI = "wifi_education"

    const val ADD_NO_BREACHES_EMAIL_VERIFIED_CARD = "email_verification_no_breaches_found"

    const val CREDIT_FREEZE_CARD = "credit_freeze"

    const val BREACH_SMS_NOTIFICATION = "breach_sms_notification"
    const val ADD_VPN_LOCATION_PERMISSION_CARD = "add_vpn_location_permission_card"

    // Consulted only when a card has no entry in cardOrders
    private val fallbackOrders = mapOf(
        //High Priority Cards
        ACCOUNT_BREACHED to 70,

        SUBSCRIPTION_UPGRADE to 110,

        //Info Cards in Last
        ADD_BREACHES_EMAIL_VERIFIED_CARD to 250,
        ADD_NO_BREACHES_EMAIL_VERIFIED_CARD to 260,
        PROTECT_NEW_DEVICE to 320,
        BREACH_SMS_NOTIFICATION to 330,
        MONITOR_NEW_EMAIL to 340
    )
    /**
     * Keys are the identifier string values, not the constant names. Every number across both maps
     * is distinct, so only unlisted names can tie.
     */
    private val cardOrders = mapOf(
        // Immediate action / attention cards
        EXPLORE_NEW_FEATURES to 10,
        UNSAFE_WIFI_ALERT to 50,
        RESOLVE_THREATS to 60,
        ADD_LOCATION_PERMISSION_CARD_VPN_SETUP to 86,

        // High Priority Cards
        OPEN_WIFI_ALERT to 100,

        // Intermediate setup / learning cards
        SB_SETUP to 140,
        SAFE_WIFI to 150,
        PARENTAL_CONTROL to 160,
        BREACH_LEARN_MORE to 170,
        VPN_LEARN_MORE to 180,
        SAFE_WIFI_SETUP to 200,

        // Setup / addon cards
        ADD_VPN_LOCATION_PERMISSION_CARD to 210,
        ADD_VPN_RECOMMENDED to 220,
        EMAIL_VALIDATION to 270,

        // Feature / device protection cards
        VSM_FILES_SCAN_NOT_DONE to 290,
        CREDIT_FREEZE_CARD to 300,
        ADD_NOTIFICATION_PERMISSION to 310,

        // Child / parental control cards
        CHILD_SCREEN_TIME to 350,
        CHILD_APP_FILTERING to 360,
        CHILD_WEB_FILTERING to 370
    )

    /**
     * Smaller values mean earlier positions. For example, "open_wifi_alert" returns 100 from
     * cardOrders, "subscription_trial_to_paid" returns 110 from fallbackOrders, and
     * "av_scan_not_done" or any unlisted string returns 999.
     */
    fun getOrder(cardName: String): Int {
        // A name listed in both maps would take its cardOrders value, because that map is checked
        // first.
        val order = cardOrders[cardName] ?: fallbackOrders[cardName] ?: 999
        return order
    }

    fun isLearningCard(cardName: String): Boolean {
        return when (cardName) {
            SAFE_WIFI, BREACH_LEARN_MORE, VPN_LEARN_MORE -> true
            else -> false
        }
    }

    /**
     * The set differs from the learning and local sets. ACCOUNT_BREACHED and VSM_SCAN_NOT_DONE are
     * included, while the Wi-Fi alerts are not.
     */
    fun isProtectionScoreAvailable(cardName: String): Boolean {
        return when (cardName) {
            VSM_FILES_SCAN_NOT_DONE,
            VSM_SCAN_NOT_DONE,
            PROTECT_NEW_DEVICE,
            SAFE_WIFI_SETUP,
            MONITOR_NEW_EMAIL,
            ADD_VPN_RECOMMENDED,
            SB_SETUP,
            ACCOUNT_BREACHED,
            EMAIL_VALIDATION -> true

            else -> false
        }
    }

    fun isLocal(cardName: String): Boolean {
        return cardName == UNSAFE_WIFI_ALERT || cardName == OPEN_WIFI_ALERT
    }

    fun isMonetizationCard(cardName: String): Boolean {
        return cardName == SUBSCRIPTION_UPGRADE
    }

    /**
     * All 28 constants declared in this object are listed, so a new constant must be added here or
     * isPresent will return false for it.
     */
    fun isPresent(cardName: String): Boolean {
        return when (cardName) {
            SUBSCRIPTION_UPGRADE,
            RESOLVE_THREATS,
            ACCOUNT_BREACHED,
            OPEN_WIFI_ALERT,
            UNSAFE_WIFI_ALERT,
            BREACH_LEARN_MORE,
            VPN_LEARN_MORE,
            SB_SETUP,
            VSM_FILES_SCAN_NOT_DONE,
            VSM_SCAN_NOT_DONE,
            PROTECT_NEW_DEVICE,
            ADD_BREACHES_EMAIL_VERIFIED_CARD,
            SAFE_WIFI_SETUP,
            ADD_VPN_RECOMMENDED,
            MONITOR_NEW_EMAIL,
            EXPLORE_NEW_FEATURES,
            ADD_NOTIFICATION_PERMISSION,
            CHILD_SCREEN_TIME,
            CHILD_APP_FILTERING,
            CHILD_WEB_FILTERING,
            PARENTAL_CONTROL,
            ADD_LOCATION_PERMISSION_CARD_VPN_SETUP,
            EMAIL_VALIDATION,
            SAFE_WIFI,
            ADD_NO_BREACHES_EMAIL_VERIFIED_CARD,
            CREDIT_FREEZE_CARD,
            BREACH_SMS_NOTIFICATION,
            ADD_VPN_LOCATION_PERMISSION_CARD -> true
            else -> false
        }
    }
}
