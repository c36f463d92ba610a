package com.zenrivio.sdk.wifi.impl.result;

import android.content.Context;

import com.zenrivio.sdk.wifi.result.WifiRisk;

/** A risk of one type and level, found at a given time. */
public class WifiRiskImpl implements WifiRisk {
    protected final Context context;
    private final RiskType riskType;
    private final RiskLevel riskLevel;
    private final long foundTime;

    public WifiRiskImpl(Context context, RiskType riskType, RiskLevel riskLevel, long foundTime) {
        this.context = context;
        this.riskType = riskType;
        this.riskLevel = riskLevel;
        this.foundTime = foundTime;
    }

    @Override
    public RiskType getRiskType() {
        return riskType;
    }

    @Override
    public RiskLevel getRiskLevel() {
        return riskLevel;
    }

    @Override
    public long getRiskFoundTime() {
        return foundTime;
    }

    @Override
    public String toString() {
        return "WifiRisk[" + riskType + ", " + riskLevel + "]";
    }
}
