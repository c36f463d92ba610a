package com.android.mcafee.ui.framework

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.mcafee.eventsbus.events.android.EventWithLiveData

/** Its action reports on the live data the view model exposes. */
class LaunchDisconnectWifiSuccessEvent(liveData: LiveData<Bundle>) :
    EventWithLiveData(liveData as MutableLiveData<Bundle>)
