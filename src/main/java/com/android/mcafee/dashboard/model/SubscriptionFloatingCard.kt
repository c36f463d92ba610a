package com.android.mcafee.dashboard.model

/** The floating subscription button. */
class SubscriptionFloatingCard(
    cardContext: CardContext,
    val cardIllustrationDetail: CardIllustrationDetail,
    val uiCTAIndicator: CardUICTAIndicator,
    cardAction: CardAction
) : CardWithContext(cardContext, cardAction) {
    override fun isSame(other: CardWithContext?): Boolean =
        other is SubscriptionFloatingCard && super.isSame(other) &&
                cardIllustrationDetail.isSame(other.cardIllustrationDetail) && uiCTAIndicator.isSame(other.uiCTAIndicator)
}
