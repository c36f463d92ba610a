package com.zenrivio.vsm.impl;

import com.zenrivio.capability.CapabilityManager;

/** The VSM core's shared components: the capability manager once one is initialized. */
public final class VsmCore {
    private static final VsmCore instance = new VsmCore();
    private final Components components = new Components();

    private VsmCore() {
    }

    public static VsmCore getInstance() {
        return instance;
    }

    public Components getComponents() {
        return components;
    }

    public static final class Components {
        private volatile CapabilityManager capabilityManager;

        public CapabilityManager getCapabilityManager() {
            return capabilityManager;
        }

        public void setCapabilityManager(CapabilityManager manager) {
            capabilityManager = manager;
        }
    }
}
