/*
 * Provides the notification-permission cards on the dashboard: a recommended quick-action card, an
 * alert hero card and a canceled-alert hero card. All three depend on `shouldShowAlertCard`, which
 * requires notifications to be off and the local state manager to allow the card.
 * `getLatestChangedFeatureCard` rebuilds all three on each call. A click either records that the
 * hero card was dismissed, which swaps the alert hero card for the canceled one, or sends the user
 * to notification setup. Local card changes, resume events and `onResume` re-evaluate the state.
 * `initialize` registers the listener for data changes and `cleanUp` unregisters it.
 */
package com.android.mcafee.dashboard.cards.common

import android.app.Activity
import android.os.Bundle
import androidx.navigation.NavController
import com.android.mcafee.common.event.TurnOnNotificationsHeroCardActionAnalyticsEvent
import com.android.mcafee.dagger.FrameworkComponentProvider
import com.android.mcafee.dashboard.DashboardContext
import com.android.mcafee.dashboard.cards.DashboardCardContexts
import com.android.mcafee.dashboard.interfaces.DashboardFeatureCardBuilder
import com.android.mcafee.dashboard.interfaces.DashboardFeatureCardCreator
import com.android.mcafee.dashboard.model.BuilderEventId
import com.android.mcafee.dashboard.model.CardAction
import com.android.mcafee.dashboard.model.CardActionData
import com.android.mcafee.dashboard.model.CardCategory
import com.android.mcafee.dashboard.model.CardColor
import com.android.mcafee.dashboard.model.CardContext
import com.android.mcafee.dashboard.model.CardDetail
import com.android.mcafee.dashboard.model.CardDrawable
import com.android.mcafee.dashboard.model.CardIllustrationDetail
import com.android.mcafee.dashboard.model.CardUICTAIndicator
import com.android.mcafee.dashboard.model.ChangedFeatureCard
import com.android.mcafee.dashboard.model.FeatureCard
import com.android.mcafee.dashboard.model.FeatureCardActionState
import com.android.mcafee.dashboard.model.HeroCardContent
import com.android.mcafee.dashboard.model.HeroCardType
import com.android.mcafee.dashboard.model.SectionTitle
import com.android.mcafee.dashboard.model.setHomeScreenLoadAnalytics
import com.android.mcafee.dashboard.utils.DashboardCardBuilderHelper
import com.android.mcafee.dashboard.utils.DashboardCardBuilderHelper.ChangedFeatureCardBuilder
import com.android.mcafee.dashboard.utils.DashboardCardUtils
import com.android.mcafee.dashboard.utils.DashboardCreateCardListener
import com.android.mcafee.dashboard.utils.DashboardCreateHeroCardListener
import com.android.mcafee.eventsbus.Command
import com.android.mcafee.features.Feature
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.framework.R
import com.android.mcafee.ruleengine.AppLocalStateManager
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.util.OnDataChangeListener
import com.android.mcafee.util.PermissionUtils
import com.zenrivio.android.debug.McLog
import javax.inject.Inject

class NotificationDashboardCardBuilderImpl(dashboardContext: DashboardContext) : DashboardFeatureCardBuilder(dashboardContext), OnDataChangeListener {
    /**
     * Filled by the injection call in `init`, so it is available before any card is built.
     * `isNotificationEnabled` depends on it.
     */
    @Inject
    lateinit var mPermissionUtils: PermissionUtils
    private val appStateManager: AppStateManager
    private val appLocalStateManager: AppLocalStateManager
    // Set once the user dismisses the permission hero card.
    internal var heroCardCancelled: Boolean = false

    /**
     * Factory that creates a new builder for each dashboard context it receives.
     */
    companion object {
        val CREATOR = object : DashboardFeatureCardCreator {
            override fun createFeatureCardBuilder(dashboardContext: DashboardContext): DashboardFeatureCardBuilder {
                return NotificationDashboardCardBuilderImpl(dashboardContext)
            }
        }
    }

    /**
     * The state managers are copied from the dashboard context before injection, so both are ready
     * when construction finishes.
     */
    init {
        appStateManager = mDashboardContext.appStateManager
        appLocalStateManager = mDashboardContext.appLocalStateManager
        (context.applicationContext as FrameworkComponentProvider).provideFrameworkComponent().inject(this)
    }

    /**
     * On resume, the cards are recomputed before the event goes to the base class. Every event,
     * resume included, returns the base class result.
     */
    override fun onHandleEvent(eventId: Int, arguments: Bundle, eventSpecificObject: Any?): Int {
        if(BuilderEventId.ON_RESUME.eventId == eventId) {
            handleCardChangedEvent(true)
        }
        return super.onHandleEvent(eventId, arguments, eventSpecificObject)
    }
    /**
     * A zero result from the common handler is returned as is. Any non-zero result is replaced by
     * the base class handler's result.
     */
    override fun onHandleEvent(cardContext: CardContext, eventId: Int, extras: Bundle): Int {
        val result = onHandleCommonEvent(cardContext, eventId, extras)
        if (result != 0) {
            return super.onHandleEvent(cardContext, eventId, extras)
        }
        return result
    }

