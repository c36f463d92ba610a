package com.zenrivio.android.broadcast;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

/** Registers the app's runtime receivers by name, so one name holds one receiver at a time. */
public interface BroadcastManager {
    void registerReceiver(String name, BroadcastReceiver receiver, IntentFilter filter);

    void unregisterReceiver(BroadcastReceiver receiver);
}
