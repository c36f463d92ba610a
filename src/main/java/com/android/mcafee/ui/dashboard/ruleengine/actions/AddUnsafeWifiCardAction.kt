/*
 * Rule-engine action that, when run, injects its dependencies through the application's Dagger
 * component, adds an "unsafe_wifi_alert" card to the app local state, and then publishes a card
 * analytics event naming the network attack card screen. The injection in run has to come before
 * any use of mAppLocalStateManager, because the lateinit field is unset until then.
 */
package com.android.mcafee.ui.dashboard.ruleengine.actions

import android.app.Application
import com.android.mcafee.app.BaseApplicationWithDagger
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.ruleengine.AppLocalStateManager
import com.android.mcafee.util.AnalyticsUtil
import com.zenrivio.android.analytics.event.CardEvent
import com.zenrivio.android.debug.Tracer
import javax.inject.Inject

class AddUnsafeWifiCardAction(application: Application, event: Event)
    : AndroidActionASync(application, event) {
    @Inject
    lateinit var mAppLocalStateManager: AppLocalStateManager


    /**
     * Builds a fixed analytics map and publishes it as a CardEvent; toScreen fills both hit_screen
     * and hit_label_6.
     */
    private fun publishCardEvent(toScreen : String) {
        val categoryMap = HashMap<String, Any>()
        categoryMap["hit_feature"] = "network_scan"
        categoryMap["hit_category_0"] = "protection"
        categoryMap["hit_trigger"] = "manual"
        categoryMap["hit_engagement_interactive"] = 1
        categoryMap["hit_screen"] = toScreen
        categoryMap["hit_label_0"] = "success"
        categoryMap["hit_label_3"] = "dashboard"
        // Read at publish time, so the value is whatever AnalyticsUtil holds when the card is
        // added.
        categoryMap["hit_label_4"] = AnalyticsUtil.getScreenLoadTime()
        categoryMap["hit_label_5"] = "card"
        categoryMap["hit_label_6"] = toScreen
        categoryMap["hit_label_8"] = "auto_scan"

        CardEvent(categoryMap).publish()
    }

    override fun run() {
        super.run()
        Tracer.d("RuleEngine", "AddUnsafeWifiCardAction called")
        (application as BaseApplicationWithDagger).getAppComponents().inject(this)
        // Reading the lateinit field before the injection line above would throw
        // UninitializedPropertyAccessException.
        mAppLocalStateManager.addCard("unsafe_wifi_alert")
        publishCardEvent("network_attack_card")
    }
}
