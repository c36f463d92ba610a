/*
 * Turns web browser usage minutes, received as local broadcasts, into WebTime state for the
 * publisher. start keeps the context weakly along with the publisher, then registers a
 * WebTimeReceiver for the update action through LocalBroadcastManager. Each matching broadcast
 * reads the minutes extra and passes a WebTime to updateState. stop unregisters the receiver if
 * the context can still be reached and then clears the reference, and sendData ignores its
 * argument.
 */
package com.zenrivio.core.provider.device.applications.stats.time;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenrivio.core.context.item.WebTime;
import com.zenrivio.core.log.LogWrapper;
import com.zenrivio.core.provider.IProviderPublisher;
import com.zenrivio.core.provider.IStateProvider;
import com.zenrivio.core.provider.exception.ContextProviderException;

import java.lang.ref.WeakReference;

public class WebBrowserUsageStatProvider implements IStateProvider {
    public static final String TAG = WebBrowserUsageStatProvider.class.getSimpleName();

    public static final String ACTION_WEB_BROWSER_USAGE_UPDATED = "com.intel.context.item.WebBrowserUsageTime.Updated";
    public static final String EXTRA_WEB_BROWSER_USAGE_TIME = "minutes";

    public BroadcastReceiver mReceiver;
    /**
     * Held weakly so this provider does not keep the context alive; if the context is gone by the
     * time stop runs, no unregistration takes place.
     */
    public WeakReference<Context> mContext;
    public IProviderPublisher mPublisher;

    public class WebTimeReceiver extends BroadcastReceiver {
        private WebTimeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the minutes extra publishes a WebTime of 0 minutes.
            int minutes = intent.getIntExtra(EXTRA_WEB_BROWSER_USAGE_TIME, 0);
            LogWrapper.d(TAG, "Web Browser usage time is :" + minutes);
            WebTime webTime = new WebTime(minutes);
            mPublisher.updateState(webTime);
        }
    }

    @Override
    public void start(Context c, IProviderPublisher publisher, Bundle options)
            throws ContextProviderException {
        LogWrapper.d(TAG, "Starting WebBrowserUsageStatProvider");
        mContext = new WeakReference<Context>(c);
        mPublisher = publisher;
        mReceiver = new WebTimeReceiver();
        LocalBroadcastManager.getInstance(c).registerReceiver(mReceiver,
                new IntentFilter(ACTION_WEB_BROWSER_USAGE_UPDATED));
    }

    @Override
    public void sendData(Object params) {
        // nothing to do
    }

    @Override
    public void stop() {
        LogWrapper.d(TAG, "Stopping WebBrowserUsageStatProvider");
        // stop must follow start, since mContext is assigned only there and is used here without a
        // null check.
        Context c = mContext.get();
        if (c != null) {
            LocalBroadcastManager.getInstance(c).unregisterReceiver(mReceiver);
        }
        mContext.clear();
    }

}
