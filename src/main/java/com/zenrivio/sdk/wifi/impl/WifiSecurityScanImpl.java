/*
 * Implements the Wi-Fi security manager by running scans on a private background executor,
 * switching a real-time mode on and off, and passing history and trust queries to the
 * LocalHistoryDB singleton. A scan call wraps its inputs in a WifiScanTaskImpl, attaches a cancel
 * listener that can drop the task from the executor's queue, and then submits it. Real-time mode
 * registers one WifiStateChangeListener for Wi-Fi, location and permission broadcasts and enables
 * the ARP and neighbor monitors; the two synchronized methods guard the listener field.
 * Configuration is loaded through ConfigRawAttributesLoader, and the result is kept for
 * isConfigInitialized.
 */
package com.zenrivio.sdk.wifi.impl;

import android.app.Notification;
import android.content.Context;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.zenrivio.android.concurrent.BackgroundWorker;
import com.zenrivio.android.framework.GenericDelegable;
import com.zenrivio.sdk.framework.config.ConfigRawAttributesLoader;
import com.zenrivio.sdk.framework.config.SDKCommonConfig;
import com.zenrivio.sdk.framework.core.SdkInitializerCallback;
import com.zenrivio.sdk.wifi.ScanObserver;
import com.zenrivio.sdk.wifi.ScanStrategy;
import com.zenrivio.sdk.wifi.WifiHistoryData;
import com.zenrivio.sdk.wifi.WifiScanData;
import com.zenrivio.sdk.wifi.WifiScanTask;
import com.zenrivio.sdk.wifi.WifiSecurityManager;
import com.zenrivio.sdk.wifi.builder.WifiConfig;
import com.zenrivio.sdk.wifi.content.ScanObject;
import com.zenrivio.sdk.wifi.impl.Utils.LocalHistoryDB;
import com.zenrivio.sdk.wifi.impl.Utils.WifiUtils;
import com.zenrivio.sdk.wifi.impl.monitor.ArpTableMonitor;
import com.zenrivio.sdk.wifi.impl.monitor.NeighborSpoofingMonitor;
import com.zenrivio.sdk.wifi.impl.network.okhttp.WiFiOkHttpConnections;
import com.zenrivio.sdk.wifi.impl.network.okhttp.WiFiOkHttpConnectionsFactory;
import com.zenrivio.sdk.wifi.realtime.WifiStateChangeListener;
import com.zenrivio.sdk.wifi.settings.WifiConfigUtil;
import com.zenrivio.sdk.wifi.settings.WifiConfigurationModule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

public final class WifiSecurityScanImpl extends GenericDelegable implements WifiSecurityManager {

    /**
     * The application context is kept so that the receiver and the singletons are not bound to a
     * shorter-lived context.
     */
    private final Context appContext;
    /**
     * Every scan task runs here; tasks that are still queued can be removed on cancel.
     */
    private final ThreadPoolExecutor executor;
    private boolean configInitialized;
    private WifiConfig wifiConfig;
    /**
     * Non-null only while real-time scanning is enabled; it is read and written only under this
     * object's lock.
     */
    private WifiStateChangeListener realTimeStateListener=null;

    public WifiSecurityScanImpl(@NonNull Context context) {
        super(context);
        appContext = context.getApplicationContext();
        executor = BackgroundWorker.newPrivateExecutor(2, "WifiSecurityScanImpl");
    }

    @Override
    public String getName() {
        return "mfe.wifi";
    }

    @Override
    public void updateConfig(Bundle config) {
        //Not supported current
    }

    @Override
    public void disableRealTimeScanService() {
        disableRealTimeScan();
    }
    
    @Override
    public void enableRealTimeScanService(ScanStrategy strategy, ScanObserver observer, int notifyId, Notification notification) {
        enableRealTimeScan(strategy, observer);
    }

    @Override
    public WifiScanTask scan(ScanObject scanObject, ScanStrategy strategy, ScanObserver observer)
            throws IllegalArgumentException {
        // A null scanObject gives null, not a task; otherwise the single object is wrapped in a
        // list so both overloads share one task path.
        if (scanObject == null) return null;
        List<ScanObject> scanObjects = new ArrayList<ScanObject>();
        scanObjects.add(scanObject);
        return scan(scanObjects, strategy, observer);
    }

    @Override
    public WifiScanTask scan(final Collection<ScanObject> scanObjects, ScanStrategy scanStrategy,
                             ScanObserver scanObserver) throws IllegalArgumentException {
        // Null or empty input returns null without creating a task.
        if(scanObjects==null||scanObjects.size()==0){
            return null;
        }
        WifiScanTaskImpl task = new WifiScanTaskImpl(appContext, scanObjects, scanStrategy, scanObserver);
        // The listener is attached before submission, so a cancel that comes at any point can
        // reach the executor.
        task.setOnTaskCancelListener(taskCancelListener);
        executor.execute(task);
        return task;
    }

    private final WifiScanTaskImpl.TaskCancelListener taskCancelListener = new WifiScanTaskImpl.TaskCancelListener() {
        @Override
        public void onTaskCanceled(WifiScanTaskImpl task) {
            if (task != null) {
                // ThreadPoolExecutor.remove only drops a task that is still queued; a task that is
                // already running is not stopped here.
                executor.remove(task);
            }
        }
    };

