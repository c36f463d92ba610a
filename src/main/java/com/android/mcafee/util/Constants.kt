/*
 * Holds shared keys and values: API endpoint paths, bundle and extra keys, service identifiers,
 * on/off flag values, store payment type names and dashboard field names. All of them sit in one
 * companion, so callers write Constants.X without an instance. Most are compile-time const vals. A
 * middle block is instead exposed as getter properties that return a literal on each access. These
 * read the same to callers but cannot be used where a compile-time constant is required. Several
 * names share one value, so a raw string cannot reveal which constant produced it.
 */
package com.android.mcafee.util

/**
 * Instances carry nothing; every member lives in the companion.
 */
class Constants {
    companion object {
        const val ENTITLEMENT_API_END_POINT = "/subscription/v1/entitlements"
        const val SUBSCRIPTION_API_END_POINT = "/subscription/v1/details"
        const val REINITIALISE = "reInitialise"
        const val RETRY = "RETRY"
        const val DEFAULT = "DEFAULT"
        const val RETRY_BUNDLE = "RETRY_BUNDLE"
        const val NO_INTERNET_BUNDLE = "NO_INTERNET_BUNDLE"
        const val NET_AVAILABLE = "NET_AVAILABLE"
        const val APP_RATING = "APP_RATING"
        const val EXTRA_DATA = "EXTRA_DATA"
        /**
         * Locale keys use the lower-case language-region form with a hyphen, the same form as
         * ADVANCE_PLUS_PLAN_SUPPORTED_LOCALES. DEVICE_LOCALE_EN_US matches that list's first
         * entry, while the "_existing" and "default" values match no entry.
         */
        const val DEVICE_LOCALE_EN_US_EXISTING = "en-us_existing"
        const val DEVICE_LOCALE_EN_US = "en-us"
        const val DEVICE_LOCALE_DEFAULT = "default"
        const val BILLING_PAYMENT_DETAILS_DATA = "payment_details_data"
        const val BILLING_PURCHASE_DATA = "purchase_data"
        /**
         * Package codes are digit strings, not numbers. PACKAGE_CODE_663 has the same value as
         * ADVANCE_PLUS_PLAN_PACKAGE_ID.
         */
        const val PACKAGE_CODE_535 = "535"
        const val PACKAGE_CODE_655 = "655"
        const val PACKAGE_CODE_663 = "663"
        const val APP_NAME = "AppName"
        const val PURCHASED_PRODUCT_DETAIL_JSON = "purchasedProductDetailJson"
        const val AF_DEEPLINK = "AF_DEEPLINK"
        const val PERMISSION_GRANTED_PREVIOUS_SCREEN_KEY = "permission_granted_previous_screen"

        const val APP = "app"
        const val IS_REMOTE_FETCH_REQUIRED = "isRemoteFetchRequired"
        const val DECREMENT_COUNT = "decrementCount"
        const val TOOLBAR_TITLE = "TOOLBAR_TITLE"

        const val INCREMENT_COUNT = "incrementCount"
        /**
         * These identifiers are all lower-case, and Kotlin string == is case-sensitive, so callers
         * must use this exact casing.
         */
        const val CRAVE_TV = "crave_tv"
        const val APPLE_TV = "apple_tv"
        const val AMAZON_PRIME = "amazon_prime"
        const val SYNC_SUBS = "sync_subs"
        const val NEST = "nest"
        const val DISNEY = "disney"
        const val HBO = "hbo"
        const val OPEN_VPN = "openvpn"
        const val WIRE_GUARD = "wireguard"
        const val NETFLIX = "netflix"
        const val HULU = "hulu"
        const val RING = "ring"
        const val BBC = "bbc"
        const val BLINK = "blink"
        const val TURN_ON_VPN = "TURN_ON_VPN"
        const val VPN_HALF_LIMIT_NOTIFICATION = "VPN_HALF_LIMIT_NOTIFICATION"
        /**
         * The only Int here besides none other: -1 is a sentinel. A plain count comparison would
         * treat it as smaller than every real limit unless it is checked first.
         */
        const val VPN_LIMIT_UNLIMITED = -1
        const val SMB_EMPLOYEE = "employee"
        const val SMB_ADMIN = "sbadmin"

        /**
         * The "on" and "off" values repeat across several flag names. Each flag keeps its own
         * constant, so changing one value does not affect the others.
         */
        const val SPLIT_MCAFEE_PLUS_ADVANCE_PLAN_ON = "on"
        const val SPLIT_ADVANCE_PLUS_PLAN_DISCOUNTED_PRICE_ON = "on"
        const val SPLIT_ADVANCE_PLUS_PLAN_DISCOUNTED_PRICE_OFF = "off"
        const val ADVANCE_PLUS_PLAN_NAME = "MCFE+Adv"
        const val ADVANCE_PLUS_PLAN_PACKAGE_ID = "663"

        const val SPLIT_HIGHER_PLAN_DISCOUNTED_PRICE_ON = "on"
        const val SPLIT_HIGHER_PLAN_DISCOUNTED_PRICE_OFF = "off"

        const val CUSTOM_DNS_STATUS = "status"

        const val PPS_MANUAL_SB_TAP = "pps_manual_sb_tap"
        /**
         * This value is the same text as SIGN_IN_DASHBOARD_FLOW and CommonPhoneUtils-independent
         * callers cannot tell them apart by value.
         */
        const val MANUAL_SB_TAP_FROM_DASHBOARD = "dashboard"
        const val MANUAL_SB_TAP_FROM_SCAM_PROTECTION = "scam_protection_landing"

        const val PPS_DASHBOARD_DETAILS_STATUS = "detail"

        const val PPS_DASHBOARD_CATEGORY_NAME = "category"
        const val PPS_DASHBOARD_SUB_CATEGORY_NAME = "sub_category"
        const val PPS_DASHBOARD_FEATURE_NAME = "feature"

        const val PPS_DASHBOARD_CARD_TYPE = "card_type"
        const val PPS_DASHBOARD_CARD_NAME = "card_name"

        const val IS_CUSTOM_DNS = "customDns"

        /**
         * Unlike const val, these getter properties cannot appear in annotation arguments or in
         * other const val initializers, though each call returns the same literal.
         */
        val IP_ADDRESS: String
            get() {
                return "ipAddress"
            }

        val CHANGE: String
            get() {
                return "change"
            }

        val SG_PAR: String
            get() {
                return "sg_par"
            }

        val SITE_ADVISOR_CONNECTED_STATUS: String
            get() {
                return "site_advisor_connected_status"
            }

        val SITE_ADVISOR_JOB: String
            get() {
                return "site_advisor_job"
            }
        val SCAM_BROAD_CAST: String
            get() {
                return "scam_broadcast"
            }

        val SCAM_LAST_7_BROAD_CAST: String
            get() {
                return "scam_last_7_broad_cast"
            }

        val PUSH_NOT_TAG: String
            get() {
                return "push_not_tag"
            }
        val SMS_SCAM_GUARD: String
            get() {
                return "sms_scam_guard"
            }

        val ST_ACCESSIBILTY_REQUIRED: String
            get() {
                return "st_accessibilty_required"
            }
        val ST_ACCESSIBILTY_ENABLED: String
            get() {
                return "st_accessibilty_enabled"
            }
        val SA_REDIRECTION_URI: String
            get() {
                return "sa_redirection_uri"
            }

        val SUB_DECONF: String
            get() {
                return "SubDeconf"
            }

        const val IGNORE_DISCOUNT_STATUS_ON = "on"

        /**
         * Built once when the companion is initialized. A contains() check is linear and
         * case-sensitive, so "en-US" finds nothing unless it is lower-cased first.
         */
        val ADVANCE_PLUS_PLAN_SUPPORTED_LOCALES = listOf(
            "en-us",
            "en-gb",
            "en-au",
            "fr-ca",
            "en-ca",
            "fr-fr",
            "de-de",
            "ja-jp",
            "it-it",
            "es-es",
            "nl-nl",
            "de-ch",
            "fr-ch",
            "es-mx"
        )

        const val SB_FILTER_POD = "SB_FilterPod"

        const val SIGN_IN_DASHBOARD_FLOW = "dashboard"
        const val SIGN_IN_ONBOARDING_FLOW = "onboarding"

        /**
         * Store names are upper-case with no separators and must be compared exactly.
         */
        const val PAYMENT_TYPE_SAMSUNG_STORE = "SAMSUNGGALAXYSTORE"
        const val PAYMENT_TYPE_GOOGLE_STORE = "GOOGLESTORE"
        const val SPLIT_NORTHSTAR_ON = "on"
        const val SPLIT_NORTHSTAR_OFF = "off"

        const val KILL_SWITCH_RESTART_VPN_STATUS = "kill_switch_restart_vpn_status"

        const val KILL_SWITCH_RESTART_VPN_RESPONSE = "kill_switch_restart_vpn_response"

        const val PAYMENT_TRIGGER = "payment_trigger"
        const val SCAM_GUARD = "scam_guard"
        /**
         * User-facing English text is kept as a constant rather than a string resource, so it is
         * not translated along with resource strings.
         */
        const val OTP_MULTIPLE_ATTEMPTS =
            "You've reached the maximum number of attempts. Please try to login again."
        const val SAFE_RECONNECT_DISMISS_ERROR_DIALOG = "safe_reconnect_dismiss_error_dialog"

        const val NOTIFICATION_COUNT = "NotificationCount"

        const val PURCHASE_ERROR_CODE = "purchaseErrorCode"
        const val PURCHASE_ERROR_MESSAGE = "purchaseErrorMessage"

        /**
         * This value, like the battery-permission values below, is a plain lower-case word that
         * other flags reuse, so it is not unique across the file.
         */
        const val ACCOUNT_FREEZE_ENABLED = "enabled"

        const val BATTERY_PERMISSION_FLOW = "battery_permission"
        const val BATTERY_ACCESS_PERMISSION_ALLOW = "allow"
        const val BATTERY_ACCESS_PERMISSION_DENY = "deny"

        const val SA_BROAD_CAST = "SA_BROAD_CAST"

        const val IS_PROVISION_ID_CHANGED = "is_provision_id_changed"
    }
}
