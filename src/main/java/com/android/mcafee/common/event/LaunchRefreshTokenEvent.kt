package com.android.mcafee.common.event

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.android.mcafee.eventsbus.events.android.EventWithLiveData

/** Refreshes the access token and reports through the LiveData. */
class LaunchRefreshTokenEvent(liveData: MutableLiveData<Bundle>) : EventWithLiveData(liveData)
