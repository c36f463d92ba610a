/*
 * Decides which dashboard cards to build and assembles them from shared app state. The build entry
 * points first check eligibility for smart scan or hero tiles, using the subscription, affiliate,
 * feature and split-config checks below. When neither applies, they either ask the caller's
 * listener for a fresh card or fall back to the card already recorded in the builder's
 * ChangedFeatureCard. That record is searched with CardContext.isSameCard and rewritten by
 * removeFeatureCard, which returns a new ChangedFeatureCard rather than editing the one passed in.
 * Smaller helpers assemble card models, resolve themed colours and toggle the
 * notification-permission card.
 */
package com.android.mcafee.dashboard.utils

import android.content.Context
import android.content.res.Resources
import androidx.core.content.res.ResourcesCompat
import com.android.mcafee.dashboard.DashboardContext
import com.android.mcafee.dashboard.cards.DashboardCardContexts
import com.android.mcafee.dashboard.model.Card
import com.android.mcafee.dashboard.model.CardAction
import com.android.mcafee.dashboard.model.CardActionHandler
import com.android.mcafee.dashboard.model.CardCategory
import com.android.mcafee.dashboard.model.CardColor
import com.android.mcafee.dashboard.model.CardContext
import com.android.mcafee.dashboard.model.CardDetail
import com.android.mcafee.dashboard.model.CardDrawable
import com.android.mcafee.dashboard.model.CardIllustrationDetail
import com.android.mcafee.dashboard.model.CardUICTAIndicator
import com.android.mcafee.dashboard.model.ChangedFeatureCard
import com.android.mcafee.dashboard.model.ChangedFeatureCardWithContext
import com.android.mcafee.dashboard.model.ChangedHeroCardWithContext
import com.android.mcafee.dashboard.model.ChangedUpdateProtectionCardWithContext
import com.android.mcafee.dashboard.model.FeatureCard
import com.android.mcafee.dashboard.model.FeatureCardActionState
import com.android.mcafee.dashboard.model.HeroCardContent
import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.framework.R
import com.android.mcafee.ruleengine.AppLocalStateManager
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.storage.SplitConfig
import com.android.mcafee.storage.SplitConfigManager
import com.android.mcafee.subscription.Subscription
import com.android.mcafee.subscription.SubscriptionType
import com.android.mcafee.util.SubscriptionUtils
import com.zenrivio.android.debug.McLog
import java.util.concurrent.TimeUnit

object DashboardCardUtils {

    private const val TAG = "DashboardBldr.Utils"

    /**
     * Returns a copy of prevCard carrying the new action state only when that state's enum
     * position is at or past TRIGGERED and it is not REMOVED. Any earlier state, REMOVED, or a
     * null prevCard yields null. Because the test uses ordinal order, reordering the
     * FeatureCardActionState constants changes which states keep the card.
     */
    private fun retainPreviousCard(
        prevCard: FeatureCard?,
        cardActionState: FeatureCardActionState
    ): FeatureCard? {
        var returnPrevCard: FeatureCard? = null
        if (cardActionState.ordinal >= FeatureCardActionState.TRIGGERED.ordinal
            && cardActionState != FeatureCardActionState.REMOVED) {
            McLog.d(TAG, "Accounts breached: Retaining previous card: $prevCard")
            prevCard?.let {
                returnPrevCard = FeatureCard(
                    it.cardContext,
                    it.cardDetail,
                    it.cardIllustrationDetail,
                    it.category,
                    it.uiCTAIndicator,
                    cardActionState,
                    it.cardAction,
                    it.homeScreenAnalyticsData
                )
            }
        }
        return returnPrevCard
    }

    /**
     * True only when the hero-tiles flag reads "on" in any letter case (e.g. "ON" passes) and the
     * subscription is paid and active.
     */
    fun shouldShowHeroTiles(dashboardContext: DashboardContext): Boolean {
        val showPremiumCard = dashboardContext.appStateManager.getShowAndroidHeroTilesStatus()
        return showPremiumCard.lowercase() == "on" && isPaidActiveUser(dashboardContext.subscription)
    }

