package com.android.mcafee.subscription;

import com.android.mcafee.storage.AppStateManager;

import org.json.JSONException;
import org.json.JSONObject;

/** The stored subscription and the checks made on it. */
public class Subscription {
    static final String KEY = "subscription_data";
    private final AppStateManager mAppStateManager;

    public Subscription(AppStateManager appStateManager) {
        mAppStateManager = appStateManager;
    }

    public void setSubscriptionData(SubscriptionData data) {
        mAppStateManager.putStringAppState(KEY, data.toJson().toString());
    }

    /** Null until a subscription was synced. */
    public SubscriptionData getSubscriptionData() {
        String s = mAppStateManager.getStringAppState(KEY);
        if (s == null || s.isEmpty()) return null;
        try {
            return SubscriptionData.fromJson(new JSONObject(s));
        } catch (JSONException e) {
            return null;
        }
    }

    public String getSubStatus() {
        SubscriptionData d = getSubscriptionData();
        return d == null ? null : d.getSubStatus();
    }

    public String getPackageClientCode() {
        SubscriptionData d = getSubscriptionData();
        return d == null ? "" : d.getPackageClientCode();
    }

    public String getPlanName() {
        SubscriptionData d = getSubscriptionData();
        return d == null ? "" : d.getPlanName();
    }

    public boolean isSubscriptionFree() {
        return SubscriptionType.Free.getSubStatusType().equals(getSubStatus());
    }

    /** Expired by status, or an active status whose expiry time has passed. */
    public boolean isSubscriptionExpired() {
        SubscriptionData d = getSubscriptionData();
        if (d == null || d.getSubStatus() == null) return false;
        String s = d.getSubStatus();
        if (s.equals(SubscriptionType.TrialExpired.getSubStatusType()) || s.equals(SubscriptionType.PaidExpired.getSubStatusType())
                || s.equals(SubscriptionType.ExtendExpiryExpired.getSubStatusType())) return true;
        return d.getExpiryTime() > 0 && d.getExpiryTime() < System.currentTimeMillis();
    }

    /** A trial, paid or extended subscription that has not expired. */
    public boolean isSubscriptionActive() {
        String s = getSubStatus();
        return s != null && (s.equals(SubscriptionType.TrialActive.getSubStatusType()) || s.equals(SubscriptionType.PaidActive.getSubStatusType())
                || s.equals(SubscriptionType.ExtendExpiryActive.getSubStatusType())) && !isSubscriptionExpired();
    }
}
