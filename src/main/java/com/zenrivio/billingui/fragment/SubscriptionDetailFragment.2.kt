package com.zenrivio.billingui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.android.mcafee.common.utils.AmplitudeEventId
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.navigation.NavigationHelper
import com.android.mcafee.purchase.data.Plan
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.util.ProgressBarUtility
import com.zenrivio.android.debug.McLog
import com.zenrivio.billingui.PlanDetailsData
import com.zenrivio.billingui.adapter.IncludedFeaturesAdapter
import com.zenrivio.billingui.analytics.PurchaseEventId
import com.zenrivio.billingui.utils.BillingUIUtils
import com.zenrivio.billingui.viewmodel.PlanDetailsViewModel
import com.zenrivio.sdk.billing.models.ProductDetail
import com.zenrivio.sdk.billing.models.Purchase
import com.zenrivio.sdk.billingui.R
import com.zenrivio.sdk.billingui.databinding.FragmentNewPlanDetailsBinding

/**
 * Plan details screen with a monthly or yearly toggle, an upgrade button that starts or checks a
 * purchase, and a restore action that reads the active purchase.
 */
class SubscriptionDetailFragment : BaseFragment() {

    private lateinit var mBinding: FragmentNewPlanDetailsBinding
    private lateinit var mViewModel: PlanDetailsViewModel
    private lateinit var planDetail: PlanDetailsData
    private var productDetail: ProductDetail? = null
    private var purchase: Purchase? = null
    private var includedFeaturesAdapter: IncludedFeaturesAdapter? = null
    private var isMonthlySelected: Boolean = false
    private var hasFreeTrialPrice: Boolean = false
    private var trigger: String = ""
    private var planName: String = Plan.BASIC.planName
    private var animationDuration = 700
    private var analyticsMedium: String = ""
    private var amplitudeTrigger = ""
    private var analyticsSource = ""
    private var analyticsFeature = ""
    private var entryPoint = ""

    private fun restorePurchase() {
        // Fire restore purchase initiated amplitude event
        mViewModel.sendRestorePurchaseAmplitudeEvent()

        // When offline, restore is not observed; the no-internet screen is opened with this
        // screen's name and a retry tag.
        if (commonPhoneUtils.isConnectedToInternet(requireContext())) {
            observeRestoredPurchase(true)
        } else {
            val screenName = getString(R.string.plan_details)
            findNavController().navigate(NavigationUri.URI_NO_INTERNET.getUri(screenName, "GET_ACTIVE_PURCHASE"))
        }
    }

    private fun onMonthlyPlanSelected(view: View) {
        // The flag is set before the view updates run, and productDetail is switched before the
        // button text and the selection event use it.
        isMonthlySelected = true
        updatePriceDetailsVisibility()
        productDetail = planDetail.skuMonthlyDetail
        updateUpgradeButtonText(productDetail)
        updateDiscountViews()
        updateContainerSelection()

        mBinding.textSubscribeMonth.setCompoundDrawablesWithIntrinsicBounds(
            com.android.mcafee.framework.R.drawable.subscription_radio_selected, 0, 0, 0
        )
        mBinding.textSubscribeYear.setCompoundDrawablesWithIntrinsicBounds(
            com.android.mcafee.framework.R.drawable.subscription_radio_unselected, 0, 0, 0
        )

        // Fire purchase event
        mViewModel.sendPurchaseSelectionOrLegalConsentEvent(
            eventId = PurchaseEventId.PPS_PURCHASE_SUBSCRIPTION_SELECTION.eventId,
            fromValue = analyticsSource,
            productId = planDetail.plan,
            amplitudeTrigger,
            productDetails = productDetail
        )
    }

    private fun onYearlyPlanSelected(view: View) {
        isMonthlySelected = false
        updatePriceDetailsVisibility()
        productDetail = planDetail.skuYearlyDetail
        updateUpgradeButtonText(productDetail)
        updateDiscountViews()
        updateContainerSelection()

        mBinding.textSubscribeYear.setCompoundDrawablesWithIntrinsicBounds(
            com.android.mcafee.framework.R.drawable.subscription_radio_selected, 0, 0, 0
        )
        mBinding.textSubscribeMonth.setCompoundDrawablesWithIntrinsicBounds(
            com.android.mcafee.framework.R.drawable.subscription_radio_unselected, 0, 0, 0
        )

        // Fire purchase event
        mViewModel.sendPurchaseSelectionOrLegalConsentEvent(
            eventId = PurchaseEventId.PPS_PURCHASE_SUBSCRIPTION_SELECTION.eventId,
            fromValue = analyticsSource,
            productId = planDetail.plan,
            amplitudeTrigger,
            productDetails = productDetail
        )
    }

