/*
 * Reads the stored notification list on a background coroutine and delivers it through the event's
 * LiveData as a Bundle, after injecting its database manager from the application's framework
 * component.
 */
package com.android.mcafee.common.action

import android.app.Application
import android.os.Bundle

import androidx.compose.runtime.internal.StabilityInferred

import com.android.mcafee.dagger.FrameworkComponentProvider
import com.android.mcafee.eventsbus.events.android.EventWithLiveData
import com.android.mcafee.notificationRoomStorage.NotificationDBManager
import com.android.mcafee.sdk.eventbus.actions.AndroidActionASyncWithLiveData
import com.zenrivio.android.debug.McLog

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class FetchNotificationListAction (application: Application, event: EventWithLiveData) :
    AndroidActionASyncWithLiveData(application, event){
    /**
     * Set only by the inject call in run; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mNotificationDBManager: NotificationDBManager

    override fun run() {
        super.run()
        (application as FrameworkComponentProvider).provideFrameworkComponent().inject(this)
        McLog.d("NotificationListFragment", "action invoked for fetching list from db")
        // A fresh scope per run, tied to no lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            McLog.d("NotificationListFragment", "Testing without db")
            var listData = mNotificationDBManager.getNotificationList()
            val bundle: Bundle = Bundle()
            // Wrapped in an ArrayList because putParcelableArrayList requires one; the list sits
            // under the "myList" key.
            bundle.putParcelableArrayList("myList", ArrayList(listData))
            // postValue, not setValue, because this runs on an IO thread.
            liveData.postValue(bundle)
            McLog.d("NotificationListFragment", "Testing after db")
        }

    }
}
