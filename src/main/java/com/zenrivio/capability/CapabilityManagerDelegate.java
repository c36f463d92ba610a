package com.zenrivio.capability;

import android.content.Context;

import com.zenrivio.android.framework.Framework;

/** Forwards to the capability manager registered with the Framework; without one, knows no capability. */
public final class CapabilityManagerDelegate implements CapabilityManager {
    private final Context context;

    public CapabilityManagerDelegate(Context context) {
        this.context = context;
    }

    @Override
    public Object getCapability(String name) {
        Object manager = Framework.getInstance(context).getServiceInstanceOnly(NAME);
        return manager instanceof CapabilityManager ? ((CapabilityManager) manager).getCapability(name) : null;
    }
}
