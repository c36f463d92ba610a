/*
 * Carries one scanned network's values, stored by the constructor and returned unchanged by the
 * getters; it holds the same values as the history record except that the risk is a
 * WifiRisk.RiskLevel rather than an int.
 */
package com.zenrivio.sdk.wifi;

import com.zenrivio.sdk.wifi.result.WifiRisk;

public class WifiScanData {
    /**
     * Package access lets other classes in com.zenrivio.sdk.wifi read or overwrite these fields
     * without going through the getters.
     */
    String name;
    String id;
    boolean trusted;
    String nickName;
    long time;
    WifiRisk.RiskLevel riskLevel;

    public WifiScanData(String name,
                        String id,
                        boolean trusted,
                        String nickName,
                        long time,
                        WifiRisk.RiskLevel riskLevel) {
        this.name = name;
        this.id = id;
        this.trusted = trusted;
        this.nickName = nickName;
        this.time = time;
        this.riskLevel = riskLevel;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public boolean isTrusted() {
        return trusted;
    }

    public boolean getIsTrusted() {
        return trusted;
    }

    public String getNickName() {
        return nickName;
    }

    public long getTime() {
        return time;
    }

    public WifiRisk.RiskLevel getRiskLevel() {
        return riskLevel;
    }
}
