package com.zenrivio.safewifi.ui.action

import android.app.Application
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.ruleengine.AppLocalStateManager
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.safewifi.ui.R
import com.zenrivio.safewifi.ui.dagger.WiFiUiComponentProvider
import com.zenrivio.safewifi.ui.dashboard.cards.WIFIDashboardCardContext
import com.zenrivio.safewifi.ui.events.ShowNotificationEvent
import javax.inject.Inject

/** An open (unencrypted) Wi-Fi was joined: the open Wi-Fi card and notification are shown. */
class OpenWifiNotificationCAAction(application: Application, event: Event) : AndroidActionASync(application, event) {
    @Inject
    lateinit var mAppStateManager: AppStateManager

    @Inject
    lateinit var mAppLocalStateManager: AppLocalStateManager

    override fun run() {
        super.run()
        (application as WiFiUiComponentProvider).getWifiUIComponent().inject(this)
        val card = WIFIDashboardCardContext.OPEN_WIFI_ALERT
        mAppLocalStateManager.setCurrentWifiState(3)
        mAppLocalStateManager.addCardToShow(card.featureName, card.cardId)
        val res = application.resources
        val message = if (mAppStateManager.vpnSetupComplete) R.string.open_wifi_notification_content_vpn_setup_done
        else R.string.open_wifi_notification_content_vpn_setup_not_done
        ShowNotificationEvent(res.getInteger(R.integer.wifi_ntf_id), res.getString(R.string.open_wifi_notification_title),
            res.getString(message), "open_wifi_detected", NavigationUri.WIFI_SCAN_RESULT_SCREEN.getUri("openNotification", 3)).publish()
    }
}
