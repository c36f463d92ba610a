package com.android.mcafee.ledger.action

import android.app.Application
import com.android.mcafee.dagger.FrameworkComponentProvider
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.ledger.LedgerManager
import javax.inject.Inject

/** Forgets the states named in the event's "states" list, or all of them when it names none. */
class ResetLedgerAction(application: Application, event: Event) : AndroidActionASync(application, event) {
    @Inject
    lateinit var mLedgerManager: LedgerManager

    override fun run() {
        super.run()
        (application as FrameworkComponentProvider).provideFrameworkComponent().inject(this)
        val states = event.data["states"] as? List<*>
        if (states.isNullOrEmpty()) mLedgerManager.resetLedger()
        else states.forEach { mLedgerManager.removeState(it.toString()) }
    }
}
