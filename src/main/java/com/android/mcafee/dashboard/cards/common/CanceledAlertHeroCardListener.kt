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

class CanceledAlertHeroCardListener(private val builder: NotificationDashboardCardBuilderImpl,
                                    private val cardContext: CardContext?
                                    ) : DashboardCreateHeroCardListener {
    /**
     * Holds only after the permission hero card was dismissed while the alert still applies. This
     * is the opposite of that card's condition on heroCardCancelled.
     */
    override fun cardRequiredToCreate(): Boolean {
        return builder.shouldShowAlertCard() && builder.heroCardCancelled
    }

    /**
     * Same title, action and illustrations as the permission hero card; only heroCardType differs.
     * cardContext may be null and is passed through unchanged.
     */
    override fun createHeroCard(): HeroCardContent {
        val cardDetail = CardDetail(builder.getString(R.string.notification_hero_card_title), "")
        val heroBgIllustration = CardIllustrationDetail(R.drawable.hero_card_alert_background)
        val cardAction = CardAction(builder)
        val sectionTitle = SectionTitle(builder.getString(R.string.turn_on))
        val heroLgIllustration = CardIllustrationDetail(R.drawable.ic_illo0306_red)
        return HeroCardContent(
            cardContext,
            cardDetail,
            sectionTitle,
            cardAction,
            heroBgIllustration,
            heroLgIllustration,
            heroCardType = HeroCardType.ALERT_CARD_CANCELED
        )
    }

    override fun getDashboardFeatureCardBuilder(): DashboardFeatureCardBuilder {
        return builder
    }
}