    /**
     * All four checks must pass. && evaluates them left to right and stops at the first false, so
     * for a non-matching affiliate id the feature-manager and split-config lookups are skipped.
     */
    private fun isSmartScanEligible(dashboardContext: DashboardContext): Boolean {
        return isEligibleAffId(dashboardContext.appStateManager)
                && smartScanIndividualFeaturesAvailable(dashboardContext.featureManager, dashboardContext.appStateManager, dashboardContext.subscription)
                && isFreeOrExpiredSubscription(dashboardContext.appStateManager, dashboardContext.subscription)
                && isFeatureEnabledFromSplit(dashboardContext.splitConfigManager)
    }

    /**
     * Returns null whenever smart scan or hero tiles apply, so neither of those ever appears
     * alongside a feature card from here. Otherwise it looks up the recorded card for cardContext
     * and its action state, which is NONE when the builder has no detail. The listener then either
     * creates a new card, after the hide-feature-card flag is set, or the previous card is kept
     * through retainPreviousCard.
     */
    fun buildFeatureCard(context: DashboardContext,
                         cardContext: CardContext,
                         createCardListener: DashboardCreateCardListener): FeatureCard? {
        return if (isSmartScanEligible(context) || shouldShowHeroTiles(context)) {
            // Case 1: User eligible for smart scan
            // Case 2: User eligible for hero tiles
            // No feature card in either case
            null
        } else {
            // case 3: User eligible for Feature Card
            val card: FeatureCard? = prepareFeatureCard(cardContext, createCardListener.dashboardFeatureCardBuilder.getChangedFeatureCard())
            val actionDetail = createCardListener.dashboardFeatureCardBuilder.getActionDetail(cardContext)
            val cardActionState = actionDetail?.featureCardActionState ?: FeatureCardActionState.NONE
            if (createCardListener.cardRequiredToCreate()) {
                McLog.d(TAG, "Creating Feature card for $cardContext")
                // The flag is stored before createCard is called, so it stays set even if creation
                // throws.
                context.appStateManager.setHideFeatureCard(true) // Hide feature card
                createCardListener.createCard(cardActionState)
            } else retainPreviousCard(card, cardActionState)
        }
    }

    fun buildHeroCard(context: DashboardContext,
                      cardContext: CardContext,
                      createCardListener: DashboardCreateHeroCardListener): HeroCardContent? {
        // cardRequiredToCreate is only asked when hero tiles are enabled, because &&
        // short-circuits.
        return if (shouldShowHeroTiles(context) && createCardListener.cardRequiredToCreate()) {
            McLog.d(TAG, "Creating Hero card for $cardContext")
            createCardListener.createHeroCard()
        } else null
    }

    /**
     * Reduces the null status of two cards to one enum value for callers to branch on; e.g. a null
     * old card and a non-null new card gives OLD_IS_NULL.
     */
    fun compareNullCards(oldCard: Card?, newCard: Card?):NullableCheck {
        return if (oldCard == null && newCard == null) NullableCheck.BOTH_ARE_NULL
        else if (oldCard == null && newCard != null) NullableCheck.OLD_IS_NULL
        else if (oldCard != null && newCard == null) NullableCheck.RECENT_IS_NULL
        else NullableCheck.BOTH_ARE_NOT_NULL
    }

    /**
     * Packs the separate arguments into the nested model objects FeatureCard expects. The title
     * goes into CardDetail and the CTA indicator int into CardIllustrationDetail.
     */
    fun createFeatureCard(
        cardContext: CardContext,
        cardActionState: FeatureCardActionState,
        title: String,
        actionCtaIndicator: Int,
        cardDrawable: CardDrawable,
        cardCategory: CardCategory,
        cardColor: CardColor,
        actionHandler: CardActionHandler,
        homeScreenAnalyticsData: String
    ): FeatureCard {
        val cardDetail = CardDetail(title, "")
        val cardIllustrationDetail = CardIllustrationDetail(actionCtaIndicator)
        val cardUICTAIndicator = CardUICTAIndicator(cardColor, cardDrawable)
        val cardAction = CardAction(actionHandler)

        return FeatureCard(
            cardContext,
            cardDetail,
            cardIllustrationDetail,
            cardCategory,
            cardUICTAIndicator,
            cardActionState,
            cardAction,
            homeScreenAnalyticsData
        )
    }

