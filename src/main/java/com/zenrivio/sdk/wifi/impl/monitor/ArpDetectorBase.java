/*
 * Detects ARP spoofing on the connected Wi-Fi by caching the gateway, SSID, BSSID and the
 * gateway's MAC address, then comparing later lookups with that cached MAC. doFindRisk does the
 * work: the first call on a network fills the cache, and each later call on the same BSSID and
 * gateway looks the MAC up again and returns a risk when it changed. All cached fields are read
 * and written under SYNC_INFO, and notifyThreat hands a found risk to the observer.
 */
package com.zenrivio.sdk.wifi.impl.monitor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zenrivio.android.debug.McLog;
import com.zenrivio.sdk.wifi.content.AccessPoint;
import com.zenrivio.sdk.wifi.impl.Utils.WifiUtils;
import com.zenrivio.sdk.wifi.impl.result.WifiRiskImplArpSpoofing;
import com.zenrivio.sdk.wifi.result.WifiRisk;

public class ArpDetectorBase {
    protected long mInterval = 0;

    protected Context mContext = null;

    protected String mGateway = null;
    protected String mSsid = null;
    protected String mBssid = null;
    protected String mMac = null;

    /**
     * Lock for mGateway, mSsid, mBssid, mMac and mRisk. setCache takes it again inside doFindRisk,
     * which works because Java monitors are reentrant.
     */
    protected Object SYNC_INFO = new Object();

    protected MonitorCB mObserver = null;

    protected WifiRiskImplArpSpoofing mRisk = null;

    public ArpDetectorBase(@NonNull Context context) {
        mContext = context.getApplicationContext();
    }

    public void setObserver(MonitorCB observer) {
        mObserver = observer;
    }

    /**
     * From Android 10 (API 29) on, the MAC is read through the neighbour lookup helper, and on
     * older releases from the ARP table. The helper's value is returned as is, so it may be empty.
     */
    public String getMacFromArp(String gateway) {
        String mac = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mac = WifiUtils.getMacFromNeighborIP(gateway);
        } else {
            mac = WifiUtils.getMacFromArp(gateway);
        }
        return mac;
    }

    public boolean isWifiConnected() {
        return WifiUtils.isWifiConnected(mContext);
    }

    public boolean isPermissionGranted() {
        return WifiUtils.isPermissionGranted(mContext);
    }

    /**
     * Reads mObserver once into a local, so a concurrent setObserver(null) between the check and
     * the call cannot cause a NullPointerException.
     */
    protected void notifyThreat(AccessPoint ap, WifiRisk arpSpoofingRisk) {
        MonitorCB observer = mObserver;
        if (observer != null) {
            observer.onFinished(ap, arpSpoofingRisk);
        }
    }

    /**
     * With mGateway null again, the next doFindRisk treats the network as new and only fills the
     * cache.
     */
    protected void clearCache() {
        synchronized (SYNC_INFO) {
            setCache(null, null, null, null, null);
        }
    }

    protected WifiRiskImplArpSpoofing doFindRisk() {
        CurrCustomWifiInfo info = getCurrCustomWifiInfo();
        WifiRiskImplArpSpoofing ret = null;

        if (TextUtils.isEmpty(info.gateway)) {
            return ret;
        }

        if (TextUtils.isEmpty(info.bssid)){
            return ret;
        }

        synchronized (SYNC_INFO) {
            McLog.INSTANCE.d("ArpDetector", "this is " + this + ", old gateway = " + mGateway + "; old bssid = " + mBssid);
            McLog.INSTANCE.d("ArpDetector", "this is " + this + ", gateway = " + info.gateway + "; bssid = " + info.bssid + "; ssid = " + info.ssid);
            // First check after construction or clearCache: the network and its current gateway
            // MAC become the baseline.
            if (mGateway == null) {
                setCache(info.gateway, info.ssid, info.bssid, getMacFromArp(info.gateway), null);
            } else if (info.bssid.equals(mBssid) && info.gateway.equals(mGateway)){
                WifiRiskImplArpSpoofing risk = null;
                String mac = getMacFromArp(info.gateway);
                McLog.INSTANCE.d("ArpDetector", "this is " + this + ", mac = " + mac);
                // With either MAC missing there is nothing to compare, so the new value becomes
                // the baseline, even if it is empty.
                if (TextUtils.isEmpty(mMac) || TextUtils.isEmpty(mac)) {
                    mMac = mac;
                } else if (!mMac.equalsIgnoreCase(mac)) {
                    risk = new WifiRiskImplArpSpoofing(
                            mContext, mac, mGateway, mSsid, mBssid, System.currentTimeMillis());

                    // Re-reads the Wi-Fi info after the lookup. If the network changed meanwhile,
                    // or the new MAC equals the AP's own BSSID, the change is only logged and no
                    // risk is returned.
                    CurrCustomWifiInfo currWifiInfo = getCurrCustomWifiInfo();

                    if (!info.equals(currWifiInfo)) {
                        McLog.INSTANCE.d("ArpDetector", "BSSID changed!");
                    } else if (mac.equalsIgnoreCase(currWifiInfo.bssid)) {
                        McLog.INSTANCE.d("ArpDetector", "New MAC address is same as BSSID!");
                    } else {
                        mRisk = risk;
                        ret = risk;
                        McLog.INSTANCE.d("ArpDetector", "Arp Spoofing: BSSID = " + risk.getBSSID() + "; old mac = " + mMac + "; new mac = " + risk.getArpSpoofingMac());
                    }
                    // The new MAC becomes the baseline whether or not a risk was returned, so the
                    // same change is reported only once.
                    mMac = mac;
                }
            } else {
                // Another BSSID or gateway resets the cache without a MAC, so the next call stores
                // its lookup through the empty-MAC branch.
                setCache(info.gateway, info.ssid, info.bssid, null, null);
            }
        }

        return ret;
    }

    protected void setCache(String gateway, String ssid, String bssid, String mac, WifiRiskImplArpSpoofing risk) {
        synchronized (SYNC_INFO) {
            mGateway = gateway;
            mSsid = ssid;
            mBssid = bssid;
            mRisk = risk;
            mMac = mac;
        }
    }

    public CurrCustomWifiInfo getCurrCustomWifiInfo() {
        return new CurrCustomWifiInfo(mContext);
    }
}
