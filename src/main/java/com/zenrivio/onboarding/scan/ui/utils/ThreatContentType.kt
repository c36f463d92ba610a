package com.zenrivio.onboarding.scan.ui.utils

/** What an onboarding threat was found in. */
enum class ThreatContentType { APP, FILE, WIFI }
