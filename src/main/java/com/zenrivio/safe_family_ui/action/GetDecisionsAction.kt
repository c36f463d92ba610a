/*
 * An async action that, once run, injects SafeFamilyService from the application's SafeFamilyUI
 * component and calls its getDecisions. The action itself publishes nothing and reads no event
 * data, so any result comes from the service call alone.
 */
package com.zenrivio.safe_family_ui.action

import android.app.Application
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.zenrivio.android.debug.McLog
import com.zenrivio.safe_family_ui.dagger.SafeFamilyUIComponentProvider
import com.zenrivio.safe_family_ui.networkservice.SafeFamilyService
import javax.inject.Inject

class GetDecisionsAction (application: Application, event: Event) : AndroidActionASync(application, event) {

    @Inject
    lateinit var safeFamilyService: SafeFamilyService

    /**
     * {@inheritDoc}
     */
    override fun run() {
        super.run()
        (application as SafeFamilyUIComponentProvider).safeFamilyUIComponent.inject(this)
        McLog.d(TAG, "GetDecisionsAction invoked")
        safeFamilyService.getDecisions()
    }

    companion object {
        private const val TAG: String = "GetDecisionsAction"
    }
}
