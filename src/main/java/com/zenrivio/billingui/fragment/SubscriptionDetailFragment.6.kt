/*
 * Shows a subscription plan's details and runs the purchase flow around it. observeSubscription
 * hides the content, syncs subscription state, then either loads the first eligible plan or leaves
 * the billing graph for the dashboard. checkSubscriptionBeforePurchase repeats the sync just
 * before buying and starts the payment for productDetail. submitPurchase sends the stored purchase
 * through the view model and, on success, opens the celebration screen, either directly or after a
 * restore dialog. The methods share the purchase, productDetail, trigger, planName and retry
 * counters, which the dialog listeners and navigation bundles read.
 */
package com.zenrivio.billingui.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.android.mcafee.dashboard.HomeScreenNavigationHelper
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.navigation.NavigationHelper
import com.android.mcafee.purchase.data.Plan
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.util.ProgressBarUtility
import com.zenrivio.android.analytics.utils.ErrorActionAnalytics
import com.zenrivio.android.debug.McLog
import com.zenrivio.billingui.PlanDetailsData
import com.zenrivio.billingui.adapter.EveryDayBenefitsAdapter
import com.zenrivio.billingui.adapter.IncludedFeaturesAdapter
import com.zenrivio.billingui.utils.BillingUIUtils
import com.zenrivio.billingui.viewmodel.PlanDetailsViewModel
import com.zenrivio.ispsdk.PaymentTrigger
import com.zenrivio.sdk.billing.models.ProductDetail
import com.zenrivio.sdk.billing.models.Purchase
import com.zenrivio.sdk.billingui.R
import com.zenrivio.sdk.billingui.databinding.FragmentNewPlanDetailsBinding

class SubscriptionDetailFragment : BaseFragment() {
    /**
     * Lateinit, so it must be assigned before updatePlanPrices, updateIncludedFeatures or a
     * successful submitPurchase reads planDetail, or those calls throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var planDetail: PlanDetailsData
    /**
     * Nullable, so checkSubscriptionBeforePurchase starts a payment and continueListener records
     * completion only when it has been set.
     */
    private var productDetail: ProductDetail? = null
    private lateinit var mBinding: FragmentNewPlanDetailsBinding
    private lateinit var mViewModel: PlanDetailsViewModel

    private var includedFeaturesAdapter: IncludedFeaturesAdapter? = null
    private var everyDayBenefitsAdapter: EveryDayBenefitsAdapter? = null
    /**
     * Must be assigned and non-empty before a successful sync in observeSubscription, which calls
     * first() on it and throws if the list is empty.
     */
    private lateinit var eligiblePlans: List<String>
    private var isDataLoaded = false
    /**
     * Matched case-insensitively against PaymentTrigger names in submitPurchase, so
     * "trial_expired" maps to TRIAL_EXPIRED, and an empty or unmatched value also falls back to
     * TRIAL_EXPIRED. It is also passed unchanged to the celebration screen.
     */
    private var trigger: String = ""
    /**
     * Sent as the "plan" navigation argument and to trackPurchaseCompleted; the subscription user
     * attribute instead uses planDetail.plan.planName.
     */
    private var planName: String = Plan.BASIC.planName

    /**
     * Reset to 0 on every successful sync and incremented on every sync error in both sync
     * observers.
     */
    private var retryCount = 0
    /**
     * Counts FAILURE results from submitPurchase. Failures 1 to 3 show the verify dialog, while
     * the 4th (count 4 > 3) resets it to 0, publishes error analytics and hands over to
     * handleApiError. It is also reset to 0 after a successful restore.
     */
    private var errorRetryCount = 0

    private var animationDuration: Int = 700

    /**
     * Read only by submitPurchase; when it is null, the no-restore dialog is shown instead of a
     * submission.
     */
    private var purchase: Purchase? = null
    private var lastErrorMessage = ""
    private var lastErrorCode = ""

    // Additional fields for restore purchase analytics
    private var analyticsSource = ""
    private var analyticsMedium = ""
    private var isFirstLoad: Boolean = true

