/*
 * Turns scan, signature-update, threat and scan-state broadcasts into calls on a
 * ScanEventListener. Each listenFor method registers the one shared receiver with a filter for its
 * group of actions, sets the listening flag and returns this, so calls can be chained. When a
 * broadcast arrives, onReceive matches its action, and a handler wraps the intent in a model
 * object or reads one extra before calling the listener. A single unregister call removes the
 * receiver and clears the flag.
 */
package com.zenrivio.vsm.ui.vsm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.annotation.VisibleForTesting
import com.zenrivio.android.debug.McLog
import com.zenrivio.vsm.fw.scan.model.VSMThreatsAdapter
import com.zenrivio.vsm.ui.actions.base.BaseActionVSMScan
import com.zenrivio.vsm.ui.scan.model.VSMProgressReportAdapter
import com.zenrivio.vsm.ui.scan.model.VSMScanCompletedDetails
import com.zenrivio.vsm.ui.scan.model.VSMStateDetails
import com.zenrivio.vsm.ui.update.model.ScanUpdatedDetail

class VSMEventResponseHandler(private val mContext: Context, private val mListener: ScanEventListener) {

    /**
     * Set by any listenFor call and cleared only by unregister, so unregister skips
     * unregisterReceiver when nothing was registered and becomes a no-op when called twice.
     */
    private var listening: Boolean = false
    /**
     * Defaults to true, so scan reports are altered unless enablePercentAlteration(false) is
     * called; it is read again on every SCAN_REPORT broadcast.
     */
    private var percentAlterationEnabled = true
    /**
     * One receiver instance is shared by all four listenFor methods, so onReceive must handle
     * every action that any of their filters adds.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            McLog.d(
                TAG,
                "Event notification received:" + intent.action
            )
            val action = intent.action
            // Actions not listed here are ignored. THREAT_DETECTED and GET_THREATS_COUNT are built
            // with com.zenrivio.vsm.action.base.BaseActionVSMScan, so they match only broadcasts
            // using that class's names, as in listenForThreatsEvent.
            if (action == BaseActionVSMScan.getAction("QUERY_STATE")) {
                handleScanStateQuery(intent)
            } else if (action == BaseActionVSMScan.getAction("SCAN_STARTED")) {
                handleScanStarted()
            } else if (action == BaseActionVSMScan.getAction("SCAN_REPORT")) {
                handleScanReport(intent)
            } else if (action == BaseActionVSMScan.getAction("SCAN_COMPLETED")) {
                handleScanCompleted(intent)
            } else if (action == com.zenrivio.vsm.action.base.BaseActionVSMScan.getAction("THREAT_DETECTED")) {
                handleThreatDetected(intent)
            } else if (action == com.zenrivio.vsm.action.base.BaseActionVSMScan.getAction("GET_THREATS_COUNT")) {
                handleThreatsCount(intent)
            } else if (action == BaseActionVSMScan.getAction("DAT_UPDATE_STARTED")) {
                handleDatUpdateStarted()
            } else if (action == BaseActionVSMScan.getAction("DAT_UPDATE_PROGRESS")) {
                handleDatUpdateProgress(intent)
            } else if (action == BaseActionVSMScan.getAction("DAT_UPDATE_COMPLETED")) {
                handleDatUpdateCompleted(intent)
            }
        }
    }

    private fun handleDatUpdateCompleted(intent: Intent) {
        // The update detail is built from the intent by the ScanUpdatedDetail factory and passed
        // on unchanged.
        val scanUpdateDetail = ScanUpdatedDetail.getScanUpdateDetail(intent)
        mListener.onDATUpdateCompleted(scanUpdateDetail)
    }

    private fun handleDatUpdateProgress(intent: Intent) {
        // A missing "progress" extra reads as 0, which the listener cannot tell apart from a real
        // zero progress.
        val progress: Float = intent.getFloatExtra("progress", 0F)
        mListener.onDATUpdateProgress(progress)
    }

    private fun handleDatUpdateStarted() {
        mListener.onDATUpdateStarted()
    }

    private fun handleScanCompleted(intent: Intent) {
        val scanDetails = VSMScanCompletedDetails(intent)
        mListener.onScanCompleted(scanDetails)
    }

    private fun handleScanReport(intent: Intent) {
        val report = VSMProgressReportAdapter(intent)
        // When enabled, the report gets the flag and 0.98f before the listener sees it; the same
        // object is then delivered, so any change made there is what the listener receives.
        if (percentAlterationEnabled) {
            McLog.d("VSM.ScanEvtHdlr", "onScanReportReceived: altering the percent: $percentAlterationEnabled")
            report.alterPercentNotToCompletion(percentAlterationEnabled, 0.98f)
        }
        mListener.onScanReportReceived(report)
    }

    private fun handleScanStarted() {
        mListener.onScanStarted()
    }

    private fun handleScanStateQuery(intent: Intent) {
        val details = VSMStateDetails(intent)
        mListener.onScanDetailsEventReceived(details)
    }

    private fun handleThreatDetected(intent: Intent) {
        // Threats are read from the intent under the "threats" key; the RTS check below can drop
        // the whole event.
        val threats = VSMThreatsAdapter(intent, "threats")
        // Do not send threats detected by RTS
        if (!threats.isDetectionFromRTS) {
            mListener.onThreatDetected(threats)
        }
    }

    private fun handleThreatsCount(intent: Intent) {
        // A missing extra reads as 0, so an absent count and an empty count look the same to the
        // listener.
        val count = intent.getIntExtra("filtered_threats_count", 0)
        mListener.onTotalThreatCount(count)
    }

    /**
     * Takes effect from the next SCAN_REPORT broadcast; reports already delivered keep their
     * values.
     */
    fun enablePercentAlteration(enable: Boolean) {
        this.percentAlterationEnabled = enable
    }

