package com.android.mcafee.common.event

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.android.mcafee.eventsbus.events.android.EventWithLiveData

/** Fetches the client-credential token again and reports through the LiveData. */
class EventRetryClientCredentialToken(liveData: MutableLiveData<Bundle>) : EventWithLiveData(liveData)
