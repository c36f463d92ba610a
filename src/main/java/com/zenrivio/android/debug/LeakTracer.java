package com.zenrivio.android.debug;

import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;

/** Watches objects that should not live long; dumpLeaks() logs how many of each are still alive. */
public final class LeakTracer {
    private static final String TAG = "LeakTracer";
    private static final Map<Object, String> watched = new WeakHashMap<Object, String>();

    private LeakTracer() {
    }

    /** Marks the object for watching under the name; it is forgotten once collected. */
    public static void m(Object object, String name) {
        synchronized (watched) {
            watched.put(object, name);
        }
    }

    public static void dumpLeaks() {
        Map<String, Integer> counts = new TreeMap<String, Integer>();
        synchronized (watched) {
            for (String name : watched.values()) {
                Integer n = counts.get(name);
                counts.put(name, n == null ? 1 : n + 1);
            }
        }
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            McLog.INSTANCE.i(TAG, "%s alive: %d", entry.getKey(), entry.getValue());
        }
    }
}
