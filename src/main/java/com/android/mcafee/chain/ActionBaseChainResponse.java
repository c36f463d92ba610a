package com.android.mcafee.chain;

import android.app.Application;
import android.os.Message;

import com.android.mcafee.eventsbus.Event;
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync;

import java.util.List;

/** Answers an event by sending a message to the running chains that wait for it. */
public abstract class ActionBaseChainResponse extends AndroidActionASync {
    public ActionBaseChainResponse(Application application, Event event) {
        super(application, event);
    }

    public abstract List<String> getChainName();

    public abstract int getMessageWhat();

    public abstract String getTag();

    public abstract void fillHandlerMessage(Message message);

    public abstract void performDependencyInjection();

    @Override
    public void run() {
        super.run();
        performDependencyInjection();
        for (ChainContextWithLooper context : ChainContextWithLooper.getRunningContexts(getChainName())) {
            Message message = context.obtainMessage(getMessageWhat());
            fillHandlerMessage(message);
            context.sendMessage(message);
        }
    }
}
