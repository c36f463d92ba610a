package com.zenrivio.billingui.fragment

import android.view.View
import android.view.ViewGroup
import com.android.mcafee.amplitude.EventSendAmplitudeData
import com.android.mcafee.common.utils.AmplitudeEventId
import com.android.mcafee.common.utils.Utils
import com.android.mcafee.purchase.data.Plan
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.util.SubscriptionUtils
import com.zenrivio.android.analytics.utils.AnalyticsUtils
import com.zenrivio.billingui.PlanDetailsData
import com.zenrivio.billingui.adapter.IncludedFeaturesAdapter
import com.zenrivio.billingui.analytics.AnalyticsUtil
import com.zenrivio.billingui.analytics.MonetizationScreenAnalytics
import com.zenrivio.billingui.analytics.PurchaseEventId
import com.zenrivio.billingui.analytics.SubscriptionAnalyticsToMoE
import com.zenrivio.billingui.utils.BillingUIUtils
import com.zenrivio.billingui.viewmodel.PlanDetailsViewModel
import com.zenrivio.sdk.billing.models.ProductDetail
import com.zenrivio.sdk.billingui.R
import com.zenrivio.sdk.billingui.databinding.FragmentNewPlanDetailsBinding

class SubscriptionDetailFragment : BaseFragment() {

    internal lateinit var mBinding: FragmentNewPlanDetailsBinding

    internal lateinit var mViewModel: PlanDetailsViewModel

    private lateinit var planDetail: PlanDetailsData

    private var productDetail: ProductDetail? = null

    private var includedFeaturesAdapter: IncludedFeaturesAdapter? = null

    private var isMonthlySelected: Boolean = false

    private var analyticsMedium = ""
    private var analyticsSource = ""

    /**
     * Only the push_message and promo_code triggers publish the screen-viewed event. An empty or
     * any other trigger sends nothing.
     */
    private fun sendScreenViewedEvent(amplitudeTrigger: String) {
        if (amplitudeTrigger.isNotEmpty()) {
            if (amplitudeTrigger == "push_message" || amplitudeTrigger == "promo_code") {
                val purchasePlanTrigger =
                    mViewModel.getPurchasePlanTrigger(amplitudeTrigger = amplitudeTrigger)
                EventSendAmplitudeData(
                    mapOf(
                        "amplitude_event_id" to AmplitudeEventId.PURCHASE_PLAN_PAGE_SCREEN_VIEWED.eventId,
                        "amplitude_event_properties" to
                                hashMapOf(
                                    "sourceScreen" to purchasePlanTrigger,
                                    "screenType" to "pricing comparison screen"
                                )
                    )
                ).publish()
            }
        }
    }

    internal fun publishPlanExploreAnalytics(selectedPlan: String) {
        // The cohort is "na" unless the feature is visible internally.
        val creditBureauType =
            if (mViewModel.isFeatureVisibleInternal())
                mViewModel.getCreditBureauType() else "na"
        // Branch order decides the event. For an authenticated user an expired trial is checked
        // before paid-active. A paid user only produces an event for the Advanced and Advanced
        // Plus plans. Any other paid selection publishes nothing and leaves analyticsMedium at its
        // previous value.
        if (mViewModel.isUserAuthenticated()) {
            if (mViewModel.isTrialExpired()) {
                // analyticsMedium is kept in the field because the purchase initiated, complete
                // and cancel events send it later. For example, "Advanced" gives
                // "upgrade_subscription_advanced_plan_explore_trial_expired".
                analyticsMedium =
                    "upgrade_subscription_" + selectedPlan.lowercase() +
                            "_plan_explore_trial_expired"
                MonetizationScreenAnalytics(
                    acquisitionOrigin = "manual",
                    event = analyticsMedium,
                    eventLabel = "details",
                    eventCategory = analyticsMedium,
                    cohort = creditBureauType,
                    screenType = "screen"
                ).publish()
            } else if (mViewModel.isPaidActive()) {
                if (selectedPlan == Plan.ADVANCED.planName || selectedPlan == Plan.ADVANCEDPLUS.planName) {
                    analyticsMedium =
                        "upgrade_subscription_" + selectedPlan.lowercase() +
                                "_plan_explore"
                    MonetizationScreenAnalytics(
                        acquisitionOrigin = "manual",
                        event = analyticsMedium,
                        eventLabel = "details",
                        eventCategory = analyticsMedium,
                        cohort = creditBureauType,
                        screenType = "screen"
                    ).publish()
                }
            } else if (mViewModel.getSubscriptionStatus() == "trial_expired") {
                analyticsMedium =
                    "upgrade_subscription_" + selectedPlan.lowercase() +
                            "_plan_explore_trial_expired"
                MonetizationScreenAnalytics(
                    acquisitionOrigin = "manual",
                    event = analyticsMedium,
                    eventLabel = "details",
                    eventCategory = analyticsMedium,
                    cohort = creditBureauType,
                    screenType = "screen"
                ).publish()
            } else {
                analyticsMedium =
                    "start_trial_subscription_" + selectedPlan.lowercase() +
                            "_plan_explore"
                MonetizationScreenAnalytics(
                    acquisitionOrigin = "manual",
                    event = analyticsMedium,
                    eventLabel = "details",
                    eventCategory = analyticsMedium,
                    cohort = creditBureauType,
                    screenType = "screen"
                ).publish()
            }
        } else {
            // For a user who is not authenticated, the upgrade event needs the "new_user" status
            // and an advanced plan. The first plan check compares against the localized string
            // resource and the second against the plan name. Everything else is reported as a
            // trial start.
            if (mViewModel.getSubscriptionStatus() == "new_user" && (
                        (selectedPlan == getString(R.string.advanced) || selectedPlan == Plan.ADVANCEDPLUS.planName))) {
                analyticsMedium =
                    "upgrade_subscription_" + selectedPlan.lowercase() +
                            "_plan_explore"
                MonetizationScreenAnalytics(
                    acquisitionOrigin = "manual",
                    event = analyticsMedium,
                    eventLabel = "details",
                    eventCategory = analyticsMedium,
                    cohort = creditBureauType,
                    screenType = "screen"
                ).publish()
            } else {
                analyticsMedium =
                    "start_trial_subscription_" + selectedPlan.lowercase() +
                            "_plan_explore"
                MonetizationScreenAnalytics(
                    acquisitionOrigin = "manual",
                    event = analyticsMedium,
                    eventLabel = "details",
                    eventCategory = analyticsMedium,
                    cohort = creditBureauType,
                    screenType = "screen"
                ).publish()
            }
        }
    }

