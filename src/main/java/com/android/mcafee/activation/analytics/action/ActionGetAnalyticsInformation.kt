package com.android.mcafee.activation.analytics.action

import android.app.Application
import com.android.mcafee.activation.analytics.dagger.AnalyticsInformationManager
import com.android.mcafee.activation.dagger.ActivationComponentProvider
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import javax.inject.Inject

/** EventGetAnalyticsInformation: fetches the analytics attributes (N7). */
class ActionGetAnalyticsInformation(application: Application, event: Event) : AndroidActionASync(application, event) {
    @Inject
    lateinit var mAnalyticsInformationManager: AnalyticsInformationManager

    override fun run() {
        super.run()
        (application as ActivationComponentProvider).getActivationComponent().inject(this)
        mAnalyticsInformationManager.getAnalyticsInformation()
    }
}
