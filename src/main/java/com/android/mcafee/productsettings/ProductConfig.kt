/*
 * Lists the product's remote settings. Each entry pairs a configName key with a configType tag of
 * STRING, BOOLEAN or LONG and a default that is always held as text, so JSON, URLs and numbers all
 * arrive as strings. The optional retainValues and retainValueWhen fields mark entries whose
 * values are kept: seven entries set retainValues, and only one also sets retainValueWhen.
 * defaultAsBoolean is the only helper, and it reads the default text as a Boolean.
 */
package com.android.mcafee.productsettings

import com.zenrivio.android.debug.McLog

/**
 * An enumeration of settings for M1A Product.
 */
enum class ProductConfig(val configName: String, val configType: String, val configDefValue: String
                         , val retainValues: Boolean = false
                         , val retainValueWhen: String? = null) {

    /**
     * These three purchase catalog entries default to empty text, as do many STRING entries that
     * have no built-in value.
     */
    INAPP_PURCHASE_CATALOG("INAPP_PURCHASE_CATALOG", "STRING", ""),
    INAPP_PURCHASE_CATALOG_ADVPLUS_UPSELL("INAPP_PURCHASE_CATALOG_ADVPLUS_UPSELL", "STRING", ""),
    INAPP_PURCHASE_CATALOG_DISC_PRICE("INAPP_PURCHASE_CATALOG_DISC_PRICE", "STRING", ""),

    /**
     * configName can differ from the constant's name in case and spelling, as this lowercase key
     * shows; the configName string is the key each entry carries.
     */
    ANDROID_PLAY_STORE_PAYMENT_OPTION("android_playstore_payment_option", "STRING", ""),

    MONETIZATION_URL("m1a_monetization_url", "STRING", "https://home.vendor.example"),

    SHOW_WHATS_NEW("SHOW_WHATS_NEW", "BOOLEAN", "false"),
    ALLOW_FAKE_REAL_FLOW("ALLOW_FAKE_REAL_FLOW", "BOOLEAN", "false"),
    SHOW_EMAIL_SUBSCRIPTION_INFO("SHOW_EMAIL_SUBSCRIPTION_INFO","BOOLEAN", "true"),

    VPN_EXEMPTED_APPS("VPN_EXEMPTED_APPS", "STRING", ""),
    VPN_CARRIER_ID("sc_carrier_id", "STRING", ""),
    VPN_PRODUCT_ID("sc_product_id", "STRING", ""),

    DYNAMIC_BRANDING_URL("dynamic_branding_url", "STRING", ""),

    APP_NAME("app_name", "STRING", "Vendor Security"),
    CHILD_APP_NAME("child_app_name", "STRING", "Vendor Companion"),
    SHOW_MYACCOUNT_LINK("SHOW_MYACCOUNT_LINK", "STRING", ""),
    SHOW_DELETE_ACCOUNT("show_delete_account", "BOOLEAN", "true"),
    SUPPORT_URL("support_url", "STRING", "http://home.vendor.example/campaign.aspx?cid=71446"),
    /**
     * The default is the text of an empty JSON array, not empty text.
     */
    WHITELISTED_URLS_ACTIVATION_WEB_ERROR("WHITELISTED_URLS_ACTIVATION_WEB_ERROR", "STRING", "[]"),

    GET_MORE_LICENSES_URL("get_more_licenses_url", "STRING", ""),
    MANAGE_LICENSES_URL("manage_licenses_url", "STRING", ""),

    PROTECTION_SCORE_URL("protection-score", "STRING", ""),

    IDPS_PLUS_SUMMARY_BENEFIT_URL("idps_summary_benefit_url", "STRING", "https://idtheftprotection.vendor.example/p/OTAwMDAxOTkz/media/Summary_of_Benefits_June_2019.pdf"),
    /**
     * The backslash escapes the dollar sign, so the default is the literal text $1M rather than a
     * string template.
     */
    IDPS_THEFT_COVERAGE_AMT("idps_theft_coverage_amt", "STRING", "\$1M"),
    IDPS_SUPPORT_NUMBER("idps_support_number", "STRING", "1\u2013555\u2013010\u20130100"),
    ACCOUNT_FREEZE("ACCOUNT_FREEZE","STRING","disabled"),

    ENABLE_SEND_FEEDBACK("ENABLE_SEND_FEEDBACK", "BOOLEAN", "false"),
    ENABLE_FORSTA_FEEDBACK("ENABLE_FORSTA_FEEDBACK", "BOOLEAN", "false"),

    ADD_CUSTOM_CLAIMS("ADD_CUSTOM_CLAIMS", "BOOLEAN", "true"),

    SHOW_VPN_COUNTRY_DROPDOWN("SHOW_VPN_COUNTRYDROPDOWN", "BOOLEAN", "true"),

    PDC_ASSET_LIMIT("PDC_asset_limit","STRING",""),

    /**
     * The default JSON holds an enablement object that maps Paid and Trial each to a one-item
     * array holding Expired, and maps Free to an empty array.
     */
    IDM_ONE_TIME_SCAN("identity_one_time_scan", "STRING", "{\"enablement\":{\"Paid\":[\"Expired\"],\"Trial\":[\"Expired\"],\"Free\":[]}}"),

    /**
     * The default JSON maps one promo code to two plans: Advanced with two product ids and Basic
     * with none.
     */
    PROMO_CODE_MAPPING("PROMO_CODE_MAPPING", "STRING", "{\"plans_promo\":[{\"code\":\"VENDOR50\",\"plans\":[{\"plan\":\"Advanced\",\"product_ids\":[\"0_5_700_1\",\"0_5_700__1\"]},{\"plan\":\"Basic\",\"product_ids\":[]}]}]}"),
    /**
     * This is the only LONG entry, yet its default is still stored as digit text, so whatever
     * reads it has to convert it.
     */
    PROMO_CODE_TTL("PROMO_CODE_TTL", "LONG", "86400000"),

    WIFI_SAFELIST_CONFIG("WIFI_SAFELIST_CONFIG", "STRING", ""),

    IDENTITY_RESTORATION("identity_restoration_support_url", "STRING", "https://www.vendor.example/support/s/article/000002117?language=en_US&utm_source=credmonit&utm_medium=restoration&utm_campaign=inproduct"),
    IDENTITY_INSURANCES("identity_insurance_support_url", "STRING", "https://www.vendor.example/support/s/article/000002118?language=en_US&utm_source=credmonit&utm_medium=insurance&utm_campaign=inproduct"),
    IDENTITY_INSURANCES_RESTORATION_CALL_HELP_URL("insurance_restoration_help_call", "STRING", "https://vendor.example/support/restorationhelp"),
    SOCIAL_SECURITY_OFFICE_URI("social_security_office_url", "STRING", "https://www.ssa.gov/locator/"),
    CONNECT_VPN_OVER_CELLULAR_NETWORK("CONNECT_VPN_OVER_CELLULAR_NETWORK", "BOOLEAN", "true"),
    INAPP_UPGRADE("INAPP_UPGRADE", "STRING", ""),

    ROOT_DETECTION_CHECK("ROOT_DETECTION_CHECK", "STRING", ""),
    DBM_CONFIG("DBM_Config", "STRING", ""),
    DBMTRADE_UP_ENABLEMENT("DBMTrade-Up-Enablement", "STRING", ""),
    PUSH_TOKEN_KEY("push_token_key", "STRING", ""),
    /**
     * This is the only entry that names retainValueWhen, giving it the text true while its own
     * default is false.
     */
    SHOULD_TRIGGER_AUTHENTICATION("should_trigger_authentication", "BOOLEAN", "false", retainValues = true, retainValueWhen = "true"),
    AV_CONFIG("AV_config", "STRING", "{}"),
    SHOW_MCAFEE_SCAM_GUARD("SHOW_MCAFEE_SCAM_GUARD", "BOOLEAN", "false"),

    FORCE_REGISTRATION("Force_Registration", "BOOLEAN", "false"),

    /**
     * In the consumer block the url is the text support_url, the same string as SUPPORT_URL's
     * configName, while the small_business block holds a full URL; both blocks are visible, and
     * the \t escapes put tabs into the JSON whitespace.
     */
    CUSTOMER_SERVICE("customer_service", "STRING", "{ \t\"consumer\": { \t\t\"url\": \"support_url\", \t\t\"visible\": true \t}, \t\"small_business\": { \t\t\"url\": \"https://www.vendor.example/support/?locale=en-US&title=Vendor_Business_Protection&page=shell&shell=products\", \t\t\"visible\": true} }"),
    CUSTOMER_FORUM("customer_forum", "STRING", "{ \t\"consumer\": { \t\t\"url\": \"https://forums.vendor.example/t5/Consumer-Forums/ct-p/vendor-consumer\", \t\t\"visible\": false \t}, \t\"small_business\": { \t\t\"url\": \"https://forums.vendor.example/t5/Business-Protection/bd-p/Small-Business\", \t\t\"visible\": false \t} }"),
    /**
     * Both blocks default to hidden, with show_number false and an empty number.
     */
    CONTACT_CUSTOMER_SUPPORT("contact_customer_support", "STRING", "{ \t\"consumer\": { \t\t\"number\": \"\", \t\t\"url\": \"https://www.vendor.example/support/contact\", \t\t\"show_number\": false, \t\t\"visible\": false \t}, \t\"small_business\": { \t\t\"number\": \"\", \t\t\"url\": \"https://www.vendor.example/support/business\", \t\t\"show_number\": false, \t\t\"visible\": false \t} }"),

    APP_RATING_POSITIVE_TRIGGER_ANDROID("APP_RATING_POSITIVE_TRIGGER_ANDROID", "STRING", "{}"),

    USER_GUIDE("user_guide", "STRING", ""),

    /**
     * The default is a JSON array with one object per API path, each giving TTL and bgTask_TTL as
     * quoted digit strings and respectServerCacheControl as true; for the subscription details
     * path TTL is "0", while its bgTask_TTL matches the others.
     */
    API_TTL_MAP("API_TTL_MAP", "STRING", "[{\"path\":\"/catalog/v1/plans\",\"TTL\":\"86400\",\"bgTask_TTL\":\"86400\",\"respectServerCacheControl\":true},{\"path\":\"/apps/v2/configs\",\"TTL\":\"86400\",\"bgTask_TTL\":\"86400\",\"respectServerCacheControl\":true},{\"path\":\"/subscription/v1/details\",\"TTL\":\"0\",\"bgTask_TTL\":\"86400\",\"respectServerCacheControl\":true},{\"path\":\"/subscription/v1/entitlements\",\"TTL\":\"172800\",\"bgTask_TTL\":\"86400\",\"respectServerCacheControl\":true},{\"path\":\"/apps/v3/devices\",\"TTL\":\"172800\",\"bgTask_TTL\":\"86400\",\"respectServerCacheControl\":true}]"),
    /**
     * configName is spelled Mappping as written and must be matched that way; the JSON maps short
     * labels such as 2M and full labels such as US$ 2,000,000 to the same figure text, and adds a
     * currency key.
     */
    INSURANCE_RANSOMWARE_PRICE_MAPPING_CONFIG("Insurance_Ransomware_Price_Mappping_Config", "STRING", "{\"2M\": \"2,000,000\",\"1M\": \"1,000,000\", \"25K\": \"25,000\",\"US\$ 1,000,000\": \"1,000,000\",\"US\$ 2,000,000\": \"2,000,000\",\"US\$ 25,000\": \"25,000\",\"currency\": \"US\$ \" }"),
    /**
     * From here the fifth argument is passed by position, setting retainValues to true while
     * retainValueWhen stays null; ENABLE_PERSISTENT_AUTHENTICATION below does not pass it.
     */
    ENABLE_AMPLITUDE("enable_Amplitude", "BOOLEAN", "false", true),
    ENABLE_FULL_STORY("enable_full_story", "BOOLEAN", "false", true),
    ENABLE_PERSISTENT_AUTHENTICATION("ENABLE_PERSISTENT_AUTHENTICATION", "BOOLEAN", "true"),
    SHOW_PROTECT_MORE_DEVICES_BANNER("SHOW_PROTECT_MORE_DEVICES_BANNER", "BOOLEAN", "false", true),
    SHOW_ONBOARDING_PLAN_COMPARISON("SHOW_ONBOARDING_PLAN_COMPARISON", "BOOLEAN", "false", true),
    ANDROID_ENABLE_BIOMETRIC_AUTHENTICATION("ANDROID_ENABLE_BIOMETRIC_AUTHENTICATION", "BOOLEAN", "false", true),
    /**
     * The key SHOW_CAVE_BOUNTY differs from this constant's name.
     */
    CAVE_BOUNTY_APPROVED_FROM_SPLIT("SHOW_CAVE_BOUNTY", "BOOLEAN", "false", true);

    /**
     * Default value converted from string to boolean.
     *
     * @return Default value as boolean
     */
    val defaultAsBoolean: Boolean
        get() {
            // String.toBoolean yields true only for the text true in any letter case and false for
            // every other default, so "false" and non-boolean defaults such as JSON both give
            // false.
            return try {
                configDefValue.toBoolean()
            } catch (e: ClassCastException) {
                McLog.w(
                    "ProductConfig",
                    "Exception in default value bool ${this.name}:${e.message}"
                )
                // This fallback is logged with the constant's name before false is returned.
                false
            }
        }
}
