package com.zenrivio.android.license;

/** Told when the licence changes. */
public interface LicenseObserver {
    void onLicenseChanged();
}
