/*
 * Carries a MutableLiveData<Bundle>, and the second constructor adds the manual-flow flag under
 * "flow". Kotlin prefers the one-argument constructor when the flag is omitted, so that call
 * writes no "flow" key.
 */
package com.android.mcafee.common.event

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.android.mcafee.eventsbus.events.android.EventWithLiveData

class StopSiteAdvisorEvent : EventWithLiveData {
    constructor(eventWithLiveData: MutableLiveData<Bundle>) : super(eventWithLiveData)

    constructor(liveData: MutableLiveData<Bundle>, isManualFlow: Boolean = false) : this(liveData) {
        data.put("flow", isManualFlow)
    }
}