    /**
     * Counts whole days since an epoch-millisecond time. toDays truncates toward zero, so 47 hours
     * elapsed gives 1, and a time 47 hours in the future gives -1.
     */
    fun daysElapsedFrom(timeIsMillis: Long): Long {
        val elapsed = System.currentTimeMillis() - timeIsMillis
        return TimeUnit.MILLISECONDS.toDays(elapsed)
    }

    /**
     * Resolves both the normal and pressed background colours against the context's theme, so
     * theme-dependent colour resources give the current theme's values.
     */
    fun getNeedAttentionCardColor(resources: Resources, context: Context): CardColor {
        val normalBgColor: Int = ResourcesCompat.getColor(
            resources,
            R.color.dashboard_card_threats_count_normal,
            context.theme
        )
        val clickedBgColor: Int = ResourcesCompat.getColor(
            resources,
            R.color.dashboard_card_threats_count_pressed,
            context.theme
        )
        return CardColor(normalBgColor, clickedBgColor)
    }

    /*
    * Method to indicate whether User is not a Free/Expired Subscriber
    */
    fun isEligibleActiveSubscription(
        appStateManager: AppStateManager,
        subscription: Subscription
    ): Boolean {
        val isFreeOrExpired =
            isFreeOrExpiredSubscription(appStateManager = appStateManager, subscription = subscription)
        // Exact negation of isFreeOrExpiredSubscription, so any level other than TRY_FOR_FREE or
        // LEAVE_BEHIND_USER counts as eligible.
        return !isFreeOrExpired
    }

    /*
    * Method to indicate whether User is Free/Expired Subscriber
    */
    fun isFreeOrExpiredSubscription(
        appStateManager: AppStateManager,
        subscription: Subscription
    ): Boolean {
        // SubscriptionUtils derives the level from the application and the subscription. Only the
        // two levels checked below count as free or expired.
        val mSubscriptionLevel =
            SubscriptionUtils.getSubscriptionLevel(appStateManager.getApplication(), subscription)
        return mSubscriptionLevel == SubscriptionUtils.SubscriptionLevel.TRY_FOR_FREE
                || mSubscriptionLevel == SubscriptionUtils.SubscriptionLevel.LEAVE_BEHIND_USER
    }

    /*
    * Method to indicate whether User is Paid Subscriber and still Active
    */
    fun isPaidActiveUser(subscription: Subscription): Boolean {
        val subStatus = subscription.subStatus
        // Any status other than these two active paid types returns false.
        return subStatus.equals(SubscriptionType.PaidActive.subStatusType)
                || subStatus.equals(SubscriptionType.ExtendExpiryActive.subStatusType)
    }

    fun isEligibleAffId(appStateManager: AppStateManager): Boolean {
        // Exact string match, so an id with extra whitespace does not pass.
        return appStateManager.getAffId().equals("0")
    }

    /*
   * Split definition to indicate whether Smart Scan should be shown or not.
   */
    fun isFeatureEnabledFromSplit(splitConfigManager: SplitConfigManager): Boolean {
        val showFeature = splitConfigManager.getProductConfigString(SplitConfig.ANDROID_SHOW_SMART_SCAN)
        // Unlike shouldShowHeroTiles, this match is case-sensitive, so "ON" leaves smart scan off.
        return showFeature == "on"
    }

    /*
  * Method to indicate whether any of the features covered by Smart Scan is available
  */
    fun smartScanIndividualFeaturesAvailable(
        featureManager: FeatureManager, appStateManager: AppStateManager,
        subscription: Subscription
    ): Boolean {
        // Active subscribers also qualify through email monitoring
        return if (isEligibleActiveSubscription(appStateManager, subscription)) {
            (featureManager.isFeatureEnabledExt(Feature.VSO).first
                    || featureManager.isFeatureEnabledExt(Feature.SAFE_WIFI).first
                    || featureManager.isFeatureEnabledExt(Feature.EMAIL_MONITORING_ONE_TIME).first
                    || featureManager.isFeatureEnabledExt(Feature.EMAIL_MONITORING).first)
        } else {
            (featureManager.isFeatureEnabledExt(Feature.VSO).first
                    || featureManager.isFeatureEnabledExt(Feature.SAFE_WIFI).first
                    || featureManager.isFeatureEnabledExt(Feature.EMAIL_MONITORING_ONE_TIME).first)
        }
    }

