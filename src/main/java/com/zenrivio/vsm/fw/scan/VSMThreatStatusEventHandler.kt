package com.zenrivio.vsm.fw.scan

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.zenrivio.android.debug.McLog
import com.zenrivio.vsm.action.base.BaseActionVSMScan

/**
 * Hands the results of the threat actions (the THREAT_ACTION broadcasts of the VSM actions) to a
 * listener, by the action taken on the threat.
 */
class VSMThreatStatusEventHandler(private val context: Context) {

    interface ThreatStatusEventListener {
        fun onThreatDeleted(threatUrl: String, isSuccess: Boolean)
        fun onThreatDeletedFromIgnored(threatUrl: String, isSuccess: Boolean)
        fun onThreatIgnored(threatUrl: String, isSuccess: Boolean)
        fun onThreatTrusted(threatUrl: String, isSuccess: Boolean, failureCode: Int?)
        fun onThreatUnTrusted(threatUrl: String, isSuccess: Boolean, failureCode: Int?)
    }

    private var listener: ThreatStatusEventListener? = null

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val listener = listener ?: return
            val url = intent.getStringExtra(BaseActionVSMScan.KEY_THREAT_ID) ?: return
            val success = intent.getBooleanExtra("succeeded", false)
            val failureCode = if (success) null else FAILURE
            when (intent.getStringExtra("action")) {
                "DELETE" -> listener.onThreatDeleted(url, success)
                "UNIGNORE" -> listener.onThreatDeletedFromIgnored(url, success)
                "IGNORE" -> listener.onThreatIgnored(url, success)
                "TRUST" -> listener.onThreatTrusted(url, success, failureCode)
                "UNTRUST" -> listener.onThreatUnTrusted(url, success, failureCode)
            }
        }
    }

    @Synchronized
    fun register(listener: ThreatStatusEventListener) {
        if (this.listener == null) {
            val filter = IntentFilter(BaseActionVSMScan.getAction("THREAT_ACTION"))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                context.registerReceiver(receiver, filter)
            }
        }
        this.listener = listener
    }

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
        private const val TAG = "VSMThreatStatusHandler"
        /** The failure code of an action VSM could not carry out. */
        const val FAILURE = 1
    }
}
