package com.zenrivio.onboarding.scan.ui.model

/** The actions of an onboarding threat row. */
enum class OnboardThreatOperationType { THREAT_INFO, UNINSTALL_APP, DISABLE_APP, TRUST_APP, DELETE_FILE, KEEP_FILE }
