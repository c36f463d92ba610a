package com.zenrivio.capability.applicationsecurity;

import android.content.Context;

import com.zenrivio.android.framework.GenericDelegable;
import com.zenrivio.android.inflater.Inflater;

import java.util.ArrayList;
import java.util.List;

/** The app pre-installation monitor: its strategy picks among the monitors added to it; observers go to those. */
public class AppPreInstallationMonitorCapabilityImpl extends GenericDelegable
        implements AppPreInstallationMonitorCapability, Inflater.Parent<Object> {
    private final List<AppPreInstallationMonitorCapability> providers = new ArrayList<>();
    private AppPreInstallationMonitorCapabilityStrategy strategy = new DefaultAppPreInstallationMonitorCapabilityStrategy();

    public AppPreInstallationMonitorCapabilityImpl(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public synchronized void addItem(Object item) {
        if (item instanceof AppPreInstallationMonitorCapabilityStrategy) {
            strategy = (AppPreInstallationMonitorCapabilityStrategy) item;
        } else if (item instanceof AppPreInstallationMonitorCapability) {
            providers.add((AppPreInstallationMonitorCapability) item);
        }
    }

    @Override
    public void onFinishInflate() {
    }

    @Override
    public synchronized void initialize() {
        super.initialize();
        for (AppPreInstallationMonitorCapability provider : providers) {
            provider.initialize();
        }
    }

    private synchronized List<AppPreInstallationMonitorCapability> selected() {
        return strategy.select(new ArrayList<>(providers));
    }

    @Override
    public boolean isSupported() {
        return !selected().isEmpty();
    }

    @Override
    public void registerObserver(PreInstallationObserver observer) {
        for (AppPreInstallationMonitorCapability provider : selected()) {
            provider.registerObserver(observer);
        }
    }

    @Override
    public void unregisterObserver(PreInstallationObserver observer) {
        for (AppPreInstallationMonitorCapability provider : providers) {
            provider.unregisterObserver(observer);
        }
    }
}
