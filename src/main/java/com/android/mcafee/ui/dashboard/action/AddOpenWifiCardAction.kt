/*
 * Adds the open-wifi alert card to the local card state and reports an analytics card event for
 * it. When the action runs, it first lets the base class run, then has Dagger fill both injected
 * managers; this must happen before either lateinit field is read. It then adds the card, picks a
 * screen name from whether VPN setup is complete, and passes that name into the event map.
 */
package com.android.mcafee.ui.dashboard.action

import android.app.Application
import com.android.mcafee.app.BaseApplicationWithDagger
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.ruleengine.AppLocalStateManager
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.util.AnalyticsUtil
import com.zenrivio.android.analytics.event.CardEvent
import javax.inject.Inject

class AddOpenWifiCardAction (application : Application, event: Event) : AndroidActionASync(application, event) {
    @Inject
    lateinit var appStateManager: AppStateManager

    @Inject
    lateinit var mAppLocalStateManager: AppLocalStateManager
    /**
     * Builds a fixed map of analytics keys and publishes it as a CardEvent. The screen name is
     * stored twice, under hit_screen and hit_label_6.
     */
    private fun publishScanCardEvent(screenName: String) {
        val sendCardEventMap: MutableMap<String, Any> = HashMap()
        sendCardEventMap["hit_feature"] = "network_scan"
        sendCardEventMap["hit_category_0"] = "protection"
        sendCardEventMap["hit_trigger"] = "manual"
        sendCardEventMap["hit_engagement_interactive"] = 1
        sendCardEventMap["hit_screen"] = screenName
        sendCardEventMap["hit_label_0"] = "success"
        sendCardEventMap["hit_label_3"] = "dashboard"
        sendCardEventMap["hit_label_4"] = AnalyticsUtil.getScreenLoadTime()
        sendCardEventMap["hit_label_5"] = "card"
        sendCardEventMap["hit_label_6"] = screenName
        //send trigger as auto_scan for open wifi card
        sendCardEventMap["hit_label_8"] = "auto_scan"

        val cardEvent = CardEvent(sendCardEventMap)
        cardEvent.publish()
    }

    override fun run() {
        super.run()
        (application as BaseApplicationWithDagger).getAppComponents()
            .inject(this)

        mAppLocalStateManager.addCard("open_wifi_alert")
        // For example, vpnSetupComplete true gives unsafe_network_vpn_enabled, and false gives
        // unsafe_network_vpn_not_enabled.
        val screenName: String = if (appStateManager.vpnSetupComplete) "unsafe_network_vpn_enabled" else "unsafe_network_vpn_not_enabled"
        publishScanCardEvent(screenName)
    }
}
