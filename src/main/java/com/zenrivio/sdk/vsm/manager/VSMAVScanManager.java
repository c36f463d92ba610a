package com.zenrivio.sdk.vsm.manager;

import com.zenrivio.sdk.vsm.ScanStrategy;
import com.zenrivio.sdk.vsm.scan.VSMInfectedObj;
import com.zenrivio.sdk.vsm.scan.VSMProgressReport;
import com.zenrivio.sdk.vsm.scan.VSMScanObj;
import com.zenrivio.sdk.vsm.scan.VSMScanPolicy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** On-demand virus scans of apps, files and messages. */
public interface VSMAVScanManager {
    void cancelScan(VSMAVScanTaskFilter filter, boolean bForce);

    Long getLastTimeScan();

    Collection getRunningScan(VSMAVScanTaskFilter filter);

    Integer getScannedCount();

    boolean isIdle();

    VSMAVScanState queueScan(VSMAVScanRequest request, VSMAVScanObserver observer);

    void registerScanMgrObserver(VSMAVScanObserver observer);

    VSMAVScanState startScan(VSMAVScanRequest request, VSMAVScanObserver observer);

    void unregisterScanMgrObserver(VSMAVScanObserver observer);

    interface VSMAVScanObserver {
        enum COMPLETION_STATUS { COMPLETED, CANCEL, FAILED }

        void onStart();

        void onClean(VSMScanObj obj, int result);

        void onThreatDetected(VSMInfectedObj obj);

        void onCompleted(COMPLETION_STATUS status, List infectedObjs);
    }

    interface VSMAVScanState {
        VSMProgressReport getVSMProgressReport();

        VSMAVScanRequest getVSMScanRequest();
    }

    interface VSMAVScanTaskFilter {
        boolean matches(VSMAVScanState state, boolean removing);
    }

    /** What to scan and with which scanners; parts left null are not scanned. */
    class VSMAVScanRequest {
        public enum SCANTYPE { ODS, OAS, SCHEDULE, INITIAL, QUICK, WIDGET, AUTO }

        private ScannerConfig scannerConfig = new ScannerConfig();
        private ScanFileRequest scanFileRequest;
        private ScanAppRequest scanAppRequest;
        private VSMMessagesRequest smsRequest;
        private VSMMessagesRequest mmsRequest;
        private final Collection<VSMScanPolicy> scanPolicies = new ArrayList<>();
        private ScanStrategy scanStrategy;

        public ScannerConfig getScannerConfig() { return scannerConfig; }
        public VSMAVScanRequest setScannerConfig(ScannerConfig c) { scannerConfig = c; return this; }
        public ScanFileRequest getScanFileRequest() { return scanFileRequest; }
        public VSMAVScanRequest setScanFileRequest(ScanFileRequest r) { scanFileRequest = r; return this; }
        public ScanAppRequest getScanAppRequest() { return scanAppRequest; }
        public VSMAVScanRequest setScanAppRequest(ScanAppRequest r) { scanAppRequest = r; return this; }
        public VSMMessagesRequest getScanSmsMessagesRequest() { return smsRequest; }
        public VSMAVScanRequest setScanSmsMessagesRequest(VSMMessagesRequest r) { smsRequest = r; return this; }
        public VSMMessagesRequest getScanMmsMessagesRequest() { return mmsRequest; }
        public VSMAVScanRequest setScanMmsMessagesRequest(VSMMessagesRequest r) { mmsRequest = r; return this; }
        public Collection getScanPolicies() { return scanPolicies; }
        public VSMAVScanRequest addScanPolicy(VSMScanPolicy p) { scanPolicies.add(p); return this; }
        public ScanStrategy getScanStrategy() { return scanStrategy; }
        public VSMAVScanRequest setScanStrategy(ScanStrategy s) { scanStrategy = s; return this; }