    /**
     * The alert hero card requires `heroCardCancelled` to be false, and the canceled card requires
     * it to be true. So with the alert condition true, exactly one of the two is required.
     */
    private fun getPermissionAlertHeroCard(): HeroCardContent? {
        val cardContext = DashboardCardContexts.ADD_NOTIFICATION_PERMISSION_ALERT_CARD.toCardContext(this)
        return DashboardCardUtils.buildHeroCard(mDashboardContext, cardContext, object : DashboardCreateHeroCardListener {
            override fun cardRequiredToCreate(): Boolean {
                return shouldShowAlertCard()  && !heroCardCancelled
            }

            override fun getDashboardFeatureCardBuilder(): DashboardFeatureCardBuilder {
                return this@NotificationDashboardCardBuilderImpl
            }

            override fun createHeroCard(): HeroCardContent {
                val cardDetail = CardDetail(getString(R.string.notification_hero_card_title), "")
                val heroBgIllustration = CardIllustrationDetail(R.drawable.hero_card_alert_background)
                val cardAction = CardAction(this@NotificationDashboardCardBuilderImpl)
                val sectionTitle = SectionTitle(getString(R.string.turn_on))
                val heroLgIllustration = CardIllustrationDetail(R.drawable.ic_illo0306_red)
                return HeroCardContent(cardContext, cardDetail, sectionTitle, cardAction, heroBgIllustration, heroLgIllustration, cardType = HeroCardType.PERMISSION_HERO_CARD)
            }
        })
    }

    /**
     * Normal and pressed colors for the quick-action card's call-to-action indicator.
     */
    private fun getCardColor(): CardColor {
        val colorNormal: Int = getColor(R.color.dashboard_card_privacy_normal)
        val colorPressed: Int = getColor(R.color.dashboard_card_privacy_pressed)
        return CardColor(colorNormal, colorPressed)
    }

    private fun buildChangedFeatureCard(): ChangedFeatureCard? {
        if (!isVisible()) {
            McLog.d(logTag, "Feature not visible")
            return null
        }
        val changedCardBuilder = ChangedFeatureCardBuilder(this)
        // May be null when the alert is not required. It is added under its context either way.
        val heroCard = getPermissionAlertHeroCard()
        changedCardBuilder.addHeroCard(DashboardCardContexts.ADD_NOTIFICATION_PERMISSION_ALERT_CARD, heroCard)
        // Uses the notification form of the canceled listener, which shares this builder's
        // `heroCardCancelled` flag.
        val canceledContext = DashboardCardContexts.ADD_NOTIFICATION_PERMISSION_CANCELED_ALERT_CARD.toCardContext(this)
        changedCardBuilder.addHeroCard(DashboardCardContexts.ADD_NOTIFICATION_PERMISSION_CANCELED_ALERT_CARD,
            DashboardCardUtils.buildHeroCard(mDashboardContext, canceledContext, CanceledAlertHeroCardListener(this, canceledContext)))
        val featureCard = buildFeatureCard()
        McLog.d(logTag, "Add notification feature card:$featureCard")
        changedCardBuilder.addFeatureCard(DashboardCardContexts.ADD_NOTIFICATION_PERMISSION, featureCard)
        return changedCardBuilder.build()
    }

    /**
     * This card depends only on `shouldShowAlertCard`, so dismissing the hero card does not remove
     * it.
     */
    private fun buildFeatureCard(): FeatureCard? {
        val cardContext = DashboardCardContexts.ADD_NOTIFICATION_PERMISSION.toCardContext(this)
        return DashboardCardUtils.buildFeatureCard(
            mDashboardContext,
            cardContext,
            object : DashboardCreateCardListener {
                override fun cardRequiredToCreate(): Boolean {
                    return shouldShowAlertCard()
                }

                override fun getDashboardFeatureCardBuilder(): DashboardFeatureCardBuilder {
                    return this@NotificationDashboardCardBuilderImpl
                }

                override fun createCard(cardActionState: FeatureCardActionState): FeatureCard {
                    // The same id is passed both as the id and as the resolved drawable for the
                    // indicator.
                    val drawableId: Int = R.drawable.ic_illo0026
                    return FeatureCard(
                        cardContext,
                        CardDetail(getString(R.string.turn_on_notifications), ""),
                        CardIllustrationDetail(R.drawable.ic_today_blue_bg_cta),
                        CardCategory.RECOMMENDED,
                        CardUICTAIndicator(getCardColor(), CardDrawable(drawableId, getDrawable(drawableId))),
                        cardActionState,
                        CardAction(this@NotificationDashboardCardBuilderImpl),
                        setHomeScreenLoadAnalytics("add_notification_permission",
                            "life_cycle", "na", "recommended", "na", "quick_actions")
                    )
                }
            }
        )
    }

    /**
     * The local state manager is keyed by the quick-action card's id. This one answer also gates
     * both hero cards through `shouldShowAlertCard`.
     */
    private fun isCardShown(): Boolean {
        return  appLocalStateManager.showCard(DashboardCardContexts.ADD_NOTIFICATION_PERMISSION.cardId)

    }

