package com.zenrivio.vsm.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands package broadcasts (added, replaced, removed), as the SDK receiver passes them on, to every
 * registered listener.
 */
public class PackageBroadcastReceiver extends BroadcastReceiver {
    public interface PackageListener {
        void onReceive(Context context, Intent intent);
    }

    private static final CopyOnWriteArrayList<PackageListener> listeners = new CopyOnWriteArrayList<>();

    public static void registerListener(PackageListener listener) {
        if (listener != null) listeners.addIfAbsent(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        for (PackageListener l : listeners) {
            l.onReceive(context, intent);
        }
    }
}
