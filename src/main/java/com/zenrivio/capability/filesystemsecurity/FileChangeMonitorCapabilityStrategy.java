package com.zenrivio.capability.filesystemsecurity;

import java.util.List;

/** Chooses which of the file change monitors are used. */
public interface FileChangeMonitorCapabilityStrategy {
    List<FileChangeMonitorCapability> select(List<FileChangeMonitorCapability> providers);
}
