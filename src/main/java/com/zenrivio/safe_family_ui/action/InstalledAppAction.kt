/*
 * Reports one app, named by the event's package_name, to the safe-family service as an Android
 * app. run first injects safeFamilyService through the application's UI component, so injection
 * must come before any use of the service. It then builds a one-entry list and hands it to
 * sendInstalledApps.
 */
package com.zenrivio.safe_family_ui.action

import android.app.Application

import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.zenrivio.android.debug.McLog
import com.zenrivio.safe_family_ui.dagger.SafeFamilyUIComponentProvider
import com.zenrivio.safe_family_ui.model.InstalledApps
import com.zenrivio.safe_family_ui.networkservice.SafeFamilyService

import javax.inject.Inject

class InstalledAppAction(
    application: Application,
    event: Event
) : AndroidActionASync(application, event) {
    @Inject
    lateinit var safeFamilyService: SafeFamilyService

    companion object {
        private const val TAG = "InstalledAppAction"
    }

    override fun run() {
        super.run()
        (application as SafeFamilyUIComponentProvider).safeFamilyUIComponent.inject(this)
        McLog.d(TAG, "InstalledAppAction invoked")
        val installedApps = arrayListOf<InstalledApps.App>()
        // If the key is absent, the nullable lookup's toString gives the text "null", and that
        // text is sent as the package name.
        val packageName = event.data["package_name"].toString()
        installedApps.add(InstalledApps.App(packageName, "android"))
        safeFamilyService.sendInstalledApps(installedApps)
    }
}
