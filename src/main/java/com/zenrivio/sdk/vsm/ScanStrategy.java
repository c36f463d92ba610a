package com.zenrivio.sdk.vsm;

import com.zenrivio.sdk.vsm.content.ScanSource;

/** Chooses the scan technology for a target: above 0 the local engine alone, below 0 local and cloud, 0 as configured. */
public interface ScanStrategy {
    int getTechnology(ScanSource target);
}
