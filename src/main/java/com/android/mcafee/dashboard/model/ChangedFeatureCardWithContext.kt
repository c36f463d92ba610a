package com.android.mcafee.dashboard.model

/** A feature card as built now; null once it is gone. */
data class ChangedFeatureCardWithContext(val cardContext: CardContext, val featureCard: FeatureCard?)
