/*
 * An event that passes a MutableLiveData of Bundle to its base class and adds nothing of its own.
 */
package com.android.mcafee.common.event

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.android.mcafee.eventsbus.events.android.EventWithLiveData

class EventIdentityBreachesData constructor(eventWithLiveData: MutableLiveData<Bundle>) :
    EventWithLiveData(eventWithLiveData)
