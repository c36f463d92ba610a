package com.android.mcafee.feature.actions

import android.app.Application
import com.android.mcafee.app.BaseApplicationWithDagger
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.ledger.LedgerManager
import com.zenrivio.android.debug.McLog
import javax.inject.Inject

/** The root check ended: the ledger records "device_rooted" while the event's "isRooted" is true. */
class ActionCheckDeviceRootedCompleted(application: Application, event: Event) : AndroidActionASync(application, event) {
    @Inject
    lateinit var mLedgerManager: LedgerManager

    override fun run() {
        super.run()
        (application as BaseApplicationWithDagger).getAppComponents().inject(this)
        val rooted = event.data["isRooted"] == true
        McLog.d("ActionCheckDeviceRootedCompleted", "rooted:$rooted")
        if (rooted) mLedgerManager.addState("device_rooted") else mLedgerManager.removeState("device_rooted")
    }
}
