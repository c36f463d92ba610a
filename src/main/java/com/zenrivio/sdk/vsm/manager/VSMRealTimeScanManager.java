package com.zenrivio.sdk.vsm.manager;

import com.zenrivio.sdk.vsm.scan.VSMInfectedObj;
import com.zenrivio.sdk.vsm.scan.VSMScanObj;

import java.util.List;

/** Realtime (on-access) scans: new and changed files, installed apps, app archives before install, messages. */
public interface VSMRealTimeScanManager {
    enum RTS_TYPE { FILE, PACKAGE, MESSAGE, APP_PRE_INSTALL }

    void enable(RTS_TYPE type);

    void disable(RTS_TYPE type);

    boolean isEnabled(RTS_TYPE type);

    void registerRealTimeScanObserver(VSMRealTimeScanObserver observer);

    void unregisterRealTimeScanObserver(VSMRealTimeScanObserver observer);

    void setStrategy(RealTimeScanStrategy scanStrategy);

    interface VSMRealTimeScanObserver {
        void onStart(RTS_TYPE type);

        void onClean(VSMScanObj obj, int result);

        void onThreatDetected(VSMInfectedObj obj);

        void onCompleted(RTS_TYPE type, String scanName, List infectedObjs);
    }

    /** Gives the scan policies of a realtime scanner (by its name, e.g. "OasScanApp"). */
    interface RealTimeScanStrategy {
        List getScanPolicies(String scannerName);
    }
}