    private fun trackPurchaseCompleted(productDetail: ProductDetail, plan: String?) {
        val eventID = PurchaseEventId.PPS_PURCHASE_COMPLETED.eventId
        // Basic gets its own code. Any other plan picks between two codes depending on whether the
        // advanced plus plan is offered or is already subscribed.
        val planCode =
            if (plan == Plan.BASIC.planName) "655" else {
                if (mViewModel.isMcafeePlusAdvancePlanAvailable() || SubscriptionUtils.isAdvancePlusPlanSubscribed(mSubscription)) {
                    "663"
                } else {
                    "535"
                }
            }
        // "P1M" is the ISO 8601 one-month period. Any other period value is reported as a 365-day
        // term.
        val subscriptionTermDays =
            if (productDetail.subscriptionPeriod == "P1M") {
                30
            } else {
                365
            }
        SubscriptionAnalyticsToMoE(
            eventID,
            planCode,
            subscriptionTermDays,
            AnalyticsUtils.getAdvancePlusPlanCohortValue(
                Utils.isAdvancePlusPlanAvailable(
                    mAppStateManager.getDeviceLocalePostEula(),
                    mAppStateManager.isAdvancePlusPlanOffered()
                ),
                mAppStateManager.isExistingUser()
            ),
            "Paid",
            mAppStateManager
        ).publish()
    }

    private fun trackPurchaseCancel() {
        // The monthly flag picks which SKU is reported. When that SKU is null the event is still
        // sent, with empty billing cycle and price strings.
        val skuDetail = if (isMonthlySelected) planDetail.skuMonthlyDetail else planDetail.skuYearlyDetail
        val billingCycle = skuDetail?.let { BillingUIUtils.getBillingCycle(it) }
        val price = skuDetail?.let { BillingUIUtils.getPrice(it).toString() }
        val eventID = PurchaseEventId.PPS_PURCHASE_CANCEL.eventId
        val billing = billingCycle ?: ""
        val priceStr = price ?: ""
        mViewModel.sendPurchaseActionAnalyticsEvent(
            eventID,
            analyticsSource,
            analyticsMedium,
            billing,
            priceStr,
            AnalyticsUtil.getSubscriptionTier(planDetail.plan)
        )
    }

    private fun trackPurchaseComplete() {
        // Same SKU choice and empty-string fallback as the cancel event. Only the event id
        // differs.
        val skuDetail = if (isMonthlySelected) planDetail.skuMonthlyDetail else planDetail.skuYearlyDetail
        val billingCycle = skuDetail?.let { BillingUIUtils.getBillingCycle(it) }
        val price = skuDetail?.let { BillingUIUtils.getPrice(it).toString() }
        val eventID = PurchaseEventId.PPS_PURCHASE_COMPLETE.eventId
        val billing = billingCycle ?: ""
        val priceStr = price ?: ""
        mViewModel.sendPurchaseActionAnalyticsEvent(
            eventID,
            analyticsSource,
            analyticsMedium,
            billing,
            priceStr,
            AnalyticsUtil.getSubscriptionTier(planDetail.plan)
        )
    }

