package com.zenrivio.android.license;

/** Answers licence properties and tells observers when the licence changes. */
public interface LicenseManager {
    int getLicenseProperty(String propId, int defaultValue);

    long getLicenseProperty(String propId, long defaultValue);

    String getLicenseProperty(String propId, String defaultValue);

    boolean getLicenseProperty(String propId, boolean defaultValue);

    void registerLicenseObserver(LicenseObserver observer);

    void unregisterLicenseObserver(LicenseObserver observer);
}
