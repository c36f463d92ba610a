/*
 * License manager that forwards each license and feature query to one LicenseService, given to it
 * during inflation through addItem. Each query calls initializationCheck(true) and then delegates.
 * Until a service is added, queries return 0 or false. Change notices go to observers, looping
 * over the list returned by getSnapshot. An exception from one observer is logged and the loop
 * moves on to the next. notifyLicenseChangedAsync runs the same loop as a task submitted to
 * BackgroundWorker.
 */
package com.zenrivio.license;

import android.content.Context;
import android.util.AttributeSet;

import com.zenrivio.android.concurrent.BackgroundWorker;
import com.zenrivio.android.concurrent.SnapshotArrayList;
import com.zenrivio.android.debug.McLog;
import com.zenrivio.android.debug.TraceableRunnable;
import com.zenrivio.android.framework.GenericDelegable;
import com.zenrivio.android.inflater.Inflater;

public class LicenseManagerImpl extends GenericDelegable implements Inflater.Parent<Object>, LicenseManager {

    /**
     * Set at most once, by addItem, and null until then. While it is null, each query falls back
     * to its default result.
     */
    private LicenseService licenseService = null;
    private final SnapshotArrayList<LicenseObserver> observers = new SnapshotArrayList<>();

    public LicenseManagerImpl(Context context) {
        this(context, null);
    }

    /**
     * attrSet is accepted for the inflation constructor form but never read.
     */
    public LicenseManagerImpl(final Context context, AttributeSet attrSet) {
        super(context);
    }

    @Override
    public void addItem(Object object) {
        // Only one LicenseService may be added, and a second one throws IllegalStateException. Any
        // other object is logged as unsupported and ignored.
        if (object instanceof LicenseService) {
            if (this.licenseService != null) {
                throw new IllegalStateException("A Service has already been added");
            }
            this.licenseService = (LicenseService) object;
            return;
        }

        McLog.INSTANCE.w("JunkFilouImpl", "addItem() doens't support " + object.getClass());
    }

    @Override
    public String getName() {
        return "mfe.mls";
    }

    @Override
    public int getPreviousSubscriptionType() {
         initializationCheck(true);
         if(licenseService != null) {
             return  licenseService.getPreviousSubscriptionType();
         }
         return 0;
    }

    @Override
    public long getSubscriptionExpiryTime() {
        initializationCheck(true);
        if(licenseService != null) {
            return  licenseService.getSubscriptionExpiryTime();
        }
        return 0;
    }

    @Override
    public int getSubscriptionType() {
        initializationCheck(true);
        if (licenseService != null) {
            return licenseService.getSubscriptionType();
        }
        return 0;
    }

    @Override
    public void initialize() {
        // The service is initialized before the base class's initialize runs. Without a service,
        // only the base initialization happens.
        if (licenseService != null) {
            licenseService.initialize();
        }
        super.initialize();
    }

    @Override
    public boolean isActivationRequired(String featureName) {
         initializationCheck(true);
         if(licenseService != null) {
             return licenseService.isActivationRequired(featureName);
         }
         return false;
    }

    @Override
    public boolean isFeatureAvailableWithCurrentUsersReputation(String featureName) {
        initializationCheck(true);
        if(licenseService != null) {
            return licenseService.isFeatureAvailableWithCurrentUsersReputation(featureName);
        }
        return false;
    }

    @Override
    public boolean isFeatureEnabled(String featureName) {
         initializationCheck(true);
         if (licenseService != null) {
             // The service is asked twice here, so the logged value and the returned value come
             // from separate calls.
             McLog.INSTANCE.d("JunkFilouImpl", "isFeatureEnabled -> " + featureName + " " + licenseService.isFeatureEnabled(featureName));
             return licenseService.isFeatureEnabled(featureName);
         }
         return false;
    }

    @Override
    public boolean isFeaturePremium(String featureName) {
        initializationCheck(true);
        if(licenseService != null) {
            return licenseService.isFeaturePremium(featureName);
        }
        return false;
    }

    @Override
    public boolean isFeatureVisible(String featureName) {
        initializationCheck(true);
        if(licenseService != null) {
            return  licenseService.isFeatureVisible(featureName);
        }
        return false;
    }

    @Override
    public boolean isLicenseTypeNotPremium() {
        initializationCheck(true);
        if(licenseService != null) {
            // Passes this manager's own getSubscriptionType, so initializationCheck runs twice on
            // this path, and the service is asked for the type before it rates it.
            return  licenseService.isLicenseTypeNotPremium(getSubscriptionType());
        }
        return false;
    }

    @Override
    public void notifyLicenseChanged() {
        // A try/catch around each observer makes sure one failing observer cannot stop the rest
        // from being notified on the calling thread.
        for (LicenseObserver licenseObserver : observers.getSnapshot()) {
            try {
                licenseObserver.onLicenseChanged();
            } catch (Exception excpt) {
                McLog.INSTANCE.e("JunkFilouImpl", excpt, "notifyLicenseChanged() exception ");
            }
        }
    }

    @Override
    public void notifyLicenseChangedAsync() {
        // Returns as soon as the task is submitted, and observers are then notified on the
        // worker's thread.
        BackgroundWorker.submit(new TraceableRunnable("JunkFilouImpl", "notify") {
            @Override
            public void run() {
                LicenseManagerImpl.this.notifyLicenseChanged();
            }
        });
    }

    @Override
    public void onFinishInflate() {
         // No operation
    }

    @Override
    public void onLowMemory() {
        // onLowMemory and reset only forward to the service and do not call initializationCheck;
        // without a service they do nothing.
        if (licenseService != null) {
            licenseService.onLowMemory();
        }
    }

    @Override
    public void registerLicenseObserver(LicenseObserver observer) {
        observers.add(observer);
    }

    @Override
    public void reset() {
        if(licenseService != null) {
            licenseService.reset();
        }
    }

    @Override
    public void unregisterLicenseObserver(LicenseObserver observer) {
        observers.remove(observer);
    }
}
