package com.zenrivio.license;

import android.app.Application;
import android.content.Context;

import com.android.mcafee.storage.AppStateManager;
import com.android.mcafee.subscription.Subscription;
import com.android.mcafee.subscription.SubscriptionData;
import com.android.mcafee.subscription.SubscriptionType;

/**
 * Answers from the subscription the app stored after its last entitlement sync: nothing stored
 * means activation is required; features are enabled only while a trial or paid plan is active
 * and unexpired, and premium only under a paid plan.
 */
public class LicenseServiceImpl implements LicenseService {
    private final Context context;
    private Subscription subscription;

    public LicenseServiceImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public synchronized void initialize() {
        subscription = new Subscription(AppStateManager.getInstance((Application) context));
    }

    @Override
    public void reset() {
    }

    @Override
    public void onLowMemory() {
    }

    private synchronized SubscriptionData data() {
        if (subscription == null) initialize();
        return subscription.getSubscriptionData();
    }

    private static int typeOf(String status) {
        if (status == null) return SUBSCRIPTION_NONE;
        if (status.equals(SubscriptionType.Free.getSubStatusType())) return SUBSCRIPTION_FREE;
        if (status.startsWith("Trial")) return SUBSCRIPTION_TRIAL;
        return SUBSCRIPTION_PAID;
    }

    private boolean isActive() {
        if (subscription == null) initialize();
        return subscription.isSubscriptionActive();
    }

    @Override
    public int getSubscriptionType() {
        SubscriptionData d = data();
        return d == null ? SUBSCRIPTION_NONE : (isActive() ? typeOf(d.getSubStatus()) : SUBSCRIPTION_FREE);
    }

    /** The plan an expired subscription had, else none. */
    @Override
    public int getPreviousSubscriptionType() {
        SubscriptionData d = data();
        if (d == null || isActive() || d.getSubStatus() == null) return SUBSCRIPTION_NONE;
        int type = typeOf(d.getSubStatus());
        return type == SUBSCRIPTION_FREE ? SUBSCRIPTION_NONE : type;
    }

    @Override
    public long getSubscriptionExpiryTime() {
        SubscriptionData d = data();
        return d == null ? 0 : d.getExpiryTime();
    }

    @Override
    public boolean isActivationRequired(String featureName) {
        return data() == null;
    }

    @Override
    public boolean isFeatureAvailableWithCurrentUsersReputation(String featureName) {
        return isFeatureEnabled(featureName);
    }

    @Override
    public boolean isFeatureEnabled(String featureName) {
        return data() != null && isActive();
    }

    @Override
    public boolean isFeaturePremium(String featureName) {
        return getSubscriptionType() == SUBSCRIPTION_PAID;
    }

    @Override
    public boolean isFeatureVisible(String featureName) {
        return data() != null;
    }

    @Override
    public boolean isLicenseTypeNotPremium(int subscriptionType) {
        return subscriptionType != SUBSCRIPTION_PAID;
    }
}
