package com.android.mcafee.dashboard.model

/** A card that knows which card it is and what a tap on it does. */
abstract class CardWithContext(val cardContext: CardContext, val cardAction: CardAction) : Card() {
    open fun isSame(other: CardWithContext?): Boolean =
        other != null && cardContext.isSameCard(other.cardContext) && cardAction.actionHandler === other.cardAction.actionHandler

    override fun toString(): String = "$cardContext"
}
