package com.android.mcafee.features;

import com.android.mcafee.features.featuremanager.BaseFeatureManagerImpl;
import com.android.mcafee.ledger.LedgerManager;
import com.android.mcafee.util.DataChangeListenerHandler;
import com.android.mcafee.util.OnDataChangeListener;

import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Pair;

/**
 * Entitlement of the app's features. Answers come from the feature manager of the current flow
 * (anonymous until the user is authenticated), which reads the stored plan and subscription.
 * Listeners hear when a flow's definition is updated.
 */
public class FeatureManager implements DataChangeListenerHandler {
    private final Map<Flow, BaseFeatureManagerImpl> mManagers = new EnumMap<>(Flow.class);
    private final CopyOnWriteArrayList<OnDataChangeListener> mListeners = new CopyOnWriteArrayList<>();
    private final LedgerManager mLedgerManager;

    public FeatureManager(Map<Flow, BaseFeatureManagerImpl> managers, LedgerManager ledgerManager) {
        mManagers.putAll(managers);
        mLedgerManager = ledgerManager;
    }

    public boolean isUserAuthenticated() {
        return mLedgerManager.isStatePresent("user_authenticated");
    }

    private BaseFeatureManagerImpl current() {
        BaseFeatureManagerImpl m = mManagers.get(isUserAuthenticated() ? Flow.AUTH : Flow.ANONYMOUS);
        return m != null ? m : mManagers.values().iterator().next();
    }

    /** Whether the feature is enabled for the subscription, and what it misses, activation aside. */
    public Pair<Boolean, List<FeatureEnabler>> isFeatureEnabled(Feature feature) {
        List<FeatureEnabler> unmet = current().getUnmetEnablers(feature, false);
        return new Pair<>(unmet.isEmpty(), unmet);
    }

    /** Whether the feature can be used now, and what it misses, activation included. */
    public Pair<Boolean, List<FeatureEnabler>> isFeatureEnabledExt(Feature feature) {
        List<FeatureEnabler> unmet = current().getUnmetEnablers(feature, true);
        return new Pair<>(unmet.isEmpty(), unmet);
    }

    public boolean isFeatureVisible(Feature feature) {
        return current().isFeatureVisible(feature);
    }

    /** True when any of the features is visible. */
    public boolean isFeaturesVisible(List<Feature> features) {
        for (Feature f : features) {
            if (isFeatureVisible(f)) return true;
        }
        return false;
    }

    public String getLimit(Feature feature) {
        return current().getLimit(feature);
    }

    public FeatureDetails getFeatureDetails(Feature feature) {
        return current().getFeatureDetails(feature);
    }

    /** Stores the definition for [flow] and rebuilds that flow's features from it. */
    public boolean updateFeaturesDefinition(String fdJson, Flow flow) {
        BaseFeatureManagerImpl m = mManagers.get(flow);
        if (m == null) return false;
        m.saveFeatureDefinition(fdJson);
        boolean updated = m.updateFeaturesDefinition(fdJson);
        for (OnDataChangeListener l : mListeners) l.onDataChanged(Collections.singletonMap(flow.name(), fdJson));
        return updated;
    }

    @Override
    public void register(OnDataChangeListener listener) { mListeners.addIfAbsent(listener); }

    @Override
    public void unregister(OnDataChangeListener listener) { mListeners.remove(listener); }

}
