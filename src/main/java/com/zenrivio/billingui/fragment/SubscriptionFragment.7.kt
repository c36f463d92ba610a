package com.zenrivio.billingui.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.navigation.NavigationHelper
import com.android.mcafee.purchase.data.Plan
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.util.ProgressBarUtility
import com.zenrivio.android.debug.McLog
import com.zenrivio.billingui.PlanDetailsData
import com.zenrivio.billingui.utils.BillingUIUtils
import com.zenrivio.billingui.viewmodel.PlanDetailsViewModel
import com.zenrivio.sdk.billing.models.ProductDetail
import com.zenrivio.sdk.billing.models.Purchase
import com.zenrivio.sdk.billingui.R
import com.zenrivio.sdk.billingui.databinding.FragmentNewSubscriptionsBinding
import javax.inject.Inject

/**
 * Screen that shows a plan's details, promo and trial labels, and starts the purchase flow for the
 * selected product.
 */
class SubscriptionFragment : BaseFragment() {
    lateinit var mViewModel: PlanDetailsViewModel

    private lateinit var mPlanDetail: PlanDetailsData

    @Inject
    lateinit var mAppStateManager: AppStateManager

    private lateinit var purchaseTrigger: String
    private var hasTrialPriceDetails: Boolean = false
    private var analyticsEventName = ""
    private var purchase: Purchase? = null
    private lateinit var mBinding: FragmentNewSubscriptionsBinding
    private var hasScrolled = false

    companion object {
        const val TAG = "SubscriptionFragment"
        const val TARGET_URL = "target_url"
    }

    /**
     * Shows progress, then checks for an active purchase. Only a non-null result hides the
     * progress, and only a code of 0 inspects the purchase list. Any other code goes straight to
     * handleProductDetail.
     */
    private fun purchasePlan(productDetail: ProductDetail) {
        ProgressBarUtility.showProgress(requireContext())
        mViewModel.getActivePurchase().observe(
            viewLifecycleOwner,
            Observer { result: Bundle? ->
                result?.let {
                    // A missing key reads as -1, so it is handled like any other failure code.
                    val code = it.getInt("billingResponseCode", -1)
                    McLog.d(TAG, "getActivePurchaseStatus $code")
                    ProgressBarUtility.hideProgress()
                    if (code == 0) {
                        // Only the first purchase is matched against the offered products.
                        val purchases = it.getParcelableArrayList<Purchase>("purchaseProductList")
                        // An existing purchase of an offered product skips the purchase flow
                        if (!purchases.isNullOrEmpty() &&
                            mViewModel.getAvailableProductToPurchase().contains(purchases[0].sku)
                        ) {
                            // A signed-out user who already owns an offered product goes straight
                            // to the celebration screen. A signed-in user continues through normal
                            // product handling.
                            if (!isUserAuthenticated()) {
                                var bundle = Bundle().apply {
                                    putBoolean("is_restore_purchase", false)
                                    putString("trigger", purchaseTrigger)
                                    putString("target_url", getTargetUrl())
                                    putString("plan", mPlanDetail.plan.planName)
                                }
                                // The trigger is kept in app state as well as in the bundle.
                                mAppStateManager.setPurchaseTrigger(purchaseTrigger)
                                NavigationHelper.navigate(
                                    findNavController(),
                                    R.id.action_subscriptionFragment_to_northStarPurchaseCelebrationFragment,
                                    R.id.northStarPurchaseCelebrationFragment,
                                    bundle
                                )
                            } else {
                                handleProductDetail(productDetail)
                            }
                        } else {
                            handleProductDetail(productDetail)
                        }
                    } else {
                        handleProductDetail(productDetail)
                    }
                }
            })
    }

    /**
     * Once the user has scrolled, the indicator stays hidden on every later call.
     */
    private fun updateScrollIndicator() {
        if (hasScrolled) {
            hideScrollIndicator()
            return
        }

        val scrollView = mBinding.nsvPlanFeatures
        val contentView = scrollView.getChildAt(0)
        // With no child there is nothing to scroll, so the indicator is hidden.
        if (contentView == null) {
            hideScrollIndicator()
            return
        }

        val actualContentHeight = contentView.height
        // For example, a height of 600 with 20 padding top and bottom gives 560, so content 800
        // tall shows the indicator.
        val availableHeight = scrollView.height - (scrollView.paddingTop + scrollView.paddingBottom)
        val threshold = scrollView.context.resources
            .getDimensionPixelSize(com.android.mcafee.framework.R.dimen.common_dp_9dp)

        // A scroll view no taller than the threshold, such as one not yet laid out with height 0,
        // never shows the indicator.
        if (actualContentHeight > availableHeight && scrollView.height > threshold) {
            mBinding.imgScrollIndicator.visibility = View.VISIBLE
        } else {
            hideScrollIndicator()
        }
    }

    private fun startActivePurchaseCheck(productDetail: ProductDetail) {
        purchasePlan(productDetail)
    }

