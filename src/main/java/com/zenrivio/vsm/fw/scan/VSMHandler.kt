package com.zenrivio.vsm.fw.scan

import android.app.Application
import android.content.Intent
import com.zenrivio.android.debug.McLog
import com.zenrivio.sdk.vsm.VSMManager
import com.zenrivio.sdk.vsm.manager.VSMAVScanManager
import com.zenrivio.sdk.vsm.manager.VSMRealTimeScanManager
import com.zenrivio.sdk.vsm.scan.VSMInfectedObj
import com.zenrivio.sdk.vsm.scan.VSMScanObj
import com.zenrivio.vsm.action.base.BaseActionVSMScan
import com.zenrivio.vsm.events.EventVSMScanState
import com.zenrivio.vsm.storage.ModuleStateManager

/**
 * Watches the VSM managers for the app: scans started, threats found and scans completed (on
 * demand and real time) go out as the broadcasts the UI listens for, and each completed scan
 * republishes the VSM state. Monitoring starts once per process.
 */
class VSMHandler private constructor(private val application: Application) {
    private var monitoring = false

    @Synchronized
    fun monitor(vsmManager: VSMManager, moduleStateManager: ModuleStateManager) {
        if (monitoring) return
        monitoring = true
        McLog.d(TAG, "monitoring VSM")
        vsmManager.avScanManager.registerScanMgrObserver(object : VSMAVScanManager.VSMAVScanObserver {
            override fun onStart() = send("SCAN_STARTED") {}

            override fun onClean(obj: VSMScanObj?, result: Int) {}

            override fun onThreatDetected(obj: VSMInfectedObj?) = sendThreats(obj, false)

            override fun onCompleted(status: VSMAVScanManager.VSMAVScanObserver.COMPLETION_STATUS?, infectedObjs: MutableList<Any?>?) {
                send("SCAN_COMPLETED") {
                    putExtra("status", status?.name)
                    putExtra("infected_count", infectedObjs?.size ?: 0)
                }
                EventVSMScanState(vsmManager, moduleStateManager.getLastScanTime()).publish()
            }
        })
        vsmManager.realTimeScanManager.registerRealTimeScanObserver(object : VSMRealTimeScanManager.VSMRealTimeScanObserver {
            override fun onStart(type: VSMRealTimeScanManager.RTS_TYPE?) {}

            override fun onClean(obj: VSMScanObj?, result: Int) {}

            override fun onThreatDetected(obj: VSMInfectedObj?) = sendThreats(obj, true)

            override fun onCompleted(type: VSMRealTimeScanManager.RTS_TYPE?, scanName: String?, infectedObjs: MutableList<Any?>?) {
                if (!infectedObjs.isNullOrEmpty()) {
                    EventVSMScanState(vsmManager, moduleStateManager.getLastScanTime()).publish()
                }
            }
        })
    }

    private fun sendThreats(obj: VSMInfectedObj?, fromRts: Boolean) {
        val threats = obj?.threats ?: return
        send("THREAT_DETECTED") {
            putStringArrayListExtra("threats", ArrayList(threats.map { it.name }))
            putExtra("infected_obj_id", obj.scanObj?.id)
            putExtra("is_rts", fromRts)
        }
    }

    private fun send(name: String, fill: Intent.() -> Unit) {
        val intent = Intent(BaseActionVSMScan.getAction(name)).setPackage(application.packageName)
        intent.fill()
        application.sendBroadcast(intent)
    }

    companion object {
        private const val TAG = "VSMHandler"
        @Volatile private var instance: VSMHandler? = null

        @JvmStatic
        fun getInstance(application: Application): VSMHandler =
            instance ?: synchronized(this) { instance ?: VSMHandler(application).also { instance = it } }
    }
}
