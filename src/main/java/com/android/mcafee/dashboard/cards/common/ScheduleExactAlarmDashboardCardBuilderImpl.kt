/*
 * Builds the dashboard cards that ask for the exact-alarm scheduling permission: one
 * need-attention feature card and two hero cards, a permission hero card and a cancelled variant.
 * They are offered only when VSO, SAFE_WIFI or SECURE_VPN is enabled. Whether each card is wanted
 * rests on the cached permissionGranted flag, which is set in initialize and again on each resume
 * event, plus heroCardCancelled, which picks between the two hero cards. One shared click handler
 * either records a hero-card dismissal and announces a card change, or sends the user to the
 * permission screen. On resume, a newly granted permission with a pending card action moves the
 * feature card to COMPLETED; otherwise the cards are refreshed.
 */
package com.android.mcafee.dashboard.cards.common

import android.app.Activity
import android.os.Build
import android.os.Bundle

import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavController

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
import com.android.mcafee.dashboard.utils.DashboardCardBuilderHelper
import com.android.mcafee.dashboard.utils.DashboardCardUtils
import com.android.mcafee.dashboard.utils.DashboardCreateCardListener
import com.android.mcafee.dashboard.utils.DashboardCreateHeroCardListener
import com.android.mcafee.features.Feature
import com.android.mcafee.framework.R
import com.android.mcafee.service.ScheduleAlarmImplProvider
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.util.McAccessibilityUtils
import com.zenrivio.android.debug.McLog

import javax.inject.Inject

