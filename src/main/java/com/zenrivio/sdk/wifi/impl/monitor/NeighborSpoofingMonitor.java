package com.zenrivio.sdk.wifi.impl.monitor;

import android.content.Context;

/** The same gateway-MAC check as {@link ArpTableMonitor}, as the neighbour-spoofing scanner's own instance. */
public class NeighborSpoofingMonitor extends ArpTableMonitor {
    private static NeighborSpoofingMonitor instance;

    private NeighborSpoofingMonitor(Context context) {
        super(context);
    }

    public static synchronized NeighborSpoofingMonitor getInstance(Context context) {
        if (instance == null) instance = new NeighborSpoofingMonitor(context);
        return instance;
    }
}
