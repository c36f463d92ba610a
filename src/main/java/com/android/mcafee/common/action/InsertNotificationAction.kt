/*
 * Stores one notification from an event's data in the notification database, then broadcasts a
 * count update within this app. run injects its two managers and copies the event's fields into
 * locals, using empty or zero when a field is missing. It then does the database work on an IO
 * coroutine. There it removes an earlier row with the same title and message, clears old wifi rows
 * for a wifi notification, picks a wifi state or file name from the event string, inserts the row
 * and sends the NotificationCount broadcast.
 */
package com.android.mcafee.common.action

import android.app.Application
import android.content.Intent
import com.android.mcafee.dagger.FrameworkComponentProvider
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.notificationRoomStorage.NotificationDBManager
import com.android.mcafee.notificationRoomStorage.NotificationItem
import com.android.mcafee.ruleengine.AppLocalStateManager
import com.zenrivio.android.debug.McLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import javax.inject.Inject

class InsertNotificationAction(application: Application, event: Event) :
    AndroidActionASync(application, event) {

    /**
     * Both managers are set by inject in run; reading them before that throws, since they are
     * lateinit.
     */
    @Inject
    lateinit var mNotificationDBManager: NotificationDBManager

    @Inject
    lateinit var mAppLocalStateManager: AppLocalStateManager

    override fun run() {
        super.run()
        (application as FrameworkComponentProvider).provideFrameworkComponent()
            .inject(this)

        // A missing key or a value of another type falls back to 0 or empty; for example, a
        // notificationId stored as a Long fails the Int cast and becomes 0.
        val data = event.data
        val notificationId = data["notificationId"] as? Int ?: 0
        val message = data["message"] as? String ?: ""
        val title = data["title"] as? String ?: ""
        val subTitle = data["subTitle"] as? String ?: ""
        // This local shadows the action's event field, so from here on event is the string, and
        // contains checks its text, not the Event.
        val event = data["event"] as? String ?: ""
        val navigationUri = data["navigationUri"] as? String ?: ""
        val category = data["category"] as? String ?: ""
        val userId = data["userId"] as? String ?: ""
        val timeStamp = data["timeStamp"] as? Long ?: 0L
        val mobileNumber = data["mobileNumber"] as? String ?: ""
        // Each call makes a new scope, so run returns before the row is written, and nothing here
        // waits for or cancels this work.
        CoroutineScope(Dispatchers.IO).launch {
            McLog.d(
                TAG,
                "$notificationId, $message, $title, $subTitle, $event, $category, $timeStamp"
            )

            val primaryKeys = mNotificationDBManager.getPrimaryKey(title,message)
            if(primaryKeys != null && primaryKeys.primaryKey > 0) {
                // This tests the stored row's category, not the incoming one. An earlier
                // sms_phishing row with the same title and message is kept, so that pair can be
                // stored twice; any other match is replaced.
                if (primaryKeys.category != "sms_phishing") {
                    mNotificationDBManager.deleteNotificationOnKey(primaryKeys.primaryKey)

                     McLog.d(
                         TAG,
                         "deletion"
                 )
                }
            }
            // Deletes every stored wifi row, so the new wifi row replaces all older ones.
            if (category == "wifi") {
                //deleting old insertion of wifi
                mNotificationDBManager.deleteNotificationOnCategory("wifi")
            }


            var wifiNavState: String = "na"
            var fileNameData = ""
            // An event string containing both wifi and vsm takes this branch and leaves fileName
            // empty. For example, with event wifi_scan and getWifiState() returning 3, the row
            // gets WIFI_STATE_OPEN; any state other than 1, 2 or 3 stays na.
            if (event.contains("wifi")) {
                wifiNavState = when {
                    mAppLocalStateManager.getWifiState() == 2 -> "WIFI_STATE_UNSECURE"
                    mAppLocalStateManager.getWifiState() == 3 -> "WIFI_STATE_OPEN"
                    mAppLocalStateManager.getWifiState() == 1 -> "WIFI_STATE_SECURE"
                    else -> "na"
                }
            } else if (event.contains("vsm")) {
                fileNameData = data["fileName"] as? String ?: ""
            }

            McLog.d(
                TAG,
                "insertion"
            )
            mNotificationDBManager.insert(
                NotificationItem(
                    0L,
                    notification_id = notificationId,
                    title = title,
                    subTitle = subTitle,
                    message = message,
                    event = event,
                    navigationUri = navigationUri,
                    category = category,
                    uderId = userId,
                    timeStamp = timeStamp,
                    wifiNavState = wifiNavState,
                    fileName = fileNameData,
                    mobileNumber = mobileNumber
                )
            )

            McLog.d(
                "NotificationListFragment",
                "Notification inserted successfully for id $notificationId"
            )


            // Broadcast for notification count update
            val intent = Intent()
            intent.action = "NotificationCount"
            intent.putExtra(
                "incrementCount",
                0
            )
            // setPackage limits delivery to receivers in this app.
            intent.setPackage(application.packageName)
            application.sendBroadcast(intent)
            McLog.d(
                "NotificationListFragment",
                "Notification count broadcast sent successfully for id $notificationId"
            )

        }
    }

    companion object {
        private const val TAG = "InsertNotificationAction"
    }
}
