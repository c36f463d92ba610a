package com.android.mcafee.eventsbus.actions.android;

import android.app.Application;

import com.android.mcafee.eventsbus.Event;
import com.android.mcafee.fw.eventbus.Action;
import com.android.mcafee.fw.eventbus.debug.Debug;

/** An action the bus creates for its event and runs off the main thread. */
public class AndroidActionASync implements Action {
    private final Application application;
    private final Event event;

    public AndroidActionASync(Application application, Event event) {
        this.application = application;
        this.event = event;
    }

    public Application getApplication() {
        return application;
    }

    public Event getEvent() {
        return event;
    }

    @Override
    public boolean isAsync() {
        return true;
    }

    @Override
    public void run() {
        Debug.d(getClass().getSimpleName(), "run for " + event.toStringId() + " on " + Thread.currentThread().getName());
    }

    /** Called by an action when its work is done (or handed on); the bus keeps no state for it, so this logs it. */
    protected void signalFinished() {
        Debug.d(getClass().getSimpleName(), "finished " + event.toStringId());
    }
}
