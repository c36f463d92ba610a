/*
 * Keeps the trusted-app list in the VSMRepository database, with every repository access
 * serialised on dbLock and listeners notified after each add or delete. Creating the singleton
 * also registers it for package broadcasts. When an app is uninstalled, but not when it is
 * replaced, its trusted entry is deleted on a background worker. Most operations return false or
 * an empty list while disabled, but clearData and the listener methods run regardless.
 */
package app.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zenrivio.android.concurrent.BackgroundWorker;
import com.zenrivio.android.concurrent.SnapshotArrayList;
import com.zenrivio.android.concurrent.SnapshotList;
import com.zenrivio.android.debug.McLog;
import com.zenrivio.android.sdk.commondb.DBSdkManager;
import com.zenrivio.android.sdk.commondb.VSMRepository;
import com.zenrivio.android.sdk.commondb.model.TrustedApp;
import com.zenrivio.vsm.sdk.receiver.PackageBroadcastReceiver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.manager.api.ManagerBase;
import app.manager.api.TrustedAppManager;

/**
 * provides trusted apps related features such get trusted apps, trust apps, etc.
 */
public class TrustedThreatManagerImpl extends ManagerBase
implements TrustedAppManager, PackageBroadcastReceiver.PackageListener {

    private SnapshotList listeners = null;

    private final VSMRepository repository;

    /**
     * Serialises repository reads and writes. notifyChanged is called while it is held, so
     * listeners run inside this lock.
     */
    private final Object dbLock = new Object();

    private static TrustedThreatManagerImpl instance = null;

    private final static Object lock = new Object();

    private TrustedThreatManagerImpl(Context context) {
        Context appContext = context.getApplicationContext();
        listeners = new SnapshotArrayList();
        repository = DBSdkManager.getVSMRepository(appContext);
    }

    public static TrustedThreatManagerImpl getInstance(Context context)  {
        synchronized (lock) {
            if (instance == null) {
                if (context == null)
                    return null;
                instance = new TrustedThreatManagerImpl(context);
                // The receiver is registered inside the creation lock, so it is registered exactly
                // once, for the one instance.
                instance.registerReceiver();
            }
        }
        return instance;
    }

    @Override
    protected void onDisabled() {
    }

    private void registerReceiver() {
        PackageBroadcastReceiver.registerListener(this);
    }

    @Override
    public void addListener(TrustedAppListener listener) {
        listeners.add(listener);
    }

    private TrustedApp toTrustedApp(TrustedApp2 app) {
        return new com.zenrivio.android.sdk.commondb.model.TrustedApp(app.packageName, 2, app.appName);
    }

    @Override
    public boolean addTrustedApp(final TrustedApp2 app) {
        if( !isEnabled() ) {
            return false;
        }

        synchronized ( dbLock ) {
            // A null or empty package name stores nothing, yet listeners are still notified and
            // true is returned.
            if (app.packageName != null && app.packageName.length() > 0) {
                repository.addTrustedApp(toTrustedApp(app));
            }

            notifyChanged();

            return true;
        }
    }

    @Override
    public void removeListener(TrustedAppListener listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean delete(String packageName) {
        if( !isEnabled() ) {
            return false;
        }

        synchronized ( dbLock ) {
            // A failed delete is logged and returns false without notifying listeners.
            try {
                repository.deleteTrustedApp(packageName);
            } catch( Exception ex ) {
                McLog.INSTANCE.d("TrustedThreatMgrImpl", ex, "Failed to delete trust app");
                return false;
            }
            notifyChanged();

            return true;
        }
    }

    @Override
    public List getAllTrusted() {
        if( !isEnabled() ) {
            // Returns an empty list rather than null, so callers can iterate the result without a
            // null check.
            return new ArrayList(0);
        }

        synchronized ( dbLock ) {
            List apps = new ArrayList();
            Collection<com.zenrivio.android.sdk.commondb.model.TrustedApp> tapps = repository.getAllTrustedApps();
            for (com.zenrivio.android.sdk.commondb.model.TrustedApp tapp : tapps) {
                // Each repository row becomes a TrustedApp2 built from its package and infection
                // fields. A new list is built on every call.
                TrustedApp2 ta = new TrustedApp2(tapp.getPkg(), tapp.getInfection());
                apps.add(ta);
            }
            return apps;
        }
    }

    @Override
    public boolean isTrusted(String packageName) {
        if( !isEnabled() ) {
            return false;
        }

        synchronized ( dbLock ) {
            return repository.isAppTrusted(packageName);
        }

    }

    private void notifyChanged() {
        if( !isEnabled() ) {
            return ;
        }

        Collection<TrustedAppListener> snaps = this.listeners.getSnapshot();
        for(TrustedAppListener l : snaps) {
            l.onTrustedAppChange();
        }
    }

    @Override
    public void clearData() {
        synchronized ( dbLock ) {
            repository.deleteAllTrustedApps();
        }
    }

    /**
     * handler package remove broadcast here
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only ACTION_PACKAGE_REMOVED is handled. EXTRA_REPLACING is true when the package is
        // being updated, so trust survives app updates.
        if (intent != null && intent.getAction() != null && intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
            boolean isUpdate =  intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            if( isUpdate ) {
                return;
            }

            Uri uri = intent.getData();
            // For package broadcasts the data URI has the form package:<name>, and the
            // scheme-specific part is the package name.
            String pkgname = uri != null ? uri.getSchemeSpecificPart() : null;
            if (pkgname != null) {
                final String packageName = pkgname;
                // The database work runs on a background worker instead of the broadcast's thread.
                // Both isTrusted and delete return false while disabled, so nothing is removed in
                // that state.
                BackgroundWorker.submit(new Runnable() {
                    @Override
                    public void run() {
                        if (isTrusted(packageName)) {
                            delete(packageName);
                        }
                    }
                });
            }
        }
    }

}
