package com.android.mcafee.common.event

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.android.mcafee.eventsbus.events.android.EventWithLiveData

/** Syncs the subscription and reports through the LiveData. */
class SyncSubscriptionWithLiveDataEvent(liveData: MutableLiveData<Bundle>) : EventWithLiveData(liveData)
