package com.zenrivio.vsm.ui.actions

import android.app.Application
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.ledger.LedgerManager
import com.zenrivio.android.debug.McLog
import com.zenrivio.vsm.events.EventVSMMcsDebug
import com.zenrivio.vsm.ui.dagger.VSMUIComponentProvider
import javax.inject.Inject

/** Starts the scan engine's filtered debug output (its versions and scan traces) once the EULA is accepted. */
class ActionVSMStartFilterLogs(application: Application, event: Event) : AndroidActionASync(application, event) {
    @Inject
    lateinit var mLedgerManager: LedgerManager

    override fun run() {
        super.run()
        (application as VSMUIComponentProvider).getVSMUIComponent().inject(this)
        if (!mLedgerManager.isStatePresent("eula_accepted")) return
        McLog.d("ActionVSMStartFilterLogs", "starting VSM debug logs")
        EventVSMMcsDebug().publish()
    }
}
