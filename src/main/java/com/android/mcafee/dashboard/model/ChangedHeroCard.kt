/*
 * Pairs a card context, passed on to ChangedCard, with optional hero card content; toString wraps
 * the parent's text together with the content.
 */
package com.android.mcafee.dashboard.model

class ChangedHeroCard(
    cardContext: CardContext,
    val heroCardContent: HeroCardContent?
) : ChangedCard(cardContext) {

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("ChangedHeroCard[")
            .append(super.toString())
            .append(", ")
            .append(this.heroCardContent)
            .append(']')

        return builder.toString()
    }

}
