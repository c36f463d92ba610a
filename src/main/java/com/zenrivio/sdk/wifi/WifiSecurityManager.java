/*
 * Declares the wifi protection operations exposed under the name in NAME: configuration and
 * auto-scan switches, real-time scanning started either plainly or as a service given a
 * notification ID and Notification, one-off scans that return a WifiScanTask, counts and lists
 * taken over a time argument, and trust and alias updates keyed by BSSID. A caller that starts
 * real-time scanning through one variant has a matching disable method for that variant.
 */
package com.zenrivio.sdk.wifi;

import android.app.Notification;
import android.os.Bundle;

import com.zenrivio.sdk.framework.core.SdkBase;
import com.zenrivio.sdk.wifi.content.ScanObject;
import com.zenrivio.sdk.wifi.impl.network.okhttp.WiFiOkHttpConnections;

import java.util.Collection;
import java.util.List;

public interface WifiSecurityManager extends SdkBase {

    public final static String NAME = "mfe.wifi";

    void updateConfig(Bundle config);

    void setWifiAutoScanStatus(Boolean status);

    boolean getWifiAutoScanStatus();

    void enableRealTimeScan(final ScanStrategy strategy, final ScanObserver observer);

    void enableRealTimeScanService(final ScanStrategy strategy,
                                   final ScanObserver observer,
                                   final int realTimeScanNotificationID,
                                   final Notification notification);

    void disableRealTimeScan();

    void disableRealTimeScanService();

    WifiScanTask scan(ScanObject scanObject, ScanStrategy strategy, ScanObserver observer);

    /**
     * Takes many scan objects at once under one strategy and observer and returns a single task
     * covering them all.
     */
    WifiScanTask scan(Collection<ScanObject> scanObjects, ScanStrategy strategy,
                      ScanObserver observer) ;

    int getRiskyNetworkCount(int time);

    int getSafeNetworkCount(int time);

    List<WifiScanData> getTrustedWifiList();

    List<WifiHistoryData> getAllWifiHistoryList(int time);

    boolean isWifiTrusted(String bssId);

    boolean updatedWifiAlias(String bssId, String newName);

    boolean updatedWifiTrustedStatus(String bssId, boolean toBeTrusted) ;

    WifiScanData getWifiScanMostRecentData();

    WiFiOkHttpConnections getOkHttpConnections();

}
