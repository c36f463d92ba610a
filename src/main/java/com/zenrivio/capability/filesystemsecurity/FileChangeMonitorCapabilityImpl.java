package com.zenrivio.capability.filesystemsecurity;

import android.content.Context;

import com.zenrivio.android.framework.GenericDelegable;
import com.zenrivio.android.inflater.Inflater;

import java.util.ArrayList;
import java.util.List;

/** The file change monitor: its strategy picks among the monitors added to it; observers go to those. */
public class FileChangeMonitorCapabilityImpl extends GenericDelegable
        implements FileChangeMonitorCapability, Inflater.Parent<Object> {
    private final List<FileChangeMonitorCapability> providers = new ArrayList<>();
    private FileChangeMonitorCapabilityStrategy strategy = new DefaultFileChangeMonitorCapabilityStrategy();

    public FileChangeMonitorCapabilityImpl(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public synchronized void addItem(Object item) {
        if (item instanceof FileChangeMonitorCapabilityStrategy) {
            strategy = (FileChangeMonitorCapabilityStrategy) item;
        } else if (item instanceof FileChangeMonitorCapability) {
            providers.add((FileChangeMonitorCapability) item);
        }
    }

    @Override
    public void onFinishInflate() {
    }

    @Override
    public synchronized void initialize() {
        super.initialize();
        for (FileChangeMonitorCapability provider : providers) {
            provider.initialize();
        }
    }

    private synchronized List<FileChangeMonitorCapability> selected() {
        return strategy.select(new ArrayList<>(providers));
    }

    @Override
    public boolean isSupported() {
        return !selected().isEmpty();
    }

    @Override
    public void registerObserver(FileChangeObserver observer) {
        for (FileChangeMonitorCapability provider : selected()) {
            provider.registerObserver(observer);
        }
    }

    @Override
    public void unregisterObserver(FileChangeObserver observer) {
        for (FileChangeMonitorCapability provider : providers) {
            provider.unregisterObserver(observer);
        }
    }
}
