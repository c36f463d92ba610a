package com.zenrivio.billingui.fragment

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.navigation.NavigationHelper
import com.android.mcafee.purchase.PlanDataUtil
import com.android.mcafee.purchase.data.Plan
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.util.ProgressBarUtility
import com.zenrivio.android.analytics.utils.ErrorActionAnalytics
import com.zenrivio.android.debug.McLog
import com.zenrivio.billingui.PlanDetailsData
import com.zenrivio.billingui.analytics.AnalyticsUtil
import com.zenrivio.billingui.analytics.PurchaseEventId
import com.zenrivio.billingui.utils.BillingUIUtils
import com.zenrivio.billingui.utils.PurchaseFailureCodes
import com.zenrivio.billingui.viewmodel.PlanDetailsViewModel
import com.zenrivio.ispsdk.PaymentTrigger
import com.zenrivio.sdk.billing.models.ProductDetail
import com.zenrivio.sdk.billing.models.Purchase
import com.zenrivio.sdk.billingui.R
import com.zenrivio.sdk.billingui.databinding.FragmentNewSubscriptionsBinding
import java.lang.ref.WeakReference
import java.util.Locale

class SubscriptionFragment : BaseFragment() {

    internal lateinit var viewModel: PlanDetailsViewModel
    private var isMonthlyPlan = false
    private var hasTrialPriceDetails = false
    private var retryCount = 0
    private lateinit var binding : FragmentNewSubscriptionsBinding
    private lateinit var planDetail: PlanDetailsData
    private var purchase : Purchase ?= null
    internal var selectedPlan = Plan.ADVANCED
    private var selectedPlanName = ""
    private var analyticsEventName = ""
    private var analyticsFlow = ""
    private lateinit var purchaseTrigger : String
    private val confirmDialogAction: (DialogInterface, Int) -> Unit
    private val cancelDialogAction: (DialogInterface, Int) -> Unit

    /**
     * To display the result of wifi scan
     */
    private fun showWifiScanSuccess() {
        binding.tvWifiScan.visibility = View.VISIBLE
        binding.tvWifiScan.setCompoundDrawablesWithIntrinsicBounds(
            com.android.mcafee.framework.R.drawable.ic_success_green_ext1, 0, 0, 0)
    }

    /**
     * To restore the purchase
     */
    private fun restorePurchase() {
        // The restore event is sent before the connectivity check, so it is recorded even when
        // offline.
        viewModel.sendRestorePurchaseAmplitudeEvent()
        // When offline, the no-internet screen is opened with the plan-details title and
        // "GET_ACTIVE_PURCHASE" instead of restoring.
        if (commonPhoneUtils.isConnectedToInternet(requireContext())) {
            restorePurchase2()
        } else {

            val title = getString(R.string.plan_details)
            findNavController().navigate(NavigationUri.URI_NO_INTERNET.getUri(arrayOf( title , "GET_ACTIVE_PURCHASE")))
        }
    }

