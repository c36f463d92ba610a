package com.android.mcafee.dashboard.model

/** The "protect more devices" card. */
class ProtectMoreDeviceCard(
    cardContext: CardContext,
    val cardDetail: CardDetail,
    val cardActionDetailWithCaption: CardActionDetailWithCaption,
    cardAction: CardAction
) : CardWithContext(cardContext, cardAction) {
    override fun isSame(other: CardWithContext?): Boolean =
        other is ProtectMoreDeviceCard && super.isSame(other) && cardDetail.isSame(other.cardDetail) &&
                cardActionDetailWithCaption.isSame(other.cardActionDetailWithCaption)
}
