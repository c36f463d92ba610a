package com.zenrivio.license;

/** The source of the licence answers behind {@link LicenseManagerImpl}. */
public interface LicenseService {
    int SUBSCRIPTION_NONE = 0;
    int SUBSCRIPTION_FREE = 1;
    int SUBSCRIPTION_TRIAL = 2;
    int SUBSCRIPTION_PAID = 3;

    void initialize();

    void reset();

    void onLowMemory();

    int getPreviousSubscriptionType();

    long getSubscriptionExpiryTime();

    int getSubscriptionType();

    boolean isActivationRequired(String featureName);

    boolean isFeatureAvailableWithCurrentUsersReputation(String featureName);

    boolean isFeatureEnabled(String featureName);

    boolean isFeaturePremium(String featureName);

    boolean isFeatureVisible(String featureName);

    boolean isLicenseTypeNotPremium(int subscriptionType);
}
