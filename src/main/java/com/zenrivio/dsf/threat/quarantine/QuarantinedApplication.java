package com.zenrivio.dsf.threat.quarantine;

import android.graphics.drawable.Drawable;

/** A quarantined app as the quarantine list shows it. */
public class QuarantinedApplication {
    public final String packageName;
    public final String versionName;
    public final Drawable applicationIcon;
    public final String applicationLabel;
    public final QuarantineManager.QuarantinedThreat quarantinedThreat;

    public QuarantinedApplication(String packageName, String versionName, Drawable applicationIcon, String applicationLabel,
                                  QuarantineManager.QuarantinedThreat quarantinedThreat) {
        this.packageName = packageName;
        this.versionName = versionName;
        this.applicationIcon = applicationIcon;
        this.applicationLabel = applicationLabel;
        this.quarantinedThreat = quarantinedThreat;
    }
}
