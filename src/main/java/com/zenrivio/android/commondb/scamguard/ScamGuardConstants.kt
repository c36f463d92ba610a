/*
 * Holds string constants for scam guard; each value repeats its constant's name in lower case.
 */
package com.zenrivio.android.commondb.scamguard

object ScamGuardConstants {
    const val DB_SCAM_GUARD_DEFAULT_PASSPHRASE: String = "db_scam_guard_default_passphrase"
    const val CONFIGURED_DAYS_FOR_DELETION: String = "configured_days_for_deletion"
    const val CONFIGURED_DAYS_FOR_DELETION_HISTORY_TABLE: String =
        "configured_days_for_deletion_history_table"
    const val LAST_SCANNED_MSG_TIMESTAMP = "last_scanned_msg_timestamp"
    const val JWT: String = "jwt"
}
