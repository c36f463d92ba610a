package com.zenrivio.safewifi.ui.action

import android.app.Application
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.zenrivio.android.debug.McLog
import com.zenrivio.safewifi.ui.dagger.WiFiUiComponentProvider
import com.zenrivio.sdk.wifi.WifiSecurityManager
import javax.inject.Inject

/** Trusts the network of the event's bssid. */
class ActionAddTrustedWifi(application: Application, event: Event) : AndroidActionASync(application, event) {
    @Inject
    lateinit var wifiSecurityManager: WifiSecurityManager

    override fun run() {
        super.run()
        (application as WiFiUiComponentProvider).getWifiUIComponent().inject(this)
        val bssid = event.data["bssid"] as? String ?: return
        McLog.d("ActionAddTrustedWifi", "result: " + wifiSecurityManager.updatedWifiTrustedStatus(bssid, true))
    }
}
