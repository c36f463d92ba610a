package com.zenrivio.sdk.wifi.result;

import com.zenrivio.sdk.wifi.content.ScanObject;

import java.util.List;

/** What the scanners found on one scanned object; no risk means the network is safe. */
public interface WifiReputation {
    ScanObject getScanObject();

    List<WifiRisk> getRisks();
}
