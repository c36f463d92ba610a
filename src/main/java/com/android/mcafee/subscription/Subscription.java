package com.android.mcafee.subscription;

import com.android.mcafee.storage.AppStateManager;
import com.android.mcafee.util.DataChangeListenerHandler;
import com.android.mcafee.util.OnDataChangeListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.concurrent.CopyOnWriteArrayList;

/** The stored subscription and the checks made on it; listeners hear when a new one is stored. */
public class Subscription implements DataChangeListenerHandler {
    static final String KEY = "subscription_data";
    private final AppStateManager mAppStateManager;
    private final CopyOnWriteArrayList<OnDataChangeListener> mListeners = new CopyOnWriteArrayList<>();

    public Subscription(AppStateManager appStateManager) {
        mAppStateManager = appStateManager;
    }

    public void setSubscriptionData(SubscriptionData data) {
        mAppStateManager.putStringAppState(KEY, data.toJson().toString());
        for (OnDataChangeListener l : mListeners) l.onDataChanged(Collections.singletonMap(KEY, data));
    }

    @Override
    public void register(OnDataChangeListener listener) { mListeners.addIfAbsent(listener); }

    @Override
    public void unregister(OnDataChangeListener listener) { mListeners.remove(listener); }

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
