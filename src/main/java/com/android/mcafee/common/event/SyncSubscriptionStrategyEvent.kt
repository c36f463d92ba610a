/*
 * Carries a MutableLiveData<Bundle>. The two-argument constructor also records under
 * "switchSubscription" whether to switch subscription, while the one-argument form adds no key to
 * data.
 */
package com.android.mcafee.common.event

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.android.mcafee.eventsbus.events.android.EventWithLiveData

class SyncSubscriptionStrategyEvent : EventWithLiveData {

    constructor(eventWithLiveData: MutableLiveData<Bundle>) : super(eventWithLiveData)

    constructor(switchSubscription: Boolean, eventWithLiveData: MutableLiveData<Bundle>) : this(eventWithLiveData) {
        data.put("switchSubscription", switchSubscription)
    }

}
