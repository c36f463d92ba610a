package com.zenrivio.billingui.event

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.android.mcafee.eventsbus.events.android.EventWithLiveData

/** Asks the store for the active purchases of product [type] ("subs"); the answer goes to the live data. */
class GetActivePurchaseEvent(val type: String, liveData: MutableLiveData<Bundle>) : EventWithLiveData(liveData)
