/*
 * Passes its MutableLiveData<Bundle> to EventWithLiveData and adds no fields or data of its own.
 */
package com.android.mcafee.common.event

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.android.mcafee.eventsbus.events.android.EventWithLiveData

class ShowNewPurchaseSoftPaywallSplitTreatmentEvent(eventWithLiveData: MutableLiveData<Bundle>) :
    EventWithLiveData(eventWithLiveData)
