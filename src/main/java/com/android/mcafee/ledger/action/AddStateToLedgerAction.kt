package com.android.mcafee.ledger.action

import android.app.Application
import com.android.mcafee.dagger.FrameworkComponentProvider
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.ledger.LedgerManager
import javax.inject.Inject

/** Records the event's "state" in the ledger. */
class AddStateToLedgerAction(application: Application, event: Event) : AndroidActionASync(application, event) {
    @Inject
    lateinit var mLedgerManager: LedgerManager

    override fun run() {
        super.run()
        (application as FrameworkComponentProvider).provideFrameworkComponent().inject(this)
        (event.data["state"] as? String)?.let { mLedgerManager.addState(it) }
    }
}
