/*
 * Sends a recommendation as a high-priority notification, gated by the stored
 * recommendation-notification setting, and publishes an InsertNotificationEvent for it.
 * showNotification picks the launch URI and a network type from the event name, then sends and
 * records with those same values. An event of exactly "sms_phishing" produces neither.
 */
package com.zenrivio.notification.actions

import android.app.Application
import android.net.Uri
import com.android.mcafee.common.event.InsertNotificationEvent
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.android.debug.McLog
import com.zenrivio.notification.actions.base.NotificationDetails
import com.zenrivio.notification.actions.base.ShowNotificationBase
import com.zenrivio.notification.dagger.NotificationComponentProvider
import javax.inject.Inject

class ShowRecommendationNotification(
    application: Application,
    event: Event
) : ShowNotificationBase(application, event) {
    @Inject
    lateinit var mAppStateManager: AppStateManager

    override val isNotificationAllowed: Boolean
        get() = mAppStateManager.isRecommendationNotificationAllowed

    override fun run() {
        (application as NotificationComponentProvider).getNotificationComponent().inject(this)
        super.run()
    }

    override fun showNotification(aNotificationDetails: NotificationDetails, launchUri: Uri?) {
        aNotificationDetails.apply {
            McLog.d("ShowRecommendationNotification","showNotification() $event")
            McLog.d("ShowRecommendationNotification","showNotification() - subtile $subTitle")

            var uri: Uri? = launchUri

            // These are exact matches only: "vpn_off" and "vpn_on" open the VPN overview in place
            // of launchUri, while "vpn_offline" keeps launchUri.
            if (event?.contentEquals("vpn_off") == true ||
                    event?.contentEquals("vpn_on") == true) {
                uri = NavigationUri.VPN_OVERVIEW_SCREEN.getUri("na")
            }

            // Both the notification and the published record sit inside this check, so
            // "sms_phishing" posts nothing, while a null event passes it.
            if (event != "sms_phishing") {
                var networkType = ""

                // The branches are tested in order and the first match wins, so "site_advisor_vpn"
                // becomes "vpn" and keeps its earlier URI. Matching is case-sensitive, so "alert"
                // or "biometrics" fall through to the empty string.
                if (event?.contains("vpn") == true) {
                    networkType = "vpn"
                }else if (event?.contains("wifi") == true) {
                    networkType = "wifi"
                }else if(event?.contains("site_advisor") == true){
                    networkType = "site_advisor"
                    // This replaces launchUri with the site advisor landing screen.
                    uri = NavigationUri.URI_SITE_ADVISOR_LANDING.getUri()
                }else if(event?.contains("scheduled_scan_sms") == true){
                    networkType = "scheduled_scan_sms"
                    uri = NavigationUri.URI_SG_OVERVIEW.getUri("na")
                }
                else if (event?.contains("Alert") == true)
                {
                // The event cannot be null here because contains() returned true, and the whole
                // event name becomes the network type.
                networkType = event!!
                }else if (event?.contains("Biometrics") == true)
                {
                   networkType = "Biometrics"
                }

            mNotificationManager.sendHighPriorityNotification(
                id,
                title,
                subTitle,
                message,
                event,
                uri
            )


                InsertNotificationEvent(
                    key = id,
                    title = title,
                    subTitle = subTitle,
                    message = message,
                    event = event,
                    launchUri = uri.toString(),
                    networkType = networkType,
                    userId = "userid",
                    timestamp = System.currentTimeMillis()
                ).publish()
            }
        }
    }
}