    private fun onRestoreClick(view: View) {
        restorePurchase()
    }

    private fun onUpgradeClick(view: View) {
        // The product is derived again from the current toggle, so a stale productDetail from
        // earlier selections is never used.
        productDetail = if (isMonthlySelected)
            planDetail.skuMonthlyDetail
        else
            planDetail.skuYearlyDetail
        if(mViewModel.isUserAuthenticated()){
            checkSubscriptionBeforePurchase()
        }else{
            // If the selected product is null for a signed-out user, no purchase starts, but the
            // tracking calls below still run.
            productDetail?.let { product ->
                startPurchase(product)
            }
        }
        // Analytics fire on every click, whichever purchase branch was taken above.
        trackPurchaseInitiated()
        sendPurchaseTrialStartToMoE()

        mViewModel.sendPurchasePlanClickedAmplitudeEvent(
            entryPoint,
            mBinding.btnUpgrade.text.toString(),
            isMonthlySelected,
            AmplitudeEventId.PURCHASE_PLAN_CLICKED.eventId
        )
    }

    private fun openUrl(view: View, url: String) {
        // An empty URL does nothing.
        if (url.isNotEmpty()) {
            val intent =
                Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // Starting an activity from the application context, not an Activity, requires a new
            // task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            view.context.applicationContext.startActivity(intent)
        }
    }

    private fun purchasePlan(productDetail: ProductDetail) {
        // Check for an already active purchase before showing the product details
        val activePurchaseData = mViewModel.getActivePurchase()
        // Every emission hides the progress bar and then picks one of three outcomes. Response
        // code 0 with an active purchase of an available product leads to the celebration screen
        // for signed-out users. Every other case, including a null bundle, shows the product
        // details.
        activePurchaseData.observe(viewLifecycleOwner) { data: Bundle? ->
            val billingResponseCode = data?.getInt("billingResponseCode", -1) ?: -1
            McLog.d("SubscriptionDetailFragment", "getActivePurchaseStatus $billingResponseCode")
            ProgressBarUtility.hideProgress()
            if (billingResponseCode == 0) {
                val purchases = data?.getParcelableArrayList<Purchase>("purchaseProductList") ?: emptyList()
                // Only the first purchase in the list is checked, and only if its sku is one of
                // the products offered for purchase.
                if (purchases.isNotEmpty() && mViewModel.getAvailableProductToPurchase().contains(purchases[0].sku)) {
                    if (!isUserAuthenticated()) {
                        val bundle = Bundle()
                        bundle.putBoolean("is_restore_purchase", false)
                        bundle.putString("trigger", trigger)
                        bundle.putString("target_url", targetUrl)
                        bundle.putString("plan", planName)
                        mAppStateManager.setPurchaseTrigger(trigger)
                        NavigationHelper.navigate(
                            findNavController(),
                            R.id.action_SubscriptionDetailFragment_to_northStarPurchaseCelebrationFragment,
                            R.id.northStarPurchaseCelebrationFragment,
                            bundle
                        )
                    } else {
                        showProductDetails(productDetail)
                    }
                } else {
                    showProductDetails(productDetail)
                }
            } else {
                showProductDetails(productDetail)
            }
        }
    }

    /**
     * The purchase flow always goes through the active-purchase check first.
     */
    private fun startPurchase(productDetail: ProductDetail) {
        // Start Purchase Flow
        purchasePlan(productDetail)
    }

