package com.android.mcafee.sdk.eventbus.actions;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.android.mcafee.eventsbus.actions.android.AndroidActionASync;
import com.android.mcafee.eventsbus.events.android.EventWithLiveData;

/** An asynchronous action that posts its answer to its event's LiveData. */
public class AndroidActionASyncWithLiveData extends AndroidActionASync {
    public AndroidActionASyncWithLiveData(Application application, EventWithLiveData event) {
        super(application, event);
    }

    public MutableLiveData<Bundle> getLiveData() {
        return ((EventWithLiveData) getEvent()).getLiveData();
    }
}
