package com.zenrivio.billingui.event

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.android.mcafee.eventsbus.events.android.EventWithLiveData

/** Asks the store for the details of [productIds] of product [type]; the answer goes to the live data. */
class GetSubscriptionListEvent(
    val planName: String,
    val productIds: List<String>,
    val type: String,
    liveData: MutableLiveData<Bundle>
) : EventWithLiveData(liveData)
