package com.zenrivio.capability.applicationsecurity;

import com.zenrivio.android.framework.Delegable;

/** Reports app packages (archives) about to be installed, so they can be scanned first. */
public interface AppPreInstallationMonitorCapability extends Delegable {
    String NAME = "mfe:AppPreInstallationMonitorCapability";

    /** Whether this monitor can work on this device. */
    boolean isSupported();

    void registerObserver(PreInstallationObserver observer);

    void unregisterObserver(PreInstallationObserver observer);

    interface PreInstallationObserver {
        void onPreInstallation(String packageName, String archivePath);
    }
}
