package com.zenrivio.capability;

/** Looks up the device capabilities (file change monitor, app pre-installation monitor) by name. */
public interface CapabilityManager {
    String NAME = "mfe:CapabilityManager";

    Object getCapability(String name);
}