    /**
     * To start the purchase
     */
    private fun startPurchase(item: ProductDetail) {
        // The view model only gets a weak reference to the activity, so it does not keep the
        // activity alive.
        val activityWeakReference : WeakReference<Activity> = WeakReference<Activity>(activity)
        val activePurchase =
            viewModel.startPurchase(item.sku, item.type, activityWeakReference)
        // Bound to the view lifecycle, so results that arrive after the view is destroyed are not
        // delivered.
        activePurchase.observe(
            viewLifecycleOwner, Observer {
                it?.let { bundle ->
                    val responseCode = bundle.getInt("billingResponseCode", -1)
                    if (responseCode == 0) {
                        val purchasedProductList =
                            bundle.getParcelableArrayList<Purchase>("purchaseProduct")
                        // A purchase that starts a free trial sends a different event name from a
                        // paid purchase.
                        if (viewModel.isFreeTrailStartPeriod(item)) {
                            viewModel.sendPurchaseAppsFlyerEvents(
                                "Trial_start_all_in_client"
                            )
                        } else {
                            viewModel.sendPurchaseAppsFlyerEvents(
                                "purchase_all_in_client"
                            )
                        }
                        /** send purchase started analytics event */
                        viewModel.sendPurchaseStartedAmplitudeEvents(
                            item,
                            false,
                            binding.txtPlanTitle.text.toString(),
                            isMonthlyPlan
                        )
                        handlePurchasedProducts(purchasedProductList)
                    } else {
                        responseCode.let { code ->
                            if (code == PurchaseFailureCodes.ITEM_ALREADY_OWNED.purchaseCode) {
                                // nothing to do when the item is already owned
                            } else if (code == PurchaseFailureCodes.USER_CANCELED.purchaseCode) {
                                trackPurchaseCancel()
                            } else {
                                /**
                                 * tracking subscription button clicked error event
                                 */
                                val errorMessage = BillingUIUtils.getPurchaseErrorMessage(code)
                                // The tier is chosen by comparing the selected name with the
                                // localised basic string. Any other name is reported as the
                                // advanced plan's tier.
                                val subscriptionTier = if (selectedPlanName == getString(R.string.basic)) {
                                    Plan.BASIC.planName
                                } else {
                                    val advancedPlanObj =
                                        PlanDataUtil.getAdvancedPlan(
                                            requireActivity().application,
                                            mAppStateManager
                                        )
                                    AnalyticsUtil.getSubscriptionTier(advancedPlanObj)
                                }

                                // The billing cycle follows the monthly/yearly toggle. A missing
                                // detail sends an empty interval and value.
                                val billingCycle = if (isMonthlyPlan) {
                                    planDetail.skuMonthlyDetail
                                } else {
                                    planDetail.skuYearlyDetail
                                }
                                val getPlanInterval = billingCycle?.let {
                                    BillingUIUtils.getBillingCycle(
                                        it
                                    )
                                } ?: ""
                                val planValue = billingCycle?.let {
                                    BillingUIUtils.getPrice(
                                        it
                                    )
                                } ?: ""
                                viewModel.sendPurchaseActionAnalyticsEvent(
                                    event_id = PurchaseEventId.PPS_PURCHASE_UNSUCCESSFUL.eventId,
                                    feature_name = analyticsFlow,
                                    action = analyticsEventName,
                                    plan_interval = getPlanInterval,
                                    plan_value = planValue,
                                    subscription_tier = subscriptionTier.lowercase(Locale.ROOT),
                                    status = "failure",
                                    failure_reason = errorMessage
                                )
                                McLog.d("SubscriptionFragment", "Error to get product list ")
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * Handle restore button click
     */
    private fun handleRestoreClick(view: View) {
        restorePurchase()
    }

    /**
     * Store the promo details locally in the view model
     */
    private fun storePromoJson(promoJson: String) {
        viewModel.storePromoJSON(promoJson)
    }

    /**
     * Mark protection plan screen as visited.
     */
    private fun markProtectionPlanVisited() {
        mAppStateManager.setProtectionPlanScreenVisited(true)
    }

    /**
     * To submit the einstein payment
     *
     * @param isRestoreFlow, defines that if flow is from restore purchase or IAB call(StartPurchase)
     * Here "isRestoreFlow" is true in case of restore flow, false otherwise.
     */
    private fun submitEinsteinPayment(isRestoreFlow: Boolean) {
        // Progress is shown before the checks below and is hidden when the submit result arrives.
        ProgressBarUtility.showProgress(requireContext())
        // A missing purchase, or a sku with no product details, stops here without submitting. A
        // null sku is looked up as "".
        if(purchase == null){
            showNoRestorePurchaseDialog()
            return
        }
        val productDetail = viewModel.getProductDetails(purchase?.sku?:"")
        if(productDetail == null){
            showNoRestorePurchaseDialog()
            return
        }
        // falls back to TRIAL_EXPIRED when the trigger matches no payment trigger
        val trigger = PaymentTrigger.values().firstOrNull {
            it.name.equals(purchaseTrigger, ignoreCase = true)
        } ?: PaymentTrigger.TRIAL_EXPIRED
        viewModel.submitEinsteinPaymentData(purchase!!, productDetail, trigger)
            .observe(viewLifecycleOwner, androidx.lifecycle.Observer {
                ProgressBarUtility.hideProgress()
                it?.let { map ->
                    val status = map.getString("status")
                    // error_code defaults to 0 when absent, so error support then receives "0".
                    val einsteinErrorCode = map.getInt("error_code", 0)

                    // The message defaults to "failure" and is only sent in the restore analytics
                    // event.
                    val errorMsg = map.getString("error_msg", "failure")
                    // A null status, or any value other than SUCCESS or FAILURE, ends in the
                    // no-restore dialog.
                    when (status) {
                        "SUCCESS" -> {
                            // After a successful submit the stored promo data is emptied and the
                            // fragment arguments are cleared.
                            viewModel.storePromoJSON("")
                            arguments?.clear()
                            // Marks on app state that the purchase has been submitted.
                            mAppStateManager.purchaseSubmitISPDone = true

                            // Reset on success so a later failure gets the full three dialogs
                            // again before error support.
                            retryCount = 0
                            viewModel.sendSubscriptionUserAttribute(productDetail, planDetail.plan.planName)

                            // On a successful restore a dialog is shown with confirmDialogAction
                            // rather than navigating to the celebration screen.
                            if(isRestoreFlow) {
                                viewModel.sendPurchaseRestoreEvent(
                                    analyticsFlow,
                                    planDetail.plan,
                                    analyticsEventName,
                                    "success",
                                    "success",
                                    productDetail
                                )

                                viewModel.sendRestorePurchaseAlreadyPurchasedPlanPopupScreenEvents(
                                    purchaseTrigger
                                )

                                showPrivacyDialog(
                                    requireContext(),
                                    getString(R.string.restore_purchase_title),
                                    getString(R.string.str_continue),
                                    confirmDialogAction
                                )
                            } else {
                                onPurchaseCompleted()
                                ProgressBarUtility.hideProgress()

                                    val bundle = Bundle()
                                    bundle.putBoolean(
                                        "is_restore_purchase",
                                        false
                                    )
                                    bundle.putString("trigger", purchaseTrigger)
                                    bundle.putString("target_url", targetUrl)
                                    bundle.putString("plan", planDetail.plan.planName)
                                    // The trigger is kept on app state as well as passed in the
                                    // bundle to the celebration screen.
                                    mAppStateManager.purchaseTrigger = purchaseTrigger
                                    NavigationHelper.navigate(
                                        findNavController(),
                                        R.id.action_subscriptionFragment_to_northStarPurchaseCelebrationFragment,
                                        R.id.northStarPurchaseCelebrationFragment,
                                        bundle
                                    )


                            }
                            // Acknowledgement runs after both the restore and the new-purchase
                            // success paths.
                            viewModel.acknowledgeGCOPurchase()
                        }

                        "FAILURE" -> {
                            retryCount ++
                            if(retryCount <= 3){
                                if(isRestoreFlow) {
                                    viewModel.sendPurchaseRestoreEvent(
                                        analyticsFlow,
                                        planDetail.plan, analyticsEventName, "failure",errorMsg,productDetail)
                                }
                                BillingUIUtils.showDialog(
                                    requireContext(),
                                    getString(R.string.error_verify_subscription_title),
                                    resources.getString(
                                        R.string.error_verify_subscription_message,
                                        BillingUIUtils.getAppName(mProductSettings)),
                                    getString(R.string.restore_purchase),
                                    getString(R.string.cancel),
                                    positiveButtonListener = cancelDialogAction
                                )
                                McLog.d("SubscriptionFragment", "Error to get product list ")
                            }else{
                                retryCount = 0
                                val errorCode = einsteinErrorCode.toString()
                                val errorDescription = ""
                                ErrorActionAnalytics(action="plan_details", error_code = errorCode, error_description = errorDescription).publish()
                                navigateToErrorSupport(errorCode)
                            }
                        }
                        else -> {
                            /**
                             * error while submitting payment to Einstein
                             */
                            showNoRestorePurchaseDialog()
                        }
                    }
                }
            })
    }
}
