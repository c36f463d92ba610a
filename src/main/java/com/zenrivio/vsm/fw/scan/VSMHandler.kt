package com.zenrivio.vsm.fw.scan

import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import com.zenrivio.android.debug.McLog
import com.zenrivio.sdk.vsm.VSMManager
import com.zenrivio.sdk.vsm.manager.VSMAVScanManager
import com.zenrivio.sdk.vsm.manager.VSMRealTimeScanManager
import com.zenrivio.sdk.vsm.scan.VSMInfectedObj
import com.zenrivio.sdk.vsm.scan.VSMScanObj
import com.zenrivio.vsm.action.base.BaseActionVSMScan
import com.zenrivio.vsm.events.EventVSMRTSScanCompleted
import com.zenrivio.vsm.events.EventVSMRTSScanStarted
import com.zenrivio.vsm.events.EventVSMScanCompleted
import com.zenrivio.vsm.events.EventVSMScanStarted
import com.zenrivio.vsm.events.EventVSMScanState
import com.zenrivio.vsm.events.EventVSMThreatDetected
import com.zenrivio.vsm.fw.scan.model.BaseThreat
import com.zenrivio.vsm.fw.scan.model.VSMContentType
import com.zenrivio.vsm.fw.scan.model.VSMThreatsAdapter
import com.zenrivio.vsm.storage.ModuleStateManager

/**
 * Watches the VSM scans for the app: scans started, threats found and scans completed (on demand
 * and real time) go out as the scan events the UI's actions handle, threats also as the
 * THREAT_DETECTED broadcast. Real-time monitoring starts once per process.
 */
class VSMHandler private constructor(private val application: Application) {
    private var monitoring = false

    @Synchronized
    fun monitor(vsmManager: VSMManager, moduleStateManager: ModuleStateManager) {
        if (monitoring) return
        monitoring = true
        McLog.d(TAG, "monitoring VSM")
        vsmManager.realTimeScanManager.registerRealTimeScanObserver(object : VSMRealTimeScanManager.VSMRealTimeScanObserver {
            override fun onStart(type: VSMRealTimeScanManager.RTS_TYPE?) =
                EventVSMRTSScanStarted(contentTypeOf(type).typeString).publish()

            /** The object this real-time scan looked at, reported before it completes. */
            private var scanned: String? = null

            override fun onClean(obj: VSMScanObj?, result: Int) {
                scanned = obj?.id
            }

            override fun onThreatDetected(obj: VSMInfectedObj?) = threatDetected(obj, true)

            override fun onCompleted(type: VSMRealTimeScanManager.RTS_TYPE?, scanName: String?, infectedObjs: MutableList<Any?>?) {
                val threats = infectedObjs.orEmpty().filterIsInstance<VSMInfectedObj>().flatMap { toBaseThreats(it) }
                val contentType = contentTypeOf(type)
                val scannedObject = scanned
                scanned = null
                val name = if (scannedObject != null && contentType == VSMContentType.APP) appLabel(scannedObject) else scannedObject
                EventVSMRTSScanCompleted(contentType.typeString, VSMThreatsAdapter.toJson(threats), scannedObject, name).publish()
                if (threats.isNotEmpty()) {
                    EventVSMScanState(vsmManager, moduleStateManager.getLastScanTime()).publish()
                }
            }
        })
    }

    /**
     * The observer of one device scan: its start, threats and end go out as the scan events, the
     * end also republishes the VSM state.
     */
    fun scanObserver(vsmManager: VSMManager, moduleStateManager: ModuleStateManager, scanType: String, scanFile: Boolean) =
        object : VSMAVScanManager.VSMAVScanObserver {
            override fun onStart() = EventVSMScanStarted(scanType, scanFile).publish()

            override fun onClean(obj: VSMScanObj?, result: Int) {}

            override fun onThreatDetected(obj: VSMInfectedObj?) = threatDetected(obj, false)

            override fun onCompleted(status: VSMAVScanManager.VSMAVScanObserver.COMPLETION_STATUS?, infectedObjs: MutableList<Any?>?) {
                EventVSMScanCompleted(status?.name ?: "", scanType, scanFile, infectedObjs?.size ?: 0).publish()
                EventVSMScanState(vsmManager, moduleStateManager.getLastScanTime()).publish()
            }
        }

    private fun contentTypeOf(type: VSMRealTimeScanManager.RTS_TYPE?) =
        if (type == VSMRealTimeScanManager.RTS_TYPE.FILE) VSMContentType.FILE else VSMContentType.APP

    private fun appLabel(packageName: String): String = try {
        val pm = application.packageManager
        pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString()
    } catch (e: PackageManager.NameNotFoundException) {
        packageName
    }

    private fun toBaseThreats(obj: VSMInfectedObj): List<BaseThreat> = BaseThreat.fromInfectedObj(application, obj)

    /** The THREAT_DETECTED broadcast the threat screens listen for, and the event for its analytics. */
    private fun threatDetected(obj: VSMInfectedObj?, fromRts: Boolean) {
        val json = VSMThreatsAdapter.toJson(toBaseThreats(obj ?: return))
        val intent = Intent(BaseActionVSMScan.getAction("THREAT_DETECTED")).setPackage(application.packageName)
            .putExtra("threats", json)
            .putExtra(VSMThreatsAdapter.KEY_FROM_RTS, fromRts)
        application.sendBroadcast(intent)
        EventVSMThreatDetected(json, fromRts).publish()
    }

    companion object {
        private const val TAG = "VSMHandler"
        @Volatile private var instance: VSMHandler? = null

        @JvmStatic
        fun getInstance(application: Application): VSMHandler =
            instance ?: synchronized(this) { instance ?: VSMHandler(application).also { instance = it } }
    }
}
