/*
 * Keeps a process-wide list of broadcast receivers without duplicates. register, unregister and
 * getReceivers all lock the same list, and getReceivers returns an array snapshot that callers can
 * iterate without holding the lock.
 */
package oas;

import android.content.BroadcastReceiver;

import java.util.LinkedList;

public abstract class ReceiverRegistry {
    private static final LinkedList receivers = new LinkedList();

    public static void register(final BroadcastReceiver receiver) {
        synchronized (receivers) {
            if (!receivers.contains(receiver)) {
                receivers.add(receiver);
            }
        }
    }

    public static Object[] getReceivers() {
        synchronized (receivers) {
            return receivers.toArray();
        }
    }

    public static void unregister(final BroadcastReceiver receiver) {
        synchronized (receivers) {
            receivers.remove(receiver);
        }
    }
}
