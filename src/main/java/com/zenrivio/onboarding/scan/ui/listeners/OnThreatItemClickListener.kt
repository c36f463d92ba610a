package com.zenrivio.onboarding.scan.ui.listeners

import com.zenrivio.onboarding.scan.fw.threats.DeviceThreat
import com.zenrivio.onboarding.scan.ui.model.OnboardThreatOperationType

/** Told which action the user picked on an onboarding threat row. */
interface OnThreatItemClickListener {
    fun threatItemClickListener(operation: OnboardThreatOperationType, threat: DeviceThreat)
}
