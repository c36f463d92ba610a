package com.android.mcafee.abexperiments.action

import android.app.Application
import android.os.Bundle
import com.android.mcafee.eventsbus.events.android.EventWithLiveData
import com.android.mcafee.sdk.eventbus.actions.AndroidActionASyncWithLiveData
import com.android.mcafee.storage.SplitConfig
import com.android.mcafee.storage.SplitConfigManager

/** Answers the soft-paywall A/B switch with the treatment last received for it ("control" when none was). */
class ShowNewPurchaseSoftPaywallSplitTreatmentAction(application: Application, event: EventWithLiveData) :
    AndroidActionASyncWithLiveData(application, event) {

    override fun run() {
        super.run()
        val treatment = SplitConfigManager.getInstance(application)
            .getProductConfigString(SplitConfig.SHOW_NEW_PURCHASE_SOFT_PAYWALL)
        liveData.postValue(Bundle().apply { putString("ShowNewPurchaseSoftPaywallSplitConfig", treatment) })
    }
}