    private fun trackPurchaseInitiated() {
        // Same SKU choice and empty-string fallback as the cancel event. Only the event id
        // differs.
        val skuDetail = if (isMonthlySelected) planDetail.skuMonthlyDetail else planDetail.skuYearlyDetail
        val billingCycle = skuDetail?.let { BillingUIUtils.getBillingCycle(it) }
        val price = skuDetail?.let { BillingUIUtils.getPrice(it).toString() }
        val eventID = PurchaseEventId.PPS_PURCHASE_INITIATED.eventId
        val billing = billingCycle ?: ""
        val priceStr = price ?: ""
        mViewModel.sendPurchaseActionAnalyticsEvent(
            eventID,
            analyticsSource,
            analyticsMedium,
            billing,
            priceStr,
            AnalyticsUtil.getSubscriptionTier(planDetail.plan)
        )
    }

    /**
     * Nothing changes when productDetail is null or the fragment has no context. With an
     * introductory price the year text gets no top margin, otherwise 20dp. The advanced container
     * gets 12dp in both cases.
     */
    internal fun adjustSubscribeYearMargins(productDetail: ProductDetail?) {
        productDetail?.let {
            if (BillingUIUtils.isPriceIntroductory(it)) {
                context?.let { ctx ->
                    ctx.resources?.let {
                        val margin = it.getDimension(com.android.mcafee.framework.R.dimen.dimen_0dp).toInt()
                        setTopMargin(mBinding.textSubscribeYear, margin)
                    }
                }
                context?.let { ctx ->
                    ctx.resources?.let {
                        val margin = it.getDimension(com.android.mcafee.framework.R.dimen.common_dp_12dp).toInt()
                        setTopMargin(mBinding.advDetailContainer, margin)
                    }
                }
            } else {
                context?.let { ctx ->
                    ctx.resources?.let {
                        val margin = it.getDimension(com.android.mcafee.framework.R.dimen.common_dp_20dp).toInt()
                        setTopMargin(mBinding.textSubscribeYear, margin)
                    }
                }
                context?.let { ctx ->
                    ctx.resources?.let {
                        val margin = it.getDimension(com.android.mcafee.framework.R.dimen.common_dp_12dp).toInt()
                        setTopMargin(mBinding.advDetailContainer, margin)
                    }
                }
            }
        }
    }

    /**
     * Only views whose params are MarginLayoutParams are changed. The left, right and bottom
     * margins are kept as they are.
     */
    private fun setTopMargin(view: View, topMargin: Int) {
        val layoutParams = view.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            val left = layoutParams.leftMargin
            val right = layoutParams.rightMargin
            val bottom = layoutParams.bottomMargin
            layoutParams.setMargins(left, topMargin, right, bottom)
            // Assigning the params back requests a new layout, so the margin change becomes
            // visible.
            view.layoutParams = layoutParams
        }
    }

    /**
     * Mirrors the yearly version for the month text. The basic container always gets 12dp, but
     * only when productDetail is not null.
     */
    internal fun adjustSubscribeMonthMargins(productDetail: ProductDetail?) {
        productDetail?.let {
            if (BillingUIUtils.isPriceIntroductory(it)) {
                context?.let { ctx ->
                    ctx.resources?.let {
                        val margin = it.getDimension(com.android.mcafee.framework.R.dimen.dimen_0dp).toInt()
                        setTopMargin(mBinding.textSubscribeMonth, margin)
                    }
                }
            } else {
                context?. let { ctx ->
                    ctx.resources?.let {
                        val margin = it.getDimension(com.android.mcafee.framework.R.dimen.common_dp_20dp).toInt()
                        setTopMargin(mBinding.textSubscribeMonth, margin)
                    }
                }
            }

            context?.let { ctx ->
                ctx.resources?.let {
                    val margin = it.getDimension(com.android.mcafee.framework.R.dimen.common_dp_12dp).toInt()
                    setTopMargin(mBinding.basicContainer, margin)
                }
            }
        }
    }

    /**
     * The description is only set for an introductory price and is otherwise left unchanged. It
     * reads the introductory price, then the per-month text, then the button talkback text.
     */
    private fun setBasicContentDescription(productDetail: ProductDetail?) {
        productDetail?.let {
            if (BillingUIUtils.isPriceIntroductory(it)) {
                val plan = StringBuilder().apply {
                    append(it.introductoryPrice)
                    append(getString(R.string.per_sub_month))
                    append(getString(R.string.button_talkback))
                }
                mBinding.basicContainer.contentDescription = plan.toString()
            }
        }
    }
}
