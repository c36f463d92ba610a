package com.zenrivio.sdk.billing.action

import android.app.Application
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.zenrivio.dagger.BillingComponentProvider
import com.zenrivio.sdk.billing.Billing
import javax.inject.Inject

/** Answers AcknowledgeGCOPurchaseEvent: the store acknowledges the bought, unacknowledged purchases of its "productType". */
class ActionAcknowledgeGCOPurchase(application: Application, event: Event) : AndroidActionASync(application, event) {

    @Inject
    lateinit var billing: Billing

    override fun run() {
        super.run()
        (application as BillingComponentProvider).getBillingComponent().inject(this)
        billing.getPurchaseAPI().cleanInActivePurchases(application, event.getData()["productType"] as String)
    }
}
