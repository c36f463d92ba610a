package com.zenrivio.billingui.fragment

import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.airbnb.lottie.LottieAnimationView
import com.android.mcafee.common.event.EventLaunchTermsDetailsScreen
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.navigation.NavigationHelper
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.purchase.data.Plan
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.subscription.Subscription
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.util.CommonPhoneUtils
import com.android.mcafee.util.ErrorAnalyticsSupportData
import com.android.mcafee.util.ErrorSupportData
import com.android.mcafee.widget.AlertDialog
import com.zenrivio.android.debug.McLog
import com.zenrivio.billingui.PlanDetailsData
import com.zenrivio.billingui.adapter.EveryDayBenefitsAdapter
import com.zenrivio.billingui.adapter.IncludedFeaturesAdapter
import com.zenrivio.billingui.adapter.NewPlanDetailsViewPagerAdapter
import com.zenrivio.billingui.analytics.PurchaseEventId
import com.zenrivio.billingui.utils.BillingUIUtils
import com.zenrivio.billingui.viewmodel.PlanDetailsViewModel
import com.zenrivio.sdk.billing.models.ProductDetail
import com.zenrivio.sdk.billing.models.Purchase
import com.zenrivio.sdk.billingui.R
import com.zenrivio.sdk.billingui.databinding.FragmentNewPlanDetailsBinding
import javax.inject.Inject

class SubscriptionDetailFragment : BaseFragment() {

    lateinit var mBinding: FragmentNewPlanDetailsBinding
    var isFirstLoad = true

    @Inject
    lateinit var commonPhoneUtils: CommonPhoneUtils

    private lateinit var errorDialog: AlertDialog
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var mViewModel: PlanDetailsViewModel
    private var productDetail: ProductDetail? = null

    @Inject
    internal lateinit var mAppStateManager: AppStateManager
    var hasBinding: Boolean? = null
    @Inject
    lateinit var mProductSettings: ProductSettings

    @Inject
    lateinit var mLedgerManager: LedgerManager

    @Inject
    lateinit var mSubscription: Subscription

    var planName: String = Plan.BASIC.planName

    private var trigger: String = ""

    private lateinit var mImgPageLoad: LottieAnimationView
    private lateinit var planDetail: PlanDetailsData

    private var analyticsSource: String = ""
    private var analyticsMedium: String = ""
    private var amplitudeTrigger: String = ""
    private var entryPoint: String = ""
    private var isDataLoaded: Boolean = false

    companion object {
            /**
             * Tags naming which operation a status or retry refers to; SUBMIT_ISP_SDK is passed to
             * the no-internet screen.
             */
            const val PURCHASE_SUBSCRIPTION = "PURCHASE_SUBSCRIPTION"
            const val SUBMIT_ISP_SDK = "SUBMIT_ISP_SDK"
            const val GET_ACTIVE_PURCHASE = "GET_ACTIVE_PURCHASE"
            const val GET_SUBSCRIPTION_LIST = "GET_SUBSCRIPTION_LIST"

            /**
             * Status values paired with the operation tags above.
             */
            const val FAILED = "failed"
            const val SUCCESS = "success"
            const val PROGRESS = "progress"
    }

    /**
     * Retries the purchase submission when online; otherwise opens the no-internet screen, tagged
     * SUBMIT_ISP_SDK. The dialog is dismissed in both cases.
     */
    private val negativeAction: (DialogInterface, Int) -> Unit =
            { dialog, _ ->
                if (commonPhoneUtils.isConnectedToInternet(requireContext())) {
                    submitPurchase(true)
                } else {
                    val resources: Resources? = activity?.resources
                    findNavController().navigate(
                        NavigationUri.URI_NO_INTERNET.getUri(
                            arrayOf(
                                resources?.getString(R.string.plan_details)
                                    ?: BillingUIUtils.getAppName(mProductSettings),
                                SUBMIT_ISP_SDK
                            )
                        )
                    )
                }
                dialog.dismiss()
            }

    private val dialogClickListener: (DialogInterface, Int) -> Unit =
            { dialog, _ ->
                findNavController().popBackStack()
                dialog.dismiss()
            }