    /**
     * Returns the featureCard of the first entry whose context matches. That card may itself be
     * null when removeFeatureCard has blanked the entry. The return inside forEach exits the whole
     * function because forEach is inline. A null ChangedFeatureCard, or no match, gives null.
     */
    fun prepareFeatureCard(
        cardContext: CardContext,
        changedFeatureCard: ChangedFeatureCard?
    ): FeatureCard? {
        val cardsWithContext = changedFeatureCard?.featureCardsWithContext
        cardsWithContext?.forEach { changedCard ->
            if (cardContext.isSameCard(changedCard.cardContext)) {
                return changedCard.featureCard
            }
        }
        return null
    }

    /**
     * Same first-match lookup as prepareFeatureCard, run over the hero card entries.
     */
    fun prepareHeroCard(
        cardContext: CardContext,
        changedFeatureCard: ChangedFeatureCard?
    ): HeroCardContent? {
        val cardsWithContext = changedFeatureCard?.heroCardsWithContext
        cardsWithContext?.forEach { changedCard ->
            if (cardContext.isSameCard(changedCard.cardContext)) {
                return changedCard.heroCard
            }
        }
        return null
    }

    /**
     * Builds new lists instead of editing the input. Every matching entry, not just the first, is
     * replaced in its own position by a placeholder with a null card, so list order and size are
     * kept. Non-matching entries are copied as they are, and the protection menu and update
     * protection entries carry over unchanged. A null input yields two empty lists.
     */
    fun removeFeatureCard(
        cardContext: CardContext,
        changedFeatureCard: ChangedFeatureCard?
    ): ChangedFeatureCard {
        McLog.d(TAG, "Remove feature card:$cardContext")
        var updateProtectionCard: ChangedUpdateProtectionCardWithContext? = null
        val cardsWithContext = changedFeatureCard?.featureCardsWithContext
        val heroCardsWithContext = changedFeatureCard?.heroCardsWithContext
        val featureCards = mutableListOf<ChangedFeatureCardWithContext>()
        val heroCards = mutableListOf<ChangedHeroCardWithContext>()

        cardsWithContext?.forEach { changedCard ->
            if (cardContext.isSameCard(changedCard.cardContext)) {
                McLog.d(TAG, "Remove feature card:$cardContext removed the card")
                // The placeholder stores the passed cardContext rather than the matched entry's
                // own context.
                featureCards.add(ChangedFeatureCardWithContext(cardContext, null))
            } else featureCards.add(changedCard)
        }

        heroCardsWithContext?.forEach { changedCard ->
            if (cardContext.isSameCard(changedCard.cardContext)) {
                McLog.d(TAG, "Remove hero card:$cardContext removed the card")
                heroCards.add(ChangedHeroCardWithContext(cardContext, null))
            } else heroCards.add(changedCard)
        }

        return ChangedFeatureCard(
            featureCards,
            heroCards,
            changedFeatureCard?.protectionMenuCardWithContext,
            changedFeatureCard?.updateProtectionCardWithContext ?: updateProtectionCard
        )
    }

    /**
     * Adds the notification-permission card for featureName when the feature is unlocked and
     * removes it when locked, keyed by that card's fixed id.
     */
    fun updateNotificationCardDisplayStatus(appLocalStateManager: AppLocalStateManager,
                                            featureName: String,
                                            isFeatureUnlocked: Boolean) {
        val cardId = DashboardCardContexts.ADD_NOTIFICATION_PERMISSION.cardId
        if (isFeatureUnlocked.not()) {
            appLocalStateManager.removeCardShown(featureName, cardId)
        } else {
            appLocalStateManager.addCardToShow(featureName, cardId)
        }
    }

    /**
     * Result of compareNullCards: OLD_IS_NULL means only the old card is absent, and
     * RECENT_IS_NULL means only the new one is.
     */
    enum class NullableCheck {
        BOTH_ARE_NULL,
        RECENT_IS_NULL,
        OLD_IS_NULL,
        BOTH_ARE_NOT_NULL
    }
}
