package com.android.mcafee.action.appsflyer

import android.app.Application
import com.android.mcafee.app.BaseApplicationWithDagger
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.storage.AppStateManager
import com.appsflyer.AppsFlyerLib
import javax.inject.Inject

/** Tells AppsFlyer the user registered, under the CSP client id as the customer id. */
class ActionAFRegistrationSuccess(application: Application, event: Event) : AndroidActionASync(application, event) {

    @Inject
    lateinit var mAppStateManager: AppStateManager

    override fun run() {
        super.run()
        (application as BaseApplicationWithDagger).getAppComponents().inject(this)
        val appsFlyer = AppsFlyerLib.getInstance()
        appsFlyer.setCustomerUserId(mAppStateManager.getCspClientId())
        appsFlyer.logEvent(application, "registration_success", HashMap<String, Any>())
    }
}
