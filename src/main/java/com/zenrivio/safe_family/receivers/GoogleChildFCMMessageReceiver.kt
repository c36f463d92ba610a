/*
 * Turns Firebase Cloud Messaging traffic into event-bus events. Incoming messages are routed by
 * their "notf_category" value: permission-slip categories publish
 * ChildPermissionSlipNotificationEvent with the raw data, and "appdecisions_change" triggers
 * GetDecisionsEvent. A refreshed token is published as FCMTokenReceived.
 */
package com.zenrivio.safe_family.receivers

import com.android.mcafee.common.event.FCMTokenReceived
import com.android.mcafee.common.event.GetDecisionsEvent
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.zenrivio.android.debug.McLog
import com.zenrivio.pps.push_notification.events.ChildPermissionSlipNotificationEvent

class GoogleChildFCMMessageReceiver : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        val msgData = remoteMessage.data
        McLog.d(logTag, "fcm_message :" + msgData)
        // This is a substring match, so any category that merely contains either slip name also
        // publishes. A missing key becomes the string "null" through toString and matches neither
        // check.
        if (msgData["notf_category"].toString().contains("domain_permission_slip")
                || msgData["notf_category"].toString().contains("app_permission_slip")) {
            ChildPermissionSlipNotificationEvent(msgData).publish()
        }
        // The match is exact but ignores case, so "AppDecisions_Change" also publishes
        // GetDecisionsEvent.
        if (msgData["notf_category"].toString().equals("appdecisions_change", true)) {
            GetDecisionsEvent().publish()
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        McLog.d(logTag, "fcm_token :" + token)
        applicationContext?.let { FCMTokenReceived(token).publish() }
    }

    companion object {
        private val logTag: String = GoogleChildFCMMessageReceiver::class.java.simpleName
    }
}
