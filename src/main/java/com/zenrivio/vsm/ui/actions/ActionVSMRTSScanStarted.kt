package com.zenrivio.vsm.ui.actions

import android.app.Application
import com.android.mcafee.eventsbus.Event
import android.content.Intent
import com.zenrivio.vsm.analytics.ScanAnalyticsUtils
import com.zenrivio.vsm.ui.actions.base.BaseActionVSMScanAbstraction
import com.zenrivio.vsm.ui.dagger.VSMUIComponentProvider

/** A real-time scan started: the scan analytics take its trigger and start time, and the screens are told. */
class ActionVSMRTSScanStarted(application: Application, event: Event) : BaseActionVSMScanAbstraction(application, event) {

    override fun getActionName(): String = "RTS_SCAN_STARTED"

    override fun onHandleEvent(event: Event, intent: Intent): Boolean {
        ScanAnalyticsUtils.setTriggerType("real_time_scan")
        ScanAnalyticsUtils.setScanStartTime(System.currentTimeMillis())
        return false
    }

    override fun run() {
        (application as VSMUIComponentProvider).getVSMUIComponent().inject(this)
        super.run()
    }
}
