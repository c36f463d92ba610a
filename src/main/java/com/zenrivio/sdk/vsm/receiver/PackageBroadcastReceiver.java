/*
 * Relays a broadcast to every object ReceiverRegistry.getReceivers() returns, casting each to
 * BroadcastReceiver and calling onReceive in array order with the same context and intent.
 */
package com.zenrivio.sdk.vsm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import oas.ReceiverRegistry;

@Deprecated
public class PackageBroadcastReceiver extends BroadcastReceiver  {

    public static void notifyReceiver(Context context, Intent intent) {
        Object[] objects = ReceiverRegistry.getReceivers();

        for (Object object : objects) {
            BroadcastReceiver receiver = (BroadcastReceiver) object;
            // An exception from one receiver ends the loop, so receivers after it miss the intent.
            receiver.onReceive(context, intent);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        notifyReceiver(context, intent);
    }

}
