/*
 * Builds the dashboard's subscription upsell cards, a banner and a floating card, and handles taps
 * on them by sending the user into a purchase flow. Both cards come from one content decision made
 * from ledger authentication state, subscription expiry, a stored purchase-failure time and plan
 * eligibility. The order is: initialize builds the cards and snapshots state, a ledger listener
 * and onKeyStateChanged call refresh when watched state flips, and refresh rebuilds the banner and
 * reports an add or removal only when it differs. cleanUp must run to detach the ledger listener.
 */
package com.android.mcafee.activation.dashboard.cards

import android.app.Activity
import android.os.Bundle
import androidx.navigation.NavController
import com.android.mcafee.activation.R
import com.android.mcafee.activation.analytics.SubscriptionDashboardCardAnalytics
import com.android.mcafee.activation.dagger.ActivationComponentProvider
import com.android.mcafee.common.utils.Utils
import com.android.mcafee.dashboard.DashboardContext
import com.android.mcafee.dashboard.cards.DashboardCardContexts
import com.android.mcafee.dashboard.interfaces.DashboardSubscriptionCardBuilder
import com.android.mcafee.dashboard.model.CardAction
import com.android.mcafee.dashboard.model.CardActionData
import com.android.mcafee.dashboard.model.CardColor
import com.android.mcafee.dashboard.model.CardContext
import com.android.mcafee.dashboard.model.CardDetail
import com.android.mcafee.dashboard.model.CardIllustrationDetail
import com.android.mcafee.dashboard.model.CardUICTAIndicator
import com.android.mcafee.dashboard.model.ChangedSubscriptionCard
import com.android.mcafee.dashboard.model.SubscriptionBannerCard
import com.android.mcafee.dashboard.model.SubscriptionFloatingCard
import com.android.mcafee.dashboard.utils.DashboardCardUtils
import com.android.mcafee.features.Feature
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.framework.R as FrameworkR
import com.android.mcafee.navigation.UpsellNavigationHelper
import com.android.mcafee.providers.ConfigManager
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.storage.SplitConfigManager
import com.android.mcafee.subscription.SubscriptionData
import com.android.mcafee.ui.DeepLinkEncoderUtil
import com.android.mcafee.util.DataChangeListenerHandler
import com.android.mcafee.util.OnDataChangeListener
import com.android.mcafee.util.SubscriptionUtils
import com.zenrivio.android.debug.McLog
import javax.inject.Inject

