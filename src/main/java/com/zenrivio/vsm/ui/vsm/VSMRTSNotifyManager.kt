package com.zenrivio.vsm.ui.vsm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.zenrivio.android.debug.McLog
import com.zenrivio.vsm.fw.scan.model.VSMContentType
import com.zenrivio.vsm.fw.scan.model.VSMThreatsAdapter
import com.zenrivio.vsm.ui.actions.base.BaseActionVSMScan

/**
 * Hands each finished real-time scan (the RTS_SCAN_COMPLETED broadcast) to a listener: the object
 * scanned and its content type when it is clean, the threats found otherwise.
 */
class VSMRTSNotifyManager(private val context: Context, private val listener: VSMRTSActionListener) {

    interface VSMRTSActionListener {
        fun onHandleReport(rtScanReport: RTScanReport)
    }

    /** The object a real-time scan looked at: its id (package name or path) and the name shown. */
    class ScannedObject(val scannedObject: String, val displayName: String)

    class RTCleanScanReport(val scannedObj: ScannedObject?, val contentType: VSMContentType?)

    class RTThreatScanReport(val threats: VSMThreatsAdapter?)

    class RTScanReport(val mrtCleanScanReport: RTCleanScanReport, val mrtThreatScanReport: RTThreatScanReport) {
        override fun toString(): String =
            "RTScanReport(clean=${mrtCleanScanReport.scannedObj?.scannedObject}, threats=${mrtThreatScanReport.threats?.vsmThreats?.size})"
    }

    private var listening = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val threats = VSMThreatsAdapter(intent, KEY_THREATS)
            val clean = if (threats.vsmThreats.isNotEmpty()) RTCleanScanReport(null, null) else {
                val id = intent.getStringExtra(KEY_SCANNED_OBJECT)
                RTCleanScanReport(id?.let { ScannedObject(it, intent.getStringExtra(KEY_SCANNED_NAME) ?: it) },
                    VSMContentType.getContentType(intent.getStringExtra(KEY_CONTENT_TYPE)))
            }
            listener.onHandleReport(RTScanReport(clean, RTThreatScanReport(threats.takeIf { it.vsmThreats.isNotEmpty() })))
        }
    }

    @Synchronized
    fun listenForRTScanEvents() {
        if (listening) return
        val filter = IntentFilter(BaseActionVSMScan.getAction("RTS_SCAN_COMPLETED"))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(receiver, filter)
        }
        listening = true
    }

    @Synchronized
    fun cleanUp() {
        if (!listening) return
        listening = false
        try {
            context.unregisterReceiver(receiver)
        } catch (e: IllegalArgumentException) {
            McLog.d(TAG, "receiver was not registered")
        }
    }

    companion object {
        private const val TAG = "VSMRTSNotifyManager"
        const val KEY_CONTENT_TYPE = "content_type"
        const val KEY_THREATS = "threats"
        const val KEY_SCANNED_OBJECT = "scanned_object"
        const val KEY_SCANNED_NAME = "scanned_name"
    }
}
