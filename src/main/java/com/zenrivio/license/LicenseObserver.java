package com.zenrivio.license;

/** Told when the SDK licence changes; the same observer as the app's licence manager takes. */
public interface LicenseObserver extends com.zenrivio.android.license.LicenseObserver {
}
