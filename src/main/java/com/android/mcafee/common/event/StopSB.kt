package com.android.mcafee.common.event

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.android.mcafee.eventsbus.events.android.EventWithLiveData

/** Stops safe browsing and reports through the LiveData; "flow" tells whether the user asked for it. */
class StopSB(liveData: MutableLiveData<Bundle>, isManualFlow: Boolean = false) : EventWithLiveData(liveData) {
    init {
        data["flow"] = isManualFlow
    }
}
