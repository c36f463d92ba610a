package com.zenrivio.vsm.fw.scan

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.zenrivio.android.debug.McLog
import com.zenrivio.vsm.action.base.BaseActionVSMScan
import com.zenrivio.vsm.events.EventGetThreatsCount

/**
 * Asks VSM for the number of threats still to resolve (getCount) and hands each answer, the
 * GET_THREATS_COUNT broadcast, to the registered listener.
 */
class VSMThreatCountEventResponseHandler(private val context: Context) {

    data class ThreatListCount(val filtered: Int)

    interface ThreatCountEventListener {
        fun onFilteredThreatCountFetched(threatListCount: ThreatListCount)
    }

    private var listener: ThreatCountEventListener? = null

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            listener?.onFilteredThreatCountFetched(ThreatListCount(intent.getIntExtra("filtered_threats_count", 0)))
        }
    }

    @Synchronized
    fun register(listener: ThreatCountEventListener) {
        if (this.listener == null) {
            val filter = IntentFilter(BaseActionVSMScan.getAction("GET_THREATS_COUNT"))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                context.registerReceiver(receiver, filter)
            }
        }
        this.listener = listener
    }

    fun getCount() = EventGetThreatsCount().publish()

    @Synchronized
    fun unregister() {
        if (listener == null) return
        listener = null
        try {
            context.unregisterReceiver(receiver)
        } catch (e: IllegalArgumentException) {
            McLog.d(TAG, "receiver was not registered")
        }
    }

    companion object {
        private const val TAG = "VSMThreatCountHandler"
    }
}