    private fun onPurchasesRestored(purchasedProductList: ArrayList<Purchase>?) {
        // A null or empty list leaves the screen unchanged.
        if (!purchasedProductList.isNullOrEmpty()) {
            // Only the first restored purchase is kept.
            purchase = purchasedProductList[0]
            // The purchase is stored before the connectivity check, so it is still set when the
            // no-internet screen is shown.
            if (commonPhoneUtils.isConnectedToInternet(requireContext())) {
                if (isUserAuthenticated()) {
                    // An authenticated user submits the purchase as a non-restore; a signed-out
                    // user goes to the celebration screen instead.
                    submitPurchase(false)
                } else {
                    ProgressBarUtility.hideProgress()
                    val bundle = Bundle()
                    bundle.putBoolean("is_restore_purchase", false)
                    bundle.putString("trigger", trigger)
                    bundle.putString("target_url", targetUrl)
                    bundle.putString("plan", planName)
                    mAppStateManager.setPurchaseTrigger(trigger)
                    NavigationHelper.navigate(
                        findNavController(),
                        R.id.action_SubscriptionDetailFragment_to_northStarPurchaseCelebrationFragment,
                        R.id.northStarPurchaseCelebrationFragment,
                        bundle
                    )
                }
            } else {
                val screenName = getString(R.string.subscription_details)
                findNavController().navigate(NavigationUri.URI_NO_INTERNET.getUri(screenName, "SUBMIT_ISP_SDK"))
            }
        }
    }

    private fun observeRestoredPurchase(isRestore: Boolean) {
        // Fire restore loading screen amplitude event
        mViewModel.sendRestoreLoadingScreenEvent(trigger)

        // Show loading
        showPurchaseLoading()

        // Observe restore purchases list
        val activePurchaseData = mViewModel.getActivePurchase()
        activePurchaseData.observe(viewLifecycleOwner) { data: Bundle? ->
            data?.apply {
                val billingResponseCode = this.getInt("billingResponseCode", -1)
                // Enable subscribe button
                enableSubscribeButtons()

                // Code 0 is the only success value; any other code is reported as a restore
                // failure with its billing error message.
                when (billingResponseCode) {
                    0 -> {
                        val purchasedProductList = this.getParcelableArrayList<Purchase>("purchaseProductList")
                        // Only a purchase of an available product is restored
                        if (!purchasedProductList.isNullOrEmpty() && mViewModel.getAvailableProductToPurchase().contains(purchasedProductList[0].sku)) {
                            purchase = purchasedProductList[0]
                            if (mViewModel.isUserAuthenticated()) {
                                submitPurchase(isRestore)
                            } else {
                                val bundle = Bundle()
                                // Marks this as a restore, unlike the purchase paths that pass
                                // false; no target_url is passed here.
                                bundle.putBoolean("is_restore_purchase", true)
                                bundle.putString("trigger", trigger)
                                bundle.putString("plan", planName)
                                mAppStateManager.setPurchaseTrigger(trigger)
                                NavigationHelper.navigate(
                                    findNavController(),
                                    R.id.action_SubscriptionDetailFragment_to_northStarPurchaseCelebrationFragment,
                                    R.id.northStarPurchaseCelebrationFragment,
                                    bundle
                                )
                            }
                        } else {

                            // With no restorable purchase, old product data is cleared before the
                            // no-history dialog is shown.
                            mViewModel.clearOldProductData()
                            // Case: No history present
                            // Fire error screen amplitude event
                            mViewModel.sendRestorePurchaseSeePlanDetailsScreenEvents(trigger)

                            val noActiveSubMsg = resources.getString(R.string.no_restore_purchase_message,
                                BillingUIUtils.getAppName(mProductSettings))
                            BillingUIUtils.showDialog(
                                requireContext(),
                                getString(R.string.no_restore_purchase_title),
                                noActiveSubMsg,
                                null,
                                ""
                            )
                        }
                    }
                    else -> {
                        McLog.d("SubscriptionDetailFragment", "Error to get product list ")
                        val billingError = BillingUIUtils.getPurchaseErrorMessage(billingResponseCode)

                        // Only the service-error path sends a failure restore event; both paths
                        // then show the same dialog.
                        mViewModel.sendPurchaseRestoreEvent(analyticsSource, planDetail.plan, amplitudeTrigger, "failure", "google_sdk_failure $billingError")
                        // Case: Service Error
                        // Fire error screen amplitude events
                        mViewModel.sendRestorePurchaseSeePlanDetailsScreenEvents(trigger)

                        val noActiveSubMsg = resources.getString(R.string.no_restore_purchase_message,
                            BillingUIUtils.getAppName(mProductSettings)
                        )
                        BillingUIUtils.showDialog(
                            requireContext(),
                            getString(R.string.no_restore_purchase_title),
                            noActiveSubMsg,
                            null,
                            ""
                        )
                    }
                }
            }
        }
    }

}
