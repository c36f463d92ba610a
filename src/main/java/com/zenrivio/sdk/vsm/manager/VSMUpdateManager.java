package com.zenrivio.sdk.vsm.manager;

/** Virus-definition (DAT) updates of the VSM SDK. */
public interface VSMUpdateManager {
    void cancelUpdate();

    String getDATVersion();

    String getEngineVersion();

    VSMUpdateState getRunningUpdateState();

    String getUnifiedVersion();

    boolean isProgress();

    void registerUpdateObserver(VSMUpdateObserver observer);

    void unregisterUpdateObserver(VSMUpdateObserver observer);

    VSMUpdateState update(VSMUpdateRequest request, VSMUpdateObserver observer);

    enum VSMUpdateResult { UPDATED, UP_TO_DATE, FAILED, CANCELED }

    interface VSMUpdateObserver {
        void onStart();

        void onCompleted(VSMUpdateState state, VSMUpdateResult result);

        void onProgress(float percent);

        void reportUpdateStatus(VSMUpdateScannerStatus scannerStatus);
    }

    interface VSMUpdateState {
        float getProgress();

        VSMUpdateRequest getUpdateRequest();
    }

    /** A stage of the running update with the DAT version before and after it. */
    class VSMUpdateScannerStatus {
        public final String stage;
        public final String currentVersion;
        public final String newVersion;

        public VSMUpdateScannerStatus(String stage, String currentVersion, String newVersion) {
            this.stage = stage;
            this.currentVersion = currentVersion;
            this.newVersion = newVersion;
        }
    }

    class VSMUpdateRequest {
        private boolean allowDowngrade;
        private int mcsUpdateConnectTimeOut;

        public boolean isAllowDowngrade() {
            return allowDowngrade;
        }

        public void setAllowDowngrade(boolean allowDowngrade) {
            this.allowDowngrade = allowDowngrade;
        }

        public int getMcsUpdateConnectTimeOut() {
            return mcsUpdateConnectTimeOut;
        }

        public void setMcsUpdateConnectTimeOut(int seconds) {
            this.mcsUpdateConnectTimeOut = seconds;
        }
    }
}
