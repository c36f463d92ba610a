package com.android.mcafee.common.event

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.android.mcafee.eventsbus.events.android.EventWithLiveData

/** Asks for the EULA details; the answer comes through the LiveData. */
class EventGetEulaDetailsData(liveData: MutableLiveData<Bundle>) : EventWithLiveData(liveData)