    @VisibleForTesting
    internal fun getListenerForTesting(): ScanEventListener {
        return mListener
    }

    /**
     * The registerReceiver overloads used here pass no Handler, so these callbacks run on the main
     * thread.
     */
    interface ScanEventListener {
        fun onTotalThreatCount(count: Int)
        fun onScanCompleted(scanCompletedDetail: VSMScanCompletedDetails)
        fun onScanReportReceived(report: VSMProgressReportAdapter)
        fun onScanStarted()
        fun onThreatDetected(threats: VSMThreatsAdapter)

        fun onDATUpdateStarted()
        fun onDATUpdateCompleted(updateDetail: ScanUpdatedDetail)
        fun onDATUpdateProgress(progress: Float)
        fun onScanDetailsEventReceived(vsmStateDetails: VSMStateDetails)
    }

    fun listenForScanEvents() : VSMEventResponseHandler {
        val filter = IntentFilter(BaseActionVSMScan.getAction("SCAN_STARTED"))
        filter.addAction(BaseActionVSMScan.getAction("SCAN_REPORT"))
        filter.addAction(BaseActionVSMScan.getAction("SCAN_COMPLETED"))
        // From API 33 on, the receiver is registered as not exported, so other apps' broadcasts
        // are not delivered to it; older versions use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            mContext.registerReceiver(receiver, filter)
        }
        listening = true
        return this
    }

    /**
     * Signature-update actions; their progress arrives as a float in the "progress" extra.
     */
    fun listenForDATEvent() : VSMEventResponseHandler {
        val filter = IntentFilter(BaseActionVSMScan.getAction("DAT_UPDATE_STARTED"))
        filter.addAction(BaseActionVSMScan.getAction("DAT_UPDATE_PROGRESS"))
        filter.addAction(BaseActionVSMScan.getAction("DAT_UPDATE_COMPLETED"))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            mContext.registerReceiver(receiver, filter)
        }
        listening = true
        return this
    }

    /**
     * Builds its actions with the other BaseActionVSMScan class, the same one onReceive uses for
     * these two actions, so filter and dispatch agree.
     */
    fun listenForThreatsEvent() : VSMEventResponseHandler {
        val filter = IntentFilter(com.zenrivio.vsm.action.base.BaseActionVSMScan.getAction("THREAT_DETECTED"))
        filter.addAction(com.zenrivio.vsm.action.base.BaseActionVSMScan.getAction("GET_THREATS_COUNT"))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            mContext.registerReceiver(receiver, filter)
        }
        listening = true
        return this
    }

    /**
     * Only QUERY_STATE is registered; its handler delivers VSMStateDetails to
     * onScanDetailsEventReceived.
     */
    fun listenForScanState() : VSMEventResponseHandler {
        val filter = IntentFilter(BaseActionVSMScan.getAction("QUERY_STATE"))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            mContext.registerReceiver(receiver, filter)
        }
        listening = true
        return this
    }

    fun unregister() {
        // Any exception from unregisterReceiver, such as one for a receiver that is not
        // registered, is logged, and the flag is still cleared.
        if(listening) {
            try {
                mContext.unregisterReceiver(receiver)
            } catch (e: Exception) {
                McLog.w(TAG, "Unregistering fails:$e")
            }
            listening = false
        }
    }

    companion object {
        private const val TAG = "VSM.ScanEvtHdlr"
    }
}
