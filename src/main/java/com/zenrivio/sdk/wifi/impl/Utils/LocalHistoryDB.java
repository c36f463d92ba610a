package com.zenrivio.sdk.wifi.impl.Utils;

import android.content.Context;

import com.zenrivio.android.sdk.commondb.DBSdkManager;
import com.zenrivio.android.sdk.commondb.WifiRepository;
import com.zenrivio.android.sdk.commondb.model.WifiHistoryInfo;
import com.zenrivio.android.sdk.commondb.model.WifiScanInfo;
import com.zenrivio.sdk.wifi.WifiHistoryData;
import com.zenrivio.sdk.wifi.WifiScanData;
import com.zenrivio.sdk.wifi.result.WifiRisk;

import java.util.ArrayList;
import java.util.List;

/**
 * The Wi-Fi SDK's view of the Wi-Fi store: the last scan result per access point (with its trust
 * flag and nickname) and the history of scans.
 */
public final class LocalHistoryDB {
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    private static LocalHistoryDB instance;
    private final Context context;

    /** One scan result of one access point; type is the risk type's number, 0 when clean. */
    public static class APHistory {
        public String SSID;
        public String BSSID;
        public long time;
        public long ttl;
        public int type;

        @Override
        public String toString() {
            return "APHistory[" + SSID + ", " + BSSID + ", type " + type + ", time " + time + "]";
        }
    }

    private LocalHistoryDB(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LocalHistoryDB getInstance(Context context) {
        if (instance == null) instance = new LocalHistoryDB(context);
        return instance;
    }

    private WifiRepository repository() {
        return DBSdkManager.INSTANCE.getWifiRepository(context);
    }

    private static WifiRisk.RiskLevel levelOf(Integer type) {
        WifiRisk.RiskType t = type == null ? null : WifiRisk.RiskType.fromInteger(type);
        if (t == null) return WifiRisk.RiskLevel.Safe;
        return (t == WifiRisk.RiskType.OpenWifi || t == WifiRisk.RiskType.WepWifi) ? WifiRisk.RiskLevel.Medium : WifiRisk.RiskLevel.High;
    }

    private static WifiScanData toScanData(WifiScanInfo info) {
        return new WifiScanData(info.getSsId(), info.getBssId(), Boolean.TRUE.equals(info.isTrusted()),
                info.getNickname(), info.getTime(), levelOf(info.getRiskType()));
    }

    /** Stores the result as the access point's latest scan (keeping trust and nickname) and in the history. */
    public void addHistory(APHistory h) {
        repository().insertWifiScanData(new WifiScanInfo(h.SSID, h.BSSID, h.time, h.ttl, h.type, "", false));
        repository().insertWifiHistoryData(new WifiHistoryInfo(0, h.SSID, h.BSSID, h.time, h.ttl, h.type, "", false));
    }

    /** The access point's scan result of the last duration ms, or null when there is none. */
    public APHistory getHistory(String bssid, long duration) {
        long now = System.currentTimeMillis();
        WifiScanInfo info;
        try {
            info = repository().getWifiScanData(bssid, String.valueOf(now - duration), now);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
        if (info == null) return null;
        APHistory h = new APHistory();
        h.SSID = info.getSsId();
        h.BSSID = info.getBssId();
        h.time = info.getTime();
        h.ttl = info.getTtl();
        h.type = info.getRiskType() == null ? 0 : info.getRiskType();
        return h;
    }

    public WifiScanData getWifiScanMostRecentData() {
        WifiScanInfo info = repository().getWifiScanMostRecentData();
        return info == null ? null : toScanData(info);
    }

    public List<WifiScanData> getTrustedWifiList() {
        List<WifiScanData> out = new ArrayList<>();
        for (WifiScanInfo info : repository().getTrustedWifiList()) out.add(toScanData(info));
        return out;
    }

    public List<WifiHistoryData> getAllWifiHistoryList(int days) {
        List<WifiHistoryData> out = new ArrayList<>();
        for (WifiHistoryInfo info : repository().getAllWifiHistoryList(System.currentTimeMillis() - days * DAY_MS)) {
            out.add(new WifiHistoryData(info.getSsId(), info.getBssId(), Boolean.TRUE.equals(info.isTrusted()),
                    info.getNickname(), info.getTime(), info.getRiskType() == null ? 0 : info.getRiskType()));
        }
        return out;
    }

    public int getSafeNetworkCount(int days) {
        return repository().getSafeWifiHistoryList(System.currentTimeMillis() - days * DAY_MS).size();
    }

    public int getRiskyNetworkCount(int days) {
        return repository().getRiskyWifiHistoryList(System.currentTimeMillis() - days * DAY_MS).size();
    }

    public boolean updatedWifiAlias(String bssid, String alias) {
        return repository().updatedWifiAlias(bssid, alias);
    }

    public boolean updatedWifiTrustedStatus(String bssid, boolean trusted) {
        return repository().updatedWifiTrustedStatus(bssid, trusted);
    }

    public boolean isWifiTrusted(String bssid) {
        return repository().isWifiTrusted(bssid);
    }

    public boolean getWifiAutoScanStatus() {
        return Boolean.TRUE.equals(DBSdkManager.INSTANCE.getCommonDataRepository(context).getWifiAutoScanStatus());
    }

    public void setWifiAutoScanStatus(Boolean status) {
        DBSdkManager.INSTANCE.getCommonDataRepository(context).setWifiAutoScanStatus(Boolean.TRUE.equals(status));
    }
}
