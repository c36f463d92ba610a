package com.android.mcafee.common.event

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.android.mcafee.eventsbus.events.android.EventWithLiveData

/** Asks for the parent account's details through the LiveData. */
class EventGetParentAccountDetails(liveData: MutableLiveData<Bundle>) : EventWithLiveData(liveData)
