package com.zenrivio.safewifi.ui.action

import android.app.Application
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.navigation.NavigationHelper
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.safewifi.ui.dagger.WiFiUiComponentProvider
import javax.inject.Inject

/** The risky network was left: opens the disconnect success screen. */
class ActionLaunchDisconnectWifiSuccess(application: Application, event: Event) : AndroidActionASync(application, event) {
    @Inject
    lateinit var mAppStateManager: AppStateManager

    override fun run() {
        super.run()
        (application as WiFiUiComponentProvider).getWifiUIComponent().inject(this)
        application.sendBroadcast(NavigationHelper.getIntent(application, NavigationUri.WIFI_DISCONNECT_SUCCESS.getUri(), null))
    }
}
