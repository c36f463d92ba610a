package com.zenrivio.capability.applicationsecurity;

import java.util.List;

/** Chooses which of the file change monitors are used. */
public interface AppPreInstallationMonitorCapabilityStrategy {
    List<AppPreInstallationMonitorCapability> select(List<AppPreInstallationMonitorCapability> providers);
}
