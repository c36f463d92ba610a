/*
 * Implements WebProtectionManager by driving the shared SiteAdvisorManager and SiteAdvisorContext
 * and passing their callbacks on to client listeners. initialize creates the storage manager and
 * registers for accessibility-service changes. After that, enableWebProtection,
 * disableWebProtection and each accessibility change start or stop site advisor, which wires this
 * object and three anonymous adapters in as SiteAdvisorManager's listeners, or clears them.
 * Settings go to the "gti.storage" settings store and custom policies go to the SF database. Most
 * dispatch loops catch each listener's exception so the remaining listeners still run.
 */
package com.zenrivio.sdk.wp.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zenrivio.android.concurrent.SnapshotArrayList;
import com.zenrivio.android.concurrent.SnapshotList;
import com.zenrivio.android.framework.GenericDelegable;
import com.zenrivio.android.gti.rating.UrlRating;
import com.zenrivio.android.gti.settings.GtiConfigUtil;
import com.zenrivio.android.storage.SettingsStorage;
import com.zenrivio.android.storage.StorageManagerDelegate;
import com.zenrivio.monitor.MMSAccessibilityManager;
import com.zenrivio.monitor.MMSAccessibilityService;
import com.zenrivio.sdk.wp.WebProtectionManager;
import com.zenrivio.sdk.wp.core.safefamily.SFDatabase;
import com.zenrivio.sdk.wp.core.safefamily.SFPolicy;
import com.zenrivio.sdk.wp.core.siteadvisor.service.SiteAdvisorContext;
import com.zenrivio.sdk.wp.core.siteadvisor.service.SiteAdvisorManager;
import com.zenrivio.sdk.wp.core.storage.SAStorageManager;
import com.zenrivio.sdk.wp.core.urldetection.browser.Browser;
import com.zenrivio.sdk.wp.core.util.Log;
import com.zenrivio.sdk.wp.core.util.Utils;

import java.util.List;

