package com.android.mcafee.features

/** The app's features; [clientCode] is the code the catalog names a product with. */
enum class Feature(val clientCode: String) {
    VSO("vso"),
    SECURE_VPN("secure_vpn"),
    SAFE_WIFI("safe_wifi"),
    EMAIL_MONITORING("email_monitoring"),
    PROTECTION_SCORE("protection_score"),
    MSADP("msadp"),
    SECURE_PARENTAL_CONTROL_INTEGRATED("secure_parental_control_integrated"),
    PHONE_MONITORING("phone_monitoring"),
    APP_DEFAULT("app_default"),
    SCAM_PROTECTION("scam_protection"),
    SPM("spm"),
    CREDIT_MONITORING("credit_monitoring"),
    USERNAME_MONITORING("username_monitoring"),
    TAXID_MONITORING("taxid_monitoring"),
    SSN_MONITORING("ssn_monitoring"),
    PERSONAL_DATA_CLEANUP("personal_data_cleanup"),
    PASSPORT_MONITORING("passport_monitoring"),
    NATIONALID_MONITORING("nationalid_monitoring"),
    HEALTHID_MONITORING("healthid_monitoring"),
    EMAIL_MONITORING_ONE_TIME("email_monitoring_one_time"),
    DL_MONITORING("dl_monitoring"),
    CREDITCARD_MONITORING("creditcard_monitoring"),
    BIRTHDAY_MONITORING("birthday_monitoring"),
    BANKACCOUNT_MONITORING("bankaccount_monitoring"),
    SECURITY_FREEZE("security_freeze"),
    ONLINE_ACCOUNT_CLEANUP("online_account_cleanup"),
    ID_RESTORATION("id_restoration"),
    IDENTITY_THEFT_INSURANCE("identity_theft_insurance"),
    FINANCIAL_TRANSACTION_MONITORING("financial_transaction_monitoring"),
    SECURE_HOME_PROTECTION("secure_home_protection"),
    CREDIT_SCORE("credit_score"),
    CREDIT_REPORT("credit_report"),
    CREDIT_LOCK("credit_lock"),
    SUBSCRIPTION_STATUS("subscription_status"),
    PERSONAL_DATA_CLEANUP_MANUAL("personal_data_cleanup_manual");

    companion object {
        /** Null for a code of no known feature; case does not matter. */
        @JvmStatic
        fun getFeatureFromClientCode(clientCode: String): Feature? =
            values().firstOrNull { it.clientCode.equals(clientCode, ignoreCase = true) }
    }
}
