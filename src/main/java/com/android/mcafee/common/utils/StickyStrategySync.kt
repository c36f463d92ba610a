/*
 * Publishes a subscription-strategy sync request that carries a new LiveData. Every Bundle later
 * set on that LiveData is then posted to the shared responseData.
 */
package com.android.mcafee.common.utils

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.android.mcafee.common.event.SyncSubscriptionStrategyEvent
import com.android.mcafee.eventsbus.Command
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object StickyStrategySync {

    val responseData = SingleLiveData<Bundle>()

    /**
     * switchSubscription defaults to false and goes into the event unchanged.
     */
    fun startSync(switchSubscription: Boolean = false) {
        // Each call creates its own LiveData and attaches its own observer to it.
        val liveData = MutableLiveData<Bundle>()
        Command.publish(SyncSubscriptionStrategyEvent(switchSubscription, liveData))
        // Forward the strategy sync result to the shared response data on the main thread
        GlobalScope.launch(Dispatchers.Main) {
            liveData.observeForever { responseData.postValue(it) }
        }
    }

}
