package com.android.mcafee.action

import android.app.Application
import com.android.mcafee.app.BaseApplicationWithDagger
import com.android.mcafee.eventsbus.Command
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.subscription.DeviceStatus
import com.zenrivio.android.debug.McLog
import com.zenrivio.oauth.event.LogoutEvent
import com.zenrivio.oauth.event.LogoutTrigger
import javax.inject.Inject

/** After a device sync: a signed-in user whose device the backend deactivated is signed out. */
class ActionLogoutOnDeviceSync(application: Application, event: Event) : AndroidActionASync(application, event) {

    @Inject
    lateinit var mAppStateManager: AppStateManager

    @Inject
    lateinit var mLedgerManager: LedgerManager

    override fun run() {
        super.run()
        (application as BaseApplicationWithDagger).getAppComponents().inject(this)
        val status = DeviceStatus.getDeviceStatus(mAppStateManager.getDeviceStatus())
        if (status != DeviceStatus.DEACTIVATED || !mLedgerManager.isStatePresent("user_authenticated")) return
        McLog.d("ActionLogoutOnDeviceSync", "Device deactivated, signing out")
        Command.publish(LogoutEvent(application, LogoutTrigger.getLogoutTrigger("device_sync"), 200))
    }
}
