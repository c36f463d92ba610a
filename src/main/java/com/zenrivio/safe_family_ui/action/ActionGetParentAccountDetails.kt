/*
 * An async action that fetches account details. It injects its dependencies from the application's
 * SafeFamilyUI component, then asks SafeFamilyService for the details of the current account
 * reference ID. It hands over the action's LiveData, so the result arrives through that LiveData
 * and not as a return value.
 */
package com.zenrivio.safe_family_ui.action

import android.app.Application
import com.android.mcafee.eventsbus.events.android.EventWithLiveData
import com.android.mcafee.sdk.eventbus.actions.AndroidActionASyncWithLiveData
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.android.debug.McLog
import com.zenrivio.safe_family_ui.dagger.SafeFamilyUIComponentProvider
import com.zenrivio.safe_family_ui.networkservice.SafeFamilyService
import javax.inject.Inject

class ActionGetParentAccountDetails(application: Application, event: EventWithLiveData) : AndroidActionASyncWithLiveData(application, event) {

    @Inject
    lateinit var parentalControlsService: SafeFamilyService

    @Inject
    lateinit var appStateManager: AppStateManager


    override fun run() {
        super.run()
        (application as SafeFamilyUIComponentProvider).safeFamilyUIComponent.inject(this)
        McLog.d(TAG, "ActionGetParentAccountDetails invoked")
        parentalControlsService.getAccountDetails(appStateManager.acctRefId(), liveData)
    }

    companion object {
        private const val TAG = "ActionGetParentAccountDetails"
    }
}
