package com.zenrivio.vsm.fw.scan;

import android.content.Context;

import com.android.mcafee.features.Feature;
import com.android.mcafee.features.FeatureManager;
import com.android.mcafee.productsettings.ProductSettings;
import com.android.mcafee.storage.AppStateManager;
import com.android.mcafee.subscription.Subscription;

/**
 * Which scans the user's plan allows: a manual scan with the VSO feature on; real-time and scheduled
 * scans also need a subscription that is active (trial or paid), not expired or free.
 */
public class VSMSubscriptionHelper {
    private final FeatureManager featureManager;
    private final Subscription subscription;

    public VSMSubscriptionHelper(Context context, FeatureManager featureManager, AppStateManager appStateManager,
                                 ProductSettings productSettings, Subscription subscription) {
        this.featureManager = featureManager;
        this.subscription = subscription;
    }

    public boolean isManualScanEnabled() {
        return featureManager.isFeatureEnabled(Feature.VSO).getFirst();
    }

    public boolean isRTSScanEnabled() {
        return isManualScanEnabled() && subscription.isSubscriptionActive();
    }

    public boolean isOSSScanEnabled() {
        return isManualScanEnabled() && subscription.isSubscriptionActive();
    }
}
