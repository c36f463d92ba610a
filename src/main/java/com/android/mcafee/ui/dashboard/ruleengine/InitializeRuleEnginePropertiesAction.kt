package com.android.mcafee.ui.dashboard.ruleengine

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import com.android.mcafee.app.BaseApplicationWithDagger
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.ruleengine.AppLocalStateManager
import com.zenrivio.android.debug.Tracer
import javax.inject.Inject

/** Seeds the rule engine's local state (Wi-Fi state, VPN connection) from the device. */
class InitializeRuleEnginePropertiesAction(application: Application, event: Event)
    : AndroidActionASync(application, event) {
    @Inject
    lateinit var mAppLocalStateManager: AppLocalStateManager

    override fun run() {
        super.run()
        Tracer.d("RuleEngine", "InitializeRuleEnginePropertiesAction called")
        (application as BaseApplicationWithDagger).getAppComponents().inject(this)
        val wifi = application.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        mAppLocalStateManager.setCurrentWifiState(wifi?.wifiState ?: WifiManager.WIFI_STATE_UNKNOWN)
        val cm = application.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val caps = cm?.getNetworkCapabilities(cm.activeNetwork)
        mAppLocalStateManager.setVPNConnected(caps?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true)
    }
}
