package com.zenrivio.asf.applicationsecurity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.FileObserver;

import com.zenrivio.android.framework.GenericDelegable;
import com.zenrivio.capability.applicationsecurity.AppPreInstallationMonitorCapability;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * App pre-installation monitor on the shared Download folder: an app archive (.apk) written or
 * moved there is reported with its package name before the user can install it.
 */
public class ASFApplicationSecurityProvider extends GenericDelegable implements AppPreInstallationMonitorCapability {
    private final CopyOnWriteArrayList<PreInstallationObserver> observers = new CopyOnWriteArrayList<>();
    private FileObserver fileObserver;

    public ASFApplicationSecurityProvider(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return "asf:AppPreInstallationMonitor";
    }

    private static File watched() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    @Override
    public boolean isSupported() {
        File dir = watched();
        return dir != null && dir.isDirectory() && dir.canRead();
    }

    private void onArchive(String path) {
        PackageInfo info = getContext().getPackageManager().getPackageArchiveInfo(path, 0);
        if (info == null) {
            return;
        }
        for (PreInstallationObserver o : observers) {
            o.onPreInstallation(info.packageName, path);
        }
    }

    @Override
    public synchronized void registerObserver(PreInstallationObserver observer) {
        if (observers.addIfAbsent(observer) && fileObserver == null) {
            final File dir = watched();
            fileObserver = new FileObserver(dir, FileObserver.CLOSE_WRITE | FileObserver.MOVED_TO) {
                @Override
                public void onEvent(int event, String path) {
                    if (path != null && path.toLowerCase().endsWith(".apk")) {
                        onArchive(new File(dir, path).getAbsolutePath());
                    }
                }
            };
            fileObserver.startWatching();
        }
    }

    @Override
    public synchronized void unregisterObserver(PreInstallationObserver observer) {
        if (observers.remove(observer) && observers.isEmpty() && fileObserver != null) {
            fileObserver.stopWatching();
            fileObserver = null;
        }
    }
}
