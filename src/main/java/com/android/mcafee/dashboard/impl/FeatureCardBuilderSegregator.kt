/*
 * Collects the cards offered by every feature card builder into four separate lists (feature,
 * hero, protection menu and update protection) and returns each list wrapped with a
 * caller-supplied section title and sorted by DashboardUtils. segregate() fills the lists and must
 * run before any getter, or the getter wraps an empty list. Because segregate() returns this, a
 * caller can chain it straight into the getters. The lists are never cleared, so each extra
 * segregate() call appends every builder's cards again.
 */
package com.android.mcafee.dashboard.impl

import com.android.mcafee.dashboard.interfaces.DashboardFeatureCardBuilder
import com.android.mcafee.dashboard.model.FeatureCard
import com.android.mcafee.dashboard.model.FeatureCardList
import com.android.mcafee.dashboard.model.HeroCardContent
import com.android.mcafee.dashboard.model.HeroCardList
import com.android.mcafee.dashboard.model.ProtectionMenuCard
import com.android.mcafee.dashboard.model.ProtectionMenuCardList
import com.android.mcafee.dashboard.model.SectionTitle
import com.android.mcafee.dashboard.model.UpdateProtectionCard
import com.android.mcafee.dashboard.model.UpdateProtectionCardList
import com.android.mcafee.dashboard.utils.DashboardUtils

//Segregate the cards of all feature card builders on the basis of card type

class FeatureCardBuilderSegregator(private val featureCardBuilders: List<DashboardFeatureCardBuilder>) {

    /**
     * Filled only by segregate() and never emptied; the four lists share this lifetime and grow
     * together on each segregate() call.
     */
    private var featureCards: MutableList<FeatureCard> = arrayListOf()
    private var protectionMenuCards: MutableList<ProtectionMenuCard> = arrayListOf()
    private var updateProtectionCards: MutableList<UpdateProtectionCard> = arrayListOf()
    private var heroCards: MutableList<HeroCardContent> = arrayListOf()


    /**
     * Pairs the title with the collected feature cards and returns whatever ordering
     * sortFeatureCards produces; before segregate() has run, this is an empty list.
     */
    fun getFeatureCardList(sectionTitle: SectionTitle): FeatureCardList {
        val featureCardList = FeatureCardList(sectionTitle, featureCards)
        return DashboardUtils.sortFeatureCards(featureCardList)
    }

    fun getHeroCardList(sectionTitle: SectionTitle): HeroCardList {
        val heroCardList = HeroCardList(sectionTitle, heroCards)
        return DashboardUtils.sortHeroCards(heroCardList)
    }

    fun getProtectMenuCardList(sectionTitle: SectionTitle): ProtectionMenuCardList {
        val protectMenuCardList = ProtectionMenuCardList(sectionTitle, protectionMenuCards)
        return DashboardUtils.sortProtectionMenuCards(protectMenuCardList)
    }

    fun getUpdateProtectionCardList(sectionTitle: SectionTitle): UpdateProtectionCardList {
        val updateProtectionCardList = UpdateProtectionCardList(sectionTitle, updateProtectionCards)
        return DashboardUtils.sortUpdateProtectionCards(updateProtectionCardList)
    }

    /**
     * Visits builders in list order and skips any builder whose getDashboardFeatureCard() returns
     * null. Feature and hero cards come as collections, so one builder can add several; protection
     * menu and update protection cards come as single wrappers, so one builder adds at most one of
     * each. Wrappers whose inner card is null are dropped. Example: builder A has two feature
     * wrappers, one holding null, and builder B returns null; together they add one feature card.
     */
    fun segregate(): FeatureCardBuilderSegregator {
        featureCardBuilders.forEach { cardBuilder ->
            cardBuilder.getDashboardFeatureCard()?.run {
                featureCardsWithContext?.forEach {
                    it.featureCard?.let {
                        featureCards.add(it)
                    }
                }

                heroCardsWithContext?.forEach {
                    it.heroCard?.let {
                        heroCards.add(it)
                    }
                }

                // Uses let rather than forEach because this field holds a single wrapper, not a
                // collection.
                protectionMenuCardWithContext?.let {
                    it.protectionMenuCard?.let {
                        protectionMenuCards.add(it)
                    }
                }

                updateProtectionCardWithContext?.let {
                    it.updateProtectionCard?.let {
                        updateProtectionCards.add(it)
                    }
                }
            }
        }

        return this
    }

}
