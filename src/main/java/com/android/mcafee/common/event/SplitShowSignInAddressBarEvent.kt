package com.android.mcafee.common.event

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.android.mcafee.eventsbus.events.android.EventWithLiveData

/** Asks whether the sign-in address bar is shown (A/B test) through the LiveData. */
class SplitShowSignInAddressBarEvent(liveData: MutableLiveData<Bundle>) : EventWithLiveData(liveData)
