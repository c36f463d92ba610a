/*
 * Holds table names, schema versions and default passphrases for the separate VSM Room databases,
 * grouped one database at a time.
 */
package com.zenrivio.android.commondb.vsm.database

/**
 * Tracks all constants related to DB creation
 */
object VSMDBConstant {

    // Scanned App DB
    const val SCANNED_APP_TABLE_OLD = "AppInfo"
    const val SCANNED_APP_TABLE = "scanned_apps"
    const val SCANNED_APP_DB_VERSION = 4

    // Trusted App DB
    const val TRUSTED_APP_TABLE_OLD = "AppTrustInfoBrief"
    /**
     * TrustedDB's 2-to-3 migration copies rows out of TRUSTED_APP_TABLE_OLD into this table and
     * then drops the old one.
     */
    const val TRUSTED_APP_TABLE = "trusted_app"
    const val TRUSTED_APP_DB_VERSION = 3

    // Threat / Malware DB
    const val THREAT_TABLE = "threat"
    const val THREAT_TABLE_TEMP = "threat_temp"
    const val THREAT_DB_VERSION = 3

    // Quarantined DB
    const val QUARANTINED_TABLE_OLD = "tbl_quarantined"
    const val QUARANTINED_TABLE = "quarantined"
    const val QUARANTINED_DB_VERSION = 3

    // Pending Scan DB
    const val PENDING_SCAN_TABLE_OLD = "PendingScan"
    const val PENDING_SCAN_TABLE = "pending_scan"
    const val PENDING_SCAN_PACKAGE_INDEX = "pkg_index"
    const val MCS_PENDING_DB_VERSION = 2

    // Ignored File DB
    const val IGNORED_FILE_TABLE = "ignored_files"
    const val IGNORED_FILE_TABLE_TEMP = "ignored_files_temp"
    const val IGNORED_FILE_DB_VERSION = 2


    // DB passwords
    const val DB_SCANNED_APP_DEFAULT_PASSPHRASE = "SCANNED_APP_PASSPHRASE_PLACEHOLDER"
    /**
     * Default value of the password parameter of TrustedDB.getDatabase.
     */
    const val DB_TRUSTED_DEFAULT_PASSPHRASE = "TRUSTED_PASSPHRASE_PLACEHOLDER"
    const val DB_THREAT_DEFAULT_PASSPHRASE = "THREAT_PASSPHRASE_PLACEHOLDER"
    const val DB_QUARANTINE_DEFAULT_PASSPHRASE = "QUARANTINE_PASSPHRASE_PLACEHOLDER"
    const val DB_IGNORED_FILE_DEFAULT_PASSPHRASE = "QUARANTINE_PASSPHRASE_PLACEHOLDER"
    const val DB_MCS_PENDING_DEFAULT_PASSPHRASE = "MCS_PENDING_PASSPHRASE_PLACEHOLDER"

}
