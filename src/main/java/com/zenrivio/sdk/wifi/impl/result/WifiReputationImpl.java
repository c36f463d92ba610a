package com.zenrivio.sdk.wifi.impl.result;

import com.zenrivio.sdk.wifi.content.ScanObject;
import com.zenrivio.sdk.wifi.result.WifiReputation;
import com.zenrivio.sdk.wifi.result.WifiRisk;

import java.util.ArrayList;
import java.util.List;

/** The risks the scanners reported on one object, in the order they came. */
public class WifiReputationImpl implements WifiReputation {
    private final ScanObject scanObject;
    private final List<WifiRisk> risks = new ArrayList<>();

    public WifiReputationImpl(ScanObject scanObject) {
        this.scanObject = scanObject;
    }

    public synchronized void addRisk(WifiRisk risk) {
        risks.add(risk);
    }

    @Override
    public ScanObject getScanObject() {
        return scanObject;
    }

    @Override
    public synchronized List<WifiRisk> getRisks() {
        return new ArrayList<>(risks);
    }
}
