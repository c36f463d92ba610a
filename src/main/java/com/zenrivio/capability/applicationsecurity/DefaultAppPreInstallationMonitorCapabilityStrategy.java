package com.zenrivio.capability.applicationsecurity;

import java.util.ArrayList;
import java.util.List;

/** Uses the first monitor, in the order added, that works on this device. */
public class DefaultAppPreInstallationMonitorCapabilityStrategy implements AppPreInstallationMonitorCapabilityStrategy {
    @Override
    public List<AppPreInstallationMonitorCapability> select(List<AppPreInstallationMonitorCapability> providers) {
        List<AppPreInstallationMonitorCapability> ret = new ArrayList<>(1);
        for (AppPreInstallationMonitorCapability provider : providers) {
            if (provider.isSupported()) {
                ret.add(provider);
                break;
            }
        }
        return ret;
    }
}
