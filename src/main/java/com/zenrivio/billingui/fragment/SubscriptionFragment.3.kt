package com.zenrivio.billingui.fragment

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.navigation.NavigationHelper
import com.android.mcafee.purchase.data.Plan
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.util.ErrorAnalyticsSupportData
import com.android.mcafee.util.ErrorSupportData
import com.android.mcafee.util.StringUtils
import com.zenrivio.android.debug.McLog
import com.zenrivio.billingui.PlanDetailsData
import com.zenrivio.billingui.utils.BillingUIUtils
import com.zenrivio.billingui.viewmodel.PlanDetailsViewModel
import com.zenrivio.sdk.billing.models.ProductDetail
import com.zenrivio.sdk.billingui.R
import com.zenrivio.sdk.billingui.databinding.FragmentNewSubscriptionsBinding

/**
 * Fragment to show SDK subscription
 */
internal class SubscriptionFragment : BaseFragment() {
    private lateinit var mViewModel: PlanDetailsViewModel
    private lateinit var mPlanDetail: PlanDetailsData
    private var hasTrialPriceDetails = false
    private lateinit var mBinding: FragmentNewSubscriptionsBinding
    /**
     * With this default, the unlimited-devices row shows the success icon before any plan is
     * chosen.
     */
    private var selectedPlan: Plan = Plan.ADVANCED
    private var mTrigger: String = ""
    private val clickableTermsDetails = object : ClickableSpan() {
        override fun onClick(widget: View) {
        }
    }
    private val cancelDialogAction: (DialogInterface, Int) -> Unit = { _, _ ->
    }

