package com.zenrivio.capability.filesystemsecurity;

import java.util.ArrayList;
import java.util.List;

/** Uses the first monitor, in the order added, that works on this device. */
public class DefaultFileChangeMonitorCapabilityStrategy implements FileChangeMonitorCapabilityStrategy {
    @Override
    public List<FileChangeMonitorCapability> select(List<FileChangeMonitorCapability> providers) {
        List<FileChangeMonitorCapability> ret = new ArrayList<>(1);
        for (FileChangeMonitorCapability provider : providers) {
            if (provider.isSupported()) {
                ret.add(provider);
                break;
            }
        }
        return ret;
    }
}
