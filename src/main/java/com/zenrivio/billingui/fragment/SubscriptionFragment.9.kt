/*
 * Shows subscription plan details and reports plan selection and purchase events to analytics. The
 * clickablePlan span reacts to a tapped id by sending billing-period, product-select or free-trial
 * events. The purchase-initiated and purchase-complete senders read the same fields
 * (selectedPlanName, isMonthlyPlan, analyticsEventName, analyticsFlow, mPlanDetail) to pick the
 * SKU, billing cycle, price and tier. setIdentityMonitoringText builds coloured text whose plan
 * name is a link bound to that span. mPlanDetail, mViewModel and mBinding are lateinit, so they
 * must be assigned before any of these run.
 */
package com.zenrivio.billingui.fragment

import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import com.android.mcafee.common.utils.Utils
import com.android.mcafee.purchase.PlanDataUtil
import com.android.mcafee.purchase.data.Plan
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.util.SpannableUtils
import com.android.mcafee.util.SubscriptionUtils
import com.zenrivio.android.analytics.utils.AnalyticsUtils
import com.zenrivio.billingui.PlanDetailsData
import com.zenrivio.billingui.analytics.AnalyticsUtil
import com.zenrivio.billingui.analytics.PurchaseEventId
import com.zenrivio.billingui.analytics.SubscriptionAnalyticsToMoE
import com.zenrivio.billingui.utils.BillingUIUtils
import com.zenrivio.billingui.viewmodel.PlanDetailsViewModel
import com.zenrivio.sdk.billing.models.ProductDetail
import com.zenrivio.sdk.billingui.R
import com.zenrivio.sdk.billingui.databinding.FragmentNewSubscriptionsBinding
import java.math.BigInteger

/**
 * Shows the details of the subscription plans.
 */
class SubscriptionFragment : BaseFragment() {
    /**
     * Sends the purchase action and plan analytics and supplies the advance-plan availability
     * flag; reading it before assignment throws.
     */
    internal lateinit var mViewModel: PlanDetailsViewModel

    private lateinit var mPlanDetail: PlanDetailsData
    /**
     * Chooses the monthly or the yearly SKU and the 30 or 365 day duration in both purchase
     * analytics senders.
     */
    private var isMonthlyPlan: Boolean = false
    private var hasTrialPriceDetails: Boolean = false
    private lateinit var mBinding: FragmentNewSubscriptionsBinding
    private var selectedPlanName: String = ""
    /**
     * Stays empty until a span tap sets it; later purchase events send whatever value it holds at
     * that time.
     */
    private var analyticsEventName: String = ""
    private var analyticsFlow: String = ""

    /**
     * Every tap first runs the base ClickablePlanSpan handling and then branches on the tapped id;
     * ids other than the four handled ones send nothing extra.
     */
    private val clickablePlan = object : ClickablePlanSpan(false) {
        override fun onClick(id: String) {
            super.onClick(id)
            // Turns the monthly price from micro-units into whole units by integer division, so
            // 4,990,000 becomes 4; with no monthly SKU it stays 0.
            val million = BigInteger.valueOf(1000000L)
            var conversionValue: Long = 0
            if (mPlanDetail.skuMonthlyDetail != null) {
                val purchaseValue = mPlanDetail.skuMonthlyDetail?.let { BillingUIUtils.getConvertedPriceInMicroUnits(it) }
                conversionValue = purchaseValue?.divide(million)!!.toLong()
            }

            // Only the monthly and yearly branches report the converted value; the basic branch
            // reports the raw price instead.
            when (id) {
                "monthly", "yearly" -> {
                    // The tapped id itself becomes the event name, so later purchase events report
                    // "monthly" or "yearly".
                    analyticsEventName = id
                    sendAnalyticsEvent(
                        PurchaseEventId.PPS_SELECT_BILLING_PERIOD.eventId, analyticsFlow,
                        analyticsEventName, conversionValue.toString(), ""
                    )
                }

                "basic" -> {
                    // Sends two events in order: the billing-period selection without a value,
                    // then the product selection carrying the monthly price.
                    analyticsEventName = AnalyticsValues.THREE_TIER_PLANNAME
                    sendAnalyticsEvent(
                        PurchaseEventId.PPS_SELECT_BILLING_PERIOD.eventId, analyticsFlow,
                        analyticsEventName, "", ""
                    )
                    // With no monthly SKU this is null, and the string template then sends the
                    // text "null".
                    val purchaseValue = mPlanDetail.skuMonthlyDetail?.let { BillingUIUtils.getPrice(it) }
                    sendAnalyticsEvent(
                        PurchaseEventId.PPS_PRODUCT_SELECT.eventId, analyticsFlow,
                        analyticsEventName, "", "$purchaseValue"
                    )
                }

                "trial" -> {
                    // Does not change analyticsEventName, so the event carries the name from the
                    // most recent monthly, yearly or basic tap.
                    onTrialSelected()
                    mViewModel.sendPurchaseActionAnalyticsEvent(
                        PurchaseEventId.PPS_START_FREE_TAP.eventId, analyticsFlow,
                        analyticsEventName, "", "", ""
                    )
                }
            }
        }
    }

