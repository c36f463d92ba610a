package com.android.mcafee.activation.devicelicensesync.actions

import android.app.Application
import com.android.mcafee.activation.dagger.ActivationComponentProvider
import com.android.mcafee.activation.devicelicensesync.DeviceLicenseSyncManager
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import javax.inject.Inject

class ActionSyncDeviceLicense(application: Application, event: Event) : AndroidActionASync(application, event) {
    @Inject
    lateinit var mDeviceLicenseSyncManager: DeviceLicenseSyncManager

    override fun run() {
        super.run()
        (application as ActivationComponentProvider).getActivationComponent().inject(this)
        mDeviceLicenseSyncManager.syncDeviceLicense()
    }
}
