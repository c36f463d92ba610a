package com.android.mcafee.activation.devicesync.actions

import android.app.Application
import com.android.mcafee.activation.dagger.ActivationComponentProvider
import com.android.mcafee.activation.devicesync.DeviceSyncManager
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import javax.inject.Inject

/** SyncDeviceEvent: sends this device's details. */
class ActionSyncDevice(application: Application, event: Event) : AndroidActionASync(application, event) {
    @Inject
    lateinit var mDeviceSyncManager: DeviceSyncManager

    override fun run() {
        super.run()
        (application as ActivationComponentProvider).getActivationComponent().inject(this)
        mDeviceSyncManager.syncDevice()
    }
}