    private fun isVisible(): Boolean {
        return true
    }

    private fun isNotificationEnabled(): Boolean {
        return mPermissionUtils.isNotificationsEnabled()
    }

    /**
     * Goes to the notification permission setup screen through the shared call-to-action handler.
     */
    private fun navigateToNotificationSetup(cardContext: CardContext, navController: NavController) {
        handleActionCTA(cardContext, NavigationUri.URI_DWS_NOTIFICATION_PERMISSION_SETUP.getUri(false),
            navController, true, "dw_scan")
    }

    /**
     * Notifications enabled gives false whatever the local state is. Notifications disabled gives
     * the local state manager's answer. The log lines query both sources a second time.
     */
    internal fun shouldShowAlertCard(): Boolean {
        McLog.d(logTag, "Notification enabled >>    :" +   isNotificationEnabled())
        McLog.d(logTag, "Notification  to show >> :" + isCardShown())
        return !isNotificationEnabled() && isCardShown()
    }

    /**
     * Unregistering is guarded by `isInitialized`, matching the registration in `initialize`.
     */
    override fun cleanUp() {
        if (isInitialized) {
            appLocalStateManager.unregister(this)

        }
        super.cleanUp()
    }

    /**
     * Empty: this builder has no extra cleanup when a card is removed.
     */
    override fun removeFeatureCard(cardContext: CardContext) {
    }

    /**
     * Lists all three card contexts, so an empty result covers every card this builder owns.
     */
    override fun getEmptyChangedFeatureCard(): ChangedFeatureCard {
        return ChangedFeatureCardBuilder(this)
            .addFeatureCard(DashboardCardContexts.ADD_NOTIFICATION_PERMISSION)
            .addFeatureCard(DashboardCardContexts.ADD_NOTIFICATION_PERMISSION_ALERT_CARD)
            .addFeatureCard(DashboardCardContexts.ADD_NOTIFICATION_PERMISSION_CANCELED_ALERT_CARD)
            .build()
    }

    override fun getFeature(): Feature {
        return Feature.APP_DEFAULT
    }

    /**
     * Each call builds new content from the current permission and local-card state.
     */
    override fun getLatestChangedFeatureCard(): ChangedFeatureCard? {
        return buildChangedFeatureCard()
    }

    override fun getLogPostFix(): String {
        return "notify"
    }

    /**
     * Registration for data changes happens only after the base class initializes successfully.
     * The method returns the base class's `isInitialized` state rather than a fixed true.
     */
    override fun initialize(): Boolean {
        if (!super.initialize()) {
            return false
        }
        appLocalStateManager.register(this)
        McLog.d(logTag, "initialize completed:${mChangedFeatureCard?.protectionMenuCardWithContext}")
        return isInitialized
    }

    override fun isFeatureUnlocked(): Boolean {
        return isVisible()
    }

    override fun onCardClicked(
        activity: Activity,
        navController: NavController,
        arguments: CardActionData?
    ): Boolean {
        McLog.d(logTag, "onCardClicked arguments:$arguments")
        // Despite its name, this holds the `hero_card_cancelled` extra. It is null when there are
        // no arguments or no bundle, and `Bundle.getBoolean` gives false when the key is missing.
        val hasPermission = arguments?.bundle?.getBoolean("hero_card_cancelled")
        if (hasPermission == true) {
            // Only true reaches this branch. Nothing in this class sets the flag back to false.
            heroCardCancelled = hasPermission
            // Rebuilding makes the alert hero card no longer required and the canceled card
            // required.
            handleCardChangedEvent(true)
        } else {
            // Any click without the dismissal flag counts as turning notifications on. The
            // analytics event is published before navigating.
            Command.publish(TurnOnNotificationsHeroCardActionAnalyticsEvent())
            navigateToNotificationSetup(
                DashboardCardContexts.ADD_NOTIFICATION_PERMISSION.toCardContext(this),
                navController
            )
        }
        // Always reports the click as handled.
        return true
    }

    /**
     * A null map is ignored. Only the `addLocalCard` and `removeLocalCard` keys trigger a refresh;
     * all other keys are only logged.
     */
    override fun onDataChanged(dataMap: Map<String, Any>?) {
        if(null == dataMap) return
        McLog.d(logTag,"onDataChanged: $dataMap")
        if(dataMap.containsKey("addLocalCard") ||  dataMap.containsKey("removeLocalCard")){
            refresh()
        }
    }

    /**
     * If the user turned notifications on elsewhere, `shouldShowAlertCard` is false and the card
     * moves to COMPLETED. Otherwise it stays NONE.
     */
    override fun onResume(cardContext: CardContext, extras: Bundle): Boolean {
        val cardState = if (shouldShowAlertCard()) {
            FeatureCardActionState.NONE
        } else FeatureCardActionState.COMPLETED

        DashboardCardBuilderHelper.moveFeatureCardActionState(cardContext, this, cardState)
        return true
    }

}
