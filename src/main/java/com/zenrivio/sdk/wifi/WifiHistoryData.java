/*
 * Carries one wifi history entry as six values stored by the constructor and returned unchanged by
 * the getters; isTrusted and getIsTrusted both read the same trusted flag.
 */
package com.zenrivio.sdk.wifi;

public class WifiHistoryData {
    /**
     * These fields have package access, so other classes in this package can read or overwrite
     * them directly without the getters.
     */
    String name;
    String id;
    boolean trusted;
    String nickName;
    long time;
    int riskType;

    public WifiHistoryData(String name,
                           String id,
                           boolean trusted,
                           String nickName,
                           long time,
                           int riskType) {
        this.name = name;
        this.id = id;
        this.trusted = trusted;
        this.nickName = nickName;
        this.time = time;
        this.riskType = riskType;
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

    public int getRiskType() {
        return riskType;
    }
}
