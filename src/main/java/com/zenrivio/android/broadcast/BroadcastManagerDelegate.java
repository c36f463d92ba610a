package com.zenrivio.android.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/** The {@link BroadcastManager} over the application context; the names are shared app-wide. */
public class BroadcastManagerDelegate implements BroadcastManager {
    private static final Map<String, BroadcastReceiver> REGISTERED = new HashMap<>();
    private final Context mContext;

    public BroadcastManagerDelegate(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public void registerReceiver(String name, BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (REGISTERED) {
            BroadcastReceiver old = REGISTERED.put(name, receiver);
            if (old == receiver) return;
            if (old != null) mContext.unregisterReceiver(old);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                mContext.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                mContext.registerReceiver(receiver, filter);
            }
        }
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (REGISTERED) {
            if (REGISTERED.values().remove(receiver)) mContext.unregisterReceiver(receiver);
        }
    }
}
