/*
 * Couples a card context with optional hero card content, as listed in ChangedFeatureCard;
 * toString prints the context and then the content.
 */
package com.android.mcafee.dashboard.model

data class ChangedHeroCardWithContext(val cardContext: CardContext, val heroCard: HeroCardContent?) {

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("ChangeFCardWithCont[")
            .append(cardContext)
            .append(", FCard:")
            .append(heroCard).append(']')
        return builder.toString()
    }

}