    private var isMonthlySelected = false

    private fun updateSubscribeButtons(productDetail: ProductDetail?) {
            // Both colours resolve to primaryColor and are null only when the fragment has no
            // context, so a detached fragment takes the early return.
            val color = context?.resources?.getColor(com.android.mcafee.framework.R.color.primaryColor, context?.theme)
            val backgroundColor =
                    context?.resources?.getColor(com.android.mcafee.framework.R.color.primaryColor, context?.theme)
            // With no colour or no product the buttons keep their previous text, and isDataLoaded
            // is cleared so the screen is not treated as loaded.
            if (color == null ||
                            backgroundColor == null ||
                            productDetail == null
            ) {
                isDataLoaded = false
                return
            }

            var buttonPrice: SpannableStringBuilder? = null

            if (BillingUIUtils.isPriceIntroductory(productDetail)) {
                mBinding.tvSubscribeYearIntroductory.visibility = View.VISIBLE
                mBinding.tvSubscribeYearIntroductory.text = productDetail.introductoryPrice ?: " "

                mBinding.textSinglePlanIntroductory.visibility = View.VISIBLE
                mBinding.textSinglePlanIntroductory.text = productDetail.introductoryPrice ?: " "

                mBinding.subDetailYearIntroOffset.visibility = View.VISIBLE
                // In the introductory branch, isDataLoaded becomes true and buttonPrice is built
                // only when price is non-null; otherwise buttonPrice stays null and is still
                // assigned to both buttons below.
                productDetail.price?.let { price ->
                    val freeTrialPriceDetails =
                            BillingUIUtils.getFreeTrialPriceDetails(
                                    mViewModel.isUserAuthenticated(),
                                    mViewModel.isTrialUser(),
                                    requireContext(),
                                    productDetail,
                                    false,
                                    true
                            )

                    // A non-empty free-trial description takes priority; the generic text is used
                    // only when that helper returns an empty string.
                    if (freeTrialPriceDetails.isNotEmpty()) {
                        mBinding.textSubDetailYearlyPriceDetails.text = freeTrialPriceDetails

                    } else {
                        mBinding.textSubDetailYearlyPriceDetails.text = getString(
                                            R.string.sub_intro_yearly_price_details_ext1,
                                            productDetail.introductoryPrice,
                                            price
                                    )
                    }
                    isDataLoaded = true

                    // The span covers the whole price string, from index 0 to price.length.
                    buttonPrice =
                            BillingUIUtils.formatNewYearlyPrice(
                                    requireContext(),
                                    0,
                                    price.length,
                                    price,
                                    color
                            )
                }
            } else {
                mBinding.tvSubscribeYearIntroductory.visibility = View.GONE
                mBinding.textSinglePlanIntroductory.visibility = View.GONE
                mBinding.subDetailYearIntroOffset.visibility = View.GONE
                val freeTrialPriceDetails =
                        BillingUIUtils.getFreeTrialPriceDetails(
                                mViewModel.isUserAuthenticated(),
                                mViewModel.isTrialUser(),
                                requireContext(),
                                productDetail,
                                false,
                                false
                        )

                // Outside the introductory branch, the data counts as loaded only when there is
                // free-trial text to show.
                if (freeTrialPriceDetails.isNotEmpty()) {
                    mBinding.textSubDetailYearlyPriceDetails.text = freeTrialPriceDetails
                    isDataLoaded = true

                } else {
                    isDataLoaded = false
                }

                buttonPrice =
                        BillingUIUtils.formatNewYearlyButton(
                                requireContext(),
                                productDetail.priceCurrencyCode,
                                productDetail.price,
                                productDetail.originalPriceMicros,
                                color,
                                backgroundColor
                        )

            }
            adjustSubscribeYearMargins(productDetail)
            mBinding.textSubscribeYear.text = buttonPrice
            mBinding.textSubscribeYear.contentDescription =
                    buttonPrice.toString() + getString(R.string.button_talkback)
            setIntroductoryPriceDescription(productDetail)
            // The single-plan button shows the same text as the yearly button.
            mBinding.textSinglePlan.text = buttonPrice
            // Runs the yearly button's click handling as if it had been tapped, once the prices
            // are set.
            mBinding.textSubscribeYear.performClick()
    }
    private var hasFreeTrialPrice: Boolean = false

