package com.zenrivio.billingui.fragment

import android.content.DialogInterface
import android.view.View
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.purchase.data.Plan
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.util.ErrorAnalyticsSupportData
import com.android.mcafee.util.ErrorSupportData
import com.android.mcafee.util.PopupUtility
import com.android.mcafee.util.SupportDescriptionSpannableUtil
import com.zenrivio.android.concurrent.UIThreadHandler
import com.zenrivio.android.debug.McLog
import com.zenrivio.billingui.utils.BillingUIUtils
import com.zenrivio.billingui.viewmodel.PlanDetailsViewModel
import com.zenrivio.sdk.billing.models.ProductDetail
import com.zenrivio.sdk.billingui.R
import com.zenrivio.sdk.billingui.databinding.FragmentNewSubscriptionsBinding

class SubscriptionFragment : BaseFragment() {

    lateinit var mViewModel: PlanDetailsViewModel
    private lateinit var mBinding: FragmentNewSubscriptionsBinding
    private var isPriceDisplayed = false
    private var hasTrialPriceDetails = false
    private var selectedPlan: Plan = Plan.ADVANCED
    private var savedCount = 0
    private var savedText = ""

    /**
     * Only the positive button acts. The MSP code is cleared in every branch before the
     * subscription is rechecked or re-synced.
     */
    private val confirmDialogAction: (DialogInterface, Int) -> Unit = { _, button: Int ->
        if (button == DialogInterface.BUTTON_POSITIVE) {
            if (mAppStateManager.isLoginFlow()) {
                mViewModel.setMspCode(null)
                if (mViewModel.isUserAuthenticated()) {
                    showLoader()
                    checkSubscription()
                } else {
                    // Set before navigating so plan details does not repeat its own call. The pop
                    // is inclusive, so Back does not return to this screen.
                    mViewModel.setSkipPlanDetailsCall(true)
                    navigate(
                        NavigationUri.URI_PLAN_DETAILS, findNavController(),
                        NavOptions.Builder()
                            .setPopUpTo(R.id.subscriptionFragment, true)
                            .build()
                    )
                }

            } else {
                mViewModel.setMspCode(null)
                showLoader()
                // Outside the login flow this re-syncs instead of checking, with the loader shown
                // first.
                mViewModel.syncSubscription(true)
            }
        }
    }

    private var retryCount = 0
    /**
     * The retry popup is shown while retryCount is at most 3 and returns without navigating. Past
     * that, this falls through to the error-support screen and resets retryCount to 0, so the next
     * failure starts with the popup again.
     */
    private fun handleSyncFailure(errorCode: String) {
        if (retryCount <= 3) {
            val apiErrorCode =
                String.format(
                    getString(R.string.plan_detail_sync_subs_api_error_code), errorCode
                )
            val context = requireContext()
            val title = getString(com.android.mcafee.framework.R.string.popup_api_error_title)
            val description = SupportDescriptionSpannableUtil(
                requireContext(),
                mViewModel.getMcafeeSupportURL()
            ).getDescription(
                getString(R.string.plan_detail_sync_subs_error_desc),
                getString(R.string.plan_detail_sync_subs_support_text),
                apiErrorCode
            )
            val btnText =
                getString(com.android.mcafee.framework.R.string.errorLayoutPrimaryBtnText)
            val secondaryBtnText =
                getString(com.android.mcafee.framework.R.string.errorLayoutSecondaryBtnText)
            PopupUtility.showPopup(
                context,
                title,
                description,
                btnText,
                secondaryBtnText,
                object : PopupUtility.OnClickListener {
                    override fun onClick() {
                        // The primary button retries only for an authenticated user. Otherwise the
                        // popup closes and nothing reruns.
                        if (mViewModel.isUserAuthenticated()) {
                            showLoader()
                            checkSubscription()
                        }
                    }
                })
            return
        }
        McLog.d(
            "SubscriptionFragment",
            "syncSubscription failure case apiErrorCode: $errorCode"
        )

        // Not inclusive, so this screen stays on the back stack under the error-support screen.
        // The options packed into the JSON below are inclusive and are used by the error screen's
        // own action button instead.
        val navOptions = NavOptions.Builder()
            .setPopUpTo(R.id.subscriptionFragment, false)
            .build()

        val supportData = ErrorAnalyticsSupportData(
            "my_subscription_error_api_call_fail", "my_subscription_error_api_call_fail",
            "", "life_cycle", "setting"
        )

        // A child flow sends the error button to the child subscription-expired screen with a "got
        // it" label. Every other flow sends it to My Account with a "go to settings" label.
        val errorSupportJson = if (mAppStateManager.isChildFlow()) {
            ErrorSupportData(
                errorCode, getString(R.string.plan_details),
                getString(R.string.btn_text_got_it),
                supportData,
                NavigationUri.CHILD_SUBSCRIPTION_EXPIRE_SCREEN.getUri().toString(),
                NavOptions.Builder().setPopUpTo(R.id.subscriptionFragment, true)
                    .build()
            ).toJson()
        } else {
            ErrorSupportData(
                errorCode, getString(R.string.plan_details),
                getString(com.android.mcafee.framework.R.string.go_to_settings),
                supportData,
                NavigationUri.URI_MY_ACCOUNT_SCREEN.getUri().toString(),
                NavOptions.Builder().setPopUpTo(R.id.subscriptionFragment, true)
                    .build()

            ).toJson()
        }

        // Posted to the UI thread so navigation runs on the main thread whichever thread reports
        // the sync failure.
        UIThreadHandler.runOnUIThread {
            navigateToErrorSupport(this, errorSupportJson, navOptions)
        }
        retryCount = 0
    }

