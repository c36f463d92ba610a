/*
 * Holds one snapshot of changed dashboard cards in four optional sections (feature cards, hero
 * cards, protection menu card and update protection card) and diffs it against another snapshot.
 * Both compare and isSame run the private per-section checks. Those checks share one pattern: two
 * nulls match, one null does not, and otherwise fields are checked one by one until the first
 * mismatch returns false. compare builds a new instance that keeps only the other snapshot's
 * sections that differ from this one, and isEmpty tells whether such a result carries any section.
 * toString gives a short log line with feature card ids and presence flags.
 */
package com.android.mcafee.dashboard.model

class ChangedFeatureCard(

    val featureCardsWithContext: List<ChangedFeatureCardWithContext>?,
    val heroCardsWithContext: List<ChangedHeroCardWithContext>?,
    val protectionMenuCardWithContext: ChangedProtectionMenuCardWithContext?,
    val updateProtectionCardWithContext: ChangedUpdateProtectionCardWithContext?

) : ChangedCardWithNoContext {

    /**
     * Used by both protection card checks: two nulls count as equal and one null as different;
     * otherwise the result comes from CardActionDetailWithCaption.isSame.
     */
    private fun isActionDetailSame(
        cardActionDetailWithCaption: CardActionDetailWithCaption?,
        otherCardActionDetailWithCaption: CardActionDetailWithCaption?
    ): Boolean {
        if ((cardActionDetailWithCaption == null) && (otherCardActionDetailWithCaption == null)) {
            return true
        }

        if (cardActionDetailWithCaption == null || otherCardActionDetailWithCaption == null) {
            return false
        }

        return cardActionDetailWithCaption.isSame(otherCardActionDetailWithCaption)
    }

    private fun isCardDetailSame(cardDetail: CardDetail, otherCardDetail: CardDetail): Boolean {
        return cardDetail.isSame(otherCardDetail)
    }

    /**
     * Same null rule as isActionDetailSame, applied to the illustrations of feature, hero and
     * protection menu cards.
     */
    private fun isIllustrationDetailSame(
        cardIllustrationDetail: CardIllustrationDetail?,
        otherCardIllustrationDetail: CardIllustrationDetail?
    ): Boolean {
        if ((cardIllustrationDetail == null) && (otherCardIllustrationDetail == null)) {
            return true
        }

        if (cardIllustrationDetail == null || otherCardIllustrationDetail == null) {
            return false
        }

        return cardIllustrationDetail.isSame(otherCardIllustrationDetail)
    }

    /**
     * Same null rule again, for the protection menu card's report.
     */
    private fun isCardReportSame(cardReport: CardReport?, otherCardReport: CardReport?): Boolean {
        if ((cardReport == null) && (otherCardReport == null)) {
            return true
        }

        if (cardReport == null || otherCardReport == null) {
            return false
        }

        return cardReport.isSame(otherCardReport)
    }

    /**
     * Feature cards match only if context, illustration, category, CTA indicator and action state
     * all agree, checked in that order. The first mismatch returns false.
     */
    private fun isFeatureCardSame(featureCard: FeatureCard?, otherFeatureCard: FeatureCard?): Boolean {
        if ((featureCard == null) && (otherFeatureCard == null)) {
            return true
        }

        if (featureCard == null || otherFeatureCard == null) {
            return false
        }

        if (!featureCard.cardContext.isSameCard(otherFeatureCard.cardContext)) {
            return false
        }

        if (!isIllustrationDetailSame(
                featureCard.cardIllustrationDetail,
                otherFeatureCard.cardIllustrationDetail
            )) {
            return false
        }

        if (featureCard.category != otherFeatureCard.category) {
            return false
        }

        if (!featureCard.uiCTAIndicator.isSame(otherFeatureCard.uiCTAIndicator)) {
            return false
        }

        if (featureCard.featureCardActionState != otherFeatureCard.featureCardActionState) {
            return false
        }

        return true
    }

    /**
     * The lists are compared position by position, so their sizes must be equal up front. The same
     * cards in another order can count as a change: [A, B] against [B, A] fails at index 0
     * whenever isSameCard tells A from B.
     */
    private fun isFeatureCardsWithContextSame(otherFeatureCardsWithContext: List<ChangedFeatureCardWithContext>?): Boolean {
        if ((featureCardsWithContext == null) && (otherFeatureCardsWithContext == null)) {
            return true
        }

        if (featureCardsWithContext == null || otherFeatureCardsWithContext == null ||
            featureCardsWithContext.size != otherFeatureCardsWithContext.size) {
            return false
        }

        for (i in featureCardsWithContext.indices) {
            val thisFeatureCardWithContext = featureCardsWithContext[i]
            val thatFeatureCardWithContext = otherFeatureCardsWithContext[i]

            // The wrapper's context is checked as well as the inner card's own context, which
            // isFeatureCardSame checks again.
            if (!thisFeatureCardWithContext.cardContext.isSameCard(thatFeatureCardWithContext.cardContext)) {
                return false
            }

            if (!isFeatureCardSame(thisFeatureCardWithContext.featureCard, thatFeatureCardWithContext.featureCard)) {
                return false
            }
        }

        return true
    }

    /**
     * Hero content matches when context, illustration, cardType and background all agree, with the
     * same null rule as the other checks.
     */
    private fun isHeroCardContentSame(heroCard: HeroCardContent?, otherHeroCard: HeroCardContent?): Boolean {
        if ((heroCard == null) && (otherHeroCard == null)) {
            return true
        }

        if (heroCard == null || otherHeroCard == null) {
            return false
        }

        if (!heroCard.cardContext.isSameCard(otherHeroCard.cardContext)) {
            return false
        }

        if (!isIllustrationDetailSame(
                heroCard.cardIllustrationDetail,
                otherHeroCard.cardIllustrationDetail
            )) {
            return false
        }

        if (heroCard.cardType != otherHeroCard.cardType) {
            return false
        }

        if (!heroCard.heroCardBackground.isSame(otherHeroCard.heroCardBackground)) {
            return false
        }

        return true
    }

    /**
     * Same positional rule as the feature card list: the sizes must match, and index i is compared
     * only with index i.
     */
    private fun isHeroCardsWithContextSame(otherHeroCardsWithContext: List<ChangedHeroCardWithContext>?): Boolean {
        if ((heroCardsWithContext == null) && (otherHeroCardsWithContext == null)) {
            return true
        }

        if (heroCardsWithContext == null || otherHeroCardsWithContext == null ||
            heroCardsWithContext.size != otherHeroCardsWithContext.size) {
            return false
        }

        for (i in heroCardsWithContext.indices) {
            val thisHeroCardWithContext = heroCardsWithContext[i]
            val thatHeroCardWithContext = otherHeroCardsWithContext[i]

            if (!thisHeroCardWithContext.cardContext.isSameCard(thatHeroCardWithContext.cardContext)) {
                return false
            }

            if (!isHeroCardContentSame(thisHeroCardWithContext.heroCard, thatHeroCardWithContext.heroCard)) {
                return false
            }
        }

        return true
    }

    private fun isProtectionMenuCardWithContextSame(
        otherProtectionCard: ChangedProtectionMenuCardWithContext?
    ): Boolean {
        // Both sides are first reduced to the inner card, so a null wrapper and a wrapper holding
        // a null card compare as equal.
        val protectMenuCard = this.protectionMenuCardWithContext?.protectionMenuCard
        val otherProtectionCard = otherProtectionCard?.protectionMenuCard

        if ((protectMenuCard == null) && (otherProtectionCard == null)) {
            return true
        }

        if (protectMenuCard == null || otherProtectionCard == null) {
            return false
        }

        if (!protectMenuCard.cardContext.isSameCard(otherProtectionCard.cardContext)) {
            return false
        }

        if (!isCardDetailSame(protectMenuCard.cardDetail, otherProtectionCard.cardDetail)) {
            return false
        }

        if (!isIllustrationDetailSame(
                protectMenuCard.cardIllustrationDetail,
                otherProtectionCard.cardIllustrationDetail
            )) {
            return false
        }

        if (protectMenuCard.protectionCardType != otherProtectionCard.protectionCardType) {
            return false
        }

        if (!isCardReportSame(protectMenuCard.cardReport, otherProtectionCard.cardReport)) {
            return false
        }

        if (!isActionDetailSame(
                protectMenuCard.cardActionDetailWithCaption,
                otherProtectionCard.cardActionDetailWithCaption
            )) {
            return false
        }

        if (!protectMenuCard.uiCTAIndicator.isSame(otherProtectionCard.uiCTAIndicator)) {
            return false
        }

        // The indicator icon is optional on both sides. When this card has one, its isSame
        // decides, and it receives the other's icon even if that is null. When this card has none,
        // the other must have none too. The let block yields Unit, so run executes only when this
        // icon is null.
        protectMenuCard.indicatorIcon?.let { indicatorIcon ->
            if (!indicatorIcon.isSame(otherProtectionCard.indicatorIcon)) {
                return false
            }
        } ?: run {
            if (otherProtectionCard.indicatorIcon != null) {
                return false
            }
        }

        return true
    }

    private fun isUpdateProtectionCardWithContextSame(
        otherUpdateProtectionCardWithContext: ChangedUpdateProtectionCardWithContext?
    ): Boolean {
        // Reduced to the inner card like the protection menu card. This check covers context,
        // detail, action detail and CTA indicator, but not the illustration.
        val updateProtectionCard = this.updateProtectionCardWithContext?.updateProtectionCard
        val otherUpdateProtectionCard = otherUpdateProtectionCardWithContext?.updateProtectionCard

        if ((updateProtectionCard == null) && (otherUpdateProtectionCard == null)) {
            return true
        }

        if (updateProtectionCard  == null || otherUpdateProtectionCard == null) {
            return false
        }

        if (!updateProtectionCard.cardContext.isSameCard(otherUpdateProtectionCard.cardContext)) {
            return false
        }

        if (!isCardDetailSame(updateProtectionCard.cardDetail, otherUpdateProtectionCard.cardDetail)) {
            return false
        }

        if (!isActionDetailSame(
                updateProtectionCard.cardActionDetailWithCaption,
                otherUpdateProtectionCard.cardActionDetailWithCaption
            )) {
            return false
        }

        if (!updateProtectionCard.uiCTAIndicator.isSame(otherUpdateProtectionCard.uiCTAIndicator)) {
            return false
        }

        return true
    }

    /**
     * Compares this card with other card & returns if there is any change.
     */
    fun compare(other: ChangedFeatureCard?): ChangedFeatureCard {
        // A null other gives a result with every section null, which isEmpty reports as true.
        other ?: run {  return ChangedFeatureCard(null, null, null, null) }

        // Each section keeps the other snapshot's value only where it differs from this one, and
        // unchanged sections become null, so callers can test isEmpty to see whether anything
        // changed.
        val changedProtectionMenuCard = if (!isProtectionMenuCardWithContextSame(other.protectionMenuCardWithContext)) other.protectionMenuCardWithContext else null

        val changedUpdateProtectionCardWithContext = if (!isUpdateProtectionCardWithContextSame(other.updateProtectionCardWithContext)) other.updateProtectionCardWithContext else null

        val changedFeatureCardWithContext = if (!isFeatureCardsWithContextSame(other.featureCardsWithContext)) other.featureCardsWithContext else null

        val changedHeroCardsWithContext = if (!isHeroCardsWithContextSame(other.heroCardsWithContext)) other.heroCardsWithContext else null

        return ChangedFeatureCard(
            changedFeatureCardWithContext, changedHeroCardsWithContext, changedProtectionMenuCard, changedUpdateProtectionCardWithContext)
    }

    /**
     * True only when all four sections are null, as compare returns when no section differs.
     */
    fun isEmpty(): Boolean {
        return (featureCardsWithContext == null) &&
                (heroCardsWithContext == null) &&
                (protectionMenuCardWithContext == null) &&
                (updateProtectionCardWithContext == null)
    }

    /**
     * Unlike compare, a null other is simply reported as not the same. Otherwise all four sections
     * must pass, and the order of the checks does not change the result.
     */
    fun isSame(other: ChangedFeatureCard?): Boolean {
        if (other == null) {
            return false
        }

        if (!isProtectionMenuCardWithContextSame(other.protectionMenuCardWithContext)) {
            return false
        }

        if (!isHeroCardsWithContextSame(other.heroCardsWithContext)) {
            return false
        }

        if (!isUpdateProtectionCardWithContextSame(other.updateProtectionCardWithContext)) {
            return false
        }

        if (!isFeatureCardsWithContextSame(other.featureCardsWithContext)) {
            return false
        }

        return true
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("Changed->Facrd:[")
        var appendSeparator = false
        // Lists only feature cards with a non-null inner card, separated by commas. Wrappers
        // holding cards with ids 3, none and 7 give "Changed->Facrd:[3,7], ...". The
        // appendSeparator flag puts a comma before every id except the first.
        featureCardsWithContext?.forEach {
            it.featureCard?.let { featureCard ->
                if (appendSeparator) {
                    builder.append(',')
                } else {
                    appendSeparator = true
                }
                builder.append(featureCard.cardContext.cardId)
            }
        }

        // The presence flags look at the inner cards, so a wrapper holding a null card shows
        // false.
        val hasProtectionCard = protectionMenuCardWithContext?.protectionMenuCard != null
        val hasUpdateProtectionCard = updateProtectionCardWithContext?.updateProtectionCard != null
        builder.append("], hasProtection:[").append(hasProtectionCard).append("]")
            .append(", hasUpdateProd:[").append(hasUpdateProtectionCard).append("]")

        return builder.toString()
    }
}
