package com.zenrivio.core.provider.date;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.zenrivio.core.context.item.Date;
import com.zenrivio.core.log.LogWrapper;
import com.zenrivio.core.provider.IProviderPublisher;
import com.zenrivio.core.provider.IStateProvider;
import com.zenrivio.core.provider.exception.ContextProviderException;

import java.util.Calendar;

/**
 * Publishes the current date and time when started and on every minute, time or zone change.
 */
public class DateProvider implements IStateProvider {
    public static final String TAG = DateProvider.class.getSimpleName();

    public Context mContext;
    public IProviderPublisher mPublisher;

    public final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            publishDate();
        }
    };

    public void publishDate() {
        Calendar now = Calendar.getInstance();
        mPublisher.updateState(new Date(now.getTimeInMillis(), now.get(Calendar.DAY_OF_WEEK),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE)));
    }

    @Override
    public void start(Context context, IProviderPublisher publisher, Bundle options)
            throws ContextProviderException {
        LogWrapper.d(TAG, "Starting DateProvider");
        mContext = context;
        mPublisher = publisher;
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        mContext.registerReceiver(mReceiver, filter);
        publishDate();
    }

    @Override
    public void stop() {
        LogWrapper.d(TAG, "Stopping DateProvider");
        mContext.unregisterReceiver(mReceiver);
    }

    @Override
    public void sendData(Object data) {
        publishDate();
    }
}
