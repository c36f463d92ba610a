/*
 * Deletes the stored notification alerts of one category and, if any rows were removed, tells the
 * app that the notification count has changed. run reads the category from the event data and then
 * injects its dependencies. After that, a coroutine on the IO dispatcher deletes the rows and
 * sends a package-scoped broadcast.
 */
package com.android.mcafee.common.action

import android.app.Application
import android.content.Intent
import com.android.mcafee.dagger.FrameworkComponentProvider
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.notificationRoomStorage.NotificationDBManager
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.android.debug.McLog
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeleteNotificationAlertsAction(application: Application, event: Event) :
    AndroidActionASync(application, event) {

    private val tag = "DeleteNotificationAlertsAction"

    @Inject lateinit var mAppStateManager: AppStateManager

    @Inject lateinit var mNotificationDBManager: NotificationDBManager

    fun getTAG(): String {
        return tag
    }

    override fun run() {
        super.run()
        McLog.d(tag, "invoked")

        // A missing category, or one that is not a String, becomes "" and is still passed on for
        // deletion.
        val category = event.data["category"] as? String ?: ""
        // The cast throws a ClassCastException if the Application does not implement
        // FrameworkComponentProvider.
        val deps = application as FrameworkComponentProvider
        // Injection must finish before the coroutine reads the lateinit fields, or they would not
        // be initialized.
        deps.provideFrameworkComponent().inject(this)

        CoroutineScope(Dispatchers.IO).launch {
            val noOfItemDeleted = mNotificationDBManager.deleteNotificationOnCategory(category)
            McLog.d(getTAG(), "Deleted:$noOfItemDeleted")
            // If nothing was deleted, no broadcast is sent.
            if (noOfItemDeleted != 0) {
                McLog.d(getTAG(), "sendBroadCast called")
                sendNotificationCountBroadcast("decrementCount")
            }
        }
    }

    /**
     * The action name is used as the extra key, holding count. For example, "decrementCount" sends
     * the extra decrementCount=0 under the intent action "NotificationCount", delivered only to
     * this app's package.
     */
    private fun sendNotificationCountBroadcast(action: String, count: Int = 0) {
        val intent = Intent().apply {
            putExtra(action, count)
            setAction("NotificationCount")
            setPackage(application.packageName)
        }
        application.sendBroadcast(intent)
    }
}
