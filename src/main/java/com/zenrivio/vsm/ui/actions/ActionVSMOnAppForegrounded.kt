package com.zenrivio.vsm.ui.actions

import android.app.Application
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.ledger.LedgerManager
import com.zenrivio.android.debug.McLog
import com.zenrivio.vsm.events.EventQueryVSMScanState
import com.zenrivio.vsm.events.EventVSMCheckThreatsVanished
import com.zenrivio.vsm.ui.dagger.VSMUIComponentProvider
import javax.inject.Inject

/**
 * The app came to the foreground: threats whose app or file went away meanwhile are dropped and
 * the scan state is refreshed for the screens.
 */
class ActionVSMOnAppForegrounded(application: Application, event: Event) : AndroidActionASync(application, event) {
    @Inject
    lateinit var mLedgerManager: LedgerManager

    override fun run() {
        super.run()
        (application as VSMUIComponentProvider).getVSMUIComponent().inject(this)
        if (!mLedgerManager.isStatePresent("eula_accepted")) return
        McLog.d("ActionVSMOnAppForegrounded", "refreshing VSM state")
        EventVSMCheckThreatsVanished().publish()
        EventQueryVSMScanState().publish()
    }
}
