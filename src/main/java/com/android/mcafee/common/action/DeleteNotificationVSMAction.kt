package com.android.mcafee.common.action

import android.app.Application
import android.content.Intent

import androidx.compose.runtime.internal.StabilityInferred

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

@StabilityInferred(parameters = 0)
class DeleteNotificationVSMAction(application: Application, event: Event) :
    AndroidActionASync(application, event) {
    val TAG = "DeleteNotificationVSMAction"

    @Inject
    lateinit var mNotificationDBManager: NotificationDBManager

    @Inject
    lateinit var mAppStateManager: AppStateManager

    var key: Long = 0

    private fun broadcastCount(action: String, readcount: Int = 0) {
        val intent = Intent()
        intent.putExtra(action, readcount)
        intent.action = "NotificationCount"
        intent.setPackage(application.packageName)
        application.sendBroadcast(intent)
    }

    override fun run() {
        super.run()
        McLog.d(TAG, "invoked")
        (application as FrameworkComponentProvider).provideFrameworkComponent().inject(this)

        val data = event.data
        val name = if (data.get("fileName") is String) data.get("fileName") as String else ""
        if (name != "") {
            McLog.d(TAG, "deleting on file $name")
            CoroutineScope(Dispatchers.IO).launch {
                val isDeleted: Int = mNotificationDBManager.deleteNotificationOnFileName(name)
                if (isDeleted != 0) {
                    broadcastCount("decrementCount")
                }
            }

        } else {
            val category =
                if (data.get("category") is String) data.get("category") as String else "vsm"
            McLog.d(TAG, "deleting on category $category ")
            var count: Int = 0
            CoroutineScope(Dispatchers.IO).launch {
                val listNotificationData =
                    mNotificationDBManager.getPrimaryKeyOnCategory(category)
                var deletionNeeded: Boolean = true
                if (!listNotificationData.isEmpty()) {
                    if (category.equals("wifi")) {
                        McLog.d(TAG, "list size is ${listNotificationData.size}")
                        // The wifi state of the last entry decides whether the category is cleared
                        for (data in listNotificationData) {
                            deletionNeeded = !data.wifiState.equals("WIFI_STATE_SECURE")
                        }
                        if (!deletionNeeded) {
                            McLog.d(TAG, "deletion found for wifi")
                            count =
                                mNotificationDBManager.deleteNotificationOnCategory(category)
                        }
                    } else {
                        McLog.d(TAG, "deletion found for $category")
                        count =
                            mNotificationDBManager.deleteNotificationOnCategory(category)
                    }
                    if (count > 0) {
                        var readCount: Int = 0
                        for (data in listNotificationData) {
                            if (data.read.equals("unseen")) {
                                readCount++
                            }
                        }
                        McLog.d(
                            this@DeleteNotificationVSMAction.TAG,
                            "vsm deletion operation is broad casted for read count $readCount"
                        )
                        if (readCount > 0) {
                            broadcastCount("decrementCount", readCount)
                        }
                    }
                }
            }
        }
    }
}
