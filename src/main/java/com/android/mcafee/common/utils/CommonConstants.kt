/*
 * Declares string and integer compile-time constants in one object, so other code can refer to
 * keys, flow and trigger names, status values and limits by name instead of repeating literals.
 * Each member is a const val, which Kotlin inlines into every caller at compile time, so a changed
 * value takes effect only in modules rebuilt against it. Several names share one string value;
 * where they serve as keys, those names address the same entry.
 */
package com.android.mcafee.common.utils

object CommonConstants {

    const val INTERNET_FAILURE = "Internet Failure"
    /**
     * This code is a String, not an Int, so it must be compared as text; the number 100 would not
     * match it.
     */
    const val INTERNET_FAILURE_CODE = "100"

    /**
     * FLOW ("flow") and FLOW_TYPE ("flow_type") are distinct keys, so a value written under one
     * cannot be read under the other.
     */
    const val FLOW = "flow"
    const val REFID = "refID"
    const val MESSAGE = "message"

    const val SHP_DEVICE_LIST = "shp_device_list"
    const val SHP_SINGLE_DUPLICATE_DEVICE = "shp_single_duplicate_device"
    const val SHP_MULTIPLEE_DUPLICATE_DEVICE = "shp_multiple_duplicate_device"

    const val POLICY_STORE = "policy_store"
    const val FLOW_TYPE = "flow_type"
    const val RESPONSE = "response"
    const val IS_CHILD_FLOW = "is_child_flow"
    const val AAI_PARAM = "aai_params"

    const val AUTH_STRATEGY_TYPE_FLOW = "authStrategyTypeFlow"

    /**
     * These tags are lower-case, while FlowType entries are upper-case, so FlowType.VPN.name gives
     * "VPN", which differs from VPN ("vpn") unless the case is converted.
     */
    const val KILL_SWITCH_STATE = "kill_switch_state"
    const val SET_UP_VPN = "setup_vpn"
    const val SET_UP_WIFI = "setup_wifi"
    const val RISKY_WIFI_TURN_ON_VPN = "riskywifi_turnonvpn"
    const val WIFI = "wifi"
    const val SHP = "shp"
    const val VPN = "vpn"
    const val AV = "av"
    const val ONBOARDING = "onboarding"

    const val API_RETRY_COUNT = "api_retry_count"

    /**
     * Holds the same string as RESPONSE, so CODE and RESPONSE name one entry wherever they are
     * used as keys.
     */
    const val CODE = "response"
    const val SUCCESS_CODE = "success_code"
    const val ERROR_CODE = "error_code"

    const val EMPTY_DATA = "Empty Data"

    const val VPN_SETUP_PROGRESS_SCREEN_TRIGGER = "triggerSource"
    const val VPN_SETUP_PROGRESS_SCREEN_TRIGGER_SMART_SCAN = "smart_scan"
    const val AV_SCAN_THREATS_RESOLVED = "av_scan_threats_resolved"
    const val IS_EULA_ACCEPTED_MANUAL = "is_eula_accepted_manual"
    const val AV_CELEBRATION = "av_celebration"
    const val TRIGGERED_ON_ACCESSIBILITY_STATE_CHANGE = "triggered_on_accessibility_state_change"
    const val VPN_SETUP_SCREEN_NAME = "vpn_setup_screen_name"
    const val VPN_SETUP_COMPLETE_STATUS = "vpn_setup_complete_status"
    const val MANUAL_VPN_ACTION = "manualAction"
    const val AUTH_STRATEGY_TYPE_ACT_CODE = "authStrategyTypeActCode"
    const val AUTH_STRATEGY_TYPE_ACCOUNT_ID = "authStrategyTypeAccountId"
    const val AUTH_STRATEGY_TYPE_SUB_REF_ID = "authStrategyTypeSubRefId"
    const val AUTH_STRATEGY_TYPE_AC_ID = "authStrategyTypeAcId"
    const val PLAN_CLIENT_CODE = "plan_client_code"

    const val ACCOUNTS_ORCH = "accounts_orch"

    const val DEFAULT = "default"

    const val SUCCESS_MESSAGE = "success_msg"
    const val ERROR_MESSAGE = "error_msg"

    const val APP_LIST = "app_list"

    const val EXISTING_STATUS = "existing_status"

    const val DOB = "dob"
    const val APP_INFO = "app_info"
    const val PACKAGE_NAME = "package_name"
    const val TITLE = "title"

    /**
     * The values are case-sensitive strings that differ from the constant names, so a value must
     * be matched exactly as written here.
     */
    const val FTM_ALERT = "FinancialTransactionMonitoringAlert"
    const val IDENTITY_ALERT = "IdentityMonitoringAlert"
    const val CM_ALERT = "CreditMonitoringAlert"

    const val TRANSACTION_KEY = "transaction_key"