    @Override
    public synchronized void enableRealTimeScan(ScanStrategy scanStrategy, ScanObserver scanObserver) {
        // Calling enable again replaces the previous listener, unregistering it first so that two
        // receivers are not registered at once.
        if (realTimeStateListener != null) {
            realTimeStateListener.unregister();
            appContext.unregisterReceiver(realTimeStateListener);
        }
        realTimeStateListener = new WifiStateChangeListener(scanStrategy, scanObserver);

        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);

        int apiVers=Build.VERSION.SDK_INT;
        // Location provider changes, scan results and the custom permission action are watched
        // along with the two Wi-Fi state actions.
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiUtils.ACTION_LOCATION_PERMISSION_GRANTED);
        // Android 14 and later requires an explicit export flag when a runtime receiver listens
        // for non-system broadcasts such as the custom action.
        if (apiVers>=Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
            appContext.registerReceiver(realTimeStateListener,filter, Context.RECEIVER_EXPORTED);
        } else{
            appContext.registerReceiver(realTimeStateListener, filter);
        }
        // The monitors are process-wide singletons, so this switch affects every user of them.
        ArpTableMonitor.getInstance(appContext).setMonitorEnabled(true);
        NeighborSpoofingMonitor.getInstance(appContext).setMonitorEnabled(true);
    }

    @Override
    public synchronized void disableRealTimeScan() {
        if (realTimeStateListener != null) {
            realTimeStateListener.unregister();
            appContext.unregisterReceiver(realTimeStateListener);
        }
        // When real-time scanning is already off, only the monitors are switched off again.
        ArpTableMonitor.getInstance(appContext).setMonitorEnabled(false);
        NeighborSpoofingMonitor.getInstance(appContext).setMonitorEnabled(false);
        // Cleared last, so a later enable or disable does not try to unregister a receiver that
        // has already been removed.
        realTimeStateListener=null;
    }

    @Override
    public WifiScanData getWifiScanMostRecentData() {
        // This and the history, trust and auto-scan methods below each forward to the
        // LocalHistoryDB singleton with the application context.
        return LocalHistoryDB.getInstance(appContext).getWifiScanMostRecentData();
    }

    @Override
    public List<WifiScanData> getTrustedWifiList() {
        return LocalHistoryDB.getInstance(appContext).getTrustedWifiList();
    }

    @Override
    public List<WifiHistoryData> getAllWifiHistoryList(int days_limit) {
        return LocalHistoryDB.getInstance(appContext).getAllWifiHistoryList(days_limit);
    }

    @Override
    public int getSafeNetworkCount(int days_limit) {
        return LocalHistoryDB.getInstance(appContext).getSafeNetworkCount(days_limit);
    }

    @Override
    public int getRiskyNetworkCount(int days_limit) {
        return LocalHistoryDB.getInstance(appContext).getRiskyNetworkCount(days_limit);
    }

    @Override
    public boolean updatedWifiAlias(String ssid, String ssid_alias) {
        return LocalHistoryDB.getInstance(appContext).updatedWifiAlias(ssid, ssid_alias);
    }

    @Override
    public boolean updatedWifiTrustedStatus(String ssid, boolean isTrusted) {
        return LocalHistoryDB.getInstance(appContext).updatedWifiTrustedStatus(ssid, isTrusted);
    }

    @Override
    public boolean isWifiTrusted(String ssid) {
        return LocalHistoryDB.getInstance(appContext).isWifiTrusted(ssid);
    }

    @Override
    public boolean getWifiAutoScanStatus() {
        return LocalHistoryDB.getInstance(appContext).getWifiAutoScanStatus();
    }

    @Override
    public void setWifiAutoScanStatus(Boolean status) {
        LocalHistoryDB.getInstance(appContext).setWifiAutoScanStatus(status);
    }

    @Override
    public boolean isConfigInitialized(){
        return configInitialized;
    }

    @Override
    public void initializeConfig(SDKCommonConfig config, SdkInitializerCallback callback) {
        WifiConfigUtil pluginConfigUtil = WifiConfigUtil.getInstance(appContext);
        // The flag is set on the shared WifiConfigUtil before loading, so it stays set even if
        // loading fails.
        pluginConfigUtil.IS_NEW_SDK_INIT = true;
        try {
            // A config that is not a WifiConfig throws ClassCastException, which is caught and
            // reported as a failure with an empty message, the same as a load that returns false.
            if (loadWifiSDKConfig((WifiConfig) config)) {
                WifiConfigurationModule.getSdkConfig(appContext);
                callback.onInitializationSuccess();
            } else {
                callback.onInitializationFailed("");
            }
        } catch (Exception e) {
            callback.onInitializationFailed("");
        }
    }

    @Override
    public WiFiOkHttpConnections getOkHttpConnections() {
        return WiFiOkHttpConnectionsFactory.getOkHttpConnections(appContext);
    }

    /**
     * Stores config even when it is null, then loads with its cipher utility if it has one or with
     * the default loader otherwise; configInitialized mirrors the result, so a failed reload sets
     * it back to false.
     */
    public boolean loadWifiSDKConfig(WifiConfig config){
        wifiConfig = config;
        ConfigRawAttributesLoader configRawAttributesLoader =null;
        if(config!=null){
           configRawAttributesLoader =  new ConfigRawAttributesLoader(wifiConfig.getCipherUtil());
        }else{
            configRawAttributesLoader = new ConfigRawAttributesLoader();
        }
        configInitialized = configRawAttributesLoader.loadConfig(getContext(), wifiConfig);
        return configInitialized;
    }
}
