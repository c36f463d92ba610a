package com.zenrivio.android.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenrivio.android.debug.McLog;

/**
 * Receives the network callback the monitor registers as a PendingIntent, which the system
 * delivers even when the process is not running: reaching the framework's network manager starts
 * it, and its monitor then re-checks the network for its observers.
 */
public final class NetworkChangesReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        McLog.INSTANCE.d("NetworkChangesReceiver", "Network callback received.");
        new NetworkManagerDelegate(context.getApplicationContext());
    }
}
