package com.android.mcafee.usermanagement.myaccount.events

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.android.mcafee.eventsbus.events.android.EventWithLiveData

/** Asks for the signed-in user's account details; the answer comes through the LiveData. */
class EventUserDetails(liveData: MutableLiveData<Bundle>) : EventWithLiveData(liveData)
