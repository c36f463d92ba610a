package com.zenrivio.vsm.fw.debug.separate

import android.app.Application
import com.zenrivio.android.debug.McLog
import com.zenrivio.sdk.vsm.VSMManager
import com.zenrivio.sdk.vsm.manager.VSMThreatManager
import com.zenrivio.sdk.vsm.scan.VSMThreat
import java.io.File

/**
 * Keeps the detections apart from the main log: each threat added to or removed from the threat
 * manager is appended as one line to files/vsm_detections.log.
 */
class VsmSeparateDetectionLog(application: Application, private val vsmManager: VSMManager) :
    VSMThreatManager.VSMThreatObserver {

    private val logFile = File(application.filesDir, "vsm_detections.log")

    init {
        try {
            vsmManager.threatManager.registerThreatChangeObserver(this)
        } catch (e: Exception) {
            McLog.e(TAG, "Error registering detection log: ${e.message}")
        }
    }

    @Synchronized
    private fun write(what: String, threat: VSMThreat) {
        try {
            logFile.appendText("${System.currentTimeMillis()} $what ${threat.type} ${threat.name} ${threat.infectedObjID}\n")
        } catch (e: Exception) {
            McLog.e(TAG, "Error writing detection log: ${e.message}")
        }
    }

    override fun onAdded(threat: VSMThreat) = write("detected", threat)

    override fun onRemoved(threat: VSMThreat) = write("removed", threat)

    override fun onChanged(oldThreat: VSMThreat, newThreat: VSMThreat) = write("changed", newThreat)

    companion object {
        private const val TAG = "VsmSeparateDetectionLog"
    }
}