    const val AUTH_FLOW_CREATE_ACCOUNT = "create_account"
    const val LOGIN_TYPE = "type"

    /**
     * An Int, unlike the String INTERNET_FAILURE_CODE, so the two kinds of code cannot be compared
     * directly.
     */
    const val RESULT_OK = 200

    const val DENY = "deny"

    const val BUNDLE_DATA = "bundle_data"

    // SMART SCAN
    const val SMART_SCAN_IDENTITY_BREACH_ASSET_VALUE = "asset_value"
    const val SMART_SCAN_IDENTITY_BREACH_TRIGGER = "trigger"
    /**
     * Shares "status" with COMMAND_STATUS and STATUS, so all three refer to one key.
     */
    const val SMART_SCAN_IDENTITY_SCAN_STATUS = "status"
    const val SMART_SCAN_IDPS_PURCHASE_TRIGGER = "smart_scan_dw_scan"
    const val SMART_SCAN_IDPS_EMAIL = "smart_scan_ipds_email"
    const val SMART_SCAN_IDPS_ADVANCE_PLUS_PLAN_AVAILABLE = "smart_scan_ipds_advance_plus_plan_available"
    const val SMART_SCAN_IDPS_BREACH_COUNT = "smart_scan_ipds_breach_count"
    const val SMART_SCAN_TOTAL_THREAT_COUNT = "smart_scan_total_threat_count"

    /**
     * Status values are upper-case, unlike most of the lower-case keys in this object, and
     * comparisons on them are case-sensitive.
     */
    const val SMART_SCAN_STATUS_NOT_DETECTED = "NOT_DETECTED"
    const val SMART_SCAN_STATUS_FAILED = "FAILED"
    const val SMART_SCAN_STATUS_DETECTED = "DETECTED"
    const val SMART_SCAN_PURCHASE_TRIGGER = "smart_scan_manual"
    const val SMART_SCAN_PURCHASE_TRIGGER_NO_THREAT = "smart_scan_ss_results_safe"
    const val SMART_SCAN_PURCHASE_TRIGGER_IDPS_BREACHES= "smart_scan_breach_list"
    /**
     * This prefix begins the smart-scan trigger values; for example, "smart_scan_" followed by
     * IDPS_PURCHASE_TRIGGER ("dw_scan") gives "smart_scan_dw_scan", which equals
     * SMART_SCAN_IDPS_PURCHASE_TRIGGER.
     */
    const val SMART_SCAN_PURCHASE_TRIGGER_SUB_PART ="smart_scan_"

    const val SMART_SCAN_AV_PURCHASE_TRIGGER = "smart_scan_avscan_manual"
    const val SMART_SCAN_AV_TRIGGERED_POST_EULA = "smart_scan_av_triggered_post_eula"
    const val SMART_SCAN_AV_PROGRESS_DELTA = "smart_scan_av_progress_delta"
    const val SMART_SCAN_OTHER_FEATURE_PROGRESS_DELTA = "smart_scan_other_feature_progress_delta"
    const val SMART_SCAN_WIFI_PURCHASE_TRIGGER = "smart_scan_wifi_scan"
    const val SMART_SCAN_WIFI_DISCONNECT_EVENT = "smart_scan_wifi_disconnect_event"
    const val SMART_SCAN_WIFI_DISCONNECT_SCREEN = "smart_scan_wifi_disconnect_screen"
    const val SMART_SCAN_WIFI_DISCONNECT_REASON = "smart_scan_wifi_disconnect_reason"
    const val SMART_SCAN_DISCONNECT_WIFI_TRIGGER = "smart_scan_disconnect_wifi"
    const val SMART_SCAN_OTHER_NON_AVAILABLE_FEATURE_PROGRESS = "smart_scan_other_non_available_feature_progress"
    const val SMART_SCAN_PDC_TRIGGER = "smart_scan_pdc_trigger"

    /**
     * An Int limit of 100; a check written as length <= MAX_EMAIL_LENGTH would accept an address
     * of exactly 100 characters and reject one of 101.
     */
    const val MAX_EMAIL_LENGTH = 100


    const val ALLOW = "allow"
    const val LICENCE_URL_KEY = "Licence_URL"
    const val PRIVACY_URL_KEY = "Privacy_URL"

    const val URL = "url"

    const val VECTOR_NAME = "vector_name"

    const val PDC_EDUCATION_BOTTOM_SHEET_PERSONAL_INFO_TAG = "pdc_education_bottom_sheet_personal_info_tag"
    const val PDC_EDUCATION_BOTTOM_SHEET_MCAFEE_HELP_TAG = "pdc_education_bottom_sheet_mcafee_help_tag"
    const val PDC_EDUCATION_BOTTOM_SHEET_DATA_BROKERS_TAG = "pdc_education_bottom_sheet_data_brokers_tag"