class DashboardSubscriptionCardBuilderImpl(dashboardContext: DashboardContext
) : DashboardSubscriptionCardBuilder(dashboardContext) {

    /**
     * Filled by the injection in init, so both managers can be used only after construction
     * finishes; the content and navigation code read them.
     */
    @Inject internal lateinit var mConfigManager: ConfigManager
    @Inject internal lateinit var mSplitConfigManager: SplitConfigManager

    private val subscription = mDashboardContext.subscription
    private val ledgerManager = mDashboardContext.ledgerManager
    private val appStateManager = mDashboardContext.appStateManager

    /**
     * Current cards handed out by the getters; null means no card should be shown, and
     * handleCardChanged replaces them.
     */
    private var bannerCard :SubscriptionBannerCard? = null
    private var floatingCard :SubscriptionFloatingCard? = null
    /**
     * Snapshots of the last read state, written only by the state helpers when called with
     * updateLocal true, so the listener and onKeyStateChanged can spot a flip.
     */
    private var userAuthenticated = false
    private var subscriptionExpired = false
    /**
     * Last seen purchase-submit failure time; zero or below counts as unset.
     */
    private var purchaseSubmitTime : Long = 0
    init {
        (context.getApplicationContext() as ActivationComponentProvider)
                .getActivationComponent()
                .inject(this)
    }

    override fun getFeature(): Feature = Feature.SUBSCRIPTION_STATUS
    override fun getKeyListToMonitor(): List<String> {
        return monitoredKeys
    }
    override fun getLogPostFix(): String = "sub"

    override fun getSubscriptionBannerCard(): SubscriptionBannerCard? {
        return bannerCard
    }

    override fun getSubscriptionFloatingCard(): SubscriptionFloatingCard? {
        return floatingCard
    }

    /**
     * Returns false without building anything when the base class fails to initialize; otherwise
     * returns the base class's isInitialized flag.
     */
    override fun initialize() : Boolean {
        if (!super.initialize()) {
            return false
        }

        bannerCard = createBannerCard()
        if (bannerCard != null) {
            // Impression analytics are posted only for cards that were actually built.
            postUpSellAnalytics()
        }

        floatingCard = createFloatingCard()
        if (floatingCard != null) {
            postUpSellFloatingAnalytics()
        }

        // Takes fresh snapshots so the first listener call compares against current state rather
        // than the field defaults.
        isUserAuthenticated(true)
        isSubscriptionExpired(true)
        isPurchaseSubmitTimeSet(true)

        if (ledgerManager is DataChangeListenerHandler) {
            dataChangeListener = object :OnDataChangeListener {
                override fun onDataChanged(dataMap: Map<String, Any>?) {
                    // Reading with false leaves the snapshot alone, so the comparison stays
                    // against the old value; refresh then re-reads it through createCardContent
                    // when upsell banners are not hidden.
                    if (isUserAuthenticated(false) != userAuthenticated) {
                        refresh()
                    }
                }
            }
            ledgerManager.register(dataChangeListener!!)
        }
        return isInitialized
    }

    private var dataChangeListener: OnDataChangeListener? = null

    /**
     * Detaches the listener before the base cleanup, so ledger changes no longer trigger refreshes
     * for this builder.
     */
    override fun cleanUp() {
        McLog.d(logTag, "cleanUp:"+isInitialized)

        if (ledgerManager is DataChangeListenerHandler) {
            if (dataChangeListener != null) {
                ledgerManager.unregister(dataChangeListener!!)
            }
            dataChangeListener = null
        }
        super.cleanUp()
    }

    override fun onViewCreated(cardContext: CardContext, extras: Bundle): Boolean {
        // Posts both impression events on every view creation, whether or not either card was
        // built.
        postUpSellAnalytics()
        postUpSellFloatingAnalytics()
        return true
    }

    override fun isFeatureUnlocked(): Boolean {
       // Recomputes the content decision on each call instead of using the cached cards.
       return createCardContent().showCard;
    }

    override fun refresh() {
        McLog.d(logTag, "refreshing...")
        handleCardChanged()
    }

    override fun onCardClicked(activity: Activity, navController: NavController, arguments: CardActionData?) : Boolean {
        // Only a 0 from onHandleAction counts as handled; the hidden-card result of -2 gives
        // false.
        return onHandleAction(activity, navController, arguments) == 0
    }

    @Suppress("UNUSED")
    private data class CardContent(
        val showCard : Boolean,
        val bannerCaption : String,
        val floatingCardCaption : String
    )

    override fun onHandleAction(
        activity: Activity,
        navController: NavController,
        arguments: CardActionData?
    ): Int {
        McLog.d(logTag, "onHandleAction")
        /**
         * Decided again at tap time, so a tap on a card whose state has since changed is refused
         * below.
         */
        val cardContent = createCardContent()
        // true when the action comes from the banner card
        val isNewCardClicked = arguments?.getBundle()?.getBoolean(SUBSCRIPTION_BANNER_KEY)

        /**
         * A missing arguments object, bundle or key reads as a floating-card tap.
         */
        if (isNewCardClicked == true) {
            postActionUpSellAnalytics()
        } else {
            postActionUpSellFloatingAnalytics()
        }
        /**
         * Builds the tap source, e.g. a banner tap by an eligible user gives
         * "get_mplus_advanced_topButton", and a floating tap otherwise gives
         * "dashboard_bottomButton".
         */
        val action : String = if (isNewCardClicked == true) "_topButton" else "_bottomButton"

        /**
         * Click analytics are already posted at this point, even when the tap is refused here.
         */
        if (!cardContent.showCard) {
            McLog.d(logTag, "onHandleAction: Action not triggered, returning")
            return -2
        }

        // trial or leave-behind users
        if (isTrialOrLeaveBehindUser()) {
            UpsellNavigationHelper.navigateToPurchaseWithPartnerCheckDashboard(navController,
                ledgerManager, mConfigManager,
                if (isAdvancePlusPlanEligible()) "get_mplus_advanced"+action else "dashboard"+action,
                appStateManager)
        } else {
            // Other users get the plain partner-check flow with the source, a "false" flag and the
            // encoded default dashboard URI as its three arguments.
            UpsellNavigationHelper.navigateToPurchaseWithPartnerCheck(navController,
                ledgerManager, mConfigManager,
                arrayOf(
                    if (isAdvancePlusPlanEligible()) "get_mplus_advanced"+action else "dashboard"+action,
                    "false",
                    DeepLinkEncoderUtil.encode(NavigationUri.URI_DASHBOARD_EXT1.getUri("DEFAULT").toString())),
                null, appStateManager)
        }

        return 0
    }

    /**
     * Only the purchase-failure time key is acted on; other keys leave requestRefresh false.
     */
    override fun onKeyStateChanged(key: String) {

        var requestRefresh = false
        if (AppStateManager.ClientOnlyConfig.PURCHASE_SUBMIT_ISP_FAILED_TIME.key == key) {
            val currentPurchaseTime = appStateManager.getPurchaseSubmitToIspFailedTime()
            // Refreshes only when the time crosses between unset and set, since content depends
            // only on whether it is above zero. E.g. old 0 and new 1700 refreshes, old 1000 and
            // new 2000 does not, and old 500 and new 0 does.
            requestRefresh = (purchaseSubmitTime <= 0 || currentPurchaseTime <= 0)
            McLog.d(logTag, "App State Changed old:$purchaseSubmitTime, new:$currentPurchaseTime ReqRef:$requestRefresh")
            // The snapshot is updated whether or not a refresh follows.
            purchaseSubmitTime = currentPurchaseTime
        }
        if (requestRefresh) {
            refresh()
        }
    }

    /**
     * Two null cards are no change; any other outcome than both cards being non-null counts as a
     * change. Two banners are equal only when both their detail and their illustration match.
     */
    private fun hasCardChanged(oldCard : SubscriptionBannerCard?, newCard : SubscriptionBannerCard?) : Boolean {
        if (oldCard == null && newCard == null) return false
        return when (DashboardCardUtils.compareNullCards(oldCard, newCard)) {
            // compareNullCards sends the one-side-null case to the else branch, which counts as a
            // change.
            DashboardCardUtils.NullableCheck.BOTH_ARE_NOT_NULL -> {
                (oldCard!!.cardDetail.isSame(newCard!!.cardDetail) &&
                        oldCard.cardIllustrationDetail.isSame(newCard.cardIllustrationDetail)).not()
            }
            else -> true
        }
    }

    private fun createBannerCard() : SubscriptionBannerCard? {
        val cardContent = createCardContent()
        if (cardContent.showCard) {
            // The title depends only on plan eligibility, while the illustration text comes from
            // the content decision; -1 is passed as the illustration's number.
            val caption : String = if (isAdvancePlusPlanEligible())
                                            getString(R.string.upsell_advance_plus_plan)
                                        else
                                            getString(R.string.unlock_all_features)
            return SubscriptionBannerCard(
                    DashboardCardContexts.SUBSCRIPTION_BANNER.toCardContext(this),
                CardDetail(caption, ""),
                CardIllustrationDetail(-1, cardContent.bannerCaption),
                CardAction(this)
            )
        } else {
            return null
        }
    }

    private fun createFloatingCard() : SubscriptionFloatingCard? {
        val cardContent = createCardContent()
        if (cardContent.showCard) {
            // The floating card uses the same show decision as the banner, with a fixed icon and
            // blue-on-white call-to-action colors.
            return SubscriptionFloatingCard(
                DashboardCardContexts.SUBSCRIPTION_FLOATING.toCardContext(this),
                CardIllustrationDetail(FrameworkR.drawable.ic_today_white_cta, cardContent.floatingCardCaption),
                CardUICTAIndicator(
                    CardColor(
                        getColor(FrameworkR.color.blue_500),
                        getColor(FrameworkR.color.white)
                    ),
                    null
                ),
                CardAction(this)
            )
        } else {
            return null
        }
    }

    private fun createCardContent() : CardContent {
        // Only an explicit false lets any card show; the branches below are checked in priority
        // order, and the first match wins.
        if (SubscriptionUtils.hideUpSellBanners(ledgerManager, mConfigManager) == false) {
            // Also refreshes the authentication snapshot. For an unauthenticated user with no
            // failure time the captions are start free trial and unlock all features; with a time
            // above zero both become restore purchase.
            if (!isUserAuthenticated(true)) {
                return CardContent(
                    true,
                    getString(if (isPurchaseSubmitTimeSet(true)) FrameworkR.string.restore_purchase else FrameworkR.string.start_free_trial),
                    getString(if (isPurchaseSubmitTimeSet(true)) FrameworkR.string.restore_purchase else R.string.unlock_all_features)
                )
            } else if (isSubscriptionExpired(true)) {
                return CardContent(
                    true,
                    getString(FrameworkR.string.upgrade),
                    getString(FrameworkR.string.upgrade)
                )
            }
            else if (isAdvancePlusPlanEligible()) {
                return CardContent(
                    true,
                    getString(R.string.upsell_advance_plus_plan),
                    getString(FrameworkR.string.upgrade)
                )
            }
        }
        // Hidden content, with empty captions, when banners are suppressed or no branch matched.
        return CardContent(false, "", "")
    }

    private fun isTrialOrLeaveBehindUser() : Boolean {
        // If reading the subscription level throws, the user is treated as trial or leave-behind,
        // so taps use the dashboard-variant navigation.
        try {
            val subscriptionLevel = SubscriptionUtils.getSubscriptionLevel(
                appStateManager.getApplication(), subscription)
            return subscriptionLevel == SubscriptionUtils.SubscriptionLevel.TRY_FOR_FREE ||
                    subscriptionLevel == SubscriptionUtils.SubscriptionLevel.LEAVE_BEHIND_USER
        } catch (ex: Exception) {
        }
        return true
    }

    private fun handleCardChanged() {
        McLog.d(logTag, "handleCardChangedEventInternal")

        // Only the banner is compared; a change that would affect only the floating card does not
        // trigger a notice.
        val oldCard = bannerCard
        bannerCard = createBannerCard()
        val newCard = bannerCard

        if (hasCardChanged(oldCard, newCard)) {
            val cardContext = DashboardCardContexts.SUBSCRIPTION_BANNER.toCardContext(this)

            if (newCard != null) {
                // The floating card is rebuilt only when a banner exists, so both cards in the
                // change notice come from the same content.
                floatingCard = createFloatingCard()
                val changedCard = ChangedSubscriptionCard(
                    cardContext,
                    newCard,
                    floatingCard
                )
                notifyCardChanged(null, changedCard, changedCard)
            } else {
                // The removal notice carries the previous banner and the floating card still held
                // in the field, which is not rebuilt on this path.
                val changedCard = ChangedSubscriptionCard(cardContext, oldCard, floatingCard)
                notifyCardRemoved(changedCard, changedCard)
            }
        }
    }

    private fun isAdvancePlusPlanEligible() : Boolean {
        // All three conditions must hold: the fixed package client code, plan availability for the
        // post-EULA locale and offer flag, and not being an existing user; `and` evaluates both
        // sides, so the Utils call runs even when the code differs.
        return ((subscription.getPackageClientCode() == "535") and
                (Utils.isAdvancePlusPlanAvailable(appStateManager.getDeviceLocalePostEula(), appStateManager.isAdvancePlusPlanOffered)
            && !appStateManager.isExistingUser()
        ))
    }

    /**
     * Shared pattern of the three state helpers: always return the live value, and overwrite the
     * snapshot only when updateLocal is true.
     */
    private fun isSubscriptionExpired(updateLocal : Boolean) : Boolean {
        val expired = subscription.isSubscriptionExpired()
        if (updateLocal)
            subscriptionExpired = expired
        return expired
    }

    private fun isPurchaseSubmitTimeSet(updateLocal : Boolean) : Boolean {
        val purchaseSubmitToIspFailedTime = appStateManager.getPurchaseSubmitToIspFailedTime()
        if (updateLocal)
            purchaseSubmitTime = purchaseSubmitToIspFailedTime
        // Only a time strictly above zero counts as set.
        return purchaseSubmitToIspFailedTime > 0
    }
    private fun isUserAuthenticated(updateLocal : Boolean) : Boolean {
        val state = ledgerManager.isStatePresent("user_authenticated")
        if (updateLocal)
            userAuthenticated = state
        return state
    }

    /**
     * Missing subscription data or a free subscription posts the new-user event; otherwise an
     * expired subscription posts the leave-behind event, and active paid users post nothing. The
     * expiry check also refreshes its snapshot.
     */
    private fun postUpSellAnalytics() {
        val subscriptionData: SubscriptionData? = subscription.getSubscriptionData()
        val trial = subscription.isSubscriptionFree()
        if (subscriptionData == null || trial) {
            SubscriptionDashboardCardAnalytics.postUpSellNewAnalytics()
        } else if (isSubscriptionExpired(true)) {
            SubscriptionDashboardCardAnalytics.postUpSellLeaveBehind()
        }
    }

    /**
     * Same choice as the banner impression, posting the floating-card events.
     */
    private fun postUpSellFloatingAnalytics() {
        val subscriptionData: SubscriptionData? = subscription.getSubscriptionData()
        val trial = subscription.isSubscriptionFree()
        if (subscriptionData == null || trial) {
            SubscriptionDashboardCardAnalytics.postUpSellNewFloatingAnalytics()
        } else if (isSubscriptionExpired(true)) {
            SubscriptionDashboardCardAnalytics.postUpSellLeaveBehindFloating()
        }
    }

    /**
     * Click counterpart of the banner impression rule, called from onHandleAction before the show
     * check.
     */
    private fun postActionUpSellAnalytics() {
        val subscriptionData: SubscriptionData? = subscription.getSubscriptionData()
        val trial = subscription.isSubscriptionFree()
        if (subscriptionData == null || trial) {
            SubscriptionDashboardCardAnalytics.postActionUpSellNewAnalytics()
        } else if (isSubscriptionExpired(true)) {
            SubscriptionDashboardCardAnalytics.postActionUpSellLeaveBehind()
        }
    }

    private fun postActionUpSellFloatingAnalytics() {
        val subscriptionData: SubscriptionData? = subscription.getSubscriptionData()
        val trial = subscription.isSubscriptionFree()
        if (subscriptionData == null || trial) {
            SubscriptionDashboardCardAnalytics.postActionUpSellNewFloatingAnalytics()
        } else if (isSubscriptionExpired(true)) {
            SubscriptionDashboardCardAnalytics.postActionUpSellLeaveBehindFloating()
        }
    }

    companion object {
        /**
         * The single app-state key watched; its changes reach onKeyStateChanged.
         */
        private val monitoredKeys = listOf(
            AppStateManager.ClientOnlyConfig.PURCHASE_SUBMIT_ISP_FAILED_TIME.key
        )

        /**
         * Bundle key read in onHandleAction; a true value marks the tap as coming from the banner.
         */
        const val SUBSCRIPTION_BANNER_KEY = "subscription_banner"
    }
}