    private fun updatePlanPricing(
        selectedPlan: Plan,
        productDetail: ProductDetail?,
    ) {
        updatePromoAndDiscount(selectedPlan.planName, productDetail)

        val primaryColor: Int? = context?.resources?.getColor(
            com.android.mcafee.framework.R.color.primaryColor, context?.theme
        )
        val secondaryColor: Int? = context?.resources?.getColor(
            com.android.mcafee.framework.R.color.primaryColor, context?.theme
        )

        var buttonPriceText: CharSequence? = null
        // Pricing is applied only when the context is attached and a product is known; otherwise
        // the trial-details flag is cleared and the views keep their previous content.
        if (primaryColor != null && secondaryColor != null && productDetail != null) {
            if (BillingUIUtils.isPriceIntroductory(productDetail)) {
                mBinding.textSubscribeYearIntroductory.visibility = View.VISIBLE
                mBinding.textSubscribeYearIntroductory.text =
                    productDetail.introductoryPrice?.trim() ?: " "
                mBinding.textSinglePlanIntroductory.visibility = View.VISIBLE
                mBinding.textSinglePlanIntroductory.text =
                    productDetail.introductoryPrice?.trim() ?: " "
                mBinding.subYearIntroOffset.visibility = View.VISIBLE
                // The introductory layout puts 0dp above the yearly button and 20dp in the other
                // branch; the advanced container gets 12dp in both.
                val topMargin = context?.resources
                    ?.getDimension(com.android.mcafee.framework.R.dimen.dimen_0dp)?.toInt()
                val topMarginAdvContainer = context?.resources
                    ?.getDimension(com.android.mcafee.framework.R.dimen.common_dp_12dp)?.toInt()
                topMargin?.let {
                    setTopMargin(mBinding.textSubscribeYear, it)
                }
                topMarginAdvContainer?.let {
                    setTopMargin(mBinding.advContainer, it)
                }
                val price = productDetail.price
                // With no price in the introductory branch, the button text stays null and
                // hasTrialPriceDetails keeps whatever value it already had.
                if (price != null) {
                    // This call differs from the one in the non-introductory branch only in its
                    // last argument.
                    val freeTrialPriceDetailsString = BillingUIUtils.getFreeTrialPriceDetails(
                        mViewModel.isUserAuthenticated, mViewModel.isTrialUser,
                        requireContext(), productDetail, false,
                        true
                    )
                    // When the utility returns nothing, the text falls back to the introductory
                    // price followed by the regular price, so the flag below is true either way.
                    if (freeTrialPriceDetailsString.isNotEmpty()) {
                        mBinding.textIntroductoryYearlyPriceDetails.text =
                            freeTrialPriceDetailsString
                    } else {
                        mBinding.textIntroductoryYearlyPriceDetails.text =
                            getString(
                                R.string.sub_intro_yearly_price_details_ext1,
                                productDetail.introductoryPrice, price
                            )
                    }
                    hasTrialPriceDetails = true

                    // The primary colour spans the whole price, from 0 to price.length.
                    buttonPriceText = BillingUIUtils.formatNewYearlyPrice(
                        requireContext(),
                        0,
                        price.length,
                        price,
                        primaryColor
                    )
                }
            } else {
                mBinding.textSubscribeYearIntroductory.visibility = View.GONE
                mBinding.textSinglePlanIntroductory.visibility = View.GONE
                mBinding.subYearIntroOffset.visibility = View.GONE
                val freeTrialPriceDetailsString = BillingUIUtils.getFreeTrialPriceDetails(
                    mViewModel.isUserAuthenticated, mViewModel.isTrialUser,
                    requireContext(), productDetail, false,
                    false
                )
                if (freeTrialPriceDetailsString.isNotEmpty()) {
                    mBinding.textIntroductoryYearlyPriceDetails.text =
                        freeTrialPriceDetailsString
                    hasTrialPriceDetails = true
                } else {
                    // This is reset explicitly because the field outlives a single call to this
                    // method.
                    hasTrialPriceDetails = false
                }

                val topMargin = context?.resources
                    ?.getDimension(com.android.mcafee.framework.R.dimen.common_dp_20dp)?.toInt()
                topMargin?.let {
                    setTopMargin(mBinding.textSubscribeYear, it)
                }
                val topMarginAdvContainer = context?.resources
                    ?.getDimension(com.android.mcafee.framework.R.dimen.common_dp_12dp)?.toInt()
                topMarginAdvContainer?.let {
                    setTopMargin(mBinding.advContainer, it)
                }

                buttonPriceText = BillingUIUtils.formatNewYearlyButton(
                    requireContext(),
                    productDetail.priceCurrencyCode,
                    productDetail.price,
                    productDetail.originalPriceMicros,
                    primaryColor,
                    secondaryColor
                )
            }

            mBinding.textSubscribeYear.text = buttonPriceText
            // The talkback suffix is appended to the visible price for screen readers.
            mBinding.textSubscribeYear.contentDescription = buttonPriceText.toString() +
                    getString(R.string.button_talkback)
            setIntroductoryContentDescription(productDetail)

            //set single price text
            mBinding.textSinglePlan.text = buttonPriceText
            // Fires the click listener registered on the yearly button, as if it were tapped,
            // after its text and content description are set.
            mBinding.textSubscribeYear.performClick()
        } else {
            hasTrialPriceDetails = false
        }
    }

    private fun updateUnlimitedDevicesIcon() {
        // Only the advanced and advanced-plus plans get the success icon; every other plan shows
        // the failure icon.
        val isUnlimitedDevices: Boolean = (selectedPlan.isAdvancedOrAdvancedPlus())

        if (isUnlimitedDevices) {
            mBinding.tvUnlimitedDevices.setCompoundDrawablesWithIntrinsicBounds(
                com.android.mcafee.framework.R.drawable.ic_success_green_ext1, 0, 0, 0
            )
        } else {
            mBinding.tvUnlimitedDevices.setCompoundDrawablesWithIntrinsicBounds(
                com.android.mcafee.framework.R.drawable.ic_failure_red_ext1, 0, 0, 0
            )
        }

        mBinding.tvUnlimitedDevices.visibility = View.VISIBLE
    }

