package com.zenrivio.safewifi.ui.action

import android.app.Application
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.ruleengine.AppLocalStateManager
import com.android.mcafee.util.PermissionUtils
import com.zenrivio.safewifi.ui.dagger.WiFiUiComponentProvider
import com.zenrivio.safewifi.ui.dashboard.cards.WIFIDashboardCardContext
import javax.inject.Inject

/** Shows the Wi-Fi location permission card while location is not granted, removes it once it is. */
class ActionLocationPermissionCard(application: Application, event: Event) : AndroidActionASync(application, event) {
    @Inject
    lateinit var mPermissionUtils: PermissionUtils

    @Inject
    lateinit var mAppLocalStateManager: AppLocalStateManager

    override fun run() {
        super.run()
        (application as WiFiUiComponentProvider).getWifiUIComponent().inject(this)
        val card = WIFIDashboardCardContext.WIFI_LOCATION_PERMISSION
        if (mPermissionUtils.isLocationPermissionEnabled) {
            mAppLocalStateManager.removeCardShown(card.featureName, card.cardId)
        } else {
            mAppLocalStateManager.addCardToShow(card.featureName, card.cardId)
        }
    }
}