    private fun sendPurchaseCompleteAnalytics() {
        val moeSubscriptionTier: String
        // Compares against the localized basic label, so selectedPlanName must hold that same
        // resource text for the basic tier to be chosen.
        if (selectedPlanName == getString(R.string.basic)) {
            moeSubscriptionTier = Plan.BASIC.getPlanName()
        } else {
            moeSubscriptionTier =
                AnalyticsUtil.getSubscriptionTier(requireActivity().application.let {
                    PlanDataUtil.getAdvancedPlan(
                        it,
                        mAppStateManager
                    )
                })
        }

        val skuDetail = if (isMonthlyPlan) {
            mPlanDetail.skuMonthlyDetail
        } else {
            mPlanDetail.skuYearlyDetail
        }
        var billingCycle: String? = null
        var amount: String? = null
        // If the chosen SKU is null, billingCycle and amount stay null and are sent below as empty
        // strings.
        skuDetail?.apply {
            billingCycle = BillingUIUtils.getBillingCycle(this)
            amount = BillingUIUtils.getPrice(this).toString()
        }
        mViewModel.sendPurchaseActionAnalyticsEvent(
            PurchaseEventId.PPS_PURCHASE_COMPLETE.eventId, analyticsFlow,
            analyticsEventName, billingCycle ?: "", amount ?: "", moeSubscriptionTier.lowercase()
        )

        // Counts the advance plan as present when the view model reports it as available or the
        // current subscription already includes it.
        val subscriptionTier = AnalyticsUtil.getMoESubscriptionTier(
            selectedPlanName, Plan.BASIC.getPlanName(), mViewModel.isMcafeePlusAdvancePlanAvailable || SubscriptionUtils.isAdvancePlusPlanSubscribed(mSubscription)
        )
        // Renewal period in days
        val subscriptionDuration = if (isMonthlyPlan) 30 else 365
        // Publishes the MoE completion event with the tier, the renewal days, the advance-plus
        // cohort and a fixed "Paid" label.
        SubscriptionAnalyticsToMoE(
            PurchaseEventId.PPS_PURCHASE_COMPLETED.eventId,
            subscriptionTier,
            subscriptionDuration,
            AnalyticsUtils.getAdvancePlusPlanCohortValue(
                Utils.isAdvancePlusPlanAvailable(
                    mAppStateManager.deviceLocalePostEula,
                    mAppStateManager.isAdvancePlusPlanOffered
                ),
                mAppStateManager.isExistingUser
            ),
            "Paid",
            mAppStateManager
        ).publish()
    }

