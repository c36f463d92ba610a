package com.android.mcafee.dashboard.model

/** The subscription state banner at the top of the dashboard. */
class SubscriptionBannerCard(
    cardContext: CardContext,
    val cardDetail: CardDetail,
    val cardIllustrationDetail: CardIllustrationDetail,
    cardAction: CardAction
) : CardWithContext(cardContext, cardAction) {
    override fun isSame(other: CardWithContext?): Boolean =
        other is SubscriptionBannerCard && super.isSame(other) && cardDetail.isSame(other.cardDetail) &&
                cardIllustrationDetail.isSame(other.cardIllustrationDetail)
}