final class WebProtectionManagerImpl extends GenericDelegable implements WebProtectionManager,
        MMSAccessibilityService.AccessibilityServiceListener, SiteAdvisorManager.UrlCheckListener,
        WebProtectionManager.GtiQueryListener {

    /**
     * One list per client callback type: register and unregister add to and remove from these, and
     * the notify methods loop over getSnapshot().
     */
    private final SnapshotList<AccessibilityServiceStatusChangeListener> accessibilityStatusListeners = new SnapshotArrayList<>();
    private final SnapshotList<UrlCheckListener> urlCheckListeners = new SnapshotArrayList<>();
    private final SnapshotList<OpenAnywayListener> openAnywayListeners = new SnapshotArrayList<>();
    private final SnapshotList<BlockPageOpenAnywayClickListener> blockPageOpenAnywayClickListeners = new SnapshotArrayList<>();
    private final SnapshotList<GtiQueryListener> gtiQueryListeners = new SnapshotArrayList<>();
    private final SnapshotList<UrlActivityLogsListener> urlActivityLogsListeners = new SnapshotArrayList<>();
    /**
     * Serializes startSiteAdvisor and stopSiteAdvisor against each other; the synchronized methods
     * lock the instance monitor instead, which is a separate lock.
     */
    private final Object lock = new Object();
    /**
     * Assigned only in initialize, so enableWebProtection, disableWebProtection and
     * isWebProtectionEnabled need initialize to have run first.
     */
    SAStorageManager storageManager;

    WebProtectionManagerImpl(Context context) {
        super(context);
    }

    /**
     * Opens a new transaction on the "gti.storage" settings store for each call; each caller
     * writes its one key and calls apply().
     */
    private SettingsStorage.Transaction getSettingsTransaction() {
        SettingsStorage storage = (SettingsStorage) new StorageManagerDelegate(getContext()).getStorage("gti.storage");
        return storage.transaction();
    }

    private synchronized void notifyAccessibilityStatusChanged(boolean statusCode) {
        for (final AccessibilityServiceStatusChangeListener listener : accessibilityStatusListeners.getSnapshot()) {
            listener.onStatusChanged(statusCode);
        }
    }

    /**
     * Reached through onQueryFinish, because startSiteAdvisor registers this object as
     * SiteAdvisorManager's GTI query listener.
     */
    private void notifyGtiQueryFinished() {
        for (final GtiQueryListener listener : gtiQueryListeners.getSnapshot()) {
            try {
                listener.onQueryFinish();
            } catch (Exception e) {
                ;
            }
        }
    }

    private void notifyOpenAnywayClicked(String url) {
        for (final BlockPageOpenAnywayClickListener listener : blockPageOpenAnywayClickListeners.getSnapshot()) {
            try {
                listener.onOpenAnywayButtonClick(url);
            } catch (Exception e) {
                ;
            }
        }
    }

    private void notifyOpenAnywayTimedOut(String url) {
        for (final OpenAnywayListener listener : openAnywayListeners.getSnapshot()) {
            try {
                listener.onOpenTimeout(url);
            } catch (Exception e) {
                ;
            }
        }
    }

    /**
     * A null rating notifies no one. Risk High maps to RISK_HIGH (4), Medium to RISK_MEDIUM (3),
     * Low to RISK_LOW (2), and anything else to RISK_UNSPECIFIED (1). The error type is the
     * rating's UrlError type, or 0 (TYPE_SUCCESS) when there is none.
     */
    private synchronized void notifyUrlChecked(UrlRating urlRating, Browser browser, String url) {
        if (urlRating == null) {
            return;
        }

        int riskLevel = UrlCheckListener.RISK_UNSPECIFIED;
        switch (urlRating.getRisk()) {
            case High:
                riskLevel = UrlCheckListener.RISK_HIGH;
                break;

            case Medium:
                riskLevel = UrlCheckListener.RISK_MEDIUM;
                break;

            case Low:
                riskLevel = UrlCheckListener.RISK_LOW;
                break;

            default:
                break;
        }

        for (final UrlCheckListener listener : urlCheckListeners.getSnapshot()) {
            try {
                listener.onUrlChecked(url, riskLevel, urlRating.getUrlError() != null ? urlRating.getUrlError().getType() : 0);
            } catch (Exception e) {
                ;
            }
        }
    }

    /**
     * Wires this object and the two Open Anyway adapters into SiteAdvisorManager before
     * SiteAdvisorContext is initialized. Initialization runs only when the context is not already
     * initialized, so calls from both enableWebProtection and an accessibility change do not
     * initialize it twice.
     */
    private void startSiteAdvisor() {
        synchronized (lock) {
            final SiteAdvisorManager siMgr = SiteAdvisorManager.getInstance(getContext());
            siMgr.setUrlCheckListener(this);
            siMgr.setOpenAnywayTimeOutListener(openAnywayTimeOutListener);
            siMgr.setOpenAnywayClickListener(openAnywayClickListener);
            siMgr.setGtiQueryListener(this);

            SiteAdvisorContext context = SiteAdvisorContext.getInstance(getContext());
            if (!context.isInitialized()) {
                context.Initialize();
            }
        }
    }

    /**
     * Reverses startSiteAdvisor: it tears the context down, resets HideOpenAnyway to false and
     * detaches all four listeners. A tearDown error is logged and caught, so the listeners are
     * still detached. It also turns SHP off, and startSiteAdvisor does not turn SHP back on.
     */
    private void stopSiteAdvisor() {
        synchronized (lock) {
            SiteAdvisorContext context = SiteAdvisorContext.getInstance(getContext());
            if (context.isInitialized()) {
                try {
                    context.tearDown();
                } catch (Throwable e) {
                    Log.e("Error while shutting down SA", e);
                }
            }

            hideOpenAnyWay(false);

            final SiteAdvisorManager siMgr = SiteAdvisorManager.getInstance(getContext());
            siMgr.setUrlCheckListener(null);
            siMgr.setOpenAnywayTimeOutListener(null);
            siMgr.setOpenAnywayClickListener(null);
            siMgr.setGtiQueryListener(null);
            siMgr.setSHPEnabled(false);
        }
    }

    @Override
    public void clearCustomPolicy() {
        // The activity-log listener is detached first, then every stored policy is deleted and the
        // policy mode is set to 0; setCustomPolicy sets that mode to 1.
        SiteAdvisorManager.getInstance(getContext()).setActivityLogsListener(null);
        try {
            SFDatabase sfDatabase = SFDatabase.getInstance(getContext());
            if (null != sfDatabase) {
                sfDatabase.sfPolicyDao().deleteAll();
            }
            SiteAdvisorManager.getInstance(getContext()).setPolicy(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void disableWebProtection() {
        storageManager.disableWebProtection();
        stopSiteAdvisor();
    }

    @Override
    public boolean enableWebProtection() {
        // Returns false, leaving the stored flag and site advisor unchanged, when
        // Utils.needOpenAccessibilityService reports true.
        if (Utils.needOpenAccessibilityService(getContext())) {
            return false;
        } else {
            storageManager.enableWebProtection();
            startSiteAdvisor();
        }

        return true;
    }

    @Override
    public long getAverageLookupTime() {
        return GtiConfigUtil.getInstance(getContext()).getAverageLookupTime();
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public int getReportIntervalInHours() {
        return GtiConfigUtil.getInstance(getContext()).getReportIntervalInHours();
    }

    @Override
    public void hideOpenAnyWay(boolean isHide) {
        // Stored under "HideOpenAnyway"; stopSiteAdvisor writes false here.
        getSettingsTransaction().putBoolean("HideOpenAnyway", isHide).apply();
    }

    @Override
    public void initialize() {
        // The storage manager must exist before the accessibility listener is registered, because
        // onAccessibilityServiceStatusChanged calls isWebProtectionEnabled, which reads it.
        storageManager = new WebProtectionStorageManager(getContext());
        MMSAccessibilityManager.getInstance(getContext()).registerListener(this);
        super.initialize();
    }

    @Override
    public boolean isAccessibilityServiceEnabled() {
        return MMSAccessibilityManager.getInstance(getContext()).isAccessibilityEnabled();
    }

    @Override
    public boolean isAccessibilityServiceRequired() {
        // Always true, whatever the device state.
        return true;
    }

    @Override
    public boolean isWebProtectionEnabled() {
        // True only when needOpenAccessibilityService is false and the stored flag is on. While
        // needOpenAccessibilityService is true, a stored "on" flag still reads as disabled.
        return !Utils.needOpenAccessibilityService(getContext()) && storageManager.isWebProtectionEnable();
    }

    @Override
    public void onAccessibilityEventReceived(AccessibilityEvent event) {

    }

    /**
     * Starts or stops site advisor from the combined isWebProtectionEnabled check, so once the
     * accessibility condition clears, the stored flag alone decides the state without a new
     * enableWebProtection call. Client listeners then receive the raw isEnabled value.
     */
    @Override
    public void onAccessibilityServiceStatusChanged(boolean isEnabled) {
        if (isWebProtectionEnabled()) {
            startSiteAdvisor();
        } else {
            stopSiteAdvisor();
        }

        notifyAccessibilityStatusChanged(isEnabled);
    }

    @Override
    public void onQueryFinish() {
        notifyGtiQueryFinished();
    }

    @Override
    public void onUrlChecked(UrlRating urlRating, Browser browser, String url) {
        notifyUrlChecked(urlRating, browser, url);
    }

    @Override
    public synchronized void registerAccessibilityServiceStatusChangeListener(AccessibilityServiceStatusChangeListener listener) {
        accessibilityStatusListeners.add(listener);
    }

    @Override
    public void registerBlockPageOpenAnywayClickListener(BlockPageOpenAnywayClickListener listener) {
        blockPageOpenAnywayClickListeners.add(listener);
    }

    @Override
    public void registerGtiQueryListener(GtiQueryListener listener) {
        gtiQueryListeners.add(listener);
    }

    @Override
    public void registerOpenAnywayListener(OpenAnywayListener listener) {
        openAnywayListeners.add(listener);
    }

    @Override
    public void registerUrlActivityLogsListener(UrlActivityLogsListener listener) {
        urlActivityLogsListeners.add(listener);
    }

    @Override
    public void registerUrlCheckListener(UrlCheckListener listener) {
        urlCheckListeners.add(listener);
    }

    @Override
    public void setAffId(String affId) {
        final SettingsStorage.Transaction transaction = getSettingsTransaction();
        transaction.putString("affid", affId);
        transaction.apply();
    }

    @Override
    public void setBlockPageStrategy(BlockPageStrategy blockPageStrategy) {
        SiteAdvisorManager.getInstance(getContext()).setBlockPageStrategy(blockPageStrategy);
    }

    /**
     * A null or empty json returns false and changes nothing. A parsed policy replaces every
     * stored row (deleteAll, then insertAll), and the policy mode becomes 1 whenever a policy was
     * parsed and the database exists. True is returned, and the activity-log listener attached,
     * only when reading back finds at least one row. Only JsonSyntaxException is caught, and it is
     * thrown before storage is touched; other exceptions reach the caller.
     */
    @Override
    public boolean setCustomPolicy(String json) {
        boolean isActivityLogsConfigured = false;

        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            SFPolicy policy;
            try {
                policy = gson.fromJson(json, SFPolicy.class);
                SFDatabase sfDatabase = SFDatabase.getInstance(getContext());
                if (null != sfDatabase && null != policy) {
                    sfDatabase.sfPolicyDao().deleteAll();
                    sfDatabase.sfPolicyDao().insertAll(policy);

                    List<SFPolicy> response = sfDatabase.sfPolicyDao().getAll();
                    if (null != response && !response.isEmpty()) {
                        isActivityLogsConfigured = true;
                    }

                    SiteAdvisorManager.getInstance(getContext()).setPolicy(1);

                    if (isActivityLogsConfigured) {
                        SiteAdvisorManager.getInstance(getContext()).setActivityLogsListener(activityLogsListener);
                    }

                }

            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        return isActivityLogsConfigured;
    }

    @Override
    public void setGtiDBCacheTTL(long dbCacheTTL) {
        // Stored as a long under "db_cache_ttl"; any value is accepted, including zero or negative
        // ones.
        final SettingsStorage.Transaction transaction = getSettingsTransaction();
        transaction.putLong("db_cache_ttl", dbCacheTTL);
        transaction.apply();
    }

    @Override
    public void setParentalControlStrategy(ParentalControlStrategy parentalControlStrategy) {
        SiteAdvisorManager.getInstance(getContext()).setParentalControlStrategy(parentalControlStrategy);
    }

    @Override
    public void setSHPEnabled(boolean shpEnabled) {
        SiteAdvisorManager.getInstance(getContext()).setSHPEnabled(shpEnabled);
    }

    @Override
    public void unRegisterGtiQueryListener(GtiQueryListener listener) {
        gtiQueryListeners.remove(listener);
    }

    @Override
    public void unregisterAccessibilityServiceStatusChangeListener(AccessibilityServiceStatusChangeListener listner) {
        accessibilityStatusListeners.remove(listner);
    }

    @Override
    public void unregisterBlockPageOpenAnywayListener(BlockPageOpenAnywayClickListener listener) {
        blockPageOpenAnywayClickListeners.remove(listener);
    }

    @Override
    public void unregisterOpenAnywayListener(OpenAnywayListener listener) {
        openAnywayListeners.remove(listener);
    }

    @Override
    public void unregisterUrlActivityLogsListener(UrlActivityLogsListener listener) {
        urlActivityLogsListeners.remove(listener);
    }

    @Override
    public void unregisterUrlCheckListener(UrlCheckListener listener) {
        urlCheckListeners.remove(listener);
    }

    /**
     * Passes SiteAdvisorManager's activity-log callbacks on to the client
     * UrlActivityLogsListeners. It is attached only by setCustomPolicy and detached by
     * clearCustomPolicy.
     */
    SiteAdvisorManager.ActivityLogsListener activityLogsListener = new SiteAdvisorManager.ActivityLogsListener() {

        @Override
        public void notifyActivityLogs(String domain, String appName, boolean isBlocked) {
            for (final UrlActivityLogsListener listener : urlActivityLogsListeners.getSnapshot()) {
                try {
                    listener.handleUrlActivityLogs(domain, appName, isBlocked);
                } catch (Exception e) {
                    ;
                }
            }
        }
    };

    /**
     * Handed to SiteAdvisorManager in startSiteAdvisor and cleared in stopSiteAdvisor, like the
     * click adapter below; both forward to the matching notify method.
     */
    SiteAdvisorManager.OpenAnywayTimeOutListener openAnywayTimeOutListener = new SiteAdvisorManager.OpenAnywayTimeOutListener() {
        @Override
        public void notifyOpenAnywayTimeOut(String url) {
           notifyOpenAnywayTimedOut(url);
        }
    };

    SiteAdvisorManager.OpenAnywayClickListener openAnywayClickListener = new SiteAdvisorManager.OpenAnywayClickListener() {
        @Override
        public void notifyOpenAnywayClick(String url) {
            notifyOpenAnywayClicked(url);
        }
    };
}
