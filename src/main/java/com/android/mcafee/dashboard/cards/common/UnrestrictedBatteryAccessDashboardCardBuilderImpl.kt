/*
 * Builds the dashboard cards that ask the user to take the app out of battery optimization. There
 * are three: a "need attention" feature card, an alert hero card, and a canceled-alert hero card
 * built through CanceledAlertHeroCardListener. No cards are produced unless isFeatureUnlocked is
 * true. The batteryAccessGranted flag is set during initialize and again on every ON_RESUME event,
 * and isCardRequired checks it together with the API level before the feature card or the alert
 * hero card is created. Both card actions navigate to the battery permission screen. On resume, a
 * card whose action is pending moves to COMPLETED once access is granted; in every other case the
 * builder refreshes.
 */
package com.android.mcafee.dashboard.cards.common

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import androidx.navigation.NavController
import com.android.mcafee.common.event.UnrestrictedBatteryAccessCardActionAnalyticsEvent
import com.android.mcafee.common.event.UnrestrictedBatteryAccessHeroCardActionAnalyticsEvent
import com.android.mcafee.dagger.FrameworkComponentProvider
import com.android.mcafee.dashboard.DashboardContext
import com.android.mcafee.dashboard.cards.DashboardCardContexts
import com.android.mcafee.dashboard.interfaces.DashboardFeatureCardBuilder
import com.android.mcafee.dashboard.interfaces.DashboardFeatureCardCreator
import com.android.mcafee.dashboard.model.BuilderEventId
import com.android.mcafee.dashboard.model.CardAction
import com.android.mcafee.dashboard.model.CardActionData
import com.android.mcafee.dashboard.model.CardActionHandler
import com.android.mcafee.dashboard.model.CardCategory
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
import com.android.mcafee.dashboard.model.helper.CardActionHandlerForFeatureCard
import com.android.mcafee.dashboard.model.setHomeScreenLoadAnalytics
import com.android.mcafee.dashboard.utils.DashboardCardBuilderHelper
import com.android.mcafee.dashboard.utils.DashboardCardUtils
import com.android.mcafee.dashboard.utils.DashboardCreateCardListener
import com.android.mcafee.dashboard.utils.DashboardCreateHeroCardListener
import com.android.mcafee.features.Feature
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.framework.R
import com.android.mcafee.service.RealTimeFeatureResolver
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.util.McAccessibilityUtils
import com.zenrivio.android.debug.McLog
import javax.inject.Inject

/**
 * Instances are made through CREATOR. The base builder supplies context, resources and
 * mDashboardContext, which the members below use.
 */
