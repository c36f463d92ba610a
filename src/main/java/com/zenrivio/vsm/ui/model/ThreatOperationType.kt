package com.zenrivio.vsm.ui.model

/** What the user asked to do with a threat in the list. */
enum class ThreatOperationType {
    UNINSTALL_APP, DISABLE_APP, TRUST_APP, DELETE_FILE, KEEP_FILE, THREAT_INFO
}
