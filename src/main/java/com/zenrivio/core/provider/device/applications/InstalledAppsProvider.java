package com.zenrivio.core.provider.device.applications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zenrivio.core.context.appsinstalled.ApplicationStatus;
import com.zenrivio.core.context.installedapplication.InstalledApplicationInfo;
import com.zenrivio.core.context.installedapplication.UpdatedApplicationInfo;
import com.zenrivio.core.context.item.Applications;
import com.zenrivio.core.log.LogWrapper;
import com.zenrivio.core.provider.IProviderPublisher;
import com.zenrivio.core.provider.IStateProvider;
import com.zenrivio.core.provider.exception.ContextProviderException;
import com.zenrivio.core.util.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Publishes the installed apps when started, and again with the changed app on every install,
 * update or removal.
 */
public class InstalledAppsProvider implements IStateProvider {
    public static final String TAG = InstalledAppsProvider.class.getSimpleName();

    public Context mContext;
    public IProviderPublisher mPublisher;

    public final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getData() == null) {
                return;
            }
            String packageName = intent.getData().getSchemeSpecificPart();
            boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            ApplicationStatus status;
            if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
                status = ApplicationStatus.UPDATED;
            } else if (replacing) {
                // The add and removal around an update are reported once, as the update.
                return;
            } else if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                status = ApplicationStatus.INSTALLED;
            } else {
                status = ApplicationStatus.UNINSTALLED;
            }
            LogWrapper.d(TAG, packageName + " " + status);
            publish(Collections.singletonList(new UpdatedApplicationInfo(packageName, status)));
        }
    };

    public void publish(List<UpdatedApplicationInfo> updated) {
        PackageManager pm = mContext.getPackageManager();
        List<InstalledApplicationInfo> installed = new ArrayList<>();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            InstalledApplicationInfo app = new InstalledApplicationInfo(info.packageName);
            app.setAppName(pm.getApplicationLabel(info.applicationInfo).toString());
            app.setVersion(info.versionName);
            app.setInstallationDate(DateUtils.getFormatDate(info.firstInstallTime));
            app.setUpdateDate(DateUtils.getFormatDate(info.lastUpdateTime));
            installed.add(app);
        }
        Applications applications = new Applications(installed);
        applications.setUpdatedApplications(updated);
        mPublisher.updateState(applications);
    }

    @Override
    public void start(Context context, IProviderPublisher publisher, Bundle options)
            throws ContextProviderException {
        mContext = context;
        mPublisher = publisher;
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        mContext.registerReceiver(mReceiver, filter);
        publish(new ArrayList<UpdatedApplicationInfo>());
    }

    @Override
    public void stop() {
        mContext.unregisterReceiver(mReceiver);
    }

    @Override
    public void sendData(Object data) {
        publish(new ArrayList<UpdatedApplicationInfo>());
    }
}
