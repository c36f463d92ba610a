/*
 * Cancels the manual-scan notification, identified by VSMRealTimeFeatureImpl.MANUAL_SCAN_NOTIF_ID,
 * through NotificationManagerCompat. Any Exception thrown by super.run() or by the cancel is
 * caught and logged rather than propagated.
 */
package com.zenrivio.vsm.ui.actions

import android.app.Application

import androidx.core.app.NotificationManagerCompat

import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.zenrivio.android.debug.McLog
import com.zenrivio.vsm.ui.VSMRealTimeFeatureImpl

class ActionRemoveScanCompleteNotification(application: Application, event: Event) : AndroidActionASync(application, event) {

    companion object {
        const val TAG = "ActionRemoveScanCompleteNotification";
    }

    override fun run() {
        try {
            super.run()
            McLog.d(TAG, "run called");
            NotificationManagerCompat.from(application).cancel(VSMRealTimeFeatureImpl.MANUAL_SCAN_NOTIF_ID)
        } catch (ex: Exception) {
            McLog.d(TAG, "Error removing notification");
        }
    }
}
