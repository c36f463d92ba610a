package com.android.mcafee.common.action

import android.app.Application
import com.android.mcafee.eventsbus.Command
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.ruleengine.UpdatedCardsEvent
import com.zenrivio.android.debug.McLog

/** The app was upgraded: the dashboard builds its cards again from the upgraded state. */
class DashboardUpgradeAction(application: Application, event: Event) : AndroidActionASync(application, event) {
    override fun run() {
        super.run()
        McLog.d("DashboardUpgradeAction", "Refreshing dashboard cards after upgrade")
        Command.publish(UpdatedCardsEvent())
    }
}
