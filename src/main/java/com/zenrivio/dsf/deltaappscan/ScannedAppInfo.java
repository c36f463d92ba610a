package com.zenrivio.dsf.deltaappscan;

import com.zenrivio.mcs.McsScanBase;

/** One app's scan result, keyed by package, APK size, APK time and engine version. */
public class ScannedAppInfo {
    public final String pkg;
    public final long fileSize;
    public final long lastModified;
    public final String engineVersion;
    public String appHash;
    public long subItems;
    public McsScanBase.Detection[] detection;

    public ScannedAppInfo(String pkg, long fileSize, long lastModified, String engineVersion) {
        this.pkg = pkg;
        this.fileSize = fileSize;
        this.lastModified = lastModified;
        this.engineVersion = engineVersion;
    }
}
