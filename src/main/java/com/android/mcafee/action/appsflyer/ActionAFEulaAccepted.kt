package com.android.mcafee.action.appsflyer

import android.app.Application
import com.android.mcafee.app.BaseApplicationWithDagger
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.storage.AppStateManager
import com.appsflyer.AppsFlyerLib
import javax.inject.Inject

/** Tells AppsFlyer the EULA was accepted, with the install referrer when there is one. */
class ActionAFEulaAccepted(application: Application, event: Event) : AndroidActionASync(application, event) {

    @Inject
    lateinit var mAppStateManager: AppStateManager

    override fun run() {
        super.run()
        (application as BaseApplicationWithDagger).getAppComponents().inject(this)
        val values = HashMap<String, Any>()
        mAppStateManager.afInstallReferrer?.installReferrer?.let { values["install_referrer"] = it }
        AppsFlyerLib.getInstance().logEvent(application, "eula_accepted", values)
    }
}
