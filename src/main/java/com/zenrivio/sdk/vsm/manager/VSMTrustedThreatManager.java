package com.zenrivio.sdk.vsm.manager;

import java.util.List;

/** Apps the user trusts: the scans skip them. */
public interface VSMTrustedThreatManager {
    boolean add(VSMTrustedObject obj);

    void clearData();

    boolean delete(String uniqueId);

    List getAllTrusted();

    boolean isTrusted(String packageName);

    void registerTrustedChangeObserver(VSMTrustedChangeObserver observer);

    void unregisterTrustedChangeObserver(VSMTrustedChangeObserver observer);

    interface VSMTrustedChangeObserver {
        void onTrustedChange();
    }

    /** A trusted app: its package name is its unique id. */
    class VSMTrustedObject {
        public final String packageName;
        public final String appName;

        public VSMTrustedObject(String packageName, String appName) {
            this.packageName = packageName;
            this.appName = appName;
        }
    }
}
