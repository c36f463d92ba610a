package com.zenrivio.core.provider.device.applications;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zenrivio.core.context.item.AppsRunning;
import com.zenrivio.core.context.runningapplication.RunningApplicationInfo;
import com.zenrivio.core.log.LogWrapper;
import com.zenrivio.core.provider.IProviderPublisher;
import com.zenrivio.core.provider.IStateProvider;
import com.zenrivio.core.provider.exception.ContextProviderException;

import java.util.ArrayList;
import java.util.List;

/**
 * Publishes the running apps. The package of each app that comes to the front is sent to it as
 * data (by the accessibility detector); it becomes the current app, the earlier ones the latest.
 */
public class CurrentAppsProvider implements IStateProvider {
    public static final String TAG = CurrentAppsProvider.class.getSimpleName();
    public static final int MAX_LATEST_APPLICATIONS = 10;

    public Context mContext;
    public IProviderPublisher mPublisher;
    public final List<RunningApplicationInfo> mLatestApplications = new ArrayList<>();

    @Override
    public void start(Context context, IProviderPublisher publisher, Bundle options)
            throws ContextProviderException {
        mContext = context;
        mPublisher = publisher;
    }

    @Override
    public void stop() {
        mPublisher = null;
        mLatestApplications.clear();
    }

    @Override
    public synchronized void sendData(Object data) {
        if (mPublisher == null || !(data instanceof String)) {
            return;
        }
        String packageName = (String) data;
        RunningApplicationInfo current = new RunningApplicationInfo(getAppName(packageName), "Android", packageName);
        current.setTime(System.currentTimeMillis());
        current.setType(RunningApplicationInfo.TYPE_APP);
        for (int i = mLatestApplications.size() - 1; i >= 0; i--) {
            if (mLatestApplications.get(i).getPackageName().equals(packageName)) {
                mLatestApplications.remove(i);
            }
        }
        mLatestApplications.add(0, current);
        if (mLatestApplications.size() > MAX_LATEST_APPLICATIONS) {
            mLatestApplications.remove(MAX_LATEST_APPLICATIONS);
        }
        AppsRunning apps = new AppsRunning(new ArrayList<>(mLatestApplications));
        apps.setCurrentApplication(current);
        LogWrapper.d(TAG, "Current app: " + packageName);
        mPublisher.updateState(apps);
    }

    /**
     * The label the launcher shows, or the package name for an app that is not installed.
     */
    public String getAppName(String packageName) {
        PackageManager pm = mContext.getPackageManager();
        try {
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }
}
