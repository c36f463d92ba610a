/*
 * Turns local broadcasts that carry a screen-time count into ScreenTime state updates for a
 * publisher. start keeps the application context weakly, stores the publisher, and registers an
 * inner receiver with LocalBroadcastManager for a single action. Each matching intent's integer
 * extra is wrapped and passed to updateState. stop unregisters the receiver if the context is
 * still reachable, then clears the reference. start must run before stop, because stop
 * dereferences mContext without a null check.
 */
package com.zenrivio.core.provider.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenrivio.core.context.item.ScreenTime;
import com.zenrivio.core.log.LogWrapper;
import com.zenrivio.core.provider.IProviderPublisher;
import com.zenrivio.core.provider.IStateProvider;
import com.zenrivio.core.provider.exception.ContextProviderException;

import java.lang.ref.WeakReference;

public class ScreenUsageStatProvider implements IStateProvider {
    public static final String TAG  = "ScreenUsageStatProvider";

    public static final String ACTION_SCREEN_USAGE_TIME_UPDATED = "com.intel.context.item.ScreenUsageTime.Updated";
    public static final String EXTRA_SCREEN_TIME = "minutes";

    public BroadcastReceiver mReceiver;
    public WeakReference<Context> mContext;
    public IProviderPublisher mPublisher;

    @Override
    public void sendData(Object item) {
        // no-op
    }

    @Override
    public void start(Context ctx, IProviderPublisher publisher, Bundle params)
            throws ContextProviderException {
        LogWrapper.d(TAG, "Starting ScreenUsageTimeProvider");
        // Held weakly so this provider does not keep the context alive; if it has been collected,
        // stop skips unregistering.
        mContext = new WeakReference<>(ctx.getApplicationContext());
        mPublisher = publisher;
        mReceiver = new ScreenTimeReceiver();
        LocalBroadcastManager.getInstance(ctx).registerReceiver(mReceiver, new IntentFilter(ACTION_SCREEN_USAGE_TIME_UPDATED));
    }

    @Override
    public void stop() {
        LogWrapper.d(TAG, "Stopping ScreenUsageTimeProvider");
        Context ctx = mContext.get();
        if(ctx != null) {
            LocalBroadcastManager.getInstance(ctx).unregisterReceiver(mReceiver);
        }
        mContext.clear();
    }

    public class ScreenTimeReceiver extends BroadcastReceiver {
        /**
         * Only the enclosing provider constructs it, and it reads that instance's mPublisher.
         */
        private ScreenTimeReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra is treated as 0 minutes.
            int screenTime = intent.getIntExtra(EXTRA_SCREEN_TIME, 0);
            LogWrapper.d(TAG, "Screen usage time is :" + screenTime);
            mPublisher.updateState(new ScreenTime(screenTime));
        }
    }
}
