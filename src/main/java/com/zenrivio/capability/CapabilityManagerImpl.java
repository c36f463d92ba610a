package com.zenrivio.capability;

import android.content.Context;

import com.zenrivio.android.framework.Delegable;
import com.zenrivio.android.framework.GenericDelegable;
import com.zenrivio.android.inflater.Inflater;
import com.zenrivio.vsm.impl.VsmCore;

import java.util.LinkedHashMap;
import java.util.Map;

/** Holds the capabilities added to it under their names; registered with the Framework. */
public class CapabilityManagerImpl extends GenericDelegable implements CapabilityManager, Inflater.Parent<Object> {
    private final Map<String, Delegable> capabilities = new LinkedHashMap<>();

    public CapabilityManagerImpl(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void addItem(Object item) {
        if (item instanceof Delegable) {
            Delegable capability = (Delegable) item;
            synchronized (capabilities) {
                capabilities.put(capability.getName(), capability);
            }
            if (isInitialized()) {
                capability.initialize();
            }
        }
    }

    @Override
    public void onFinishInflate() {
    }

    @Override
    public void initialize() {
        super.initialize();
        VsmCore.getInstance().getComponents().setCapabilityManager(this);
        Delegable[] all;
        synchronized (capabilities) {
            all = capabilities.values().toArray(new Delegable[0]);
        }
        for (Delegable capability : all) {
            capability.initialize();
        }
    }

    @Override
    public Object getCapability(String name) {
        synchronized (capabilities) {
            return capabilities.get(name);
        }
    }
}
