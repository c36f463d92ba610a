package com.zenrivio.capability.filesystemsecurity;

import com.zenrivio.android.framework.Delegable;

/** Reports files created or changed on the device's storage. */
public interface FileChangeMonitorCapability extends Delegable {
    String NAME = "mfe:FileChangeMonitorCapability";

    /** Whether this monitor can work on this device. */
    boolean isSupported();

    void registerObserver(FileChangeObserver observer);

    void unregisterObserver(FileChangeObserver observer);

    interface FileChangeObserver {
        void onFileChanged(String path);
    }
}
