package com.android.mcafee.eventsbus.events.android;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.android.mcafee.eventsbus.Event;

/** An event whose actions answer through the caller's LiveData. */
public class EventWithLiveData extends Event {
    private final MutableLiveData<Bundle> liveData;

    public EventWithLiveData(MutableLiveData<Bundle> liveData) {
        this.liveData = liveData;
    }

    public MutableLiveData<Bundle> getLiveData() {
        return liveData;
    }
}
