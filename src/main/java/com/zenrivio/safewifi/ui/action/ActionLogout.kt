package com.zenrivio.safewifi.ui.action

import android.app.Application
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.ruleengine.AppLocalStateManager
import com.zenrivio.android.sdk.commondb.DBSdkManager
import com.zenrivio.safewifi.ui.dagger.WiFiUiComponentProvider
import com.zenrivio.sdk.wifi.WifiSecurityManager
import javax.inject.Inject

/** On sign-out: real-time Wi-Fi scanning stops and the Wi-Fi scan and history store is emptied. */
class ActionLogout(application: Application, event: Event) : AndroidActionASync(application, event) {
    @Inject
    lateinit var wifiSecurityManager: WifiSecurityManager

    @Inject
    lateinit var mAppLocalStateManager: AppLocalStateManager

    override fun run() {
        super.run()
        (application as WiFiUiComponentProvider).getWifiUIComponent().inject(this)
        wifiSecurityManager.disableRealTimeScan()
        val repository = DBSdkManager.getWifiRepository(application)
        repository.deleteAll()
        repository.deleteAllFromHistory()
        mAppLocalStateManager.setCurrentWifiState(0)
    }
}