class UnrestrictedBatteryAccessDashboardCardBuilderImpl(val dashboardContext: DashboardContext) :
    DashboardFeatureCardBuilder(dashboardContext) {

    /**
     * Starts false and is only set to true inside this class, so nothing here brings back the
     * alert hero card for the rest of this builder's life once it is canceled.
     */
    internal var heroCardCancelled = false
    /**
     * Stays false until refreshBatteryState runs in initialize. It is forced to true below API
     * level S, so the cards never show on those versions.
     */
    private var batteryAccessGranted = false

    @Inject
    lateinit var realTimeFeatureResolver: RealTimeFeatureResolver

    /**
     * Read once at construction and used only by the accessibility fallback in
     * isBatteryUnrestricted.
     */
    private val appStateManager: AppStateManager = mDashboardContext.appStateManager

    /**
     * The application context must implement FrameworkComponentProvider; if it does not, the cast
     * throws during construction. Property initializers run in the order they are declared, so
     * appStateManager is already set when this runs.
     */
    init {
        (context.applicationContext as FrameworkComponentProvider).provideFrameworkComponent().inject(this)
    }

    /**
     * Handles taps on the feature card built in buildFeatureCard.
     */
    private val alertCardActionHandler: CardActionHandler = object :
        CardActionHandlerForFeatureCard(this, getBatteryAccessCardContext()) {

        override fun onCardClicked(
            activity: Activity,
            navController: NavController,
            arguments: CardActionData?
        ): Boolean {

            McLog.d(logTag, "onCardClicked: threat detect")
            UnrestrictedBatteryAccessCardActionAnalyticsEvent().publish()

            // The tag "unrestricted_battery_access_card" tells this path apart from the hero card
            // path, which passes "unrestricted_battery_access_hero_card" to the same destination.
            handleActionCTA(
                getBatteryAccessCardContext(),
                NavigationUri.URI_NORTH_STAR_BATTERY_PERMISSION.uri,
                navController,
                false,
                "unrestricted_battery_access_card"
            )
            // Returning true reports the tap as handled.
            return true
        }

        // Returns true without posting any screen analytics, because the tap has already published
        // its own event.
        override fun postScreenAnalytics(cardContext: CardContext, extras: Bundle?): Boolean {
            return true
        }
    }

    /**
     * Used as the button action of the alert hero card. Its card context is built with the
     * companion object instead of this builder.
     */
    internal val canceledAlertCardActionHandler: CardActionHandler = object : CardActionHandlerForFeatureCard(
        this,
        DashboardCardContexts.GRANT_UNRESTRICTED_BATTERY_ACCESS_ALERT_CARD.toCardContext(
            CardActionHandlerForFeatureCard.Companion
        )
    ) {

        override fun onCardClicked(
            activity: Activity,
            navController: NavController,
            arguments: CardActionData?
        ): Boolean {

            // If there is no arguments or bundle, the result is null. If the key is absent,
            // getBoolean gives false. Either way the tap falls through to navigation, and only an
            // explicit true counts as a cancel.
            val cancelled = arguments?.bundle?.getBoolean("hero_card_cancelled")
            if (cancelled == true) {
                // Setting the flag before the changed event matters: when the cards are rebuilt,
                // cardRequiredToCreate below already returns false and the alert hero card is
                // dropped.
                heroCardCancelled = true
                handleCardChangedEvent(true)
            } else {
                UnrestrictedBatteryAccessHeroCardActionAnalyticsEvent().publish()
                handleActionCTA(
                    getBatteryAccessCardContext(),
                    NavigationUri.URI_NORTH_STAR_BATTERY_PERMISSION.uri,
                    navController,
                    false,
                    "unrestricted_battery_access_hero_card"
                )
            }
            return true
        }

        override fun postScreenAnalytics(cardContext: CardContext, extras: Bundle?): Boolean {
            return true
        }
    }

    /**
     * Can return null, since DashboardCardUtils.buildHeroCard is given the listener and its
     * cardRequiredToCreate gate.
     */
    private fun buildAlertHeroCard(): HeroCardContent? {
        val cardContext = DashboardCardContexts.GRANT_UNRESTRICTED_BATTERY_ACCESS_ALERT_CARD.toCardContext(this)
        val alertHeroCardListener = object : DashboardCreateHeroCardListener {
            override fun cardRequiredToCreate(): Boolean {
                // For example, on API 33 with access not granted and no cancel this is true. After
                // a cancel, or once access is granted, it is false.
                return isCardRequired() && !heroCardCancelled
            }

            override fun createHeroCard(): HeroCardContent {
                val detail = CardDetail(
                    getString(R.string.grant_unrestricted_battery_access_alert_hero_card_title),
                    getString(R.string.grant_unrestricted_battery_access_alert_hero_card_desc)
                )
                val background = CardIllustrationDetail(R.drawable.hero_card_alert_background)
                val action = CardAction(canceledAlertCardActionHandler)
                val sectionTitle = SectionTitle(getString(R.string.review))
                val illustration = CardIllustrationDetail(R.drawable.ic_illo0434_red)
                val cardType = HeroCardType.PERMISSION_HERO_CARD
                // These analytics labels are fixed strings and do not change with the card's
                // state.
                val analytics = setHomeScreenLoadAnalytics(
                    "allow_app_torun", "life_cycle",
                    "protection", "permission", "na", "hero_tile"
                )
                return HeroCardContent(
                    heroCardContext = cardContext,
                    heroCardDetail = detail,
                    heroCardActionButtonTitle = sectionTitle,
                    heroCardButtonAction = action,
                    heroCardBackground = background,
                    cardIllustrationDetail = illustration,
                    homeScreenAnalyticsData = analytics,
                    cardType = cardType,
                )
            }

            // The qualified this returns the outer builder, not the anonymous listener.
            override fun getDashboardFeatureCardBuilder(): DashboardFeatureCardBuilder {
                return this@UnrestrictedBatteryAccessDashboardCardBuilderImpl
            }
        }
        return DashboardCardUtils.buildHeroCard(mDashboardContext, cardContext, alertHeroCardListener)
    }

    /**
     * Builds a fresh CardContext on each call. Feature card creation, the click handlers and
     * isActionInProgress all call it.
     */
    private fun getBatteryAccessCardContext(): CardContext {
        return DashboardCardContexts.GRANT_UNRESTRICTED_BATTERY_ACCESS.toCardContext(this)
    }

    /**
     * Returns null when the feature is locked, so a locked state yields no card entries at all,
     * unlike getEmptyChangedFeatureCard.
     */
    private fun buildChangedFeatureCard(): ChangedFeatureCard? {
        if (!isFeatureUnlocked()) {
            McLog.d(logTag, "Feature not unlocked")
            return null
        }
        val builder = DashboardCardBuilderHelper.ChangedFeatureCardBuilder(this)
        // The hero card may be null here and is passed to the builder as it is.
        val alertHeroCard = buildAlertHeroCard()
        builder.addHeroCard(DashboardCardContexts.GRANT_UNRESTRICTED_BATTERY_ACCESS_ALERT_CARD, alertHeroCard)
        val canceledContext = DashboardCardContexts.GRANT_UNRESTRICTED_BATTERY_ACCESS_CANCELED_ALERT_CARD.toCardContext(this)
        // The canceled alert card uses its own listener class, which receives this builder twice
        // along with its context.
        builder.addHeroCard(DashboardCardContexts.GRANT_UNRESTRICTED_BATTERY_ACCESS_CANCELED_ALERT_CARD,
            DashboardCardUtils.buildHeroCard(mDashboardContext, canceledContext, CanceledAlertHeroCardListener(this, this, canceledContext)))
        val featureCard = buildFeatureCard()
        McLog.d(logTag, "Add unrestricted battery access card:$featureCard")
        builder.addFeatureCard(DashboardCardContexts.GRANT_UNRESTRICTED_BATTERY_ACCESS, featureCard)
        return builder.build()
    }

    private fun buildFeatureCard(): FeatureCard? {
        val cardContext = getBatteryAccessCardContext()
        val featureCardListener = object : DashboardCreateCardListener {
            // Unlike the alert hero card, this ignores heroCardCancelled, so canceling the hero
            // card leaves the feature card in place.
            override fun cardRequiredToCreate(): Boolean {
                return isCardRequired()
            }

            // The action state comes from DashboardCardUtils. The description is left empty, so
            // only the title is shown as text.
            override fun createCard(cardActionState: FeatureCardActionState): FeatureCard {
                return FeatureCard(
                    getBatteryAccessCardContext(),
                    CardDetail(getString(R.string.grant_unrestricted_battery_access_card_title), ""),
                    CardIllustrationDetail(R.drawable.ic_today_blue_bg_cta),
                    CardCategory.NEED_ATTENTION,
                    CardUICTAIndicator(
                        DashboardCardUtils.getNeedAttentionCardColor(resources, context),
                        CardDrawable(
                            R.drawable.ic_grant_unrestricted_battery_access_card,
                            getDrawable(R.drawable.ic_grant_unrestricted_battery_access_card)
                        )
                    ),
                    cardActionState,
                    CardAction(alertCardActionHandler),
                    setHomeScreenLoadAnalytics(
                        "add_battery_permission", "security",
                        "protection", "needs_attention", "na", "quick_actions"
                    )
                )
            }

            override fun getDashboardFeatureCardBuilder(): DashboardFeatureCardBuilder {
                return this@UnrestrictedBatteryAccessDashboardCardBuilderImpl
            }
        }
        return DashboardCardUtils.buildFeatureCard(mDashboardContext, cardContext, featureCardListener)
    }

    override fun getFeature() = Feature.APP_DEFAULT

    /**
     * Lists all three contexts this builder can own, including the canceled alert card.
     */
    override fun getEmptyChangedFeatureCard(): ChangedFeatureCard {
        // Adds the three contexts without any card content and skips the unlock check.
        val builder = DashboardCardBuilderHelper.ChangedFeatureCardBuilder(this)
        builder.addFeatureCard(DashboardCardContexts.GRANT_UNRESTRICTED_BATTERY_ACCESS)
        builder.addFeatureCard(DashboardCardContexts.GRANT_UNRESTRICTED_BATTERY_ACCESS_ALERT_CARD)
        builder.addFeatureCard(DashboardCardContexts.GRANT_UNRESTRICTED_BATTERY_ACCESS_CANCELED_ALERT_CARD)
        return builder.build()
    }

    /**
     * Rebuilds every card from the current state on each call, so a locked feature gives null
     * here.
     */
    override fun getLatestChangedFeatureCard(): ChangedFeatureCard? {
        return buildChangedFeatureCard()
    }

    override fun getLogPostFix(): String {
        return "unrestricted_battery_access"
    }

    /**
     * The battery state is refreshed before the base initialization and even when that
     * initialization fails.
     */
    override fun initialize(): Boolean {
        refreshBatteryState()

        if (!super.initialize()) {
            return false
        }

        // Returns the base class's isInitialized flag rather than a plain true.
        return isInitialized
    }

    /**
     * Feature is considered unlocked if VSO, Safe Wi-Fi or Secure VPN is enabled.
     */
    override fun isFeatureUnlocked(): Boolean {
        return hasAnyFeatureEnabled()
    }

    /**
     * At the builder level this only logs and reports the tap as handled. The real card actions go
     * through the two handler objects above.
     */
    override fun onCardClicked(
        activity: Activity,
        navController: NavController,
        arguments: CardActionData?
    ): Boolean {
        McLog.d(logTag, "onCardClicked called")
        return true
    }

    override fun onHandleEvent(eventId: Int, arguments: Bundle, eventSpecificObject: Any?): Int {
        // Trace: the user grants access in settings and returns. batteryAccessGranted is still
        // false and the card is IN_PROGRESS, so the card moves to COMPLETED. In any other case the
        // builder refreshes.
        if (BuilderEventId.ON_RESUME.eventId == eventId) {
            McLog.d(logTag, "onHandleEvent called for onResume")
            val batteryUnrestricted = isBatteryUnrestricted(mDashboardContext.context)
            if (isCardRequired() && batteryUnrestricted && isActionInProgress()){
                McLog.d(logTag, "onHandleEvent showing completion animation")
                DashboardCardBuilderHelper.moveFeatureCardActionState(
                    getBatteryAccessCardContext(), this, FeatureCardActionState.COMPLETED
                )
            } else {
                McLog.d(logTag, "onHandleEvent calling refresh()")
                refresh()
            }
            // The flag is updated only after isCardRequired has been checked above. Updating it
            // first would make that check false and skip the completion step.
            batteryAccessGranted = batteryUnrestricted
        }

        // Every event, including resume, is passed on to the base builder.
        return super.onHandleEvent(eventId, arguments, eventSpecificObject)
    }

    /**
     * Returns false on any exception. If PowerManager is unavailable, the optimization check is
     * skipped and only the accessibility check decides.
     */
    private fun isBatteryUnrestricted(context: Context): Boolean {
        try {
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
            if (powerManager?.isIgnoringBatteryOptimizations(context.packageName) == true) {
                return true
            }

            // An available accessibility service also counts as unrestricted battery access
            if (McAccessibilityUtils.isAccessibilityServiceAvailable(context, appStateManager)) {
                return true
            }

        } catch (e: Exception) {
            return false
        }
        return false
    }

    /**
     * For example, API 30 always gives false, and API 31 without granted access gives true.
     */
    internal fun isCardRequired(): Boolean {
        return !batteryAccessGranted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    }

    private fun refreshBatteryState() {
        // Below API level S this is set to true, which keeps the cards hidden without calling the
        // system check.
        batteryAccessGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            isBatteryUnrestricted(mDashboardContext.context)
        } else true
    }

    /**
     * Returns false when there is no action detail, for example before the card was ever tapped.
     * Only IN_PROGRESS or TRIGGERED count as pending.
     */
    private fun isActionInProgress(): Boolean {
        val actionDetail = getActionDetail(getBatteryAccessCardContext())
        val currentState = actionDetail?.featureCardActionState
        return currentState == FeatureCardActionState.IN_PROGRESS ||
                currentState == FeatureCardActionState.TRIGGERED
    }

    /**
     * Only the first value of each result pair is used. The checks stop at the first enabled
     * feature.
     */
    private fun hasAnyFeatureEnabled(): Boolean {
        return mDashboardContext.featureManager.isFeatureEnabledExt(Feature.VSO).first
                || mDashboardContext.featureManager.isFeatureEnabledExt(Feature.SAFE_WIFI).first
                || mDashboardContext.featureManager.isFeatureEnabledExt(Feature.SECURE_VPN).first
    }

    companion object {
        /**
         * A factory that creates a new builder for each dashboard context it is given.
         */
        val CREATOR: DashboardFeatureCardCreator = object : DashboardFeatureCardCreator {
            override fun createFeatureCardBuilder(dashboardContext: DashboardContext): DashboardFeatureCardBuilder {
                return UnrestrictedBatteryAccessDashboardCardBuilderImpl(dashboardContext)
            }
        }
    }
}
