package com.zenrivio.vsm.fw.debug

import com.zenrivio.android.debug.McLog
import com.zenrivio.android.debug.Tracer
import com.zenrivio.sdk.vsm.VSMManager
import com.zenrivio.sdk.vsm.debug.VSMDebugManager
import com.zenrivio.sdk.vsm.manager.VSMAVScanManager
import com.zenrivio.sdk.vsm.scan.VSMInfectedObj
import com.zenrivio.sdk.vsm.scan.VSMScanObj

/** Debug output of the scan engine (MCS): its versions in the log, and each scan traced. */
class VSMDebugHandler(private val vsmManager: VSMManager) {

    fun startMcsLogger() {
        val debugger = (vsmManager as? VSMDebugManager)?.vsmDebugger ?: return
        try {
            McLog.d(TAG, "MCS engine: ${debugger.engineInfo}")
        } catch (e: Exception) {
            McLog.e(TAG, "Error reading engine info: ${e.message}")
        }
    }

    fun startMcsTracer() {
        synchronized(TAG) {
            if (tracing) return
            tracing = true
        }
        vsmManager.avScanManager.registerScanMgrObserver(object : VSMAVScanManager.VSMAVScanObserver {
            override fun onStart() = Tracer.d(TAG, "scan started")
            override fun onClean(obj: VSMScanObj?, result: Int) = Tracer.v(TAG, "clean ${obj?.id}")
            override fun onThreatDetected(obj: VSMInfectedObj?) = Tracer.d(TAG, "threat in ${obj?.scanObj?.id}")
            override fun onCompleted(status: VSMAVScanManager.VSMAVScanObserver.COMPLETION_STATUS?, infectedObjs: MutableList<Any?>?) =
                Tracer.d(TAG, "scan $status, infected: ${infectedObjs?.size ?: 0}")
        })
    }

    companion object {
        private const val TAG = "VSMDebugHandler"
        @Volatile private var tracing = false
    }
}
