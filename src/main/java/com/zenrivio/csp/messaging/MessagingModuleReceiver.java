/*
 * Broadcast receiver that, for intents explicitly addressed to a component in this app's own
 * package, runs module startup on a background thread. It re-runs init on the last built
 * MessagingAPI if one exists, then adds a channel validator task and starts the task scheduler.
 */
package com.zenrivio.csp.messaging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenrivio.csp.common.interfaces.IApi;
import com.zenrivio.csp.internal.base.concurrency.BackgroundWorker;
import com.zenrivio.csp.internal.base.logging.Tracer;
import com.zenrivio.csp.internal.base.scheduler.CspTaskScheduler;
import com.zenrivio.csp.messaging.internal.base.CspChannelValidatorTask;

/**
 * Receiver that initializes the messaging module and schedules its tasks
 */
public class MessagingModuleReceiver extends BroadcastReceiver {

    private static final String TAG = "MessagingModuleReceiver";
    @Override
    public void onReceive(final Context context, Intent intent) {
        Tracer.i(TAG, "Broadcast Received.");
        // Intents without an explicit component, or aimed at another package, are ignored, as is a
        // null context.
        if (context != null && context.getPackageName() != null && intent != null && intent.getComponent() != null
                && intent.getComponent().getPackageName() != null
                &&
                context.getPackageName().equals(intent.getComponent().getPackageName()))
        {
            //Put the task on background to avoid blocking of the main thread.
            BackgroundWorker.runOnBackgroundThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Tracer.d(TAG, "before executing");

                        //Initialize the all tasks and modules here
                        IApi api = MessagingAPI.INSTANCE;
                        if (api != null) {
                            // When no MessagingAPI has been built yet, init is skipped but the
                            // scheduler still starts.
                            api.init(context.getApplicationContext());
                        }

                        CspTaskScheduler cspTaskScheduler = CspTaskScheduler
                                .getInstance(context.getApplicationContext());
                        cspTaskScheduler.addTask(new CspChannelValidatorTask(context));
                        // Starting comes after the tasks are added, so the scheduler begins with
                        // the validator task and any tasks registered by init.
                        cspTaskScheduler.start(context.getApplicationContext());
                        Tracer.d(TAG, "after executing");
                    } catch (Exception exception) {
                        Tracer.e(TAG, exception.getMessage());
                    }
                }
            });
        }
    }
}
