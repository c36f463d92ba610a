package com.zenrivio.sdk.vsm.content;

/** One installed app. */
public class ScanApplication extends ScanSource {
    private final String packageName;

    public ScanApplication(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
