package com.zenrivio.safewifi.ui.action

import android.app.Application
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.safewifi.ui.R
import com.zenrivio.safewifi.ui.dagger.WiFiUiComponentProvider
import com.zenrivio.safewifi.ui.events.ShowNotificationEvent
import javax.inject.Inject

/** The onboarding Wi-Fi scan was skipped: a notification asks the user to scan the network now. */
class ActionWifiScanSkippedOnboarding(application: Application, event: Event) : AndroidActionASync(application, event) {
    @Inject
    lateinit var mAppStateManager: AppStateManager

    override fun run() {
        super.run()
        (application as WiFiUiComponentProvider).getWifiUIComponent().inject(this)
        if (mAppStateManager.isFirstTimeWifiScanDone) return
        val res = application.resources
        ShowNotificationEvent(res.getInteger(R.integer.scan_wifi_ntf_id), res.getString(R.string.onboard_scan_skip_notification_title),
            res.getString(R.string.onboard_scan_skip_notification_desc), "wifi_scan_skipped", NavigationUri.WIFI_SCAN_START_SCREEN.getUri()).publish()
    }
}
