/*
 * Gives each tracked event an exact identifier text, held in eventId. Callers pick an entry and
 * read its eventId; the entry name is only for code, so the text sent can differ from it in
 * wording and spacing.
 */
package com.android.mcafee.common.utils

@Suppress("MagicNumber")
enum class AmplitudeEventId(val eventId: String) {
    ONBOARDING_EULA_ACCEPTED("ONBOARDING-EULA Accepted"), PURCHASE_PLAN_PAGE_SCREEN_VIEWED("PURCHASE-Plans Page Screen Viewed"), PURCHASE_PLAN_CLICKED(
        "PURCHASE-Plans Clicked"
    ),
    /**
     * PURCHASE_START_TRAIL_CLICKED sends "PURCHASE - Start Trial Clicked" with spaces around the
     * hyphen, so code that matches on the prefix "PURCHASE-" will not catch it.
     */
    PURCHASE_RESTORE_PURCHASE_CLICKED("PURCHASE-Restore Purchase Clicked"), PURCHASE_START_TRAIL_CLICKED(
        "PURCHASE - Start Trial Clicked"
    ),
    ONBOARDING_SIGN_IN_STARTED("ONBOARDING-Signin Started"), ONBOARDING_SIGN_IN_FINISHED("ONBOARDING-Signin Finished"), ONBOARDING_ACCOUNT_CREATION_STARTED(
        "ONBOARDING-Account Creation Started"
    ),
    ONBOARDING_ACCOUNT_CREATION_FINISHED("ONBOARDING-Account Creation Finished"),
    ONBOARDING_QUICK_ACTIONS_COMPLETED("ONBOARDING-Quick Actions Completed"),
    FEATURE_ANTIVIRUS_FINISHED("FEATURE-Antivirus Finished"),
    FEATURE_IDENTITY_MONITORING_FINISHED("FEATURE-Identity Monitoring Finished"),
    FEATURE_SECURE_VPN_ENABLED("FEATURE-Secure VPN Enabled"),
    FEATURE_SECURE_VPN_AUTO_CONNECT_ENABLED("FEATURE-Secure VPN Autoconnect Enabled"),
    FEATURE_PROTECTION_SCORE_CHECKED("FEATURE-Protection Score Checked"),
    FEATURE_SAFE_BROWSING_ENABLED("FEATURE-Safe Browsing Enabled"),
    FEATURE_WIFI_SCAN_FINISHED("FEATURE-Wifi Scan Finished"),
    FEATURE_WIFI_SCAN_AUTOMATIC_ENABLED("FEATURE-Wifi Scan Automatic Enabled"),
    FEATURE_DATA_CLEANUP_FINISHED("FEATURE-Data Cleanup Finished"),

    FEATURE_NEW_DEVICE_PROTECTION_INITIATED("FEATURE-New Device Protection Initiated"),
    FEATURE_CREDIT_MONITORING_SETUP("FEATURE-Credit Monitoring Setup"),
    FEATURE_CREDIT_MONITORING_FINISHED("FEATURE-Credit Monitoring Finished"),
    FEATURE_IDENTITY_RESTORATION_FINISHED("FEATURE-Identity Restoration Finished"),
    FEATURE_TRANSACTION_MONITORING_FINISHED("FEATURE-Transaction Monitoring Finished"),
    /**
     * This entry sends "Viewed" though its name ends in FINISHED; likewise
     * FEATURE_SOCIAL_PRIVACY_MANAGER sends "Account Added", so match on eventId, not on the name.
     */
    FEATURE_SCAM_PROTECTION_FINISHED("FEATURE-Scam Protection Viewed"),
    FEATURE_SECURITY_FREEZE_FINISHED("FEATURE-Security Freeze Finished"),
    FEATURE_SOCIAL_PRIVACY_MANAGER("FEATURE-Social Privacy Manager Account Added"),
    FEATURE_ONLINE_ACCOUNT_CLEANUP("FEATURE-Online Account Cleanup Viewed"),

    ONBOARDING_REDEEM_SUBSCRIPTION_CODE_CLICKED("ONBOARDING-Redeem Subscription Code Clicked"),
    PURCHASE_TRIAL_STARTED("PURCHASE-Trial Started"),
    PURCHASE_CLIENT_PURCHASE("PURCHASE-Client Purchase"),
    FEATURE_SMART_SCAN_STARTED("FEATURE-Smart Scan Started"),
    FEATURE_SMART_SCAN_FINISHED("FEATURE-Smart Scan Finished"),
    FEATURE_SMART_SCAN_ACTION_CLICKED("FEATURE-Smart Scan Action Clicked"),
    /**
     * Adding new entries at the end keeps the ordinal of every existing entry; inserting one
     * higher up shifts the ordinals of all entries after it.
     */
    FEATURE_AUTO_PDC_SCAN("FEATURE-Auto PDC Scan"),

}