    var viewPagerAdapter:NewPlanDetailsViewPagerAdapter? = null

    private var retryCount = 0

    private var includedFeaturesAdapter: IncludedFeaturesAdapter?= null
    private var everyDayBenefitsAdapter: EveryDayBenefitsAdapter?= null

    private var errorRetryCount: Int = 0

    private var animationDuration = 700

    private lateinit var eligiblePlans: List<String>
    private var purchase: Purchase? = null

    private var lastErrorMessage: String = ""

    private var lastErrorCode: String = ""


    private fun navigateToErrorSupport(apiErrorCode: String) {
        try {
            // inclusive = false keeps this screen on the back stack under the error-support
            // screen.
            val navOptions =
                NavOptions.Builder()
                    .setPopUpTo(R.id.subscriptionDetailFragment, false).build()

            val errorData = ErrorSupportData(
                apiErrorCode,
                getString(R.string.plan_details),
                getString(com.android.mcafee.framework.R.string.go_to_plan_details),
                ErrorAnalyticsSupportData(
                    "",
                    "",
                    ""
                ),
                NavigationUri.URI_SUBSCRIPTION_DETAIL_SCREEN.getUri(
                    arrayOf(
                        trigger,
                        planName
                    )
                ).toString(),
                NavOptions.Builder()
                    .setPopUpTo(R.id.subscriptionDetailFragment, true).build()

            ).toJson()

            findNavController().navigate(
                NavigationUri.ERROR_SUPPORT.getUri(errorData), navOptions
            )
        } catch (e: Exception) {
            McLog.e("SubscriptionDetailFragment", "Exception:${e.message}")
        }

    }

    private val continueListener: (DialogInterface, Int) -> Unit =
        { dialog, _ ->
            val bundle = Bundle()
            bundle.putBoolean("is_restore_purchase", true)
            bundle.putString("trigger", trigger)
            bundle.putString("plan", planName)

            mAppStateManager.purchaseTrigger = trigger

            NavigationHelper.navigate(
                findNavController(),
                R.id.action_SubscriptionDetailFragment_to_northStarPurchaseCelebrationFragment,
                R.id.northStarPurchaseCelebrationFragment,
                bundle
            )
            dialog.dismiss()
        }

    private val termsClickableSpan =
            object : ClickableSpan() {
                override fun onClick(view: View) {
                    // The legal-consent event is sent before the terms screen opens. planDetail is
                    // lateinit, so a tap before it is assigned throws.
                    mViewModel.sendPurchaseSelectionOrLegalConsentEvent(
                            PurchaseEventId.PPS_PURCHASE_LEGAL_CONSENT.eventId,
                            analyticsSource,
                            planDetail.plan,
                            analyticsMedium,
                            productDetail
                    )
                    EventLaunchTermsDetailsScreen().publish()
                }

                override fun updateDrawState(tp: TextPaint) {
                    super.updateDrawState(tp)
                    // Keeps the link colour from the default span styling but removes the
                    // underline; the privacy and licence spans do the same.
                    tp.isUnderlineText = false
                }
            }
    private val privacyClickableSpan =
            object : ClickableSpan() {
                override fun onClick(view: View) {
                    openUrl(view, mViewModel.getPrivacyNoticeURL())
                }

                override fun updateDrawState(tp: TextPaint) {
                    super.updateDrawState(tp)
                    tp.isUnderlineText = false
                }
            }

    private val licenceClickableSpan =
            object : ClickableSpan() {
                override fun onClick(view: View) {
                    openUrl(view, mViewModel.getLicenseAgreementURL())
                }

                override fun updateDrawState(tp: TextPaint) {
                    super.updateDrawState(tp)
                    tp.isUnderlineText = false
                }
            }

    private fun onBackPressedClick(view: View) {
        findNavController().popBackStack()
    }

}
