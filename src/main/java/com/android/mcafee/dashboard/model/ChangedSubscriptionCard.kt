package com.android.mcafee.dashboard.model

class ChangedSubscriptionCard(
    cardContext: CardContext,
    val subscriptionBannerCard: SubscriptionBannerCard?,
    val subscriptionFloatingCard: SubscriptionFloatingCard?
) : ChangedCard(cardContext)
