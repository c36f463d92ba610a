package com.zenrivio.safewifi.ui.action.unsafe

import android.app.Application
import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.safewifi.ui.R
import com.zenrivio.safewifi.ui.dagger.WiFiUiComponentProvider
import com.zenrivio.safewifi.ui.events.ShowNotificationEvent
import javax.inject.Inject

/** Tells the user a network attack was found on the Wi-Fi of the input ssid. */
class AttackNotificationWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    @Inject
    lateinit var mAppStateManager: AppStateManager

    override fun doWork(): Result {
        val app = applicationContext as Application
        (app as WiFiUiComponentProvider).getWifiUIComponent().inject(this)
        val res = app.resources
        ShowNotificationEvent(res.getInteger(R.integer.unsafe_wifi_ntf_id),
            res.getString(R.string.unsafe_wifi_notification_title_attack),
            inputData.getString("ssid") ?: "", "unsafe_wifi_detected",
            NavigationUri.WIFI_SUGGEST_DISCONNECT.getUri()).publish()
        return Result.success()
    }
}