        public static class ScannerConfig {
            public enum CaveLookUpOptimization { NONE, DISABLE_ALL_NO_DAT_LOOKUPS, DISABLE_UNKNOWN_NO_DAT_LOOKUPS }

            private boolean local = true, cloud, cloudLookupCache, cave, forceUseCave, canUseCave;
            private CaveLookUpOptimization caveLookUpOptimization;
            private SCANTYPE scanType = SCANTYPE.ODS;
            private int cloudTimeoutInSeconds;

            public boolean isLocalScannerEnabled() { return local; }
            public ScannerConfig setLocalScannerEnabled(boolean v) { local = v; return this; }
            public boolean isCloudScannerEnabled() { return cloud; }
            public ScannerConfig setCloudScannerEnabled(boolean v) { cloud = v; return this; }
            public boolean isCloudLookupCacheEnabled() { return cloudLookupCache; }
            public ScannerConfig setCloudLookupCacheEnabled(boolean v) { cloudLookupCache = v; return this; }
            public boolean isCaveScannerEnabled() { return cave; }
            public ScannerConfig setCaveScannerEnabled(boolean v) { cave = v; return this; }
            public boolean isForceUseCave() { return forceUseCave; }
            public boolean isCanUseCave() { return canUseCave; }
            public ScannerConfig setCaveUse(boolean force, boolean can) { forceUseCave = force; canUseCave = can; return this; }
            public CaveLookUpOptimization getCaveLookUpOptimization() { return caveLookUpOptimization; }
            public ScannerConfig setCaveLookUpOptimization(CaveLookUpOptimization v) { caveLookUpOptimization = v; return this; }
            public SCANTYPE getScanType() { return scanType; }
            public ScannerConfig setScanType(SCANTYPE v) { scanType = v; return this; }
            public int getCloudTimeoutInSeconds() { return cloudTimeoutInSeconds; }
            public ScannerConfig setCloudTimeoutInSeconds(int v) { cloudTimeoutInSeconds = v; return this; }
        }

        /** Files from the media provider, or under the given folders (all storage when the list is empty). */
        public static class ScanFileRequest {
            private boolean fromMediaProvider;
            private List<String> directoriesToScan;
            private long scanFromTime;
            private List<String> excludePath;

            public boolean isScanFileFromMediaProviderEnabled() { return fromMediaProvider; }
            public ScanFileRequest setScanFileFromMediaProviderEnabled(boolean v) { fromMediaProvider = v; return this; }
            public List<String> getDirectoriesToScan() { return directoriesToScan; }
            public ScanFileRequest setDirectoriesToScan(List<String> v) { directoriesToScan = v; return this; }
            public long getScanFromTime() { return scanFromTime; }
            public ScanFileRequest setScanFromTime(long v) { scanFromTime = v; return this; }
            public List<String> getExcludePath() { return excludePath; }
            public ScanFileRequest setExcludePath(List<String> v) { excludePath = v; return this; }
        }

        /** The given packages, or all installed apps (only downloaded ones when asked). */
        public static class ScanAppRequest {
            private List<String> packageNamesToScan;
            private boolean scanOnlyDownloadedApps;

            public List<String> getPackageNamesToScan() { return packageNamesToScan; }
            public ScanAppRequest setPackageNamesToScan(List<String> v) { packageNamesToScan = v; return this; }
            public boolean isScanOnlyDownloadedApps() { return scanOnlyDownloadedApps; }
            public ScanAppRequest setScanOnlyDownloadedApps(boolean v) { scanOnlyDownloadedApps = v; return this; }
        }

        /** Messages of the given boxes and/or ids; both null means every message. */
        public static class VSMMessagesRequest {
            private List messageBoxes;
            private List messageIds;

            public List getMessageBoxes() { return messageBoxes; }
            public VSMMessagesRequest setMessageBoxes(List v) { messageBoxes = v; return this; }
            public List getMessageIds() { return messageIds; }
            public VSMMessagesRequest setMessageIds(List v) { messageIds = v; return this; }
        }
    }
}
