package com.android.mcafee.usermanagement.myaccount.actions

import android.app.Application
import android.content.Intent
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.usermanagement.myaccount.events.DeleteAccountDoneEvent

/**
 * Hands the outcome of a delete-account request (DeleteAccountDoneEvent / DeleteAccountErrorEvent)
 * to the account screens: broadcast inside the app, "status" true, or false with "error_code" and
 * "error_msg".
 */
class DeleteAccountResultAction(application: Application, event: Event) : AndroidActionASync(application, event) {
    override fun run() {
        super.run()
        application.sendBroadcast(Intent(BROADCAST_ACTION).apply {
            setPackage(application.packageName)
            putExtra("status", event is DeleteAccountDoneEvent)
            event.data["error_code"]?.let { putExtra("error_code", it.toString()) }
            event.data["error_msg"]?.let { putExtra("error_msg", it.toString()) }
        })
    }

    companion object {
        const val BROADCAST_ACTION = "com.zenrivio.pps.delete.account"
    }
}
