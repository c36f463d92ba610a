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

/**
 * Hero card shown only after the alert was dismissed while access is still missing. It reuses the
 * alert's texts and images with type ALERT_CARD_CANCELED and no load analytics.
 */
class CanceledAlertHeroCardListener(
    private val dashboardFeatureCardBuilder: UnrestrictedBatteryAccessDashboardCardBuilderImpl,
    private val builderImpl: UnrestrictedBatteryAccessDashboardCardBuilderImpl,
    private val cardContext: CardContext
) : DashboardCreateHeroCardListener {

    override fun cardRequiredToCreate(): Boolean {
        // This is the alert hero card's condition with the dismissal flag inverted, so at most one
        // of the two is required at a time.
        return builderImpl.isCardRequired() && builderImpl.heroCardCancelled
    }

    override fun createHeroCard(): HeroCardContent {
        return HeroCardContent(
            cardContext = cardContext,
            detail = CardDetail(
                title = builderImpl.getString(R.string.grant_unrestricted_battery_access_alert_hero_card_title),
                description = builderImpl.getString(R.string.grant_unrestricted_battery_access_alert_hero_card_desc)
            ),
            sectionTitle = SectionTitle(title = builderImpl.getString(R.string.review)),
            action = CardAction(featureCardActionHandler = builderImpl.canceledAlertCardActionHandler),
            background = CardIllustrationDetail(drawableId = R.drawable.hero_card_alert_background),
            illustration = CardIllustrationDetail(drawableId = R.drawable.ic_illo0434_red),
            heroCardType = HeroCardType.ALERT_CARD_CANCELED,
        )
    }

    override fun getDashboardFeatureCardBuilder(): DashboardFeatureCardBuilder {
        return dashboardFeatureCardBuilder
    }

}
