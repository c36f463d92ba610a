package com.zenrivio.safewifi.ui.action.unsafe

import android.app.Application
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.ruleengine.AppLocalStateManager
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.safewifi.ui.dagger.WiFiUiComponentProvider
import com.zenrivio.safewifi.ui.dashboard.cards.WIFIDashboardCardContext
import javax.inject.Inject

/** A network attack was found on the current Wi-Fi: the unsafe card shows and the attack notification is queued. */
class UnsafeWifiDetectedAction(application: Application, event: Event) : AndroidActionASync(application, event) {
    @Inject
    lateinit var mAppStateManager: AppStateManager

    @Inject
    lateinit var mAppLocalStateManager: AppLocalStateManager

    override fun run() {
        super.run()
        (application as WiFiUiComponentProvider).getWifiUIComponent().inject(this)
        val ssid = event.data["ssid"] as? String ?: ""
        val riskType = event.data["risk_type"] as? String ?: ""
        mAppLocalStateManager.setCurrentWifiState(2)
        val card = WIFIDashboardCardContext.UNSAFE_WIFI_ALERT
        mAppLocalStateManager.addCardToShow(card.featureName, card.cardId)
        WorkManager.getInstance(application).enqueue(
            OneTimeWorkRequestBuilder<AttackNotificationWorker>()
                .setInputData(workDataOf("ssid" to ssid, "risk_type" to riskType)).build()
        )
    }
}