    const val COMMAND_REF_ID = "command_id"
    /**
     * COMMAND_STATUS and STATUS are the same "status" string, so they are interchangeable as keys.
     */
    const val COMMAND_STATUS = "status"
    const val STATUS = "status"
    const val OPERATION = "operation"

    const val IDPS_PURCHASE_TRIGGER = "dw_scan"

    /**
     * Each value here repeats its constant's name, except
     * SMART_SCAN_IDENTITY_BREACH_NEW_SCREEN_TRIGGER, whose value leaves out "SCREEN"; a search by
     * value must use the value's exact text.
     */
    const val SMART_SCAN_IDENTITY_BREACH_EVENT_ASSET_VALUE = "SMART_SCAN_IDENTITY_BREACH_EVENT_ASSET_VALUE"
    const val SMART_SCAN_IDENTITY_BREACH_EVENT_HIT_FEATURE_VALUE = "SMART_SCAN_IDENTITY_BREACH_EVENT_HIT_FEATURE_VALUE"
    const val SMART_SCAN_IDENTITY_BREACH_EVENT_HIT_SCREEN_VALUE = "SMART_SCAN_IDENTITY_BREACH_EVENT_HIT_SCREEN_VALUE"
    const val SMART_SCAN_IDENTITY_BREACH_EVENT_HIT_LABEL_VALUE = "SMART_SCAN_IDENTITY_BREACH_EVENT_HIT_LABEL_VALUE"
    const val SMART_SCAN_IDENTITY_BREACH_IDENTITY_BREACH_IS_ONBOARDING_FLOW = "SMART_SCAN_IDENTITY_BREACH_IDENTITY_BREACH_IS_ONBOARDING_FLOW"
    const val SMART_SCAN_IDENTITY_BREACH_NEW_SCREEN_TRIGGER = "SMART_SCAN_IDENTITY_BREACH_NEW_TRIGGER"
    const val SMART_SCAN_IDENTITY_BREACH_OLD_LOGGED_IN_EXPIRED_SCREEN_TRIGGER = "SMART_SCAN_IDENTITY_BREACH_OLD_LOGGED_IN_EXPIRED_SCREEN_TRIGGER"
    const val SMART_SCAN_IDENTITY_BREACH_OLD_NOT_LOGGED_IN_SCREEN_TRIGGER = "SMART_SCAN_IDENTITY_BREACH_OLD_NOT_LOGGED_IN_SCREEN_TRIGGER"
    const val SMART_SCAN_IDENTITY_BREACH_IDENTITY_BREACH_THREAT_COUNT = "SMART_SCAN_IDENTITY_BREACH_IDENTITY_BREACH_THREAT_COUNT"

    /**
     * Lower-case "on" and "off", so an upper-case "ON" would not equal either value.
     */
    const val ANDROID_SHOW_SMART_SCAN_ON = "on"
    const val ANDROID_SHOW_SMART_SCAN_OFF = "off"

    const val ACCOUNTS = "accounts"

    const val KEY = "key"
    const val KEY_AUTH_TYPE = "keyAuthType"
    const val KEY_AUTH_VALUE = "keyAuthValue"

    /**
     * These provider tags are upper-case, while most other values in this object are lower-case.
     */
    const val YAHOO = "YAHOO"

    const val GOOGLE = "GOOGLE"

    const val REQUEST_PARAMETERS = "request_parameters"

    const val CSP_CLIENT_ID = "csp_client_id"
    const val OTP_CODE = "otp_code"

    const val ROLE_ID = "roleID"

    const val USER_ROLE = "userRole"
    const val USER_ROLE_NAME = "userRoleName"

    /**
     * The constant is named NAME, but its key string is "nickname".
     */
    const val NAME = "nickname"

    const val PERMISSION_SLIP = "permission_slip"
    const val PERMISSION_SLIP_ID = "permission_slip_id"
    const val PERMISSION_SLIP_BODY = "permission_slip_body"
    const val SCOPE = "scope"
    const val DECISIONS = "decisions"

    const val ACTION = "action"

    const val SDK_ERROR = "sdk_error"

    const val OAC = "oac"

    const val VALUE = "value"

    const val FCM_TOKEN = "fcm_token"

    /**
     * An Android intent action must match exactly between the sender and any receiver filter, so
     * both sides must use this same string.
     */
    const val BROADCAST_ACTION_SECURE_WIFI_CONNECTED = "com.zenrivio.pps.securewificonnect"

    const val PLAN_NAME = "plan_name"

    const val PROD_FEATURES_API_RESP = "prod_features_api_resp"
    const val REMOTE_FETCH_REQUIRED_CATALOG = "remote_fetch_required"

    const val CREATE_SUBS_ID_TOKEN = "id_token"
    const val CREATE_SUBS_PROV_ID = "provision_id"

    /**
     * Upper-case "ACTIVE"; a status that differs only in case is not equal to it.
     */
    const val SUBSCRIPTION_STATUS_ACTIVE = "ACTIVE"
}
