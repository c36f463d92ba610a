package com.android.mcafee.dashboard.utils;

import com.android.mcafee.dashboard.interfaces.DashboardFeatureCardBuilder;
import com.android.mcafee.dashboard.model.FeatureCard;
import com.android.mcafee.dashboard.model.FeatureCardActionState;

/** Asked by DashboardCardUtils.buildFeatureCard whether a feature card is wanted, and to make it. */
public interface DashboardCreateCardListener {
    boolean cardRequiredToCreate();

    FeatureCard createCard(FeatureCardActionState cardActionState);

    DashboardFeatureCardBuilder getDashboardFeatureCardBuilder();
}
