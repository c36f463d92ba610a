package com.zenrivio.sdk.vsm.content;

/** All installed apps, or only those the user installed. */
public class ScanApplications extends ScanSource {
    private final boolean downloadedOnly;

    public ScanApplications(boolean downloadedOnly) {
        this.downloadedOnly = downloadedOnly;
    }

    public boolean isDownloadedOnly() {
        return downloadedOnly;
    }
}
