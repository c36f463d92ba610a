package com.zenrivio.license;

import com.zenrivio.android.framework.Delegable;

/** The Framework service "mfe.mls": what the SDK's features may do under the current licence. */
public interface LicenseManager extends Delegable {
    int getPreviousSubscriptionType();

    long getSubscriptionExpiryTime();

    int getSubscriptionType();

    boolean isActivationRequired(String featureName);

    boolean isFeatureAvailableWithCurrentUsersReputation(String featureName);

    boolean isFeatureEnabled(String featureName);

    boolean isFeaturePremium(String featureName);

    boolean isFeatureVisible(String featureName);

    boolean isLicenseTypeNotPremium();

    void notifyLicenseChanged();

    void notifyLicenseChangedAsync();

    void registerLicenseObserver(LicenseObserver observer);

    void unregisterLicenseObserver(LicenseObserver observer);
}
