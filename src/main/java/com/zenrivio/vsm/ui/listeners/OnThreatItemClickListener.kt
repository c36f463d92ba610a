package com.zenrivio.vsm.ui.listeners

import com.zenrivio.vsm.fw.scan.model.BaseThreat
import com.zenrivio.vsm.ui.model.ThreatOperationType

/** Told which action the user picked on a threat row, with the threat and the row's position. */
interface OnThreatItemClickListener {
    fun threatItemClickListener(threatOperation: ThreatOperationType, vsmThreat: BaseThreat, selectedItemPosition: Int)
}
