package com.zenrivio.billingui.fragment

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.android.mcafee.amplitude.EventSendAmplitudeData
import com.android.mcafee.common.utils.AmplitudeEventId
import com.android.mcafee.navigation.NavigationHelper
import com.android.mcafee.purchase.PlanDataUtil
import com.android.mcafee.purchase.data.Plan
import com.android.mcafee.ui.BaseFragment
import com.zenrivio.android.debug.McLog
import com.zenrivio.billingui.PlanDetailsData
import com.zenrivio.billingui.analytics.AnalyticsUtil
import com.zenrivio.billingui.analytics.MonetizationScreenAnalytics
import com.zenrivio.billingui.analytics.PurchaseEventId
import com.zenrivio.billingui.utils.BillingUIUtils
import com.zenrivio.billingui.viewmodel.PlanDetailsViewModel
import com.zenrivio.sdk.billing.models.Purchase
import com.zenrivio.sdk.billingui.R
import java.util.HashMap
import java.util.Locale

class SubscriptionFragment : BaseFragment() {

    lateinit var mViewModel: PlanDetailsViewModel
    private var purchase: Purchase? = null
    internal var selectedPlan = Plan.ADVANCED

    private var selectedPlanName: String = ""
    private var analyticsEventName: String = ""
    private var analyticsFlow: String = ""
    private var purchaseTrigger: String = ""
    private lateinit var mPlanDetail: PlanDetailsData
    private var isMonthlyPlan: Boolean = true
    private var hasTrialPriceDetails: Boolean = false
    private val clickableLicence = ClickableLicence()

    /*
     * Forwards each LiveData update to the given callback.
     */
    internal class ActivePurchaseObserver(val func: (Bundle?) -> Unit) : Observer<Bundle?> {
        override fun onChanged(t: Bundle?) {
            func.invoke(t)
        }
    }

    /**
     * Result handling runs on every non-null Bundle posted to activePurchase while the view
     * lifecycle is alive. Null updates are ignored, so no dialog or navigation happens for them.
     */
    private fun restorePurchase2() {
        mViewModel.sendRestoreLoadingScreenEvent(purchaseTrigger)
        noOp()
        mViewModel.activePurchase.observe(viewLifecycleOwner,
            ActivePurchaseObserver({ t: Bundle? ->
                if (t != null) {
                    // This runs before any branch, so it happens on success, on a missing match
                    // and on error alike.
                    releaseResources()
                    // A missing key defaults to -1, which takes the error branch instead of being
                    // read as success.
                    val responseCode = t.getInt("billingResponseCode", -1)
                    // 0 means the billing request succeeded
                    if (responseCode == 0) {
                        val products = t.getParcelableArrayList<Purchase>("purchaseProductList")

                        // Only the first purchase in the list is checked, and it counts only if
                        // its sku is one this screen offers. A null list, an empty list or an
                        // unlisted sku all end in the "no restore" dialog.
                        if (products != null && products.isNotEmpty() &&
                            mViewModel.availableProductToPurchase.contains(products[0].sku)) {
                            // This is assigned before the authentication split, so both paths see
                            // the restored purchase.
                            purchase = products[0]
                            if (mViewModel.isUserAuthenticated()) {
                                submitEinsteinPayment(true)
                            } else {
                                val bundle = Bundle()
                                bundle.putBoolean("is_restore_purchase", true)
                                bundle.putString("trigger", purchaseTrigger)
                                bundle.putString("target_url", targetUrl)
                                bundle.putString("plan", mPlanDetail.plan.planName)
                                // The app state gets the same restore flag and trigger that the
                                // bundle carries to the celebration screen.
                                mAppStateManager.setFromRestoreFlow(true)
                                mAppStateManager.setPurchaseTrigger(purchaseTrigger)
                                NavigationHelper.navigate(
                                    findNavController(),
                                    R.id.action_subscriptionFragment_to_northStarPurchaseCelebrationFragment,
                                    R.id.northStarPurchaseCelebrationFragment,
                                    bundle
                                )
                            }
                        } else {
                            // Old product data is cleared only here, where billing succeeded but
                            // nothing matched. The error branch leaves it in place.
                            mViewModel.clearOldProductData()
                            mViewModel.sendRestorePurchaseSeePlanDetailsScreenEvents(purchaseTrigger)
                            val message = resources.getString(
                                R.string.no_restore_purchase_message,
                                BillingUIUtils.getAppName(mProductSettings)
                            )
                            BillingUIUtils.showDialog(
                                requireContext(),
                                getString(R.string.no_restore_purchase_title),
                                message,
                                negativeButtonText = ""
                            )
                        }
                    } else {
                        McLog.d("SubscriptionFragment", "Error to get product list ")
                        // This is the same non-zero code read above. When the key was absent it is
                        // -1.
                        val resp = t.getInt("billingResponseCode", -1)
                        val message = BillingUIUtils.getPurchaseErrorMessage(resp)
                        // Only this failure path sends a failure event, with a reason such as
                        // "google_sdk_failure <message>".
                        mViewModel.sendPurchaseRestoreEvent(
                            analyticsFlow,
                            mPlanDetail.plan,
                            analyticsEventName,
                            "failure",
                            "google_sdk_failure $message"
                        )
                        mViewModel.sendRestorePurchaseSeePlanDetailsScreenEvents(purchaseTrigger)
                        val message1 = resources.getString(
                            R.string.no_restore_purchase_message,
                            BillingUIUtils.getAppName(mProductSettings)
                        )
                        BillingUIUtils.showDialog(
                            requireContext(),
                            getString(R.string.no_restore_purchase_title),
                            message1,
                            negativeButtonText = ""
                        )
                    }
                }
            }))
    }

