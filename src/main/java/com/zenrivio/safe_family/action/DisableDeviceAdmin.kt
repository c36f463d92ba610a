/*
 * Event-bus action that switches device admin off through the injected safe-family manager.
 */
package com.zenrivio.safe_family.action

import android.app.Application

import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.zenrivio.android.debug.McLog
import com.zenrivio.safe_family.SafeFamilyManager
import com.zenrivio.safe_family.dagger.SafeFamilyComponentProvider

import javax.inject.Inject

class DisableDeviceAdmin(application: Application, event: Event) :
    AndroidActionASync(application, event) {
    @Inject
    lateinit var safeFamilyManager: SafeFamilyManager

    /**
     * Injection happens inside run, not at construction, so safeFamilyManager is usable only after
     * the inject call. The cast throws if the application does not implement
     * SafeFamilyComponentProvider.
     */
    override fun run() {
        super.run()
        (application as SafeFamilyComponentProvider).safeFamilyComponent.inject(
            this@DisableDeviceAdmin
        )
        McLog.d(ACTION_NAME, "DisableDeviceAdminAction invoked")
        safeFamilyManager.enableDeviceAdmin(false)
    }

    companion object {
        private const val ACTION_NAME = "DisableDeviceAdmin"
    }
}
