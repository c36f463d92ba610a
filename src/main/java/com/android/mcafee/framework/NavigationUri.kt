package com.android.mcafee.framework

import android.net.Uri

/**
 * Every screen that can be reached by URI: the nav graph declares one deep link per entry
 * (base uri, then one path segment per argument). [constraints] are the ledger states that must
 * be present before the screen may be opened from a broadcast, a notification or a deep link.
 */
enum class NavigationUri(path: String, val constraints: List<String> = listOf("eula_accepted")) {
    ACTIVATION_SCREEN_AUTH0("activation_screen_auth0", emptyList()),
    APP_RATING_SCREEN("app_rating_screen"),
    APP_WEB_FILTERS_DISPLAY("app_web_filters_display"),
    CHILD_PERMISSION_SLIP_FRAGMENT("child_permission_slip_fragment"),
    CHILD_SCREEN_TIME_BOTTOM_SHEET("child_screen_time_bottom_sheet"),
    CHILD_SUBSCRIPTION_EXPIRE_SCREEN("child_subscription_expire_screen"),
    CREDIT_FREEZE_LEARN_MORE_BOTTOM_SHEET("credit_freeze_learn_more_bottom_sheet"),
    DELETE_ACCOUNT_CHILD_USER_DETAILS_SCREEN("delete_account_child_user_details_screen"),
    DELETE_ACCOUNT_USER_DETAILS_SCREEN("delete_account_user_details_screen"),
    DELETE_ACCOUNT_USER_SELECTION_FRAGMENT("delete_account_user_selection_fragment"),
    DELETE_ACCOUNT_VERIFY_SCREEN("delete_account_verify_screen"),
    DEVICE_ADMIN_INFO("device_admin_info"),
    DEVICE_LOCATION_BOTTOM_SHEET("device_location_bottom_sheet"),
    ERROR_SUPPORT("error_support", emptyList()),
    HOME_FRAGMENT("home_fragment"),
    IDENTITY_NOTIFICATION_SETTINGS("identity_notification_settings"),
    IDPS_PLUS_INFO_BOTTOM_SHEET("idps_plus_info_bottom_sheet"),
    LOCATION_PERMISSION_REQUEST_SCREEN("location_permission_request_screen"),
    LOCATION_REMINDER_FRAGMENT("location_reminder_fragment"),
    MY_ACCOUNT_NOTIFICATION_SETTINGS("my_account_notification_settings"),
    MY_NOTIFICATIONS_SETTINGS("my_notifications_settings"),
    NOTIFICATION_PERMISSION_FRAGMENT("notification_permission_fragment"),
    SCREEN_TIME_DISPLAY("screen_time_display"),
    SECURE_VPN_NOTIFICATION_SETTINGS("secure_vpn_notification_settings"),
    SUBSCRIPTION_DECONFLCICTION("subscription_deconflciction"),
    SUBSCRIPTION_DETAILS_LIST("subscription_details_list"),
    URI_ACCESSIBILITY("uri_accessibility"),
    URI_BIOMETRIC_SETUP_FRAGMENT("uri_biometric_setup_fragment"),
    URI_CHECK_INVITATION("uri_check_invitation"),
    URI_CHILD_FILTERING_LIST("uri_child_filtering_list"),
    URI_COMPARE_PLAN_SCREEN("uri_compare_plan_screen"),
    URI_DASHBOARD("uri_dashboard"),
    URI_DASHBOARD_EXT1("uri_dashboard_ext1"),
    URI_DISCONNECT_WIFI("uri_disconnect_wifi"),
    URI_DWS_FEATURE_INTRO("uri_dws_feature_intro"),
    URI_DWS_NOTIFICATION_PERMISSION_SETUP("uri_dws_notification_permission_setup"),
    URI_EULA_SCREEN("uri_eula_screen", emptyList()),
    URI_FILTER_PRESET_SCREEN("uri_filter_preset_screen"),
    URI_INVITATION("uri_invitation"),
    URI_LAUNCH_PURCHASE("uri_launch_purchase"),
    URI_LAUNCH_SPLASH_SCREEN("uri_launch_splash_screen", emptyList()),
    URI_LICENSE_CHECK("uri_license_check"),
    URI_LOCATION_PERMISSION_DEVICE_SETTINGS_SETUP("uri_location_permission_device_settings_setup"),
    URI_LOCATION_PERMISSION_SCREEN("uri_location_permission_screen"),
    URI_MAIN_ONBOARD_SCAN_SCREEN("uri_main_onboard_scan_screen"),
    URI_MAIN_SCAN_FRAGMENT("uri_main_scan_fragment"),
    URI_MY_ACCOUNT_SCREEN("uri_my_account_screen"),
    URI_NORTH_STAR_BATTERY_PERMISSION("uri_north_star_battery_permission"),
    URI_NOTIFICATION_PERMISSION("uri_notification_permission"),
    URI_NO_INTERNET("uri_no_internet", emptyList()),
    URI_OAC_FEATURE_INTRO("uri_oac_feature_intro"),
    URI_ONBOARDING_NOTIFICATION_PERMISSION_FRAGMENT("uri_onboarding_notification_permission_fragment"),
    URI_ONBOARDING_SCAN_LANDING_SCREEN("uri_onboarding_scan_landing_screen"),
    URI_ONBOARD_EDUCATION("uri_onboard_education", emptyList()),
    URI_ONBOARD_POST_REGISTRATION_SETUP("uri_onboard_post_registration_setup", emptyList()),
    URI_ONBOARD_WELCOME_SIGNIN("uri_onboard_welcome_signin", emptyList()),
    URI_PLAN_DETAILS("uri_plan_details"),
    URI_PLAN_DETAIL_SCREEN("uri_plan_detail_screen"),
    URI_POST_EULA_SERVICES("uri_post_eula_services", emptyList()),
    URI_PROTECTION_PLAN_COMPARISON_SCREEN("uri_protection_plan_comparison_screen"),
    URI_SAFE_FAMILY_SETUP("uri_safe_family_setup"),
    URI_SAFE_FAMILY_VALIDATE("uri_safe_family_validate", emptyList()),
    URI_SB_NO_SUBSCRIPTION_INTRO_FRAGMENT("uri_sb_no_subscription_intro_fragment"),
    URI_SCREEN_TIME_EDIT("uri_screen_time_edit"),
    URI_SEND_OTP("uri_send_otp"),
    URI_SETTINGS_EXT1("uri_settings_ext1"),
    URI_SG_OVERVIEW("uri_sg_overview"),
    URI_SITE_ADVISOR_LANDING("uri_site_advisor_landing"),
    URI_SMART_SCAN_IDENTITY_SCAN_BREACH_FRAGMENT("uri_smart_scan_identity_scan_breach_fragment"),
    URI_SMART_SCAN_PROGRESS_FRAGMENT("uri_smart_scan_progress_fragment"),
    URI_SMART_SCAN_WIFI_SCAN_RESULT_FRAGMENT("uri_smart_scan_wifi_scan_result_fragment"),
    URI_STORAGE_PERMISSION_SETUP_FRAGMENT("uri_storage_permission_setup_fragment"),
    URI_SUBSCRIPTION_DETAIL_SCREEN("uri_subscription_detail_screen"),
    URI_SUBSCRIPTION_SCREEN("uri_subscription_screen"),
    URI_TRIAL_EXPIRED_SCREEN("uri_trial_expired_screen"),
    URI_UPSELL_CATALOG_SCREEN("uri_upsell_catalog_screen"),
    URI_USER_VALIDATION("uri_user_validation", emptyList()),
    URI_VPN_NO_SUBSCRIPTION_INTRO_FRAGMENT("uri_vpn_no_subscription_intro_fragment"),
    URI_VSM_INAPP_LANDING_SCREEN("uri_vsm_inapp_landing_screen"),
    URI_VSM_MAIN_SCAN_SCREEN("uri_vsm_main_scan_screen"),
    URI_VSM_SETTING_FRAGMENT("uri_vsm_setting_fragment"),
    URI_VSM_THREAT_LIST_FRAGMENT("uri_vsm_threat_list_fragment"),
    VPN_OPEN_WIFI_SETUP_SCREEN("vpn_open_wifi_setup_screen"),
    VPN_OVERVIEW_SCREEN("vpn_overview_screen"),
    VPN_SETTING_SCREEN("vpn_setting_screen"),
    WHATS_NEW_SCREEN("whats_new_screen", emptyList()),
    WIFI_DISCONNECT_SUCCESS("wifi_disconnect_success"),
    WIFI_LANDING_SCREEN("wifi_landing_screen"),
    WIFI_NOTIFICATION_SETTING_SCREEN("wifi_notification_setting_screen"),
    WIFI_SCAN_RESULT_SCREEN("wifi_scan_result_screen"),
    WIFI_SCAN_START_SCREEN("wifi_scan_start_screen"),
    WIFI_SUGGEST_DISCONNECT("wifi_suggest_disconnect");

    val uri: Uri = Uri.parse("app://security/$path")

    /**
     * The uri with each argument appended as a path segment; arrays are spread. Trailing empty
     * arguments are left off, so the uri matches the deep link declared without them.
     */
    fun getUri(vararg params: Any?): Uri {
        val builder = uri.buildUpon()
        params.flatMap { if (it is Array<*>) it.toList() else listOf(it) }
            .dropLastWhile { it == null || it.toString().isEmpty() }
            .forEach { builder.appendPath(it.toString()) }
        return builder.build()
    }

    override fun toString(): String = uri.toString()

    companion object {
        /** The entry whose uri the given url is or starts with, or null if no entry declares it. */
        @JvmStatic
        fun getNavigationUrl(url: String): NavigationUri? {
            val base = url.substringBefore('?')
            return values().firstOrNull { base == it.toString() || base.startsWith(it.toString() + "/") }
        }

        @JvmStatic
        fun getUrlParamsArray(vararg params: String?): Array<String> = params.map { it ?: "" }.toTypedArray()
    }
}
