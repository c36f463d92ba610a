/*
 * Orders each kind of dashboard card list by its cards' context priority. Each function sorts the
 * list held inside the wrapper in place and returns that same wrapper, so the caller's object
 * changes too.
 */
package com.android.mcafee.dashboard.utils

import com.android.mcafee.dashboard.model.FeatureCard
import com.android.mcafee.dashboard.model.FeatureCardList
import com.android.mcafee.dashboard.model.HeroCardContent
import com.android.mcafee.dashboard.model.HeroCardList
import com.android.mcafee.dashboard.model.ProtectionMenuCard
import com.android.mcafee.dashboard.model.ProtectionMenuCardList
import com.android.mcafee.dashboard.model.UpdateProtectionCard
import com.android.mcafee.dashboard.model.UpdateProtectionCardList

object DashboardUtils {
    /**
     * Method to sort Feature cards
     */
    fun sortFeatureCards(featureCardList: FeatureCardList): FeatureCardList {
        val cardList: MutableList<FeatureCard> = featureCardList.featureCardList
        if(cardList.size > 1) {
            // sortBy is ascending and stable, so lower priority values come first and equal
            // priorities keep their current order; e.g. priorities 3, 1, 2 become 1, 2, 3. Lists
            // of zero or one card are left untouched.
            cardList.sortBy { card -> card.cardContext.priority }
        }
        return featureCardList
    }

    /**
     * Method to sort Hero cards.
     */
    fun sortHeroCards(heroCardList: HeroCardList): HeroCardList {
        val cardList: MutableList<HeroCardContent> = heroCardList.heroCardList
        if(cardList.size > 1) {
            // Same ascending, in-place ordering as for feature cards.
            cardList.sortBy { card -> card.cardContext.priority }
        }
        return heroCardList
    }

    /**
     * Method to sort Protection Menu cards
     */
    fun sortProtectionMenuCards(protectionMenuCardList: ProtectionMenuCardList): ProtectionMenuCardList {
        val cardList: MutableList<ProtectionMenuCard> = protectionMenuCardList.protectionMenuCardList
        if(cardList.size > 1) {
            cardList.sortBy { card -> card.cardContext.priority }
        }
        return protectionMenuCardList
    }

    /**
     * Method to sort Update Protection cards
     */
    fun sortUpdateProtectionCards(updateProtectionCardList: UpdateProtectionCardList): UpdateProtectionCardList {
        val cardList: MutableList<UpdateProtectionCard> = updateProtectionCardList.updateProtectionCardList
        if(cardList.size > 1) {
            cardList.sortBy { card -> card.cardContext.priority }
        }
        return updateProtectionCardList
    }
}