    private fun isUserAuthenticated(): Boolean {
        return mLedgerManager.isStatePresent("user_authenticated")
    }

    private fun navigateToErrorSupport(
        fragment: SubscriptionFragment,
        jsonData: String,
        backButtonBehavior: NavOptions
    ) {
        // In a child flow the current entry is popped before the error screen is pushed.
        if (fragment.mAppStateManager.isChildFlow()) {
            NavHostFragment.findNavController(fragment).popBackStack()
        }
        fragment.findNavController().navigate(NavigationUri.ERROR_SUPPORT.getUri(jsonData), backButtonBehavior)
    }

    /**
     * The selectedPlan parameter shadows the field of the same name.
     */
    private fun bindPlanPrice(selectedPlan: Plan, productDetail: ProductDetail?) {
        updatePromoAndDiscount(selectedPlan.planName, productDetail)

        val resources = context?.resources
        val secondaryColor =
            resources?.getColor(com.android.mcafee.framework.R.color.gray_900, context?.theme)
        val strikeThroughColor =
            resources?.getColor(com.android.mcafee.framework.R.color.gray_900, context?.theme)
        // With no context (fragment detached) or no product, nothing is bound and isPriceDisplayed
        // becomes false.
        if (secondaryColor != null && strikeThroughColor != null && productDetail != null) {

            // Introductory pricing shows the intro price views and sets the month label's top
            // margin to 0dp. The non-introductory branch hides those views and uses 20dp. The
            // container gets 12dp either way.
            var formattedText = if (BillingUIUtils.isPriceIntroductory(productDetail)) {
                mBinding.textSubscribeMonthIntroductory.visibility = View.VISIBLE
                mBinding.textSubscribeMonthIntroductory.text =
                    productDetail.introductoryPrice?.trim() ?: " "
                mBinding.textSinglePlanIntroductory.visibility = View.VISIBLE
                mBinding.textSinglePlanIntroductory.text =
                    productDetail.introductoryPrice?.trim() ?: " "
                mBinding.subMonthIntroOffset.visibility = View.VISIBLE

                val zeroDpDimensionInt = context?.resources?.getDimension(com.android.mcafee.framework.R.dimen.dimen_0dp)?.toInt()
                val twelveDpDimensionInt = context?.resources?.getDimension(com.android.mcafee.framework.R.dimen.common_dp_12dp)?.toInt()
                if (zeroDpDimensionInt != null) setTopMargin(mBinding.textSubscribeMonth, zeroDpDimensionInt)
                if (twelveDpDimensionInt != null) setTopMargin(mBinding.basicContainer, twelveDpDimensionInt)
                val price = productDetail.price
                // Without a base price the intro branch yields null, which clears both price
                // labels below.
                if (price != null) {
                    val trialDetail = BillingUIUtils.getFreeTrialPriceDetails(
                        mViewModel.isUserAuthenticated(),
                        mViewModel.isTrialUser(),
                        requireContext(),
                        productDetail,
                        true,
                        true
                    )
                    mBinding.textIntroductoryMonthlyPriceDetails.text =
                        if (trialDetail.isNotEmpty()) {
                            trialDetail
                        } else {
                            val introPricePeriodCount = BillingUIUtils.getMonthlyIntroPricePeriod(
                                productDetail.introductoryPricePeriod,
                                productDetail.introductoryPriceCycles
                            )
                            // For example, a count of 3 picks the multi-month string with "3"
                            // inserted. A count of 1 or less uses the one-month string.
                            if (introPricePeriodCount > 1) {
                                getString(
                                    R.string.sub_intro_multiple_month_price_details,
                                    productDetail.introductoryPrice,
                                    introPricePeriodCount.toString(),
                                    price
                                )
                            } else {
                                getString(
                                    R.string.sub_intro_one_month_price_details,
                                    productDetail.introductoryPrice,
                                    price
                                )
                            }
                        }
                    isPriceDisplayed = true
                    BillingUIUtils.formatNewMonthlyPrice(
                        requireContext(),
                        0, price.length,
                        price,
                        secondaryColor
                    )
                } else {
                    null
                }

            } else {
                mBinding.textSubscribeMonthIntroductory.visibility = View.GONE
                mBinding.textSinglePlanIntroductory.visibility = View.GONE
                mBinding.subMonthIntroOffset.visibility = View.GONE
                val trialDetail = BillingUIUtils.getFreeTrialPriceDetails(
                    mViewModel.isUserAuthenticated(),
                    mViewModel.isTrialUser(),
                    requireContext(),
                    productDetail,
                    true,
                    false
                )
                // isPriceDisplayed tracks whether any price-detail text was set. It is false when
                // there is no trial text.
                if (trialDetail.isNotEmpty()) {
                    mBinding.textIntroductoryMonthlyPriceDetails.setText(trialDetail)
                    isPriceDisplayed = true
                } else {
                    isPriceDisplayed = false
                }
                val twentyDpDimensionInt = context?.resources?.getDimension(com.android.mcafee.framework.R.dimen.common_dp_20dp)?.toInt()
                val twelveDpDimensionInt = context?.resources?.getDimension(com.android.mcafee.framework.R.dimen.common_dp_12dp)?.toInt()
                if (twentyDpDimensionInt != null) setTopMargin(mBinding.textSubscribeMonth, twentyDpDimensionInt)
                if (twelveDpDimensionInt != null) setTopMargin(mBinding.basicContainer, twelveDpDimensionInt)

                BillingUIUtils.formatNewMonthlyButton(
                    requireContext(),
                    productDetail.price ?: "",
                    secondaryColor,
                    strikeThroughColor
                )
            }
            mBinding.textSubscribeMonth.text = formattedText
            // The talkback suffix is appended so screen readers announce the price as a button.
            mBinding.textSubscribeMonth.contentDescription = formattedText.toString() +
                    getString(R.string.button_talkback)
            updateProductDetail(productDetail)
            mBinding.textSinglePlan.text = formattedText
        } else {
            isPriceDisplayed = false
        }
    }

    private fun updateTransactionMonitoring(availableInBasicPlan: Boolean) {
        // Advanced and Advanced Plus always get the green check. Other plans depend on
        // availableInBasicPlan. The row is made visible in both cases.
        val isAdvancedOrAdvancedPlus = selectedPlan.isAdvancedOrAdvancedPlus()
        if (isAdvancedOrAdvancedPlus) {
            mBinding.tvTransactionMonitoring.setCompoundDrawablesWithIntrinsicBounds(
                com.android.mcafee.framework.R.drawable.ic_success_green_ext1,
                0,
                0,
                0
            )
        } else {
            updateFeatureAvailability(mBinding.tvTransactionMonitoring, availableInBasicPlan)
        }
        mBinding.tvTransactionMonitoring.visibility = View.VISIBLE
    }

    companion object
}
