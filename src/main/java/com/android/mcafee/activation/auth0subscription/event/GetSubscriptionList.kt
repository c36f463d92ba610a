/*
 * An event that carries the Bundle LiveData to receive the subscription list. It can also carry
 * the update flag that SubscriptionListAction reads.
 */
package com.android.mcafee.activation.auth0subscription.event

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.android.mcafee.eventsbus.events.android.EventWithLiveData

class GetSubscriptionList : EventWithLiveData {

    /**
     * No flag is stored here, so the action treats it as false.
     */
    constructor(liveData: MutableLiveData<Bundle>) : super(liveData)

    constructor(updateMultipleAccountsValue: Boolean, eventWithLiveData: MutableLiveData<Bundle>) : this(eventWithLiveData) {
        data.put("updateMultipleAccountsValue", updateMultipleAccountsValue)
    }
}
