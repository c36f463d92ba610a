package com.zenrivio.onboarding.scan.fw.threats

/**
 * A threat the onboarding scan found: threatId is the package name or file path, name the app's
 * or file's name, type the threat's kind and threatContentType a ThreatContentType name.
 */
data class DeviceThreat(
    val threatId: String,
    val name: String,
    val type: String,
    val threatContentType: String,
    val risk: ThreatRisk
)
