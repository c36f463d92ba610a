package com.android.mcafee.action

import android.app.Application
import android.content.Intent
import com.android.mcafee.app.BaseApplicationWithDagger
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.ledger.LedgerManager
import javax.inject.Inject

/** Records the downloaded branding and tells the onboarding screens (broadcast DYNAMIC_BRANDING_SUCCESS). */
class ActionDynamicBrandingSuccess(application: Application, event: Event) :
    AndroidActionASync(application, event) {

    @Inject
    lateinit var mLedgerManager: LedgerManager

    override fun run() {
        super.run()
        (application as BaseApplicationWithDagger).getAppComponents().inject(this)
        mLedgerManager.addState("dynamic_branding_downloaded")
        application.sendBroadcast(Intent("DYNAMIC_BRANDING_SUCCESS").setPackage(application.packageName))
    }
}