    /*
     * This method is used to send the purchase plan page viewed event
     */
    private fun trackPlanPageViewed(amplitudeTrigger: String) {
        // The raw trigger is mapped through the view model before it is sent as sourceScreen.
        val triggerValue = mViewModel.getPurchasePlanTrigger(amplitudeTrigger)
        val amplitudeData = mutableMapOf<String, Any>()
        amplitudeData["amplitude_event_id"] = AmplitudeEventId.PURCHASE_PLAN_PAGE_SCREEN_VIEWED.eventId
        val eventProps = HashMap<String, Any>()
        eventProps["sourceScreen"] = triggerValue
        eventProps["screenType"] = "pricing comparison screen"
        amplitudeData["amplitude_event_properties"] = eventProps
        EventSendAmplitudeData(amplitudeData).publish()
    }

    /*
    * This method is used to track plan selection screen
    */
    private fun trackPlanSelectionAnalytics(selectedPlan: String) {
        // Only the localized "basic" label maps to BASIC. Any other label resolves to the current
        // advanced plan.
        val planName = if (selectedPlan == getString(R.string.basic)) com.android.mcafee.purchase.data.Plan.BASIC.planName else {
            PlanDataUtil.getAdvancedPlan(requireActivity().application, mAppStateManager).planName
        }

        // When the feature is not visible, "na" is reported in place of a bureau type.
        val creditBureauType = if (mViewModel.isFeatureVisibleInternal()) {
            mViewModel.getCreditBureauType()
        } else {
            "na"
        }

        // Branch order matters. An expired trial wins over paid-active. A paid-active user who
        // picked any non-advanced plan publishes nothing, and analyticsEventName keeps its
        // previous value.
        if (mViewModel.isUserAuthenticated()) {
            if (mViewModel.isTrialExpired()) {
                // Locale.ROOT keeps the event name independent of the device language. For
                // example, "Advanced" gives "upgrade_subscription_advanced_plan_trial_expired".
                analyticsEventName = "upgrade_subscription_${
                    planName.lowercase(
                        Locale.ROOT
                    )
                }_plan_trial_expired"
                MonetizationScreenAnalytics(
                    eventId = "manual",
                    componentName = analyticsEventName,
                    buttonName = "details",
                    screenName = analyticsEventName,
                    planName = creditBureauType,
                    hitType = "screen"
                )
                    .publish()
            } else if (mViewModel.isPaidActive()) {
                // The selection is accepted either as the localized "advanced" label or as the
                // ADVANCEDPLUS plan name.
                if (selectedPlan == getString(R.string.advanced) || selectedPlan ==
                    com.android.mcafee.purchase.data.Plan.ADVANCEDPLUS.planName) {
                    analyticsEventName = "upgrade_subscription_${planName.lowercase(
                        Locale.ROOT
                    )}_plan"
                    MonetizationScreenAnalytics(
                        eventId = "manual",
                        componentName = analyticsEventName,
                        buttonName = "details",
                        screenName = analyticsEventName,
                        planName = creditBureauType,
                        hitType = "screen"
                    )
                        .publish()
                }
            } else if (mViewModel.getSubscriptionStatus() == "trial_expired") {
                    analyticsEventName = "upgrade_subscription_${planName.lowercase(
                        Locale.ROOT
                    )}_plan_trial_expired"
                    MonetizationScreenAnalytics(
                        eventId = "manual",
                        componentName = analyticsEventName,
                        buttonName = "details",
                        screenName = analyticsEventName,
                        planName = creditBureauType,
                        hitType = "screen"
                    )
                        .publish()
            } else {
                analyticsEventName = "start_trial_subscription_${
                    planName.lowercase(
                        Locale.ROOT
                    )
                }_plan"
                MonetizationScreenAnalytics(
                    eventId = "manual",
                    componentName = analyticsEventName,
                    buttonName = "details",
                    screenName = analyticsEventName,
                    planName = creditBureauType,
                    hitType = "screen"
                )
                    .publish()
            }
        } else {
            // A signed-out user gets an upgrade event only when the status is new_user and an
            // advanced plan is selected. Every other case is reported as a trial start.
            if (mViewModel.getSubscriptionStatus() == "new_user" &&
                (selectedPlan == getString(R.string.advanced) || selectedPlan ==
                        com.android.mcafee.purchase.data.Plan.ADVANCEDPLUS.planName)) {
                analyticsEventName = "upgrade_subscription_${planName.lowercase(
                    Locale.ROOT)}_plan"
                MonetizationScreenAnalytics(
                    eventId = "manual",
                    componentName = analyticsEventName,
                    buttonName = "details",
                    screenName = analyticsEventName,
                    planName = creditBureauType,
                    hitType = "screen"
                )
                    .publish()
            } else {
                analyticsEventName = "start_trial_subscription_${
                    planName.lowercase(
                        Locale.ROOT
                    )
                }_plan"
                MonetizationScreenAnalytics(
                    eventId = "manual",
                    componentName = analyticsEventName,
                    buttonName = "details",
                    screenName = analyticsEventName,
                    planName = creditBureauType,
                    hitType = "screen"
                )
                    .publish()
            }
        }
    }

    /**
     * This reuses analyticsEventName from trackPlanSelectionAnalytics. Unlike that method, the
     * non-basic plan name here is the subscription tier from AnalyticsUtil.
     */
    private fun trackPurchaseCancel() {

        val planName = if (selectedPlanName == getString(R.string.basic)) com.android.mcafee.purchase.data.Plan.BASIC.planName
        else {
            val plan = PlanDataUtil.getAdvancedPlan(requireActivity().application, mAppStateManager)
            AnalyticsUtil.getSubscriptionTier(plan)
        }

        // The sku detail for the chosen billing period is used, monthly by default.
        val selectedProduct = if (isMonthlyPlan) {
            mPlanDetail.skuMonthlyDetail
        } else {
            mPlanDetail.skuYearlyDetail
        }
        // A missing sku detail gives null here, which is sent as an empty frequency and an empty
        // amount.
        val billingCycle = selectedProduct?.let { BillingUIUtils.getBillingCycle(it) }
        val price = selectedProduct?.let { BillingUIUtils.getPrice(it).toString() }
        mViewModel.sendPurchaseActionAnalyticsEvent(
            PurchaseEventId.PPS_PURCHASE_CANCEL.eventId,
            analyticsFlow,
            analyticsEventName,
            frequency = billingCycle ?: "",
            newAmount = price ?: "",
            planName = planName.lowercase(Locale.ROOT)
        )
    }
}
