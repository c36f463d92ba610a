package com.zenrivio.onboarding.scan.fw.threats

/** How dangerous an onboarding threat is; a high one cannot be trusted or kept. */
enum class ThreatRisk { LOW, MEDIUM, HIGH }
