package com.zenrivio.vsm.ui.actions

import android.app.Application
import com.android.mcafee.eventsbus.Event
import android.content.Intent
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.vsm.events.EventVSMScanState
import com.zenrivio.vsm.ui.actions.base.BaseActionVSMScanAbstraction
import com.zenrivio.vsm.ui.dagger.VSMUIComponentProvider
import javax.inject.Inject

/**
 * The VSM state (EventVSMScanState) goes to the screens as the QUERY_STATE broadcast; a newer
 * last scan time is kept in the app state.
 */
class ActionVSMStateResponse(application: Application, event: Event) : BaseActionVSMScanAbstraction(application, event) {
    @Inject
    lateinit var mAppStateManager: AppStateManager

    override fun getActionName(): String = "QUERY_STATE"

    override fun onHandleEvent(event: Event, intent: Intent): Boolean {
        val lastScanTime = event.data[EventVSMScanState.KEY_LAST_SCAN_TIME] as? Long ?: 0L
        if (lastScanTime > mAppStateManager.getLastScanTime()) {
            mAppStateManager.setLastScanTime(lastScanTime)
        }
        return false
    }

    override fun run() {
        (application as VSMUIComponentProvider).getVSMUIComponent().inject(this)
        super.run()
    }
}
