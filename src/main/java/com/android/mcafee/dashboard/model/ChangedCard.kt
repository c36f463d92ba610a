package com.android.mcafee.dashboard.model

/** A change of the one card named by [cardContext]. */
abstract class ChangedCard(val cardContext: CardContext) : ChangedCardWithNoContext {
    override fun toString(): String = cardContext.toString()
}
