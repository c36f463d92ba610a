package com.zenrivio.vsm.fw.scan.util

import com.zenrivio.android.debug.McLog
import com.zenrivio.sdk.vsm.manager.VSMThreatManager
import com.zenrivio.sdk.vsm.scan.VSMInfectedObj

/** Helpers of the scan policies. */
object Utils {

    /** Records every threat of the infected object with the threat manager. */
    fun addThreats(threatManager: VSMThreatManager, infectedObj: VSMInfectedObj, tag: String) {
        infectedObj.threats?.forEach { threat ->
            McLog.d(tag, "Adding threat ${threat.name} of ${infectedObj.scanObj.id}")
            threatManager.addThreat(false, threat)
        }
    }
}
