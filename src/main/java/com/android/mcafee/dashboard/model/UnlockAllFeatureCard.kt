package com.android.mcafee.dashboard.model

/** The "unlock all features" upsell card. */
class UnlockAllFeatureCard(
    cardContext: CardContext,
    val cardDetail: CardDetail,
    cardAction: CardAction
) : CardWithContext(cardContext, cardAction)