@StabilityInferred(parameters = 0)
class ScheduleExactAlarmDashboardCardBuilderImpl(dashboardContext: DashboardContext) :
    DashboardFeatureCardBuilder(dashboardContext) {
    val dashboardContext: DashboardContext = dashboardContext
    private val appStateManager: AppStateManager
    /**
     * Cached result of the last permission check. It also counts an available accessibility
     * service as granted, and it lags the live state until the next initialize or resume event.
     */
    private var permissionGranted = false
    /**
     * Shared by the feature card and both hero cards, so a click on any of them lands here. It is
     * bound to the feature card's context, and getCardContext is called while the object is still
     * being constructed, before the init block runs.
     */
    internal val cardActionHandler: CardActionHandler = object : CardActionHandlerForFeatureCard(this,getCardContext()) {
        override fun onCardClicked(activity: Activity, navController: NavController, arguments: CardActionData?): Boolean {
            // A click whose bundle carries hero_card_cancelled set to true is treated as a
            // dismissal. Null arguments, a missing bundle or a false flag fall through to the
            // permission redirect.
            if(arguments?.bundle?.getBoolean("hero_card_cancelled") == true) {
                // The hero card was dismissed: remember it and rebuild the cards
                heroCardCancelled = true
                // The flag is set first so that, in any card build that follows, the cancelled
                // hero card's condition holds and the normal one's fails.
                handleCardChangedEvent(true)
            } else {
                McLog.d(logTag,"onCardClicked: threat detect")
                // If the provider returns no implementation, nothing happens and the click is
                // still reported as handled.
                scheduleAlarmImplProvider.getScheduleAlarmImpl()?.redirectToExactAlarmPermissionScreen(activity,mDashboardContext.context)
            }
            return true
        }
        // Reports success without posting any analytics of its own.
        override fun postScreenAnalytics(cardContext: CardContext, extras: Bundle?): Boolean {
            return true
        }
    }
    /**
     * Chooses between the two hero cards: false keeps the permission hero card, true the cancelled
     * one. Only the click handler sets it and nothing here clears it, so it lasts for the life of
     * this builder instance.
     */
    var heroCardCancelled = false

    @Inject
    lateinit var scheduleAlarmImplProvider: ScheduleAlarmImplProvider

    /**
     * Runs after the property initializers above it. The application context must implement
     * FrameworkComponentProvider, or the cast throws. Injection must finish before initialize,
     * clicks or resume events read scheduleAlarmImplProvider.
     */
    init {
        ((context.applicationContext) as FrameworkComponentProvider)
            .provideFrameworkComponent()
            .inject(this)
        appStateManager = mDashboardContext.appStateManager
    }

    companion object {
        /**
         * A single shared creator; each createFeatureCardBuilder call makes a fresh builder for
         * the given context, with its own flags.
         */
        private val creator : DashboardFeatureCardCreator =
            object : DashboardFeatureCardCreator {
                override fun createFeatureCardBuilder(dashboardContext: DashboardContext): DashboardFeatureCardBuilder {
                    return ScheduleExactAlarmDashboardCardBuilderImpl(dashboardContext)
                }
            }

        fun getCREATOR(): DashboardFeatureCardCreator {
            return creator
        }
    }

    override fun getFeature(): Feature {
        return Feature.APP_DEFAULT
    }

    /**
     * Lists the same three card contexts that buildChangedFeatureCard fills, but with no content.
     */
    override fun getEmptyChangedFeatureCard(): ChangedFeatureCard {
        return DashboardCardBuilderHelper.ChangedFeatureCardBuilder(this)
            .addFeatureCard(DashboardCardContexts.GRANT_SCHEDULE_EXACT_ALARM_PERMISSION)
            .addHeroCard(DashboardCardContexts.GRANT_EXACT_ALARM_PERMISSION)
            .addHeroCard(DashboardCardContexts.GRANT_CANCELED_EXACT_ALARM_PERMISSION)
            .build()
    }

    override fun getLatestChangedFeatureCard(): ChangedFeatureCard? {
        return buildChangedFeatureCard()
    }

    override fun getLogPostFix(): String {
        return "schedule_exact_alarm"
    }

    override fun initialize(): Boolean {
        updatePermissionState()
        // Permission state is refreshed before this call, so the cached flag is current even when
        // base initialization fails and false is returned.
        if(!super.initialize()) {
            return false
        }
        return isInitialized
    }

    private fun buildChangedFeatureCard(): ChangedFeatureCard? {
        // When none of VSO, SAFE_WIFI or SECURE_VPN is enabled, the result is null rather than a
        // set of empty entries.
        if (!isFeatureUnlocked()) {
            McLog.d(logTag, "Feature not unlocked")
            return null
        }

        val cardBuilder = DashboardCardBuilderHelper.ChangedFeatureCardBuilder(this)
        val featureCard = buildFeatureCard()
        McLog.d(logTag, "Add schedule exact alarm permission card:$featureCard")
        cardBuilder.addFeatureCard(DashboardCardContexts.GRANT_SCHEDULE_EXACT_ALARM_PERMISSION,featureCard)
        // ExactAlarmCancelledHeroCardListener covers GRANT_CANCELED_EXACT_ALARM_PERMISSION.
        val heroCard = buildExactAlarmHeroCard()
        cardBuilder.addHeroCard(DashboardCardContexts.GRANT_EXACT_ALARM_PERMISSION,heroCard)
        // A new listener is made on every build, with impl and builder both pointing at this
        // builder. Its cardContext is assigned here, before it is passed to buildHeroCard.
        val canceledListener = ExactAlarmCancelledHeroCardListener().apply {
            cardContext = DashboardCardContexts.GRANT_CANCELED_EXACT_ALARM_PERMISSION.toCardContext(this@ScheduleExactAlarmDashboardCardBuilderImpl)
            impl = this@ScheduleExactAlarmDashboardCardBuilderImpl
            builder = this@ScheduleExactAlarmDashboardCardBuilderImpl
        }
        cardBuilder.addHeroCard(DashboardCardContexts.GRANT_CANCELED_EXACT_ALARM_PERMISSION,
            DashboardCardUtils.buildHeroCard(mDashboardContext, canceledListener.cardContext, canceledListener))
        return cardBuilder.build()
    }

    /**
     * Checks whether this feature is unlocked or locked
     *
     * @return true If unlocked/enabled, false if locked/disabled.
     */
    override fun isFeatureUnlocked(): Boolean {
        return hasRelatedFeatureEnabled()
    }

    /**
     * Builds a fresh feature-card context on every call. The shared click handler and the
     * action-state lookups use this context, even for hero card clicks.
     */
    private fun getCardContext(): CardContext {
        return DashboardCardContexts.GRANT_SCHEDULE_EXACT_ALARM_PERMISSION.toCardContext(this)
    }

    private fun buildExactAlarmHeroCard() :HeroCardContent? {
        val heroCardContext = DashboardCardContexts.GRANT_EXACT_ALARM_PERMISSION.toCardContext(this)
        return DashboardCardUtils.buildHeroCard(mDashboardContext,
            heroCardContext,
            object : DashboardCreateHeroCardListener {
                override fun getDashboardFeatureCardBuilder(): DashboardFeatureCardBuilder {
                    return this@ScheduleExactAlarmDashboardCardBuilderImpl
                }
                // Holds only while the permission card may show and the hero card has not been
                // dismissed, the opposite heroCardCancelled condition to
                // ExactAlarmCancelledHeroCardListener.
                override fun cardRequiredToCreate(): Boolean {
                    return canShowPermissionCard() && !heroCardCancelled
                }

                override fun createHeroCard(): HeroCardContent {
                    return HeroCardContent(heroCardContext,
                        CardDetail(
                            getString(R.string.exact_alarm_permission_title),
                            ""),
                        SectionTitle(getString(R.string.turn_on)),
                        CardAction(cardActionHandler),
                        CardIllustrationDetail(R.drawable.hero_card_alert_background),
                        CardIllustrationDetail(R.drawable.ic_illo0434_red),
                        cardType = HeroCardType.PERMISSION_HERO_CARD
                    )
                }
            }
        )
    }


    private fun buildFeatureCard(): FeatureCard? {
        return DashboardCardUtils.buildFeatureCard(
            mDashboardContext, getCardContext(),
            object : DashboardCreateCardListener {
                override fun getDashboardFeatureCardBuilder(): DashboardFeatureCardBuilder {
                    return this@ScheduleExactAlarmDashboardCardBuilderImpl
                }
                // Unlike the hero cards, this ignores heroCardCancelled, so dismissing the hero
                // card leaves the feature card in place.
                override fun cardRequiredToCreate(): Boolean {
                    return canShowPermissionCard()
                }

                override fun createCard(cardActionState: FeatureCardActionState): FeatureCard {
                    val drawableRes = R.drawable.ic_grant_unrestricted_battery_access_card
                    return FeatureCard(
                        getCardContext(),
                        CardDetail(
                            getString(R.string.grant_schedule_exact_alarm_card_title),
                            ""),
                        CardIllustrationDetail(R.drawable.ic_today_blue_bg_cta),
                        CardCategory.NEED_ATTENTION,
                        CardUICTAIndicator(
                            DashboardCardUtils.getNeedAttentionCardColor(
                                resources,
                                context),
                            CardDrawable(drawableRes, getDrawable(drawableRes))
                        ),
                        cardActionState,
                        CardAction(cardActionHandler),
                    )
                }
            }
        )
    }

    /**
     * True while the feature card's action is IN_PROGRESS or TRIGGERED. With no action detail the
     * state is null and the result is false.
     */
    private fun isActionPending() : Boolean {
        val state = getActionDetail(getCardContext())?.featureCardActionState
        return (state == FeatureCardActionState.IN_PROGRESS || state == FeatureCardActionState.TRIGGERED)
    }
    /**
     * Uses only the first element of each isFeatureEnabledExt result and stops at the first
     * enabled feature.
     */
    private fun hasRelatedFeatureEnabled() : Boolean {
        return mDashboardContext.featureManager.isFeatureEnabledExt(Feature.VSO).first
                || mDashboardContext.featureManager.isFeatureEnabledExt(Feature.SAFE_WIFI).first
                || mDashboardContext.featureManager.isFeatureEnabledExt(Feature.SECURE_VPN).first
    }

    /**
     * The exact-alarm permission exists from Android 12 (API 31, S) onward; below that this is
     * always false, so no card of this builder is wanted. Example: SDK 33 with permissionGranted
     * false gives true.
     */
    internal fun canShowPermissionCard() : Boolean {
        return !permissionGranted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    }

    private fun updatePermissionState() {
        var isPermissionAvailable = false
        // Below API 31 the flag stays false, which has no effect because canShowPermissionCard
        // already fails there. A missing implementation counts as not granted, and the
        // accessibility service check then decides.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            isPermissionAvailable =
                (scheduleAlarmImplProvider.getScheduleAlarmImpl()
                    ?.isScheduleExactAlarmPermissionGranted(mDashboardContext.context)
                    ?: false)
                        || McAccessibilityUtils.isAccessibilityServiceAvailable(mDashboardContext.context, appStateManager)
        }

        permissionGranted = isPermissionAvailable
    }

    /**
     * The cards built here carry cardActionHandler, not this method; this override only logs and
     * reports the click as handled.
     */
    override fun onCardClicked(
        activity: Activity,
        navController: NavController,
        arguments: CardActionData?
    ): Boolean {
        McLog.d(logTag, "onCardClicked called")
        return true
    }

    /**
     * Only ON_RESUME is handled here. Every event, that one included, is still passed to the base
     * class.
     */
    override fun onHandleEvent(eventId: Int, arguments: Bundle, eventSpecificObject: Any?): Int {
        if(BuilderEventId.ON_RESUME.eventId == eventId) {
            McLog.d(logTag,"onHandleEvent called for onResume")
            val isPermissionAvailable =
                scheduleAlarmImplProvider.getScheduleAlarmImpl()
                    ?.isScheduleExactAlarmPermissionGranted(mDashboardContext.context)
                    ?: false

            // Despite its name, this is true when either the exact-alarm permission is granted or
            // the accessibility service is available. The service is checked only when the
            // permission is not granted.
            val isAccessibilityServiceOn =
                if(!isPermissionAvailable) {
                    McAccessibilityUtils.isAccessibilityServiceAvailable(
                        mDashboardContext.context,
                        appStateManager
                    )
                } else {
                    true
                }

            // canShowPermissionCard still reads the old cached flag, so this means: not granted
            // before, granted now, and a card action pending. Example: granted was false at
            // initialize, the feature card's action is TRIGGERED, and the permission is now
            // granted, so the card moves to COMPLETED.
            if(canShowPermissionCard() && isAccessibilityServiceOn && isActionPending()) {
                McLog.d(logTag,"onHandleEvent showing completion animation")
                DashboardCardBuilderHelper.moveFeatureCardActionState(getCardContext(),
                    this, FeatureCardActionState.COMPLETED)
            } else {
                McLog.d(logTag,"onHandleEvent calling refresh()")
                refresh()
            }
            // Updated only after the check above. Updating it first would make
            // canShowPermissionCard false and skip the completion animation.
            this.permissionGranted = isAccessibilityServiceOn
        }
        return super.onHandleEvent(eventId, arguments, eventSpecificObject)
    }
}
