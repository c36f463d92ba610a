/*
 * Shared constants for the analytics SDK: preference namespaces, event field names, timestamp
 * patterns, configuration file names, rule labels, device profile attribute keys, and the labels
 * used for platforms, device kinds and network types.
 */
package com.zenrivio.solnovik

/**
 * The constants sit in a companion object of an open class, so Kotlin code reads them as
 * Constants.NAME, and subclasses can use them unqualified without an instance.
 */
open class Constants {
    companion object{
        const val NAMESPACE_SDK = "analytics_sdk"
        const val NAMESPACE_PP = "analytics_pp"
        const val ALLOW_DEBUG = "allow_debug"
        const val EVENT_MESSAGING_PROFILE = "analytics_common_context"
        const val GOVERNANCE_VERSION = "analytics_governance_version"

        const val UPDATE_FILE_NAME = "update.json"
        const val ANALYTICS_SDK_VERSION = "analytics_sdk_version"
        const val EVENT_QUEUE_TIME = "__queue_time_milliseconds"
        const val DATE_FORMAT_SUFFIX = "Z"
        /**
         * TIME_STAMP_FORMAT has no zone marker, and appending DATE_FORMAT_SUFFIX to its output
         * gives text shaped like TIME_STAMP_TIMEZONE_FORMAT. That pattern writes Z as a quoted
         * literal, so neither pattern converts the time to UTC by itself.
         */
        const val TIME_STAMP_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS"
        const val TIME_STAMP_TIMEZONE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
        const val EVENT_UPLOAD_TIME = "hit_upload_time"
        const val EVENT_CREATION_TIME = "hit_creation_time"
        const val PRIORITY_CRITICAL= "Critical"
        const val SESSION_ID= "hit_session_id"
        const val EVENT_GUID= "hit_guid"
        const val EVENT_GUID_TRANSFORMED= "hguid"
        const val HIT_EVENT_ID= "hit_event_id"
        /**
         * AnalyticsContext matches this same text as a substring of key names when it saves and
         * reads API keys.
         */
        const val API_KEY= "x-api-key"

        const val CLIENT_ID= "client_id"
        const val DAILY_MAX = "dailyMax"
        const val MONTHLY_MAX = "monthlyMax"
        const val WEEKLY_MAX = "weeklyMax"
        const val YEARLY_MAX = "yearlyMax"

        //Rule Names
        const val NotAssigned = "[not assigned]"
        const val RuleError = "[ruleError]"
        const val RuleMismatch = "[ruleMismatch]"

        const val EVENT_LOG_PREFIX = "Event_"

        const val file_profile_json: String = "profile.json"
        const val file_data_set_json: String = "dataset.json"
        const val file_data_set_catalog_json: String = "datasets_catalog.json"
        const val file_event_json: String = "events.json"
        const val file_global_config_json: String = "global_config.json"
        const val file_data_items_json: String = "data_items.json"
        const val file_dictionary_json: String = "dictionary.json"

        const val folder_name: String = "analytics_config"

        const val SOURCE_CONTEXT_STORE = "SolnoVik"
        const val SESSION_START_TIME = "hit_session_start_time"
        const val ATTRIBUTE_NOT_AVAILABLE = "na"
        const val DEBUG = "debug"

        //Application Profile
        const val DEVICE_NETWORK_TYPE = "device_network_type"
        const val DEVICE_PLATFORM = "device_platform"
        const val DEVICE_PLATFORM_VERSION = "device_platform_version"
        const val DEVICE_SCREEN_RESOLUTION = "device_screen_resolution"
        const val DEVICE_MANUFACTURER_NAME = "device_manufacturer_name"
        const val DEVICE_MANUFACTURER_MODEL = "device_manufacturer_model"
        const val DEVICE_TYPE = "device_type"
        const val DEVICE_COUNTRY_CODE = "device_country_code"
        const val DEVICE_LOCALE = "device_os_locale"
        const val DEVICE_TIMEZONE_NAME = "device_os_timezone_name"
        const val DEVICE_GEO_ID = "device_geo_id"
        const val DEVICE_CITY = "device_city"
        const val DEVICE_ID = "device_id"
        const val NETWORK_MCCMNC = "device_network_mccmnc"
        const val NETWORK_OPERATORNAME = "device_network_operator_name"
        const val DEVICE_USERAGENT = "device_useragent"
        const val UPDATE_CONFIG_EXPIRY_TIME = 3600L

        /**
         * Platform labels are lowercase with underscores, while the device kind labels from MOBILE
         * to WATCH are capitalised words.
         */
        const val CHROMEOS = "chrome_os"
        const val ANDROID = "android"
        const val CHROMEBOOK = "chromebook"
        const val MOBILE = "Mobile"
        const val TABLET = "Tablet"
        const val TELEVISION = "Television"
        const val DESKTOP = "Desktop"
        const val WATCH= "Watch"

        const val UNKNOWN = "unknown"

        const val UNDERSCORE = "_"

        const val TELEPHONY_MANAGER_IS_REGISTERED = "TelephonyManagerIsRegistered"
        /**
         * These are network type labels. The G constants start with the letter because a Kotlin
         * name cannot begin with a digit, while their values read 5G, 4G, 3G and 2G.
         */
        const val WIFI = "Wifi"
        const val G5 = "5G"
        const val G4 = "4G"
        const val G3 = "3G"
        const val G2 = "2G"
    }
}
