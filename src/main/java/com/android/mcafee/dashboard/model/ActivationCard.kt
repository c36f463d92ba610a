package com.android.mcafee.dashboard.model

/** The "sign in / activate" card. */
class ActivationCard(
    cardContext: CardContext,
    val cardDetail: CardDetail,
    val cardActionDetailWithCaption: CardActionDetailWithCaption,
    cardAction: CardAction
) : CardWithContext(cardContext, cardAction) {
    override fun isSame(other: CardWithContext?): Boolean =
        other is ActivationCard && super.isSame(other) && cardDetail.isSame(other.cardDetail) &&
                cardActionDetailWithCaption.isSame(other.cardActionDetailWithCaption)
}