    private fun updatePromoAndDiscount(
        selectedPlan: String,
        productDetail: ProductDetail?
    ) {
        val promoCode = mViewModel.getPromoCode()

        // The promo shows only for ADVANCEDPLUS with a non-empty code and a valid offer, and it
        // replaces the best-seller label.
        if (!promoCode.isNullOrEmpty() &&
            selectedPlan == Plan.ADVANCEDPLUS.planName &&
            mViewModel.isPromoOfferValid()
        ) {
            mBinding.txtPromoDiscount.text =
                context?.resources?.getString(
                    R.string.promo_percentage,
                    mViewModel.getOfferPercentage()
                )
            mBinding.txtPromoDiscount.visibility = View.VISIBLE
            mBinding.txtPromoDiscountValidity.visibility = View.VISIBLE
            mBinding.txtBestSeller.visibility = View.GONE
        } else {
            mBinding.txtPromoDiscount.visibility = View.GONE
            mBinding.txtPromoDiscountValidity.visibility = View.GONE
        }

        if (mViewModel.isUserAuthenticated()) {
            // This hide can be undone below when the trial is active and a discount text exists.
            if (!mViewModel.isTrialUser()) {
                mBinding.txtSpecialDiscount.visibility = View.GONE
                updateTitleVisibility(false)
            }
            // A signed-in user counts as having a trial only while the trial is active and the
            // product has a free trial period.
            val isTrialAvailable = if (mViewModel.isTrialActive()) {
                !productDetail?.freeTrialPeriod.isNullOrEmpty()
            } else {
                false
            }
            updateEulaContent(isTrialAvailable, requireContext())
            if (mViewModel.isTrialActive()) {
                mBinding.tvDiscountProtection.visibility =
                    if (!productDetail?.freeTrialPeriod.isNullOrEmpty())
                        View.VISIBLE
                    else
                        View.GONE

                val discount =
                    BillingUIUtils.getTrialDiscountText(requireContext(), productDetail)
                // Blank discount text hides the label for every plan. BASIC never shows it even
                // when the text exists.
                if (discount.isBlank()) {
                    mBinding.txtSpecialDiscount.visibility = View.GONE
                    updateTitleVisibility(false)
                } else if (selectedPlan != Plan.BASIC.planName) {
                    mBinding.txtSpecialDiscount.visibility = View.VISIBLE
                    mBinding.txtSpecialDiscount.text = discount
                    updateTitleVisibility(true)
                } else {
                    mBinding.txtSpecialDiscount.visibility = View.GONE
                    updateTitleVisibility(false)
                }
            } else {
                mBinding.tvDiscountProtection.visibility = View.GONE
                mBinding.txtSpecialDiscount.visibility = View.GONE
                updateTitleVisibility(false)
            }
        } else {
            // For a signed-out user, trial availability depends only on the product's free trial
            // period.
            val isTrialAvailable = !productDetail?.freeTrialPeriod.isNullOrEmpty()

            updateEulaContent(isTrialAvailable, requireContext())

            mBinding.tvDiscountProtection.visibility =
                if (!productDetail?.freeTrialPeriod.isNullOrEmpty()) View.VISIBLE else View.GONE

            val discount =
                BillingUIUtils.getTrialDiscountText(requireContext(), productDetail)
            if (discount.isBlank()) {
                mBinding.txtSpecialDiscount.visibility = View.GONE
                updateTitleVisibility(false)
            } else if (selectedPlan != Plan.BASIC.planName) {
                mBinding.txtSpecialDiscount.visibility = View.VISIBLE
                mBinding.txtSpecialDiscount.text = discount
                updateTitleVisibility(true)
            } else {
                mBinding.txtSpecialDiscount.visibility = View.GONE
                updateTitleVisibility(false)
            }
        }
    }

    private val clickablePlan = ClickablePlan()

    /**
     * A null or empty list does nothing. Otherwise the first purchase is kept for later
     * submission.
     */
    private fun handlePurchasedProducts(purchasedProductList: ArrayList<Purchase>?) {
        if (!purchasedProductList.isNullOrEmpty()) {
            purchase = purchasedProductList[0]
            if (commonPhoneUtils.isConnectedToInternet(requireContext())) {
                if (isUserAuthenticated())
                    submitEinsteinPayment(false)
                else {
                    // The stored plan type is the lowercase form of the plan name.
                    val planType = mPlanDetail.plan.planName.lowercase()
                    mAppStateManager.setPlanType(planType)
                    ProgressBarUtility.hideProgress()
                    var bundle = Bundle().apply {
                        putBoolean("is_restore_purchase", false)
                        putString("trigger", purchaseTrigger)
                        putString(TARGET_URL, getTargetUrl())
                        putString("plan", mPlanDetail.plan.planName)
                    }
                    mAppStateManager.setPurchaseTrigger(purchaseTrigger)
                    NavigationHelper.navigate(
                        findNavController(),
                        R.id.action_subscriptionFragment_to_northStarPurchaseCelebrationFragment,
                        R.id.northStarPurchaseCelebrationFragment,
                        bundle
                    )
                }
            } else {
                // When offline, the no-internet screen is shown instead of submitting or
                // navigating.
                findNavController().navigate(
                    NavigationUri.URI_NO_INTERNET.getUri(
                        getString(R.string.subscription_details),
                        "SUBMIT_ISP_SDK"
                    )
                )
            }
        }
    }

    private fun updateUpgradeButton(mSelectedProductDetail: ProductDetail?) {
        // Trial users and signed-out users see the trial-period text. Signed-in users not on a
        // trial see the plain upgrade label.
        if (mViewModel.isUserAuthenticated()) {
            if (mViewModel.isTrialUser()) {
                mBinding.btnUpgrade.text =
                    BillingUIUtils.getTrialPeriod(requireContext(), mSelectedProductDetail)
            } else {
                mBinding.btnUpgrade.text = resources.getString(R.string.upgrade_sub)
            }
        } else {
            mBinding.btnUpgrade.text =
                BillingUIUtils.getTrialPeriod(requireContext(), mSelectedProductDetail)
        }
    }
}
