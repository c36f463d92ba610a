/*
 * Builds the "alert dismissed" hero card for one of two owners. One owner is a notification
 * builder. The other is a pair of unrestricted-battery builders. The constructor used decides
 * which fields are non-null, and every method checks `builderImpl` first: non-null means the
 * battery form, null means the notification form. `cardRequiredToCreate` requires the owner's own
 * show condition plus its `heroCardCancelled` flag. This makes the card the counterpart of the
 * owner's normal alert card.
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

/**
 * Hero card shown only after the alert was dismissed while access is still missing (notification
 * permission, or unrestricted battery access in the battery form). It reuses the alert's texts and
 * images with type ALERT_CARD_CANCELED and no load analytics.
 */
class CanceledAlertHeroCardListener(private val builder: NotificationDashboardCardBuilderImpl?,
                                    private val cardContext: CardContext?
                                    ) : DashboardCreateHeroCardListener {
    /**
     * Set only by the battery constructor and null in the notification form. This field is only
     * returned as the owning builder from `getDashboardFeatureCardBuilder`.
     */
    private var dashboardFeatureCardBuilder: UnrestrictedBatteryAccessDashboardCardBuilderImpl? = null
    /**
     * Battery builder whose state decides whether the card is needed and whose strings and action
     * handler fill it. A non-null value is what selects the battery branch in every method.
     */
    private var builderImpl: UnrestrictedBatteryAccessDashboardCardBuilderImpl? = null

    /** The battery form. */
    constructor(
        dashboardFeatureCardBuilder: UnrestrictedBatteryAccessDashboardCardBuilderImpl,
        builderImpl: UnrestrictedBatteryAccessDashboardCardBuilderImpl,
        cardContext: CardContext
    ) : this(null, cardContext) {
        // These assignments run after delegating to the primary constructor with a null
        // notification builder, so the `builder!!` paths are never reached in this form.
        this.dashboardFeatureCardBuilder = dashboardFeatureCardBuilder
        this.builderImpl = builderImpl
    }

    override fun cardRequiredToCreate(): Boolean {
        // Early return for the battery form. For example, if the card is required but
        // `heroCardCancelled` is false, the result is false, so the canceled card stays hidden
        // while the ordinary alert is still shown.
        builderImpl?.let { return it.isCardRequired() && it.heroCardCancelled }
        // Notification form: the primary constructor must have received a non-null builder, or
        // `!!` throws here.
        return builder!!.shouldShowAlertCard() && builder.heroCardCancelled
    }

    override fun createHeroCard(): HeroCardContent {
        // Battery texts ask for review of unrestricted battery access. The button uses the
        // builder's `canceledAlertCardActionHandler` rather than the builder itself.
        builderImpl?.let { builderImpl ->
            return HeroCardContent(
                heroCardContext = cardContext!!,
                heroCardDetail = CardDetail(
                    title = builderImpl.getString(R.string.grant_unrestricted_battery_access_alert_hero_card_title),
                    description = builderImpl.getString(R.string.grant_unrestricted_battery_access_alert_hero_card_desc)
                ),
                heroCardActionButtonTitle = SectionTitle(sectionTitle = builderImpl.getString(R.string.review)),
                heroCardButtonAction = CardAction(actionHandler = builderImpl.canceledAlertCardActionHandler),
                heroCardBackground = CardIllustrationDetail(drawableId = R.drawable.hero_card_alert_background),
                cardIllustrationDetail = CardIllustrationDetail(drawableId = R.drawable.ic_illo0434_red),
                cardType = HeroCardType.ALERT_CARD_CANCELED,
            )
        }
        // The notification form repeats the title, button text and images of the builder's own
        // permission alert hero card, with an empty description. Only the card type differs.
        val cardDetail = CardDetail(builder!!.getString(R.string.notification_hero_card_title), "")
        val heroBgIllustration = CardIllustrationDetail(R.drawable.hero_card_alert_background)
        val cardAction = CardAction(builder)
        val sectionTitle = SectionTitle(builder.getString(R.string.turn_on))
        val heroLgIllustration = CardIllustrationDetail(R.drawable.ic_illo0306_red)
        // Positional order: context, detail, button title, action, background, then large
        // illustration.
        return HeroCardContent(
            cardContext!!,
            cardDetail,
            sectionTitle,
            cardAction,
            heroBgIllustration,
            heroLgIllustration,
            cardType = HeroCardType.ALERT_CARD_CANCELED
        )
    }

    /**
     * The battery form reports `dashboardFeatureCardBuilder`, not `builderImpl`. The notification
     * form reports the notification builder.
     */
    override fun getDashboardFeatureCardBuilder(): DashboardFeatureCardBuilder {
        return dashboardFeatureCardBuilder ?: builder!!
    }
}
