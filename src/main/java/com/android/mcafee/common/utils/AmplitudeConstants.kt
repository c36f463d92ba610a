/*
 * Holds string constants in one object: key names, property names and the fixed values that go
 * with them, such as credit score bands, scan results, plan names and subscription states. Each is
 * a const val, so the compiler copies its text into every place that reads it, and a changed value
 * only reaches code that is recompiled.
 */
package com.android.mcafee.common.utils

import androidx.compose.runtime.internal.StabilityInferred

@Suppress("MagicNumber")
@StabilityInferred(parameters = 0)
object AmplitudeConstants {
    /**
     * These five are key names rather than values; renaming a constant is harmless, but changing
     * its string means anything stored under the old text no longer matches this key.
     */
    const val IS_AMPLITUDE_ENABLED = "amplitude_enabled"

    const val AMPLITUDE_API_KEY = "amplitude_api_key"

    const val AMPLITUDE_EVENT_ID = "amplitude_event_id"

    const val AMPLITUDE_EVENT_PROPERTIES = "amplitude_event_properties"

    const val AMPLITUDE_USER_REF_ID = "amplitude_user_ref_id"

    /**
     * Constant names and their strings differ in wording, for example
     * USER_PROPERTY_PRODUCT_PACKAGE_CODE holds "productPackageID", so search by the string when
     * tracing where a property comes from.
     */
    const val USER_PROPERTY_SUBSCRIPTION_STATUS = "subscriptionStatus"
    const val USER_PROPERTY_CLIENT_ID = "clientID"
    const val USER_PROPERTY_CHANNEL_CLIENT_CODE = "productChannelClientCode"
    const val USER_PROPERTY_PRODUCT_PACKAGE_CODE = "productPackageID"
    const val USER_PROPERTY_NAME = "subscriptionName"
    const val USER_PROPERTY_PROTECTION_SCORE = "protectionScore"

    const val VPN_SETTING = "vpnSetting"
    const val WIFI_AUTO_SETTING = "wifiAutoSetting"
    const val WIFI_RESULT = "wifiResult"
    const val CM_SCORE = "creditScore"
    const val THREATS_FOUND = "threatsFound"
    const val BREACHES_FOUND = "breachesFound"
    const val PRIVACY_BREACHES = "privacyBreaches"
    const val SOCIAL_ACCOUNTS = "socialAccounts"
    const val FREEZE_TYPE = "freezeType"

    /**
     * Bands are lowercase, and CREDIT_SCORE_VERY_POOR holds "very poor" with a space, so an exact
     * string comparison must keep that space.
     */
    const val CREDIT_SCORE_POOR = "poor"
    const val CREDIT_SCORE_FAIR = "fair"
    const val CREDIT_SCORE_GOOD = "good"
    const val CREDIT_SCORE_EXCELLENT = "excellent"
    const val CREDIT_SCORE_VERY_POOR = "very poor"
    const val FREEZE_TYPE_CREDIT = "credit"

    const val PURCHASE_PLAN_NAME = "planName"
    const val PURCHASE_PLAN_TYPE = "planType"
    const val PURCHASE_PLAN_BUTTON_NAME = "buttonName"
    const val PURCHASE_PLAN_SOURCE_SCREEN = "sourceScreen"
    const val PURCHASE_PLAN_SUB_PRICE = "subscriptionPrice"
    const val PURCHASE_PLAN_SUB_DURATION = "subscriptionDuration"
    const val PURCHASE_PLAN_SUB_CURRENCY = "currency"
    const val PURCHASE_PLAN_SUB_TYPE = "subscriptionType"
    const val PURCHASE_PLAN_SCREEN_NAME = "screenName"
    const val PURCHASE_PLAN_SCREEN_TYPE = "screenType"

    /**
     * Status and screen type values are lowercase phrases with spaces, unlike the camelCase
     * property names above that they are paired with.
     */
    const val SCAN_STATUS_SAFE = "safe"
    const val SCAN_STATUS_RISKY = "risky"
    const val SCAN_STATUS_UNSAFE = "unsafe"
    const val PURCHASE_PLAN_SCREEN_TYPE_UPGRADE_PAYWALL = "pricing paywall screen"
    const val PURCHASE_PLAN_SCREEN_TYPE_PROTECTION_PLAN = "pricing comparison screen"
    const val PURCHASE_PLAN_SCREEN_TYPE_ONBOARDING_PAYWALL = "onboarding paywall"

    /**
     * Plan names are capitalised, and PLAN_NAME_ADVANCED_PLUS holds only "Plus", so a check for
     * the text "Advanced" will not match it.
     */
    const val PLAN_NAME_BASIC = "Basic"
    const val PLAN_NAME_NONE = "None"
    const val PLAN_NAME_ADVANCED = "Advanced"
    const val PLAN_NAME_ADVANCED_PLUS = "Plus"
    const val PLAN_NAME_TOTAL_PROTECTION = "Total Protection"
    const val PLAN_NAME_OTHER = "Other"

    /**
     * SUB_STATUS_PAID holds "Paying", not "Paid", so compare against the constant rather than
     * retyping the word.
     */
    const val SUB_STATUS_TRIAL = "Trial"
    const val SUB_STATUS_PAID = "Paying"
    const val SUB_STATUS_EXPIRED = "Expired"
    const val SUB_STATUS_FREE = "Free"
    const val SUB_STATUS_CANCELLED = "Cancelled"

    /**
     * Both values are camelCase names, kept in the same style as the property names earlier in
     * this object.
     */
    const val SMART_SCAN_ISSUE_CLICKED = "issueClicked"
    const val SMART_SCAN_TOTAL_ISSUES = "issuesFound"

}
