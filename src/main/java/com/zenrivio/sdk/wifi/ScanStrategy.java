package com.zenrivio.sdk.wifi;

import com.zenrivio.sdk.wifi.content.ScanObject;

/** Picks how an object is scanned: 0 not at all, 1 with every scanner. */
public interface ScanStrategy {
    int getTechnology(ScanObject scanObject);
}
