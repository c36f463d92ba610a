package com.zenrivio.systemprovider.pkginstall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.zenrivio.android.framework.GenericDelegable;
import com.zenrivio.capability.applicationsecurity.AppPreInstallationMonitorCapability;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * App installation monitor on the system's package broadcasts: an app added or replaced is
 * reported with the archive it was installed from, so it is scanned before it is first used.
 */
public class SystemApplicationSecurityProvider extends GenericDelegable implements AppPreInstallationMonitorCapability {
    private final CopyOnWriteArrayList<PreInstallationObserver> observers = new CopyOnWriteArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Uri data = intent.getData();
            String packageName = data == null ? null : data.getSchemeSpecificPart();
            if (packageName == null) {
                return;
            }
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
                for (PreInstallationObserver o : observers) {
                    o.onPreInstallation(packageName, info.sourceDir);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // removed again before it could be reported
            }
        }
    };

    public SystemApplicationSecurityProvider(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return "system:AppInstallationMonitor";
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public synchronized void registerObserver(PreInstallationObserver observer) {
        if (observers.addIfAbsent(observer) && observers.size() == 1) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            filter.addDataScheme("package");
            getContext().registerReceiver(receiver, filter);
        }
    }

    @Override
    public synchronized void unregisterObserver(PreInstallationObserver observer) {
        if (observers.remove(observer) && observers.isEmpty()) {
            getContext().unregisterReceiver(receiver);
        }
    }
}
