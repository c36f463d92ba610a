/*
 * Decides whether the canceled variant of the location-permission alert hero card is needed, and
 * builds it, using the state of a WIFIDashboardCardBuilderImpl. All three lateinit properties must
 * be set before any method runs. The builder sets them in an apply block right after construction
 * and passes itself to both builder properties. Leaving one unset throws when it is first read.
 */
package com.zenrivio.safewifi.ui.dashboard.cards

import com.android.mcafee.dashboard.interfaces.DashboardFeatureCardBuilder
import com.android.mcafee.dashboard.model.CardAction
import com.android.mcafee.dashboard.model.CardContext
import com.android.mcafee.dashboard.model.CardDetail
import com.android.mcafee.dashboard.model.CardIllustrationDetail
import com.android.mcafee.dashboard.model.HeroCardContent
import com.android.mcafee.dashboard.model.HeroCardType
import com.android.mcafee.dashboard.model.SectionTitle
import com.android.mcafee.dashboard.utils.DashboardCreateHeroCardListener

class CanceledAlertHeroCardListener: DashboardCreateHeroCardListener {
    internal lateinit var featureCardBuilder: WIFIDashboardCardBuilderImpl
    internal lateinit var cardBuilder : WIFIDashboardCardBuilderImpl
    internal lateinit var cardContext: CardContext
    /**
     * Needed only while the feature is unlocked, location permission is off and the regular hero
     * card has been canceled. The regular card tests the same first two conditions with the cancel
     * flag negated, so at most one of the two is required.
     */
    override fun cardRequiredToCreate(): Boolean {
        return cardBuilder.isFeatureUnlocked() && !cardBuilder.mPermissionUtils.isLocationPermissionEnabled() && cardBuilder.heroCardCancelled
    }

    override fun createHeroCard(): HeroCardContent {
        // Shows the same title, description and images as the regular hero card but tags the card
        // type as canceled. It shares the builder's click handler, so a click still goes through
        // that handler's dismiss-or-navigate choice.
        return HeroCardContent(cardContext, CardDetail(
            cardBuilder.getString(com.android.mcafee.framework.R.string.location_permission_alert_card_title),
            cardBuilder.getString(com.android.mcafee.framework.R.string.location_permission_alert_card_desc)),
            SectionTitle(cardBuilder.getString(com.android.mcafee.framework.R.string.review)),
            CardAction(cardBuilder.locationPermissionActionHandler),
            CardIllustrationDetail(com.android.mcafee.framework.R.drawable.hero_card_alert_background),
            CardIllustrationDetail(com.android.mcafee.framework.R.drawable.ic_illo0404_red),
            cardType = HeroCardType.ALERT_CARD_CANCELED)
    }

    override fun getDashboardFeatureCardBuilder(): DashboardFeatureCardBuilder {
        return featureCardBuilder
    }
}