    /**
     Sending purchase initiated analytics for the selected plan
     */
    private fun sendPurchaseInitiatedAnalytics() {
        // Uses the same tier rule as the completion event: the basic plan name for the basic
        // label, otherwise the tier of the advanced plan.
        val moeSubscriptionTier: String
        if (selectedPlanName == getString(R.string.basic)) {
            moeSubscriptionTier = Plan.BASIC.getPlanName()
        } else {
            moeSubscriptionTier =
                AnalyticsUtil.getSubscriptionTier(requireActivity().application.let {
                    PlanDataUtil.getAdvancedPlan(
                        it,
                        mAppStateManager
                    )
                })
        }

        // Renewal period in days
        val planDuration = if (isMonthlyPlan) 30 else 365
        val skuDetail = if (isMonthlyPlan) {
            mPlanDetail.skuMonthlyDetail
        } else {
            mPlanDetail.skuYearlyDetail
        }
        val subscriptionTier = AnalyticsUtil.getMoESubscriptionTier(
            selectedPlanName, Plan.BASIC.getPlanName(), mViewModel.isMcafeePlusAdvancePlanAvailable || SubscriptionUtils.isAdvancePlusPlanSubscribed(mSubscription)
        )
        var billingCycle: String? = null
        var amount: String? = null
        skuDetail?.apply {
            billingCycle = BillingUIUtils.getBillingCycle(this)
            amount = BillingUIUtils.getPrice(this).toString()
        }
        // Reports the initiated purchase twice: here with cycle, amount and lowercase tier, and
        // below to MoE with the tier and duration.
        mViewModel.sendPurchaseActionAnalyticsEvent(
            PurchaseEventId.PPS_PURCHASE_INITIATED.eventId, analyticsFlow,
            analyticsEventName, billingCycle ?: "", amount ?: "", moeSubscriptionTier.lowercase()
        )
        mViewModel.sendPlanAnalyticsToMoE(
            PurchaseEventId.PPS_PURCHASE_INITIATED_MOE.eventId, subscriptionTier, planDuration
        )
    }

    private fun updateTopMargin(view: View, marginTop: Int) {
        // If the view's layout params are not margin params, the view is left unchanged.
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams
        params?.let {
            it.setMargins(it.leftMargin, marginTop, it.rightMargin, it.bottomMargin)
            // Assigning the params back makes the view request a new layout, so the new top margin
            // takes effect.
            view.layoutParams = it
        }
    }

    private fun setBasicContainerContentDescription(productDetail: ProductDetail?) {
        // Sets the description only for an introductory price; otherwise any existing description
        // is kept.
        if (productDetail != null && BillingUIUtils.isPriceIntroductory(productDetail)) {
            val trialTalkback: String = productDetail.introductoryPrice +
                    getString(R.string.per_sub_month) +
                    getString(R.string.button_talkback)

            mBinding.basicContainer.contentDescription = trialTalkback
        }
    }

    /**
     * Sets the identity monitoring text followed by the plan name shown as a clickable link
     */
    private fun setIdentityMonitoringText() {
        // Without a context both colours fall back to 0.
        val blackColor = context?.resources?.getColor(com.android.mcafee.framework.R.color.black, context?.theme) ?: 0
        val primaryColor = context?.resources?.getColor(com.android.mcafee.framework.R.color.primaryColor, context?.theme) ?: 0
        //generating text for Identity monitoring
        val builder = SpannableStringBuilder()
        val identityStr = context?.resources?.getString(R.string.identity_monitoring)
        val identityPrefix = identityStr+" ("
        // In the M1A flow the link always shows the advanced plan name, whatever plan was
        // selected.
        val planName = if(mAppStateManager.isSamsungM1AFlow){
            Plan.ADVANCED.getPlanName()
        }else{
            selectedPlanName
        }
        // Builds "<identity text> (" + plan name + ") ". Each span covers its whole piece, for
        // example 0..2 for ") ".
        builder.append(SpannableUtils.spanText(blackColor, 0, identityPrefix.length, identityPrefix))
        builder.append(SpannableUtils.spanWithHyperLinkText(primaryColor, 0, planName.length, planName, clickablePlan, false))
        builder.append(SpannableUtils.spanText(blackColor, 0, 2, ") "))
        mBinding.tvAdvIdentityMonitoring.text = builder
        // Screen readers get the plain text followed by the button hint, because the link spans
        // carry no spoken meaning.
        mBinding.tvAdvIdentityMonitoring.contentDescription = builder.toString() + getString(R.string.button_talkback)
        // Without LinkMovementMethod, tapping the plan name would not reach clickablePlan.
        mBinding.tvAdvIdentityMonitoring.movementMethod= LinkMovementMethod.getInstance()
    }

}