    private fun navigateToErrorSupport(apiErrorCode: String) {
        // This keeps the subscription fragment on the back stack under the error screen.
        val navOptions: NavOptions = NavOptions.Builder()
            .setPopUpTo(R.id.subscriptionFragment, false).build()
        val errorAnalyticsSupportData = ErrorAnalyticsSupportData("", "", "")
        val pageTitle =
            getString(R.string.subscription_plans)
        val ctaLabel =
            getString(com.android.mcafee.framework.R.string.go_to_plans)
        // This carries the current trigger, so the screen reached from the error page gets the
        // same trigger.
        val targetUrl = NavigationUri.URI_SUBSCRIPTION_SCREEN.getUri(mTrigger).toString()

        // This is used by the retry route carried in the error data, and pops this fragment
        // inclusively so it is replaced rather than stacked twice.
        val navOptionsRetry: NavOptions =
            NavOptions.Builder()
                .setPopUpTo(R.id.subscriptionFragment, true)
                .build()

        val errorSupportData = ErrorSupportData(
            apiErrorCode, pageTitle, ctaLabel,
            errorAnalyticsSupportData, targetUrl, navOptionsRetry
        )
        // The error data travels as JSON inside the deep-link URI.
        val errorSupportDataJson = errorSupportData.toJson()
        findNavController().navigate(
            NavigationUri.ERROR_SUPPORT.getUri(errorSupportDataJson),
            navOptions
        )
    }

    /**
     * update privacy policy and license agreement content
     *
     * @param isTrialUser indicates that the user is on a trial
     */
    private fun updateEulaContent(isTrialUser: Boolean, context: Context) {
        // The trial and upgrade messages differ only in their string resource; both take the
        // license URL, the privacy URL and the span, in that order.
        val stringEulaContent = if (isTrialUser) {
            String.format(
                getString(
                    R.string.subscription_trail_message
                ),
                mViewModel.getLicenseAgreementURL(),
                mViewModel.getPrivacyNoticeURL(),
                clickableTermsDetails
            )
        } else {
            String.format(
                getString(
                    R.string.subscription_upgrading_message
                ),
                mViewModel.getLicenseAgreementURL(),
                mViewModel.getPrivacyNoticeURL(),
                clickableTermsDetails
            )
        }
        McLog.d("SubscriptionFragment", "stringEulaContent = $stringEulaContent")
        mBinding.privacyNotice.apply {
            setLinkTextColor(
                this@SubscriptionFragment.resources.getColor(
                    com.android.mcafee.framework.R.color.primaryActionTextColor,
                    context.theme
                )
            )
            // With a transparent highlight, a tapped link leaves no coloured background.
            highlightColor = Color.TRANSPARENT
            text = StringUtils.getSpannableStringWithUrl(
                requireContext(),
                stringEulaContent
            )
            // Without this movement method, links in the text do not receive clicks.
            movementMethod = LinkMovementMethod.getInstance()
        }
        setupPrivacyTerms(isTrialUser, context)
    }


    /**
     * Navigate to subscription detail screen
     */
    private fun navigateToPlanDetails() {
        //Move to another screen
        val bundle = Bundle()
        // These keys must match the ones the subscription detail destination reads.
        bundle.putString("trigger", mTrigger)
        bundle.putString("plan", mPlanDetail.plan.planName)
        bundle.putString("promo_code", mViewModel.getPromoCode())
        bundle.putString("target_url", getTargetUrl())
        // The selected plan is recorded before leaving, so it reflects the plan that was opened.
        selectedPlan = mPlanDetail.plan
        NavigationHelper.navigate(
            findNavController(),
            R.id.action_subscriptionFragment_to_subscriptionDetailFragment,
            R.id.subscriptionDetailFragment,
            bundle
        )
    }

    private fun updateSecureVpnIcon() {
        mBinding.tvSecureVpn.visibility = View.VISIBLE
        mBinding.tvSecureVpn.setCompoundDrawablesWithIntrinsicBounds(
            com.android.mcafee.framework.R.drawable.ic_success_green_ext1, 0, 0, 0
        )
    }

    private fun navigateBack(
        view: View,
    ) {
        findNavController().popBackStack()
    }
}