    /**
     * Attached as the continue button of the restore-success dialog, so navigation to the
     * celebration screen after a restore waits for this positive click and marks the bundle as a
     * restore.
     */
    private val continueListener =
        { dialog: DialogInterface, which: Int ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                resetPurchaseState()
                ProgressBarUtility.hideProgress()
                productDetail?.let { trackPurchaseCompleted(it, planName) }
                findNavController().navigate(R.id.action_SubscriptionDetailFragment_to_northStarPurchaseCelebrationFragment, Bundle().apply {
                    putBoolean("is_restore_purchase", true)
                    putString("trigger", trigger)
                    putString("target_url", targetUrl)
                    putString("plan", planName)
                })
            }
        }

    /**
     * Used as the cancel action of the verify-subscription error dialog; it clears the purchase
     * state and only closes the dialog, without retrying.
     */
    private val negativeAction = { dialog: DialogInterface, which: Int ->
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            resetPurchaseState()
            dialog.dismiss()
        }
    }

    /**
     * isRestore selects between the restore-dialog path and direct navigation on success, and it
     * also decides whether restore analytics are sent on failure. Progress is shown here and
     * hidden when the view model's result arrives.
     */
    private fun submitPurchase(isRestore: Boolean = false) {
        ProgressBarUtility.showProgress(requireContext())
        purchase?.let { purchase ->
            // Retrieve the product detail using the SKU.
            val productDetails = mViewModel.getProductDetails(purchase.sku ?: "")
            // A missing SKU is looked up as "", and no product detail for it falls through to the
            // no-restore dialog.
            if (productDetails != null) {
                val paymentTrigger =
                    PaymentTrigger.values()
                        .find { it.name.equals(trigger, ignoreCase = true) } ?: PaymentTrigger.TRIAL_EXPIRED
                // The observer is tied to viewLifecycleOwner, so results arriving after the view
                // is destroyed are not handled.
                mViewModel.submitEinsteinPaymentData(purchase, productDetails, paymentTrigger)
                    .observe(viewLifecycleOwner) { bundle ->
                        ProgressBarUtility.hideProgress()
                        bundle?.let {
                            // Status is compared exactly against uppercase "SUCCESS" and
                            // "FAILURE"; a missing status becomes "" and lands in the
                            // unexpected-status branch.
                            val status = it.getString("status", "") ?: ""
                            if (status == "SUCCESS") {
                                // Clear the stored promo JSON
                                mViewModel.storePromoJSON("")
                                // After a successful submission the fragment's argument bundle is
                                // emptied, so later reads of arguments find none of the values it
                                // was opened with.
                                arguments?.clear()

                                mAppStateManager.setPurchaseSubmitISPDone(true)
                                mViewModel.sendSubscriptionUserAttribute(
                                    productDetails, planDetail.plan.planName,
                                )

                                if (isRestore) {
                                    errorRetryCount = 0
                                    mViewModel.sendPurchaseRestoreEvent(
                                        analyticsSource,
                                        planDetail.plan,
                                        analyticsMedium,
                                        "success",
                                        "success",
                                        productDetails,
                                    )

                                    mViewModel.sendRestorePurchaseAlreadyPurchasedPlanPopupScreenEvents(
                                        trigger,
                                    )

                                    // On a restore, navigation does not happen here: the dialog's
                                    // continue button triggers it through continueListener.
                                    showPrivacyDialog(
                                        requireContext(),
                                        getString(R.string.restore_purchase_title),
                                        getString(R.string.str_continue),
                                        continueListener,
                                    )
                                } else {
                                    resetPurchaseState()
                                    // Send analytics event for purchase completed
                                    trackPurchaseCompleted(productDetails, planName)
                                    ProgressBarUtility.hideProgress()
                                    val bundle = Bundle().also { bundle ->
                                        bundle.putBoolean(
                                            "is_restore_purchase",
                                            false
                                        )
                                        bundle.putString("trigger", trigger)
                                        bundle.putString("target_url", targetUrl)
                                        bundle.putString("plan", planName)
                                    }
                                    // The trigger is stored in app state only on the non-restore
                                    // path.
                                    mAppStateManager.setPurchaseTrigger(trigger)
                                    NavigationHelper.navigate(
                                        findNavController(),
                                        R.id.action_SubscriptionDetailFragment_to_northStarPurchaseCelebrationFragment,
                                        R.id.northStarPurchaseCelebrationFragment,
                                        bundle,
                                    )
                                }
                                // Runs for both restore and non-restore successes, after the
                                // dialog or navigation has been started.
                                mViewModel.acknowledgeGCOPurchase()
                            } else if (status == "FAILURE") {
                                // Missing values default to code 1001 and the message "failure".
                                val errorCode = it.getInt("error_code", 1001)
                                val errorMsg = it.getString("error_msg", "failure")

                                errorRetryCount++
                                if (errorRetryCount > 3) { // max retry attempt reached
                                    errorRetryCount = 0
                                    ErrorActionAnalytics(
                                        screenName = "plan_details",
                                        generatedError = errorCode.toString(),
                                        errorDescription = ""
                                    ).publish()
                                    handleApiError(errorCode.toString())
                                    // return@let leaves only the bundle lambda, which skips the
                                    // restore failure event and the retry dialog for this result.
                                    return@let
                                }

                                // Restore failures send an analytics event carrying the server
                                // error message, while plain purchases skip it.
                                if (isRestore) {
                                    mViewModel.sendPurchaseRestoreEvent(
                                        analyticsSource,
                                        planDetail.plan,
                                        analyticsMedium,
                                        "failure",
                                        errorMsg,
                                        productDetails,
                                    )
                                }
                                // Show an error dialog.
                                BillingUIUtils.showDialog(
                                    requireContext(),
                                    getString(R.string.error_verify_subscription_title),
                                    resources.getString(
                                        R.string.error_verify_subscription_message,
                                        BillingUIUtils.getAppName(mProductSettings),
                                    ),
                                    getString(R.string.restore_purchase),
                                    getString(R.string.cancel),
                                    negativeBtnAction = negativeAction,
                                )
                                McLog.d("SubscriptionDetailFragment", "Error to get product list ")
                            } else {
                                // Unexpected status
                                showNoRestorePurchaseDialog()
                            }
                        }
                    }
            } else {
                showNoRestorePurchaseDialog()
            }
        } ?: run {
            // Reached when no purchase is stored.
            showNoRestorePurchaseDialog()
        }
    }

    /**
     * Monthly and yearly prices bind independently, and discount views are refreshed only when a
     * yearly detail exists.
     */
    private fun updatePlanPrices() {
        planDetail.skuMonthlyDetail?.let { bindPriceDetails(it) }
        planDetail.skuYearlyDetail?.let {
            bindYearlyPriceDetails(it)
            updateDiscountViews()
        }
    }

    /**
     * The adapter is nullable, so nothing is updated if it has not been created yet; the same
     * holds for updateIncludedFeatures.
     */
    private fun updateBenefits() {
        everyDayBenefitsAdapter?.setData(mViewModel.getNewAdditionalBenefits())
    }

    private fun updateIncludedFeatures() {
        includedFeaturesAdapter?.setData(
            mViewModel.getNewIncludedFeaturesData(planDetail.plan),
        )
    }

    /**
     * The three hidden views are not made visible again inside this method; a "progress" status is
     * ignored, so loading stays on screen until a final status arrives.
     */
    private fun observeSubscription() {
        showLoading() // Show loading until sync completes.
        mBinding.nestedScroll.visibility = View.GONE
        mBinding.llButton.visibility = View.GONE
        mBinding.bestSeller.visibility = View.GONE

        mViewModel.syncSubscription().observe(viewLifecycleOwner) { bundle ->
            when (bundle?.getString("status")) {
                "progress" -> {
                }
                "success" -> {
                    hideLoadingAnimation()
                    retryCount = 0
                    // Now, when the subscription sync is complete, we can check if a purchase should occur.
                    if (mViewModel.shouldPurchase()) {
                        // Only the first eligible plan is fetched when a purchase is still needed.
                        fetchPlanDetails(eligiblePlans.first())
                    } else {
                        ProgressBarUtility.hideProgress()
                        // Popping up to billing_nav_graph inclusively removes the whole billing
                        // flow from the back stack, so Back from the dashboard does not return
                        // here.
                        val options = NavOptions.Builder()
                            .setPopUpTo(R.id.billing_nav_graph, true)
                            .build()
                        findNavController().navigate(
                            NavigationUri.URI_DASHBOARD_EXT1.getUri("DEFAULT"),
                            options,
                        )
                    }
                }
                else -> {
                    hideLoadingAnimation()
                    retryCount++
                    val errorCode = bundle?.getString("error_code").let { it?.ifEmpty { "1001" } ?: "1001" }
                    showSyncSubscriptionError(errorCode.toString())
                }
            }
        }
    }

    /**
     * Syncs again right before buying so that a subscription that became active elsewhere sends
     * the user home instead of charging again.
     */
    private fun checkSubscriptionBeforePurchase() {
        ProgressBarUtility.showProgress(requireContext())
        // When offline, no sync runs and the no-internet screen opens with this screen's title and
        // "PURCHASE_SUBSCRIPTION" as arguments.
        if (commonPhoneUtils.isConnectedToInternet(requireContext())) {
            mViewModel.syncSubscription().observe(viewLifecycleOwner) { bundle ->
                when (bundle?.getString("status")) {
                    "progress" -> {
                    }
                    "success" -> {
                        retryCount = 0
                        // shouldPurchase is re-evaluated on fresh sync data, and purchasePlan runs
                        // only when productDetail is set.
                        if (mViewModel.shouldPurchase()) {
                            ProgressBarUtility.hideProgress()
                            // Trigger payment
                            productDetail?.let { purchasePlan(it) }
                        } else {
                            ProgressBarUtility.hideProgress()
                            val options = NavOptions.Builder()
                                .setPopUpTo(R.id.billing_nav_graph, true)
                                .build()
                            // Unlike observeSubscription, which navigates to the dashboard URI,
                            // this path goes home through HomeScreenNavigationHelper with the same
                            // back-stack clearing options.
                            HomeScreenNavigationHelper(mAppStateManager).navigateToHomeScreen(
                                findNavController(),
                                launchOrigin = "DEFAULT",
                                navOptions = options,
                            )
                        }
                    }
                    else -> {
                        retryCount++
                        val errorCode =
                            bundle?.getString("error_code").let { it?.ifEmpty { "1001" } ?: "1001" }
                        showSyncSubscriptionError(errorCode.toString())
                    }
                }
            }
        } else {
            val screenName = getString(R.string.subscription_details)
            val noInternetArgs = arrayOf(screenName, "PURCHASE_SUBSCRIPTION")
            findNavController().navigate(NavigationUri.URI_NO_INTERNET.getUri(*noInternetArgs))
        }
    }
}
