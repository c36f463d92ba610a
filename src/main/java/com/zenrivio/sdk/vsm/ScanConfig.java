package com.zenrivio.sdk.vsm;

/** How a scan runs. */
public class ScanConfig {
    private boolean useCloudCache;

    public boolean useCloudCache() {
        return useCloudCache;
    }

    public ScanConfig setUseCloudCache(boolean useCloudCache) {
        this.useCloudCache = useCloudCache;
        return this;
    }
}
