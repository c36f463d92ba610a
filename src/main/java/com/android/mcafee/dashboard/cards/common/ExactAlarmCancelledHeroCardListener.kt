/*
 * Supplies the dashboard hero card shown after the exact-alarm permission hero card has been
 * dismissed. Its create condition and its content come from the builder it is wired to, and it
 * reuses that builder's click handler. All three properties must be assigned before any method
 * runs, or reading them throws.
 */
package com.android.mcafee.dashboard.cards.common

import com.android.mcafee.dashboard.interfaces.DashboardFeatureCardBuilder
import com.android.mcafee.dashboard.model.CardAction
import com.android.mcafee.dashboard.model.CardContext
import com.android.mcafee.dashboard.model.CardDetail
import com.android.mcafee.dashboard.model.CardIllustrationDetail
import com.android.mcafee.dashboard.model.HeroCardContent
import com.android.mcafee.dashboard.model.HeroCardType
import com.android.mcafee.dashboard.model.SectionTitle
import com.android.mcafee.dashboard.utils.DashboardCreateHeroCardListener
import com.android.mcafee.framework.R

class ExactAlarmCancelledHeroCardListener : DashboardCreateHeroCardListener {
    lateinit var cardContext: CardContext
    lateinit var impl: ScheduleExactAlarmDashboardCardBuilderImpl
    lateinit var builder: ScheduleExactAlarmDashboardCardBuilderImpl

    override fun getDashboardFeatureCardBuilder(): DashboardFeatureCardBuilder {
        return builder
    }

    override fun cardRequiredToCreate(): Boolean {
        // Mirrors the normal permission hero card's condition with heroCardCancelled inverted, so
        // at any moment only one of the two hero cards asks to be created.
        return impl.canShowPermissionCard() && impl.heroCardCancelled
    }

    override fun createHeroCard(): HeroCardContent {
        return HeroCardContent(cardContext,
            CardDetail(
                impl.getString(R.string.exact_alarm_permission_title),
                    ""),
            SectionTitle(impl.getString(R.string.turn_on)),
            CardAction(impl.cardActionHandler),
            CardIllustrationDetail(R.drawable.hero_card_alert_background),
            CardIllustrationDetail(R.drawable.ic_illo0434_red),
            cardType = HeroCardType.ALERT_CARD_CANCELED)
    }

}
