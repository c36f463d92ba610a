package com.zenrivio.sdk.vsm.manager;

import android.graphics.drawable.Drawable;

import com.zenrivio.sdk.vsm.scan.VSMThreat;

import java.util.List;

/** Quarantine of infected apps for VSM callers. */
public interface VSMQuarantineManager {
    void clearData();

    int getQuarantinedCount();

    /** The quarantined apps (VSMQuarantinedApplication), or null when there are none. */
    List getQuarantinedList();

    boolean isAvailable();

    boolean isQuarantined(String packageName);

    boolean quarantineApplication(String packageName);

    boolean restoreApplication(String packageName);

    void registerQuarantinedChangeObserver(VSMQuarantineChangeObserver observer);

    void unregisterQuarantinedChangeObserver(VSMQuarantineChangeObserver observer);

    interface VSMQuarantineChangeObserver {
        void onQuarantinedChanged();
    }

    /** The threat an app was quarantined for. */
    class VSMQuarantinedThreat {
        private final VSMThreat threat;

        public VSMQuarantinedThreat(VSMThreat threat) {
            this.threat = threat;
        }

        public VSMThreat getThreat() {
            return threat;
        }
    }

    /** A quarantined app. */
    class VSMQuarantinedApplication {
        private final String packageName;
        private String versionName;
        private Drawable applicationIcon;
        private String applicationLabel;
        private VSMQuarantinedThreat quarantinedThreat;

        public VSMQuarantinedApplication(String packageName) {
            this.packageName = packageName;
        }

        public String getPackageName() { return packageName; }
        public String getVersionName() { return versionName; }
        public void setVersionName(String v) { versionName = v; }
        public Drawable getApplicationIcon() { return applicationIcon; }
        public void setApplicationIcon(Drawable v) { applicationIcon = v; }
        public String getApplicationLabel() { return applicationLabel; }
        public void setApplicationLabel(String v) { applicationLabel = v; }
        public VSMQuarantinedThreat getQuarantinedThreat() { return quarantinedThreat; }
        public void setQuarantinedThreat(VSMQuarantinedThreat v) { quarantinedThreat = v; }
    }
}
