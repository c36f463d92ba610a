/*
 * Card builder for hero cards: subclasses expose the hero card content, which may be null, and
 * handle its actions as CardActionHandlerForHeroCard. The constants name hero card keys.
 */
package com.android.mcafee.dashboard.interfaces

import com.android.mcafee.dashboard.DashboardContext
import com.android.mcafee.dashboard.model.HeroCardContent
import com.android.mcafee.dashboard.model.helper.CardActionHandlerForHeroCard

abstract class DashboardHeroCardBuilder(dashboardContext: DashboardContext)
    : DashboardCardBuilder(dashboardContext), CardActionHandlerForHeroCard {

    abstract val heroCard: HeroCardContent?

    companion object {
        const val HERO_CARD_CANCELLED = "hero_card_cancelled"
        const val HERO_CARD_INPUT_DATA = "hero_card_input_data"
    }
}
