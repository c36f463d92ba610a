/*
 * Runs the plan-purchase screen. It loads pricing for each eligible plan in turn, fetches the
 * store product list, marks feature rows with checks or crosses, shows monthly and yearly prices
 * with introductory and trial wording, and runs purchase and restore. onCreate normalizes the
 * trigger and promo state; onViewCreated starts a subscription sync or the fetchPlanDetails chain,
 * which ends in getSubscriptionList, plan selection and loadPlanDetails. A purchase tap goes
 * through an optional sync, an active-purchase query, billing and payment submission before the
 * celebration screen, sharing selectedPlan, isMonthlyPlan, productDetail, mPlanDetail and
 * retryCount across these paths.
 */
package com.zenrivio.billingui.fragment

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.airbnb.lottie.LottieAnimationView
import com.android.mcafee.amplitude.EventSendAmplitudeData
import com.android.mcafee.common.event.EventLaunchTermsDetailsScreen
import com.android.mcafee.common.utils.AmplitudeEventId
import com.android.mcafee.common.utils.Utils
import com.android.mcafee.dashboard.HomeScreenNavigationHelper
import com.android.mcafee.eventsbus.Command
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.framework.R as FrameworkR
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.navigation.NavigationHelper
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.purchase.PlanDataUtil
import com.android.mcafee.purchase.data.Plan
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.subscription.Subscription
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.ui.DeepLinkEncoderUtil
import com.android.mcafee.ui.ViewAdjustmentUtils
import com.android.mcafee.util.CommonPhoneUtils
import com.android.mcafee.util.ErrorAnalyticsSupportData
import com.android.mcafee.util.ErrorSupportData
import com.android.mcafee.util.PopupUtility
import com.android.mcafee.util.ProgressBarUtility
import com.android.mcafee.util.SpannableUtils
import com.android.mcafee.util.StringUtils
import com.android.mcafee.util.SubscriptionUtils
import com.android.mcafee.util.SupportDescriptionSpannableUtil
import com.android.mcafee.widget.AlertDialog
import com.android.mcafee.widget.TextView
import com.fullstory.FS
import com.zenrivio.android.analytics.utils.AnalyticsUtils
import com.zenrivio.android.analytics.utils.ErrorActionAnalytics
import com.zenrivio.android.concurrent.BackgroundWorker
import com.zenrivio.android.concurrent.UIThreadHandler
import com.zenrivio.android.debug.McLog
import com.zenrivio.billingui.ComparePlanData
import com.zenrivio.billingui.PlanDetailsData
import com.zenrivio.billingui.analytics.AnalyticsUtil
import com.zenrivio.billingui.analytics.MonetizationScreenAnalytics
import com.zenrivio.billingui.analytics.PurchaseEventId
import com.zenrivio.billingui.analytics.SubscriptionAnalyticsToMoE
import com.zenrivio.billingui.utils.BillingUIUtils
import com.zenrivio.billingui.utils.PurchaseFailureCodes
import com.zenrivio.billingui.utils.SubscriptionPeriod
import com.zenrivio.billingui.viewmodel.PlanDetailsViewModel
import com.zenrivio.ispsdk.PaymentTrigger
import com.zenrivio.sdk.billing.models.ProductDetail
import com.zenrivio.sdk.billing.models.Purchase
import com.zenrivio.sdk.billingui.R
import com.zenrivio.sdk.billingui.R as BillingR
import com.zenrivio.sdk.billingui.databinding.FragmentNewSubscriptionsBinding
import dagger.android.support.AndroidSupportInjection
import java.lang.ref.WeakReference
import java.math.BigInteger
import java.util.HashMap
import java.util.Locale
import javax.inject.Inject
import unnamed.PPSAnimationUtil

/**
 * Fragment to show SDK subscription
 *
 * Screen that shows a plan's details, promo and trial labels, and starts the purchase flow for the
 * selected product.
 *
 * Shows the details of the subscription plans.
 *
 * A simple [Fragment] subclass.
 */
@StabilityInferred(parameters = 0)
class SubscriptionFragment : BaseFragment() {

    /**
     * TAG labels the log line in purchasePlan. TARGET_URL is the bundle key
     * handlePurchasedProducts uses for getTargetUrl(); other bundles write the same key as a
     * literal, so the two spellings must stay equal. GET_ACTIVE_PURCHASE equals the literal
     * restorePurchase passes to the no-internet screen.
     */
    companion object {
        const val SUCCESS = "success"
        const val PROGRESS = "progress"
        const val FAILED = "failed"
        const val GET_ACTIVE_PURCHASE = "GET_ACTIVE_PURCHASE"
        const val TAG = "SubscriptionFragment"
        const val TARGET_URL = "target_url"
    }

    /**
     * Set in onCreate from a ViewModelProvider bound to the activity, so any fragment asking that
     * provider for this class gets the same instance. Nothing may read it before onCreate has run.
     */
    internal lateinit var mViewModel: PlanDetailsViewModel

    /**
     * Holds the last dialog from showErrorDialog. It is lateinit, so showErrorDialog checks
     * isInitialized before asking isShowing.
     */
    lateinit var errorDialog: AlertDialog
    /**
     * Null until getSubscriptionList succeeds, then the compare rows with viewType 1.
     * updateFeatureList walks it when the basic plan is shown and does nothing while it is still
     * null.
     */
    private var comparePlanList: List<ComparePlanData>? = null
    /**
     * Inflated in onCreateView and read by the view-updating methods; the binding getter further
     * down returns this same object.
     */
    private lateinit var mBinding: FragmentNewSubscriptionsBinding
    /**
     * Set only inside loadPlanDetails when a loaded plan matches the requested one. Handlers that
     * read it need that to have happened first, because reading an unset lateinit throws. These
     * are the plan and detail clicks, the purchase analytics and the navigation bundles.
     */
    private lateinit var mPlanDetail: PlanDetailsData
    /**
     * Resolves to loadingView, which onViewCreated assigns before its first showLoader call.
     * showLoader and showPageContent toggle it against parentLayout.
     */
    private val mImgPageLoad: LottieAnimationView get() = loadingView
    private lateinit var stringList: List<String>
    /**
     * Defaults to ADVANCED until a plan is chosen. clickableTermsDetails overwrites it with
     * mPlanDetail.plan.
     * Defaults to ADVANCED, so the feature rows show green checks until another plan is selected.
     * With this default, the unlimited-devices row shows the success icon before any plan is
     * chosen.
     * Starting at ADVANCED means the first toggle takes the else branch and shows the advanced UI.
     * Advanced is the default, so selectAdvancedPlan does nothing until another plan has been
     * chosen.
     */
    private var selectedPlan: Plan = Plan.ADVANCED

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var commonPhoneUtils: CommonPhoneUtils

    @Inject
    lateinit var mAppStateManager: AppStateManager

    @Inject
    lateinit var mSubscription: Subscription

    @Inject
    lateinit var mProductSettings: ProductSettings

    @Inject
    lateinit var mLedgerManager: LedgerManager

    /**
     * The first purchase billing returned, set by handlePurchasedProducts or restorePurchase2.
     * Payment submission reads it and shows the no-restore dialog when it is still null.
     */
    private var purchase: Purchase? = null
    /**
     * The SKU the purchase button will buy. It is written by the monthly and yearly click
     * handlers, onPurchaseClick and updateProductDetail. loadPlanDetails binds monthly first and
     * updatePlanPricing then clicks the yearly option, so the yearly SKU is the one left here when
     * both exist.
     */
    private var productDetail: ProductDetail? = null
    /**
     * Localized plan label, either the basic or the advanced string resource. Analytics compare it
     * with getString(R.string.basic) to choose between the basic tier and the advanced plan's
     * tier.
     */
    private var selectedPlanName: String = ""
    /**
     * Set by onPurchaseClick to "monthly" or "annual" for the period the purchase uses.
     */
    private var planName: String = ""
    /**
     * Receives the chosen SKU's price text in onPurchaseClick. A null SKU or price gives the
     * string "null", because toString runs on the nullable value.
     */
    private var planDuration = ""
    /**
     * Screen name for purchase analytics. trackPlanSelectionAnalytics assigns it on each plan
     * selection, and the purchase, cancel, restore and consent events reuse it.
     */
    private var analyticsEventName: String = ""
    /**
     * The purchase trigger with every "/" removed, set in onCreate. A valid promo outside the
     * push-message path replaces it with "push_message".
     */
    private var analyticsFlow: String = ""
    /**
     * The trigger with "/" removed but none of the suffix edits applied to purchaseTrigger. It is
     * the source value for the page-viewed event and becomes "push_message" or "promo_code" on the
     * push path.
     */
    private var planName2: String = ""
    /**
     * Failure counter shared by payment submission and handleSyncFailure. Each FAILURE status adds
     * one and a successful submission resets it; the fourth failure in a row also resets it and
     * leaves for the error screen.
     */
    private var retryCount = 0
    private var retryCount2 = 0
    private var userWithIAPPurchase: Boolean = false
    private var userWithoutIAPPurchase: Boolean = false
    /**
     * True when bindPlanPrice produced monthly introductory or trial text.
     * updatePriceDetailsVisibility shows the monthly details only while this and isMonthlyPlan are
     * both true.
     */
    private var isPriceDisplayed: Boolean = false
    /**
     * Yearly counterpart of isPriceDisplayed. updatePlanPricing sets it and
     * updatePriceDetailsVisibility reads it while the yearly option is selected.
     */
    private var hasTrialPriceDetails: Boolean = false

    /**
     * The trigger from the arguments after onCreate strips its button and scan markers. It goes
     * into every celebration bundle and into the app state before navigation, and payment
     * submission matches it by name against PaymentTrigger.
     */
    private var purchaseTrigger: String = ""

    private fun releaseResources() {

    }

    /**
     * Listener for the generic error dialog: it pops this screen first and only then dismisses.
     * findNavController throws IllegalStateException when no NavController can be found; the catch
     * only logs it, and the dismiss call is then skipped.
     */
    private val someThingWrongGotItClick: (DialogInterface, Int) -> Unit = { dialog: DialogInterface, _: Int ->
        try {
            findNavController().popBackStack()
            dialog.dismiss()
        } catch (innerException: IllegalStateException) {
            McLog.i("SubscriptionFragment", "Exception: $innerException")
        }
    }

    private fun showErrorDialog() {
        McLog.d("SubscriptionFragment", "Error to get product list ")
        // Do not stack a second dialog over one that is already visible
        if (this::errorDialog.isInitialized && errorDialog.isShowing) return
        // The dialog is kept so that a later call can tell it is still on screen.
        // someThingWrongGotItClick is passed as one of its listeners, so that button leaves this
        // screen.
        errorDialog = BillingUIUtils.showDialog(
            requireContext(), getString(R.string.monetization_logoutErrorTitle),
            getString(R.string.something_went_wrong_msg), null, "", false, someThingWrongGotItClick,
            null
        )
    }


    /**
     * Feature rows share one rule. While selectedPlan is advanced or advanced plus the icon is the
     * green check; otherwise updateFeatureIcon picks check or cross from the row's basic-plan
     * flag, and the row is shown either way. getSubscriptionList calls these before it selects a
     * plan, so they read selectedPlan as it was then, ADVANCED on a first load.
     */
    private fun updateSocialPrivacy(availableInBasicPlan: Boolean) {
        if (selectedPlan.isAdvancedOrAdvancedPlus()) {
            mBinding.tvSocialPrivacyManager.setCompoundDrawablesWithIntrinsicBounds(
                com.android.mcafee.framework.R.drawable.ic_success_green_ext1,
                0,
                0,
                0
            )
        } else {
            updateFeatureIcon(mBinding.tvSocialPrivacyManager, availableInBasicPlan)
        }

        mBinding.tvSocialPrivacyManager.visibility = View.VISIBLE
    }

    /**
     * Same rule as updateSocialPrivacy, applied to the security-freeze row.
     */
    private fun updateSecurityFreeze(availableInBasicPlan: Boolean) {
        if (selectedPlan.isAdvancedOrAdvancedPlus()) {
            mBinding.tvSecurityFreeze.setCompoundDrawablesWithIntrinsicBounds(
                com.android.mcafee.framework.R.drawable.ic_success_green_ext1,
                0,
                0,
                0
            )
        } else {
            updateFeatureIcon(mBinding.tvSecurityFreeze, availableInBasicPlan)
        }

        mBinding.tvSecurityFreeze.visibility = View.VISIBLE
    }

    /**
     * Unlike the plan-dependent rows, the scam-protection row gets a check for every plan.
     */
    private fun showScamProtection() {
        mBinding.tvScamProtection.visibility = View.VISIBLE
        mBinding.tvScamProtection.setCompoundDrawablesWithIntrinsicBounds(
            com.android.mcafee.framework.R.drawable.ic_success_green_ext1,
            0,
            0,
            0
        )
    }

    /**
     * Span for the terms link. It sends the legal-consent event with the current flow, plan,
     * screen name and SKU, and records the loaded plan in selectedPlan. It then publishes
     * EventLaunchTermsDetailsScreen through Command rather than navigating from here; reading
     * mPlanDetail needs loadPlanDetails to have run.
     */
    private val clickableTermsDetails = object : ClickableSpan() {
        override fun onClick(view: View) {
            mViewModel.sendPurchaseSelectionOrLegalConsentEvent(
                PurchaseEventId.PPS_PURCHASE_LEGAL_CONSENT.eventId,
                analyticsFlow, mPlanDetail.plan, analyticsEventName, productDetail
            )
            selectedPlan = mPlanDetail.plan
            Command.publish(EventLaunchTermsDetailsScreen())
        }

        // Keeps whatever the superclass applies, such as the link color, but drops the underline.
        // The other three spans below use the same override.
        override fun updateDrawState(tp: TextPaint) {
            super.updateDrawState(tp)
            tp.isUnderlineText = false
        }
    }
    private val clickablePrivacy = object : ClickableSpan() {
        override fun onClick(view: View) {
            // Opens the privacy-notice URL from the view model through BillingUIUtils.openURL,
            // passing the clicked view.
            BillingUIUtils.openURL(view, mViewModel.getPrivacyNoticeURL())
        }

        override fun updateDrawState(tp: TextPaint) {
            super.updateDrawState(tp)
            tp.isUnderlineText = false
        }
    }
    private val clickableLicence = object : ClickableSpan() {
        // Same as clickablePrivacy, but with the license-agreement URL from the view model.
        override fun onClick(view: View) {
            BillingUIUtils.openURL(view, mViewModel.getLicenseAgreementURL())
        }

        override fun updateDrawState(tp: TextPaint) {
            super.updateDrawState(tp)
            tp.isUnderlineText = false
        }
    }
    private val clickablePlan = object : ClickableSpan() {
        override fun onClick(view: View) {
            navigateToPlanDetails()
        }

        override fun updateDrawState(tp: TextPaint) {
            super.updateDrawState(tp)
            tp.isUnderlineText = false
        }
    }

    /**
     * Swaps the loader for the content: the animation is hidden and stopped, parentLayout is
     * shown, and the best-seller badge appears only when the caller passes true.
     * getSubscriptionList calls it, and so does the sync-failure branch of checkSubscription with
     * false.
     */
    private fun showPageContent(isAdvancePlanShown: Boolean) {
        mImgPageLoad.visibility = View.GONE
        PPSAnimationUtil.stopAnimation(mImgPageLoad)
        mBinding.parentLayout.visibility = View.VISIBLE
        if (isAdvancePlanShown)
            mBinding.txtBestSeller.visibility = View.VISIBLE
        else
            mBinding.txtBestSeller.visibility = View.GONE
    }

    private val continueClick = { dialog: DialogInterface, _: Int ->
        val restorePurchaseDataBundle = Bundle()
        restorePurchaseDataBundle.putBoolean("is_restore_purchase", true)
        restorePurchaseDataBundle.putString("trigger", purchaseTrigger)
        restorePurchaseDataBundle.putString("plan", mPlanDetail.plan.planName)
        mAppStateManager.purchaseTrigger = purchaseTrigger
        NavigationHelper.navigate(findNavController(), R.id.action_subscriptionFragment_to_northStarPurchaseCelebrationFragment, R.id.northStarPurchaseCelebrationFragment, restorePurchaseDataBundle)
        dialog.dismiss()
    }

    private val purchaseRestoreClick = { dialog: DialogInterface, _: Int ->
        if (commonPhoneUtils.isConnectedToInternet(requireContext())) {
            submitEinsteinPayment(true)
        } else {
            val planDetailsText = getString(R.string.plan_details)
            val navController = findNavController()
            navController.navigate(NavigationUri.URI_NO_INTERNET.getUri(arrayOf(planDetailsText, "SUBMIT_ISP_SDK")))
        }
        dialog.dismiss()
    }

    private fun hideScrollIndicator() {
        mBinding.imgScrollIndicator.visibility = View.GONE
    }

    private var savedCount = 0
    private var savedText = ""

    /**
     * Positive-button handler for the restore-success dialog; other buttons do nothing. In the
     * login flow it clears the MSP code; an authenticated user then gets a fresh sync, while
     * others go to plan details with this fragment popped and the view model told to skip its
     * plan-details call. Outside the login flow it clears the code, shows the loader and asks the
     * view model to sync, without observing the returned data here.
     */
    private val confirmDialogAction: (DialogInterface, Int) -> Unit = { _, button: Int ->
        if (button == DialogInterface.BUTTON_POSITIVE) {
            if (mAppStateManager.isLoginFlow()) {
                mViewModel.setMspCode(null)
                if (mViewModel.isUserAuthenticated()) {
                    showLoader()
                    checkSubscription()
                } else {
                    mViewModel.setSkipPlanDetailsCall(true)
                    findNavController().navigate(
                        NavigationUri.URI_PLAN_DETAILS.getUri(),
                        NavOptions.Builder()
                            .setPopUpTo(R.id.subscriptionFragment, true)
                            .build()
                    )
                }

            } else {
                mViewModel.setMspCode(null)
                showLoader()
                mViewModel.syncSubscription()
            }
        }
    }

    /**
     * Two outcomes keyed on the shared retryCount. Up to 3, it shows a popup with the formatted
     * error code and a support link, whose primary button re-syncs for authenticated users, and
     * returns without changing the counter. Above 3, it builds an error-support payload, navigates
     * to it and resets the counter. For example, errorCode "1001" is inserted into the
     * plan_detail_sync_subs_api_error_code template.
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
                    // Only the primary button has work to do here. The re-sync through
                    // checkSubscription comes back to this method if it fails again.
                    override fun onClick() {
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

        // The error screen opens with this fragment kept beneath it. The payload built below
        // carries its own options, which pop this fragment inclusively.
        val navOptions = NavOptions.Builder()
            .setPopUpTo(R.id.subscriptionFragment, false)
            .build()

        val supportData = ErrorAnalyticsSupportData(
            "my_subscription_error_api_call_fail", "my_subscription_error_api_call_fail",
            "", "life_cycle", "setting"
        )

        // Child flow: the payload points to the child expired-subscription screen with a got-it
        // label. Otherwise it points to the account screen with a go-to-settings label. Either is
        // serialized with toJson for the navigation URI.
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

        // Navigation is posted through UIThreadHandler, and retryCount is reset right after
        // posting, not after the navigation runs.
        UIThreadHandler.runOnUIThread {
            navigateToErrorSupport(this, errorSupportJson, navOptions)
        }
        retryCount = 0
    }

    /**
     * Reads the ledger's "user_authenticated" state directly. The purchase-handling paths use this
     * check, while the view model's isUserAuthenticated drives UI and sync decisions, so one flow
     * can consult both.
     */
    private fun isUserAuthenticated(): Boolean {
        return mLedgerManager.isStatePresent("user_authenticated")
    }

    /**
     * In the child flow the current back-stack entry is popped before navigating. In every case
     * the error screen opens with the caller's options.
     */
    private fun navigateToErrorSupport(
        fragment: SubscriptionFragment,
        jsonData: String,
        backButtonBehavior: NavOptions
    ) {
        if (fragment.mAppStateManager.isChildFlow()) {
            NavHostFragment.findNavController(fragment).popBackStack()
        }
        fragment.findNavController().navigate(NavigationUri.ERROR_SUPPORT.getUri(jsonData), backButtonBehavior)
    }

    /**
     * Binds the monthly SKU's price. With an introductory price it shows the introductory labels,
     * sets a 0dp top margin and builds detail text from the trial helper or the introductory
     * period count. Without one it hides those views, shows only trial text if any, and uses a
     * 20dp margin. Both set isPriceDisplayed, fill the month and single-plan views and make this
     * SKU current; missing colors or product only clear the flag.
     */
    private fun bindPlanPrice(selectedPlan: Plan, productDetail: ProductDetail?) {
        updatePromoAndDiscount(selectedPlan.planName, productDetail)

        val resources = context?.resources
        val secondaryColor =
            resources?.getColor(com.android.mcafee.framework.R.color.gray_900, context?.theme)
        val strikeThroughColor =
            resources?.getColor(com.android.mcafee.framework.R.color.gray_900, context?.theme)
        if (secondaryColor != null && strikeThroughColor != null && productDetail != null) {

            // isPriceIntroductory picks the branch. Each branch's last expression is the formatted
            // price text, or null when an introductory SKU has no price.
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
                if (zeroDpDimensionInt != null) updateTopMargin(mBinding.textSubscribeMonth, zeroDpDimensionInt)
                if (twelveDpDimensionInt != null) updateTopMargin(mBinding.basicContainer, twelveDpDimensionInt)
                val price = productDetail.price
                if (price != null) {
                    // The two trailing booleans are true, true here and true, false in the
                    // non-introductory branch; the yearly binder passes false as the first of
                    // them.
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
                            // Worked case: if getMonthlyIntroPricePeriod returns 3, the
                            // multiple-month string gets the introductory price, "3" and the
                            // regular price. A result of 1 or less uses the one-month string with
                            // just the two prices.
                            val introPricePeriodCount = BillingUIUtils.getMonthlyIntroPricePeriod(
                                productDetail.introductoryPricePeriod,
                                productDetail.introductoryPriceCycles
                            )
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
                    // Set only when a price exists. An introductory SKU without a price leaves the
                    // flag at its previous value.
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
                // Without introductory pricing the details line gets text only from the trial
                // helper. An empty result clears the flag, so updatePriceDetailsVisibility hides
                // the line.
                if (trialDetail.isNotEmpty()) {
                    mBinding.textIntroductoryMonthlyPriceDetails.setText(trialDetail)
                    isPriceDisplayed = true
                } else {
                    isPriceDisplayed = false
                }
                val twentyDpDimensionInt = context?.resources?.getDimension(com.android.mcafee.framework.R.dimen.common_dp_20dp)?.toInt()
                val twelveDpDimensionInt = context?.resources?.getDimension(com.android.mcafee.framework.R.dimen.common_dp_12dp)?.toInt()
                if (twentyDpDimensionInt != null) updateTopMargin(mBinding.textSubscribeMonth, twentyDpDimensionInt)
                if (twelveDpDimensionInt != null) updateTopMargin(mBinding.basicContainer, twelveDpDimensionInt)

                BillingUIUtils.formatNewMonthlyButton(
                    requireContext(),
                    productDetail.price ?: "",
                    secondaryColor,
                    strikeThroughColor
                )
            }
            // The same text goes to the month option and the single-plan view. The content
            // description appends the talkback suffix for screen readers.
            mBinding.textSubscribeMonth.text = formattedText
            mBinding.textSubscribeMonth.contentDescription = formattedText.toString() +
                    getString(R.string.button_talkback)
            // Makes the monthly SKU current. updatePlanPricing, which loadPlanDetails runs right
            // after, replaces it with the yearly one.
            updateProductDetail(productDetail)
            mBinding.textSinglePlan.text = formattedText
        } else {
            isPriceDisplayed = false
        }
    }

    /**
     * Transaction-monitoring row, following the same plan-dependent rule as the other rows.
     */
    private fun updateTransactionMonitoring(availableInBasicPlan: Boolean) {
        val isAdvancedOrAdvancedPlus = selectedPlan.isAdvancedOrAdvancedPlus()
        if (isAdvancedOrAdvancedPlus) {
            mBinding.tvTransactionMonitoring.setCompoundDrawablesWithIntrinsicBounds(
                com.android.mcafee.framework.R.drawable.ic_success_green_ext1,
                0,
                0,
                0
            )
        } else {
            updateFeatureIcon(mBinding.tvTransactionMonitoring, availableInBasicPlan)
        }
        mBinding.tvTransactionMonitoring.visibility = View.VISIBLE
    }

    private var mTrigger: String = ""
    /**
     * Listener attached to the verification-failure dialog during payment submission; it only
     * dismisses that dialog.
     */
    private val cancelDialogAction: (DialogInterface, Int) -> Unit = { dialog: DialogInterface, _: Int ->
        run {
            dialog.dismiss()
        }
        Unit
    }

    /**
     * Yearly counterpart of bindPlanPrice, with margins on textSubscribeYear and advContainer and
     * its result in hasTrialPriceDetails. An introductory SKU with a price always sets that flag,
     * using trial text or the introductory yearly template; otherwise the flag follows whether
     * trial text exists. It ends by clicking the yearly option, which selects yearly, swaps
     * productDetail to this SKU and sends a selection event on every load.
     */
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

        // Stays null for an introductory SKU with no price, so the yearly and single-plan texts
        // are cleared in that case.
        var buttonPriceText: CharSequence? = null
        if (primaryColor != null && secondaryColor != null && productDetail != null) {
            if (BillingUIUtils.isPriceIntroductory(productDetail)) {
                mBinding.textSubscribeYearIntroductory.visibility = View.VISIBLE
                mBinding.textSubscribeYearIntroductory.text =
                    productDetail.introductoryPrice?.trim() ?: " "
                mBinding.textSinglePlanIntroductory.visibility = View.VISIBLE
                mBinding.textSinglePlanIntroductory.text =
                    productDetail.introductoryPrice?.trim() ?: " "
                mBinding.subYearIntroOffset.visibility = View.VISIBLE
                val topMargin = context?.resources
                    ?.getDimension(com.android.mcafee.framework.R.dimen.dimen_0dp)?.toInt()
                val topMarginAdvContainer = context?.resources
                    ?.getDimension(com.android.mcafee.framework.R.dimen.common_dp_12dp)?.toInt()
                topMargin?.let {
                    updateTopMargin(mBinding.textSubscribeYear, it)
                }
                topMarginAdvContainer?.let {
                    updateTopMargin(mBinding.advContainer, it)
                }
                val price = productDetail.price
                if (price != null) {
                    val freeTrialPriceDetailsString = BillingUIUtils.getFreeTrialPriceDetails(
                        mViewModel.isUserAuthenticated(), mViewModel.isTrialUser(),
                        requireContext(), productDetail, false,
                        true
                    )
                    // Worked case: with no trial text, an introductory price P and a price Q fill
                    // the ext1 yearly template with P, then Q.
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
                    mViewModel.isUserAuthenticated(), mViewModel.isTrialUser(),
                    requireContext(), productDetail, false,
                    false
                )
                if (freeTrialPriceDetailsString.isNotEmpty()) {
                    mBinding.textIntroductoryYearlyPriceDetails.text =
                        freeTrialPriceDetailsString
                    hasTrialPriceDetails = true
                } else {
                    hasTrialPriceDetails = false
                }

                val topMargin = context?.resources
                    ?.getDimension(com.android.mcafee.framework.R.dimen.common_dp_20dp)?.toInt()
                topMargin?.let {
                    updateTopMargin(mBinding.textSubscribeYear, it)
                }
                val topMarginAdvContainer = context?.resources
                    ?.getDimension(com.android.mcafee.framework.R.dimen.common_dp_12dp)?.toInt()
                topMarginAdvContainer?.let {
                    updateTopMargin(mBinding.advContainer, it)
                }

                // The regular-price formatter receives the currency code, the current price and
                // the original price in micros, together with both colors.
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
            mBinding.textSubscribeYear.contentDescription = buttonPriceText.toString() +
                    getString(R.string.button_talkback)
            // The yearly container gets the introductory talkback description only for an
            // introductory SKU. Otherwise its earlier description is left as it was.
            setIntroductoryContentDescription(productDetail)

            //set single price text
            mBinding.textSinglePlan.text = buttonPriceText
            // Runs onYearlyPlanClick. loadPlanDetails depends on this happening after
            // bindPlanPrice so that the yearly SKU ends up selected.
            mBinding.textSubscribeYear.performClick()
        } else {
            hasTrialPriceDetails = false
        }
    }

    /**
     * This row has no basic-plan flag: advanced and advanced-plus plans get the check, all others
     * the cross.
     */
    private fun updateUnlimitedDevicesIcon() {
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

    /**
     * Error screen used after too many submission failures. Its call-to-action points back to the
     * subscription screen with mTrigger and carries options that pop this fragment inclusively,
     * while this navigation itself keeps the fragment on the stack.
     */
    private fun navigateToErrorSupport(apiErrorCode: String) {
        val navOptions: NavOptions = NavOptions.Builder()
            .setPopUpTo(R.id.subscriptionFragment, false).build()
        val errorAnalyticsSupportData = ErrorAnalyticsSupportData("", "", "")
        val pageTitle =
            getString(R.string.subscription_plans)
        val ctaLabel =
            getString(com.android.mcafee.framework.R.string.go_to_plans)
        val targetUrl = NavigationUri.URI_SUBSCRIPTION_SCREEN.getUri(mTrigger).toString()

        val navOptionsRetry: NavOptions =
            NavOptions.Builder()
                .setPopUpTo(R.id.subscriptionFragment, true)
                .build()

        val errorSupportData = ErrorSupportData(
            apiErrorCode, pageTitle, ctaLabel,
            errorAnalyticsSupportData, targetUrl, navOptionsRetry
        )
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
        // The trial template is used only when the caller found a trial. Both templates receive
        // the license URL, the privacy URL and the terms span as format arguments.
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
            // A transparent highlight avoids a colored box when a link is tapped.
            // LinkMovementMethod is what makes the URL spans respond to taps.
            highlightColor = Color.TRANSPARENT
            text = StringUtils.getSpannableStringWithUrl(
                requireContext(),
                stringEulaContent
            )
            movementMethod = LinkMovementMethod.getInstance()
        }
        // The second legal text, privacyTerms, is rebuilt with the same trial flag, so both texts
        // follow one decision.
        setupPrivacyTerms(isTrialUser, context)
    }


    /**
     * Navigate to subscription detail screen
     */
    private fun navigateToPlanDetails() {
        //Move to another screen
        val bundle = Bundle()
        bundle.putString("trigger", mTrigger)
        bundle.putString("plan", mPlanDetail.plan.planName)
        bundle.putString("promo_code", mViewModel.promoCode)
        bundle.putString("target_url", getTargetUrl())
        selectedPlan = mPlanDetail.plan
        NavigationHelper.navigate(
            findNavController(),
            R.id.action_subscriptionFragment_to_subscriptionDetailFragment,
            R.id.subscriptionDetailFragment,
            bundle
        )
    }

    private fun updateSecureVpnIcon() {
        // The secure-VPN row is shown with a check for every plan.
        mBinding.tvSecureVpn.visibility = View.VISIBLE
        mBinding.tvSecureVpn.setCompoundDrawablesWithIntrinsicBounds(
            com.android.mcafee.framework.R.drawable.ic_success_green_ext1, 0, 0, 0
        )
    }

    private fun navigateBack(
        view: View,
    ) {
        // Toolbar back pops one entry, the same as the system back callback registered in
        // onCreateView.
        findNavController().popBackStack()
    }

    /**
     * Alias of mViewModel used by the purchase, restore and submission methods.
     */
    internal val viewModel: PlanDetailsViewModel get() = mViewModel
    /**
     * false means the yearly option is the starting selection.
     * While this is false, the yearly product detail is used.
     */
    private var isMonthlyPlan = false
    private val binding : FragmentNewSubscriptionsBinding get() = mBinding
    private val planDetail: PlanDetailsData get() = mPlanDetail
    /**
     * To display the result of wifi scan
     */
    private fun showWifiScanSuccess() {
        // Shown with a check whatever plan is on screen.
        binding.tvWifiScan.visibility = View.VISIBLE
        binding.tvWifiScan.setCompoundDrawablesWithIntrinsicBounds(
            com.android.mcafee.framework.R.drawable.ic_success_green_ext1, 0, 0, 0)
    }

    /**
     * To restore the purchase
     */
    private fun restorePurchase() {
        // The restore event is sent before the connectivity check, so it fires offline too.
        // Offline, the no-internet screen is tagged "GET_ACTIVE_PURCHASE".
        viewModel.sendRestorePurchaseAmplitudeEvent()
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
        // The activity is handed over as a WeakReference, so the billing request alone does not
        // keep it reachable.
        val activityWeakReference : WeakReference<Activity> = WeakReference<Activity>(activity)
        val activePurchase =
            viewModel.startPurchase(item.sku, item.type, activityWeakReference)
        // Observed on viewLifecycleOwner, so results stop once the view is destroyed. A missing
        // response code reads as -1 and counts as failure.
        activePurchase.observe(
            viewLifecycleOwner, Observer {
                it?.let { bundle ->
                    val responseCode = bundle.getInt("billingResponseCode", -1)
                    // On success, an attribution event is chosen by whether the SKU starts a free
                    // trial, then a purchase-started event is sent, then handlePurchasedProducts
                    // receives the returned list.
                    if (responseCode == 0) {
                        val purchasedProductList =
                            bundle.getParcelableArrayList<Purchase>("purchaseProduct")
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
                        // Already-owned does nothing and user-cancel goes to trackPurchaseCancel.
                        // Every other code sends a purchase-unsuccessful event with the tier,
                        // billing cycle, price and mapped error message.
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
                                // The tier is basic when the visible label is the basic string;
                                // otherwise it comes from this device's advanced plan. The period
                                // follows isMonthlyPlan, and an absent SKU gives an empty cycle
                                // and price.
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
                                    eventId = PurchaseEventId.PPS_PURCHASE_UNSUCCESSFUL.eventId,
                                    trigger = analyticsFlow,
                                    screenName = analyticsEventName,
                                    billingCycle = getPlanInterval,
                                    billingPrice = planValue,
                                    subTier = subscriptionTier.lowercase(Locale.ROOT),
                                    result = "failure",
                                    resultReason = errorMessage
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
        // Progress is shown first. The two early exits, for a missing purchase or an unknown SKU,
        // show the no-restore dialog instead.
        ProgressBarUtility.showProgress(requireContext())
        if(purchase == null){
            showNoRestorePurchaseDialog()
            return
        }
        // The SKU is looked up from the purchase's sku, using an empty string when that is null.
        val productDetail = viewModel.getProductDetails(purchase?.sku?:"")
        if(productDetail == null){
            showNoRestorePurchaseDialog()
            return
        }
        // falls back to TRIAL_EXPIRED when the trigger matches no payment trigger
        val trigger = PaymentTrigger.values().firstOrNull {
            // Worked case: purchaseTrigger "trial_expired" matches PaymentTrigger.TRIAL_EXPIRED
            // ignoring case. A trigger that matches no constant name also ends with TRIAL_EXPIRED.
            it.name.equals(purchaseTrigger, ignoreCase = true)
        } ?: PaymentTrigger.TRIAL_EXPIRED
        // purchase was checked above on the same thread, so the assertion holds. The result is
        // observed on the view lifecycle, and progress is hidden on every emission.
        viewModel.submitEinsteinPaymentData(purchase!!, productDetail, trigger)
            .observe(viewLifecycleOwner, androidx.lifecycle.Observer {
                ProgressBarUtility.hideProgress()
                it?.let { map ->
                    val status = map.getString("status")
                    // Missing keys fall back to error code 0 and message "failure". A status that
                    // is neither SUCCESS nor FAILURE, or none at all, takes the else branch.
                    val einsteinErrorCode = map.getInt("error_code", 0)

                    val errorMsg = map.getString("error_msg", "failure")
                    when (status) {
                        "SUCCESS" -> {
                            // Success clears stored promo data and this fragment's arguments, so a
                            // recreated fragment starts without the old trigger or promo. It also
                            // marks the submission done and resets the retry counter.
                            viewModel.storePromoJSON("")
                            arguments?.clear()
                            mAppStateManager.setPurchaseSubmitISPDone(true)

                            retryCount = 0
                            viewModel.sendSubscriptionUserAttribute(productDetail, planDetail.plan.planName)

                            // Restore flow: restore-result and popup events, then a non-cancelable
                            // privacy dialog whose continue button runs confirmDialogAction.
                            // Purchase flow: completion analytics, then the celebration screen
                            // marked as not a restore.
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
                                sendPurchaseCompleteAnalytics()
                                ProgressBarUtility.hideProgress()

                                    val bundle = Bundle()
                                    bundle.putBoolean(
                                        "is_restore_purchase",
                                        false
                                    )
                                    bundle.putString("trigger", purchaseTrigger)
                                    bundle.putString("target_url", targetUrl)
                                    bundle.putString("plan", planDetail.plan.planName)
                                    mAppStateManager.purchaseTrigger = purchaseTrigger
                                    NavigationHelper.navigate(
                                        findNavController(),
                                        R.id.action_subscriptionFragment_to_northStarPurchaseCelebrationFragment,
                                        R.id.northStarPurchaseCelebrationFragment,
                                        bundle
                                    )


                            }
                            // Acknowledgement runs after either path has started its dialog or
                            // navigation.
                            viewModel.acknowledgeGCOPurchase()
                        }

                        "FAILURE" -> {
                            // Worked case: failures one to three show the verification dialog,
                            // with retryCount at 1, 2 and 3. The fourth resets it to 0, publishes
                            // error analytics with the numeric code and opens error support.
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
                                    pListener = cancelDialogAction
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
    private var amplitudeEvent_name = ""
    private var  amplitudeEvent_purchaseFlow = ""

    /**
     * to show TOTAL PROTECTION or MCAFEE PLUS ADVANCE PLAN
     */
    private fun updatePlanTitle() {
        // Both title views, plain and discount, get the same text, so whichever one
        // updateTitleVisibility leaves visible shows the right name.
        if (mViewModel.isMcafeePlusAdvancePlanAvailable()) {
            mBinding.txtPlanTitle.text = getString(R.string.package_mcafee_plus_advance)
            mBinding.txtPlanTitleDiscount.text = getString(R.string.package_mcafee_plus_advance)
        } else {
            mBinding.txtPlanTitle.text = getString(R.string.package_total_protection)
            mBinding.txtPlanTitleDiscount.text = getString(R.string.package_total_protection)
        }
    }

    /**
     * this method will change the green/tick mark according to (true/false) value.
     * if return true then need to show tick mark(green) else red cross icon
     */
    private fun updateFeatureIcon(textView: TextView?, isFeatureAvailable: Boolean) {
        // A null view is ignored. The icon is set as the left drawable only.
        if (isFeatureAvailable) {
            textView?.setCompoundDrawablesWithIntrinsicBounds(com.android.mcafee.framework.R.drawable.ic_success_green_ext1, 0, 0, 0)
        } else {
            textView?.setCompoundDrawablesWithIntrinsicBounds(com.android.mcafee.framework.R.drawable.ic_failure_red_ext1, 0, 0, 0)
        }
    }

    /**
     * set the compare plan list with UI widgets
     */

    private fun updateFeatureList() {
        // Called when the basic plan is shown. Each row whose lowercased title equals a lowercased
        // localized title takes its icon from isAvailableInBasicPlan; rows with other titles are
        // left as they are.
        comparePlanList?.let {
            for (element in it) {
                val title = element.title
                when (title.lowercase()) {
                    getString(R.string.social_privacy_manager_plan_title).lowercase() -> {
                        updateFeatureIcon(mBinding.tvSocialPrivacyManager, element.isAvailableInBasicPlan)
                    }
                    getString(R.string.sub_transaction_monitoring).lowercase()-> {
                        updateFeatureIcon(mBinding.tvTransactionMonitoring, element.isAvailableInBasicPlan)
                    }
                    getString(R.string.sub_credit_monitoring).lowercase()-> {
                        updateFeatureIcon(mBinding.tvCreditMonitoring, element.isAvailableInBasicPlan)
                    }
                    getString(R.string.sub_id_restoration).lowercase()-> {
                        updateFeatureIcon(mBinding.tvIdRestoration, element.isAvailableInBasicPlan)
                    }
                    getString(R.string.sub_identity_theft_coverage).lowercase()-> {
                        updateFeatureIcon(mBinding.tvIdentiryTheftCoverage, element.isAvailableInBasicPlan)
                    }
                    getString(R.string.sub_personal_data_cleanup).lowercase()-> {
                        updateFeatureIcon(mBinding.tvPersonalDataCleanup, element.isAvailableInBasicPlan)
                    }
                    getString(com.android.mcafee.framework.R.string.oac_title_common).lowercase()-> {
                        updateFeatureIcon(mBinding.tvOnlineAccountCleanup, element.isAvailableInBasicPlan)
                    }
                    getString(R.string.sub_protection_score).lowercase()-> {
                        updateFeatureIcon(mBinding.tvProtectionScore, element.isAvailableInBasicPlan)
                    }
                    getString(R.string.sub_security_freeze).lowercase()-> {
                        updateFeatureIcon(mBinding.tvSecurityFreeze, element.isAvailableInBasicPlan)
                    }
                }
            }
        }
    }


    /**
     * Show/hide introductory price details for the selected period
     * - Monthly plan: shown when isPriceDisplayed is set
     * - Yearly plan: shown when hasTrialPriceDetails is set
     * - Otherwise: both hidden
     */
    private fun updatePriceDetailsVisibility() {
        if (isMonthlyPlan && isPriceDisplayed) {
            // Show monthly, hide yearly
            mBinding.textIntroductoryMonthlyPriceDetails.visibility = View.VISIBLE
            mBinding.textIntroductoryYearlyPriceDetails.visibility = View.GONE
        } else if (!isMonthlyPlan && hasTrialPriceDetails) {
            // Show yearly, hide monthly
            mBinding.textIntroductoryMonthlyPriceDetails.visibility = View.GONE
            mBinding.textIntroductoryYearlyPriceDetails.visibility = View.VISIBLE
        } else {
            // Hide both
            mBinding.textIntroductoryMonthlyPriceDetails.visibility = View.GONE
            mBinding.textIntroductoryYearlyPriceDetails.visibility = View.GONE
        }
    }

    /**
     * Order matters. isMonthlyPlan is set first because updatePriceDetailsVisibility and
     * updateSelectedPlanUi read it; then the monthly SKU becomes current and drives the button
     * text and the promo section. The radio drawables are swapped by hand, and a selection event
     * is sent on each tap.
     */
    private val onMonthlyPlanClick = View.OnClickListener { view ->
        isMonthlyPlan = true
        updatePriceDetailsVisibility()
        productDetail = mPlanDetail.skuMonthlyDetail
        updateUpgradeButton(productDetail)
        updatePromoAndDiscount(mPlanDetail.plan.planName, productDetail)
        updateSelectedPlanUi()

        mBinding.textSubscribeMonth.setCompoundDrawablesWithIntrinsicBounds(com.android.mcafee.framework.R.drawable.subscription_radio_selected, 0, 0, 0)
        mBinding.textSubscribeYear.setCompoundDrawablesWithIntrinsicBounds(com.android.mcafee.framework.R.drawable.subscription_radio_unselected, 0, 0, 0)

        // Send the purchase selection event when the user switches between Monthly and Yearly plan.
        mViewModel.sendPurchaseSelectionOrLegalConsentEvent(
            PurchaseEventId.PPS_PURCHASE_SUBSCRIPTION_SELECTION.eventId, amplitudeEvent_purchaseFlow, mPlanDetail.plan, amplitudeEvent_name, productDetail)
    }

    /**
     * Mirror of onMonthlyPlanClick for the yearly SKU. updatePlanPricing runs it through
     * performClick, so it also fires on every plan load.
     */
    private val onYearlyPlanClick = View.OnClickListener { view ->
        isMonthlyPlan = false
        updatePriceDetailsVisibility()
        productDetail = mPlanDetail.skuYearlyDetail
        updateUpgradeButton(productDetail)
        updatePromoAndDiscount(mPlanDetail.plan.planName, productDetail)
        updateSelectedPlanUi()

        mBinding.textSubscribeYear.setCompoundDrawablesWithIntrinsicBounds(com.android.mcafee.framework.R.drawable.subscription_radio_selected, 0, 0, 0)
        mBinding.textSubscribeMonth.setCompoundDrawablesWithIntrinsicBounds(com.android.mcafee.framework.R.drawable.subscription_radio_unselected, 0, 0, 0)

        // Send the purchase selection event when the user switches between Monthly and Yearly plan.
        mViewModel.sendPurchaseSelectionOrLegalConsentEvent(
            PurchaseEventId.PPS_PURCHASE_SUBSCRIPTION_SELECTION.eventId, amplitudeEvent_purchaseFlow, mPlanDetail.plan, amplitudeEvent_name, productDetail)
    }

    /**
     * Offline taps only log. Online, the SKU for the chosen period is fixed, and the purchase
     * starts through a subscription sync for authenticated users or directly through the
     * active-purchase check for others. The title, button text and click event follow without
     * waiting for either result.
     */
    private val onPurchaseClick = View.OnClickListener { view ->
        if (commonPhoneUtils.isConnectedToInternet(context)) {
            if (isMonthlyPlan) {
                planName = "monthly"
                productDetail = mPlanDetail.skuMonthlyDetail
                planDuration = productDetail?.price.toString()
            } else {
                planName = "annual"
                productDetail = mPlanDetail.skuYearlyDetail
                planDuration = productDetail?.price.toString()
            }

            if (mViewModel.isUserAuthenticated()) {
                checkSubscriptionsBeforePurchase()
            }
            else {
                // Without a SKU no purchase starts, but the refresh and analytics below still run.
                productDetail?.let {
                    startActivePurchaseCheck(it)
                }
            }
            
            refreshPlanState()
            val planTitle = mBinding.txtPlanTitle.text.toString()
            val planButtonName = mBinding.btnUpgrade.text.toString()
            val isMonthlyPlan = isMonthlyPlan
            mViewModel.sendPurchasePlanClickedAmplitudeEvent(planTitle,planButtonName,isMonthlyPlan, AmplitudeEventId.PURCHASE_PLAN_CLICKED.eventId)

        } else {
            McLog.d("SubscriptionFragment", "No Internet Screen")
        }
    }

    private val onPlanSelectionClick = View.OnClickListener { view ->
        updatePlanSelection()
    }

    /**
     * Opens plan details with the trigger, plan, promo code and target URL. Setting selectedPlan
     * to the loaded plan before leaving decides which branch the next updatePlanSelection takes.
     */
    private val onPlanDetailsClick = View.OnClickListener { view ->
        val bundle = Bundle().apply {
            putString("trigger", purchaseTrigger)
            putString("plan", mPlanDetail.plan.planName)
            putString("promo_code", mViewModel.promoCode)
            putString("target_url", targetUrl)
        }
        selectedPlan = mPlanDetail.plan
        NavigationHelper.navigate(findNavController(), R.id.action_subscriptionFragment_to_subscriptionDetailFragment, R.id.subscriptionDetailFragment, bundle)
    }

    private var hasScrolled = false

    /**
     * Toggles between plans, with selectedPlan holding the opposite of what is shown: BASIC means
     * the advanced view is up, so this branch switches to basic. It sets selectedPlan to the
     * advanced plan so selectBasicPlan's guard passes, and leaves it there. Worked case: after
     * getSubscriptionList shows advanced, selectedPlan is BASIC; one tap shows basic and stores
     * the advanced plan, and a second tap shows advanced and stores BASIC.
     */
    private fun updatePlanSelection() {
        if (selectedPlan == Plan.BASIC) {
            mBinding.txtPromoDiscount.isVisible = false
            mBinding.txtPromoDiscountValidity.isVisible = false
            mBinding.txtSpecialDiscount.isVisible = false
            updateTitleVisibility(false)
            mBinding.txtBestSeller.isVisible = false
            mBinding.txtPlanTitle.text = getString(R.string.basic)
            mBinding.txtPlanTitleDiscount.text = getString(R.string.basic)

            selectedPlan = PlanDataUtil.getAdvancedPlan(requireActivity().application, mAppStateManager)
            selectBasicPlan()
            selectedPlanName = getString(R.string.basic)

            // The device rows get crosses, and the other rows take their basic-plan flags through
            // updateFeatureList.
            mBinding.tvProtectionDevices.setCompoundDrawablesWithIntrinsicBounds(FrameworkR.drawable.ic_failure_red_ext1, 0, 0, 0)
            mBinding.tvUnlimitedDevices.setCompoundDrawablesWithIntrinsicBounds(FrameworkR.drawable.ic_failure_red_ext1, 0, 0, 0)
            updateFeatureList()
            updateSelectedPlanUi()
        } else {
            // The promo badge appears only for advanced plus with a non-empty code and a valid
            // offer, and then replaces the best-seller badge. Both plan names are lowercased in
            // the root locale before comparing.
            if (mViewModel.promoCode?.isNotEmpty() == true &&
                selectedPlan.planName.lowercase(Locale.ROOT)
                    .contentEquals(Plan.ADVANCEDPLUS.planName.lowercase(Locale.ROOT)) && mViewModel.isPromoOfferValid()
            ) {
                val promotion: String? =
                    context?.resources?.getString(R.string.promo_percentage, mViewModel.getOfferPercentage())
                mBinding.txtPromoDiscount.text = promotion
                mBinding.txtPromoDiscount.isVisible = true
                mBinding.txtPromoDiscountValidity.isVisible = true
                mBinding.txtBestSeller.isVisible = false
            } else {
                mBinding.txtPromoDiscount.isVisible = false
                mBinding.txtPromoDiscountValidity.isVisible = false
                mBinding.txtBestSeller.isVisible = true
            }
            mBinding.txtSpecialDiscount.isVisible = true
            updateTitleVisibility(true)

            // The advanced UI is shown, and the next call switches back to basic
            selectedPlan = Plan.BASIC
            // selectAdvancedPlan acts only when selectedPlan is not advanced, hence BASIC just
            // before. false keeps the plan switch visible with the less-protection label.
            selectAdvancedPlan(false)
            showAdvIdentityMonitoring()
            selectedPlanName = getString(R.string.advanced)

            // Every feature row gets a check here, replacing any basic-plan cross set earlier.
            mBinding.tvProtectionDevices.setCompoundDrawablesWithIntrinsicBounds(FrameworkR.drawable.ic_success_green_ext1, 0, 0, 0)
            mBinding.tvSocialPrivacyManager.setCompoundDrawablesWithIntrinsicBounds(FrameworkR.drawable.ic_success_green_ext1, 0, 0, 0)
            mBinding.tvTransactionMonitoring.setCompoundDrawablesWithIntrinsicBounds(FrameworkR.drawable.ic_success_green_ext1, 0, 0, 0)
            mBinding.tvCreditMonitoring.setCompoundDrawablesWithIntrinsicBounds(FrameworkR.drawable.ic_success_green_ext1, 0, 0, 0)
            mBinding.tvIdRestoration.setCompoundDrawablesWithIntrinsicBounds(FrameworkR.drawable.ic_success_green_ext1, 0, 0, 0)
            mBinding.tvIdentiryTheftCoverage.setCompoundDrawablesWithIntrinsicBounds(FrameworkR.drawable.ic_success_green_ext1, 0, 0, 0)
            mBinding.tvPersonalDataCleanup.setCompoundDrawablesWithIntrinsicBounds(FrameworkR.drawable.ic_success_green_ext1, 0, 0, 0)
            mBinding.tvOnlineAccountCleanup.setCompoundDrawablesWithIntrinsicBounds(FrameworkR.drawable.ic_success_green_ext1, 0, 0, 0)
            mBinding.tvUnlimitedDevices.setCompoundDrawablesWithIntrinsicBounds(FrameworkR.drawable.ic_success_green_ext1, 0, 0, 0)
            mBinding.tvProtectionScore.setCompoundDrawablesWithIntrinsicBounds(FrameworkR.drawable.ic_success_green_ext1, 0, 0, 0)
            mBinding.tvSecurityFreeze.setCompoundDrawablesWithIntrinsicBounds(FrameworkR.drawable.ic_success_green_ext1, 0, 0, 0)
            updateSelectedPlanUi()
        }
    }

    /**
     * Highlights the container for the chosen period and clears the other. The best-offer badge
     * appears only on the yearly side of an advanced or advanced-plus plan; INVISIBLE keeps its
     * space, so the layout does not shift.
     */
    private fun updateSelectedPlanUi() {
        if (isMonthlyPlan) {
            mBinding.basicContainer.setBackgroundResource(FrameworkR.drawable.background_selected_bg)
            mBinding.advContainer.setBackgroundResource(0)
            mBinding.textBestOffer.visibility = View.INVISIBLE
        } else {
            mBinding.basicContainer.setBackgroundResource(0)
            mBinding.advContainer.setBackgroundResource(FrameworkR.drawable.background_selected_bg)
            if (mPlanDetail.plan.isAdvancedOrAdvancedPlus()) {
                mBinding.textBestOffer.visibility = View.VISIBLE
            } else {
                mBinding.textBestOffer.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Binds the entry from the view model's promo-filtered plan list that equals the requested
     * plan: it becomes mPlanDetail, then monthly and yearly prices are bound in that order, each
     * only when its SKU exists. No match leaves mPlanDetail and the prices unchanged, and with
     * several matches the last one stays. The parameter shadows the field.
     */
    fun loadPlanDetails(selectedPlan: Plan) {
        mViewModel.getPlan(mViewModel.promoCode).forEach {
            if (it.plan == selectedPlan) {
                mPlanDetail = it
                if (it.skuMonthlyDetail != null) {
                    bindPlanPrice(selectedPlan, it.skuMonthlyDetail)
                }
                if (it.skuYearlyDetail != null) {
                    updatePlanPricing(selectedPlan, it.skuYearlyDetail)
                }
            }
        }
    }

    /**
     * Exactly one of the two title views is visible: the discount-style title when a special
     * discount is shown, the plain one otherwise.
     */
    private fun updateTitleVisibility(isSpecialDiscountAvailable: Boolean) {
        if (isSpecialDiscountAvailable) {
            mBinding.txtPlanTitleDiscount.visibility = View.VISIBLE
            mBinding.txtPlanTitle.visibility = View.GONE
        } else {
            mBinding.txtPlanTitle.visibility = View.VISIBLE
            mBinding.txtPlanTitleDiscount.visibility = View.GONE
        }
    }

    /**
     * Any scroll hides the indicator and sets hasScrolled, so updateScrollIndicator never shows it
     * again for this fragment instance.
     */
    private fun handleScrollChange(
        fragment: SubscriptionFragment, view: View?, scrollX: Int,
        scrollY: Int, oldScrollX: Int, oldScrollY: Int
    ) {
        fragment.hideScrollIndicator()
        fragment.hasScrolled = true
    }

    private fun showPromotionCantApplyDialog() {
        // Informational dialog with a title and description from resources, shown by
        // PromoNotApplicableHandler.
        BillingUIUtils.showDialog(
            requireContext(),
            getString(R.string.promotion_cant_apply_title),
            getString(R.string.promotion_cant_apply_desc), nText = ""
        )
    }

    private fun showPromotionExpiredDialog() {
        // Informational dialog shown by PromoExpiredHandler the first time the expired flag is
        // true.
        BillingUIUtils.showDialog(
            requireContext(),
            getString(R.string.promotion_expired_title),
            getString(R.string.promotion_expired_desc), nText = ""
        )
    }
    /**
     * Asks billing for existing purchases before buying. With a purchase of an offered SKU, a user
     * the ledger does not mark as authenticated goes straight to the celebration screen as a
     * non-restore. Every other case continues to handleProductDetail: an authenticated owner, an
     * unrelated purchase, an empty list or an error code. Progress is hidden as soon as a result
     * arrives.
     */
    private fun purchasePlan(productDetail: ProductDetail) {
        ProgressBarUtility.showProgress(requireContext())
        mViewModel.getActivePurchase().observe(
            viewLifecycleOwner,
            Observer { result: Bundle? ->
                result?.let {
                    val code = it.getInt("billingResponseCode", -1)
                    McLog.d(TAG, "getActivePurchaseStatus $code")
                    ProgressBarUtility.hideProgress()
                    if (code == 0) {
                        val purchases = it.getParcelableArrayList<Purchase>("purchaseProductList")
                        // An existing purchase of an offered product skips the purchase flow
                        if (!purchases.isNullOrEmpty() &&
                            mViewModel.getAvailableProductToPurchase().contains(purchases[0].sku)
                        ) {
                            // Uses the ledger-based check, not the view model's.
                            if (!isUserAuthenticated()) {
                                var bundle = Bundle().apply {
                                    putBoolean("is_restore_purchase", false)
                                    putString("trigger", purchaseTrigger)
                                    putString("target_url", getTargetUrl())
                                    putString("plan", mPlanDetail.plan.planName)
                                }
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
     * Shows the scroll hint only while the user has not scrolled, the content child is taller than
     * the viewport inside its padding, and the scroll view is taller than 9dp. Worked case: a
     * height of 800 with padding of 16 and 16 leaves 768; content of 1000 shows the hint and
     * content of 700 hides it. Heights are only valid after layout, which is why
     * getSubscriptionList posts this call.
     */
    private fun updateScrollIndicator() {
        if (hasScrolled) {
            hideScrollIndicator()
            return
        }

        val scrollView = mBinding.nsvPlanFeatures
        val contentView = scrollView.getChildAt(0)
        if (contentView == null) {
            hideScrollIndicator()
            return
        }

        val actualContentHeight = contentView.height
        val availableHeight = scrollView.height - (scrollView.paddingTop + scrollView.paddingBottom)
        val threshold = scrollView.context.resources
            .getDimensionPixelSize(com.android.mcafee.framework.R.dimen.common_dp_9dp)

        if (actualContentHeight > availableHeight && scrollView.height > threshold) {
            mBinding.imgScrollIndicator.visibility = View.VISIBLE
        } else {
            hideScrollIndicator()
        }
    }

    private fun startActivePurchaseCheck(productDetail: ProductDetail) {
        purchasePlan(productDetail)
    }

    /**
     * Sets the promo badge, legal texts, trial note and special-discount label for a plan name and
     * SKU; selectedPlan is a name string that shadows the field. The promo needs a non-empty code,
     * the advanced-plus name and a valid offer. Authenticated users get trial wording only while
     * isTrialActive and the SKU has a free-trial period; unauthenticated users get it whenever the
     * SKU has one.
     */
    private fun updatePromoAndDiscount(
        selectedPlan: String,
        productDetail: ProductDetail?
    ) {
        val promoCode = mViewModel.promoCode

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
            // Authenticated users who are not on a trial never see the special discount.
            if (!mViewModel.isTrialUser()) {
                mBinding.txtSpecialDiscount.visibility = View.GONE
                updateTitleVisibility(false)
            }
            // Worked case: an active trial and freeTrialPeriod "P7D" make the legal texts use
            // trial wording. An empty or null period, or an inactive trial, uses the upgrade
            // wording.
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
                // The discount label shows only for non-basic plans with non-blank discount text,
                // and switches the title to its discount form. A blank text or the basic plan
                // hides it.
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
            // Unauthenticated users: the trial note and trial wording depend only on the SKU
            // having a free-trial period.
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

    /**
     * Acts only on a non-empty list and keeps its first purchase. Online with a
     * ledger-authenticated user, it submits payment as a purchase, not a restore. Otherwise it
     * stores the lowercased plan name as the plan type, hides progress and opens the celebration
     * screen. Offline leads to no-internet tagged "SUBMIT_ISP_SDK".
     */
    private fun handlePurchasedProducts(purchasedProductList: ArrayList<Purchase>?) {
        if (!purchasedProductList.isNullOrEmpty()) {
            purchase = purchasedProductList[0]
            if (commonPhoneUtils.isConnectedToInternet(requireContext())) {
                if (isUserAuthenticated())
                    submitEinsteinPayment(false)
                else {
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
                findNavController().navigate(
                    NavigationUri.URI_NO_INTERNET.getUri(
                        getString(R.string.subscription_details),
                        "SUBMIT_ISP_SDK"
                    )
                )
            }
        }
    }

    /**
     * Authenticated paid users see the upgrade text. Trial users and unauthenticated users see the
     * trial-period text for the given SKU.
     */
    private fun updateUpgradeButton(mSelectedProductDetail: ProductDetail?) {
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
    /*
     * Forwards each LiveData update to the given callback.
     */
    internal class ActivePurchaseObserver(val func: (Bundle?) -> Unit) : Observer<Bundle?> {
        override fun onChanged(t: Bundle?) {
            func.invoke(t)
        }
    }

    /**
     * Restore flow. A success code with a first purchase whose SKU is offered restores it.
     * Authenticated users submit it as a restore; others go to the celebration screen flagged as a
     * restore, with the restore flag also set in the app state. No matching purchase clears old
     * product data and shows the no-restore dialog.
     */
    private fun restorePurchase2() {
        mViewModel.sendRestoreLoadingScreenEvent(purchaseTrigger)
        noOp()
        mViewModel.getActivePurchase().observe(viewLifecycleOwner,
            ActivePurchaseObserver({ t: Bundle? ->
                if (t != null) {
                    releaseResources()
                    val responseCode = t.getInt("billingResponseCode", -1)
                    // 0 means the billing request succeeded
                    if (responseCode == 0) {
                        val products = t.getParcelableArrayList<Purchase>("purchaseProductList")

                        if (products != null && products.isNotEmpty() &&
                            mViewModel.getAvailableProductToPurchase().contains(products[0].sku)) {
                            purchase = products[0]
                            if (mViewModel.isUserAuthenticated()) {
                                submitEinsteinPayment(true)
                            } else {
                                val bundle = Bundle()
                                bundle.putBoolean("is_restore_purchase", true)
                                bundle.putString("trigger", purchaseTrigger)
                                bundle.putString("target_url", targetUrl)
                                bundle.putString("plan", mPlanDetail.plan.planName)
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
                                nText = ""
                            )
                        }
                    } else {
                        // An error code sends a restore-failure event with the mapped message
                        // before showing the same no-restore dialog.
                        McLog.d("SubscriptionFragment", "Error to get product list ")
                        // Same value as responseCode, read again for the message mapping.
                        val resp = t.getInt("billingResponseCode", -1)
                        val message = BillingUIUtils.getPurchaseErrorMessage(resp)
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
                            nText = ""
                        )
                    }
                }
            }))
    }

    /*
     * This method is used to send the purchase plan page viewed event
     */
    private fun trackPlanPageViewed(amplitudeTrigger: String) {
        // Page-viewed event. The view model maps the raw trigger to a source-screen value, and the
        // payload nests the properties map under its own key next to the event id.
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
        // Chooses the screen name stored in analyticsEventName and publishes a screen event.
        // planName is basic for the basic label and the advanced plan's name otherwise, and the
        // credit-bureau field is "na" when the feature is hidden. Worked case for a plan named X:
        // an authenticated user with an expired trial gets
        // upgrade_subscription_x_plan_trial_expired, a paid user gets upgrade_subscription_x_plan
        // only for advanced selections, and other authenticated users get
        // start_trial_subscription_x_plan.
        val planName = if (selectedPlan == getString(R.string.basic)) com.android.mcafee.purchase.data.Plan.BASIC.planName else {
            PlanDataUtil.getAdvancedPlan(requireActivity().application, mAppStateManager).planName
        }

        val creditBureauType = if (mViewModel.isFeatureVisibleInternal()) {
            mViewModel.getCreditBureauType()
        } else {
            "na"
        }

        if (mViewModel.isUserAuthenticated()) {
            if (mViewModel.isTrialExpired()) {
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
                // A paid user selecting basic publishes nothing, and analyticsEventName keeps its
                // previous value.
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
            // Unauthenticated users: new users on an advanced selection get the upgrade name, and
            // everyone else gets the start-trial name.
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
     * Cancel event. The tier is chosen as in the failure event, and the billing cycle and price
     * come from the chosen period's SKU, as empty strings when that SKU is absent.
     */
    private fun trackPurchaseCancel() {

        val planName = if (selectedPlanName == getString(R.string.basic)) com.android.mcafee.purchase.data.Plan.BASIC.planName
        else {
            val plan = PlanDataUtil.getAdvancedPlan(requireActivity().application, mAppStateManager)
            AnalyticsUtil.getSubscriptionTier(plan)
        }

        val selectedProduct = if (isMonthlyPlan) {
            mPlanDetail.skuMonthlyDetail
        } else {
            mPlanDetail.skuYearlyDetail
        }
        val billingCycle = selectedProduct?.let { BillingUIUtils.getBillingCycle(it) }
        val price = selectedProduct?.let { BillingUIUtils.getPrice(it).toString() }
        mViewModel.sendPurchaseActionAnalyticsEvent(
            PurchaseEventId.PPS_PURCHASE_CANCEL.eventId,
            analyticsFlow,
            analyticsEventName,
            billingCycle = billingCycle ?: "",
            billingPrice = price ?: "",
            subTier = planName.lowercase(Locale.ROOT)
        )
    }
    /**
     * Sends two events on completion. First, the purchase-complete action event with cycle, price
     * and lowercased tier. Second, a subscription event with a tier computed by AnalyticsUtil, a
     * duration of 30 or 365 days, the advanced-plus cohort value and the "Paid" label.
     */
    private fun sendPurchaseCompleteAnalytics() {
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

        val skuDetail = if (isMonthlyPlan) {
            mPlanDetail.skuMonthlyDetail
        } else {
            mPlanDetail.skuYearlyDetail
        }
        var billingCycle: String? = null
        var amount: String? = null
        skuDetail?.apply {
            billingCycle = BillingUIUtils.getBillingCycle(this)
            amount = BillingUIUtils.getPrice(this).toString()
        }
        mViewModel.sendPurchaseActionAnalyticsEvent(
            PurchaseEventId.PPS_PURCHASE_COMPLETE.eventId, analyticsFlow,
            analyticsEventName, billingCycle ?: "", amount ?: "", moeSubscriptionTier.lowercase()
        )

        val subscriptionTier = AnalyticsUtil.getMoESubscriptionTier(
            selectedPlanName, Plan.BASIC.getPlanName(), mViewModel.isMcafeePlusAdvancePlanAvailable() || SubscriptionUtils.isAdvancePlusPlanSubscribed(mSubscription)
        )
        // Renewal period in days
        val subscriptionDuration = if (isMonthlyPlan) 30 else 365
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
            selectedPlanName, Plan.BASIC.getPlanName(), mViewModel.isMcafeePlusAdvancePlanAvailable() || SubscriptionUtils.isAdvancePlusPlanSubscribed(mSubscription)
        )
        var billingCycle: String? = null
        var amount: String? = null
        skuDetail?.apply {
            billingCycle = BillingUIUtils.getBillingCycle(this)
            amount = BillingUIUtils.getPrice(this).toString()
        }
        mViewModel.sendPurchaseActionAnalyticsEvent(
            PurchaseEventId.PPS_PURCHASE_INITIATED.eventId, analyticsFlow,
            analyticsEventName, billingCycle ?: "", amount ?: "", moeSubscriptionTier.lowercase()
        )
        mViewModel.sendPlanAnalyticsToMoE(
            PurchaseEventId.PPS_PURCHASE_INITIATED_MOE.eventId, subscriptionTier, planDuration
        )
    }

    /**
     * Only views whose layout params are MarginLayoutParams change. Left, right and bottom margins
     * are kept, and reassigning layoutParams requests a new layout.
     */
    private fun updateTopMargin(view: View, marginTop: Int) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams
        params?.let {
            it.setMargins(it.leftMargin, marginTop, it.rightMargin, it.bottomMargin)
            view.layoutParams = it
        }
    }

    private fun setBasicContainerContentDescription(productDetail: ProductDetail?) {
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
        val blackColor = context?.resources?.getColor(com.android.mcafee.framework.R.color.black, context?.theme) ?: 0
        val primaryColor = context?.resources?.getColor(com.android.mcafee.framework.R.color.primaryColor, context?.theme) ?: 0
        //generating text for Identity monitoring
        val builder = SpannableStringBuilder()
        val identityStr = context?.resources?.getString(R.string.identity_monitoring)
        val identityPrefix = identityStr+" ("
        val planName = if(mAppStateManager.isSamsungM1AFlow){
            Plan.ADVANCED.getPlanName()
        }else{
            selectedPlanName
        }
        builder.append(SpannableUtils.spanText(blackColor, 0, identityPrefix.length, identityPrefix))
        builder.append(SpannableUtils.spanWithHyperLinkText(primaryColor, 0, planName.length, planName, clickablePlan, false))
        builder.append(SpannableUtils.spanText(blackColor, 0, 2, ") "))
        mBinding.tvAdvIdentityMonitoring.text = builder
        mBinding.tvAdvIdentityMonitoring.contentDescription = builder.toString() + getString(R.string.button_talkback)
        mBinding.tvAdvIdentityMonitoring.movementMethod= LinkMovementMethod.getInstance()
    }

    /**
     * Sets the FullStory tag names of the views.
     */
    private fun tagViews() {
        FS.setTagName(mBinding.subscriptionParentLayout, "subscriptionParentLayout")
        FS.setTagName(mBinding.subscriptionLayout, "subscriptionLayout")
        FS.setTagName(mBinding.parentLayout, "parentLayout")
        FS.setTagName(mBinding.detailLayout, "detailLayout")
        FS.setTagName(mBinding.discountLayout, "discountLayout")
        FS.setTagName(mBinding.txtPromoDiscount, "textPromoDiscount")
        FS.setTagName(mBinding.txtPromoDiscountValidity, "textPromoDiscountValidity")
        FS.setTagName(mBinding.txtSpecialDiscount, "textSpecialDiscount")
        FS.setTagName(mBinding.planTitleLayout, "planTitleLayout")
        FS.setTagName(mBinding.txtPlanTitle, "textPlanTitle")
        FS.setTagName(mBinding.txtPlanTitleDiscount, "textPlanTitleDiscount")
        FS.setTagName(mBinding.planExploreFeatureParent, "planExploreFeatureParent")
        FS.setTagName(mBinding.tvExploreFeature, "tvExploreFragment")
        FS.setTagName(mBinding.featuresLayout, "featuresLayout")
        FS.setTagName(mBinding.tvDiscountProtection, "tvDiscountProtection")
        FS.setTagName(mBinding.payContainer, "payContainer")
        FS.setTagName(mBinding.monthContainer, "monthContainer")
        FS.setTagName(mBinding.basicContainer, "basicContainer")
        FS.setTagName(mBinding.textSubscribeMonthIntroductory, "txtSubMonthIntroductory")
        FS.setTagName(mBinding.textSubscribeMonth, "txtSubsMonth")
        FS.setTagName(mBinding.advanceContainer, "advanceContainer")
        FS.setTagName(mBinding.advContainer, "advContainer")
        FS.setTagName(mBinding.textSubscribeYearIntroductory, "txtSubYearIntroductory")
        FS.setTagName(mBinding.textSubscribeYear, "txtSubsYear")
        FS.setTagName(mBinding.textBestOffer, "txtBestOffer")
        FS.setTagName(mBinding.introductoryPriceDetailsContainer, "introductoryPriceDetailsContainer")
        FS.setTagName(mBinding.textIntroductoryMonthlyPriceDetails, "textIntroductoryMonthlyPriceDetails")
        FS.setTagName(mBinding.textIntroductoryYearlyPriceDetails, "textIntroductoryYearlyPriceDetails")
        FS.setTagName(mBinding.btnUpgrade, "btnUpgrade")
        FS.setTagName(mBinding.txtRestorePurchase, "txtRestorePurchase")
        FS.setTagName(mBinding.privacyNotice, "privacyNotice")
        FS.setTagName(mBinding.privacyTerms, "privacyTerms")
        FS.setTagName(mBinding.txtBestSeller, "textBestSeller")

    }

    private fun setIntroductoryContentDescription(productDetail: ProductDetail?) {
        if (productDetail != null && BillingUIUtils.isPriceIntroductory(productDetail)) {
            val rentDescription =
                productDetail.introductoryPrice + getString(R.string.per_sub_year) + getString(
                    R.string.button_talkback
                )
            mBinding.advContainer.contentDescription = rentDescription
        }
    }

    /**
     * The label depends on whether the plus-advance plan is available; the row always gets a
     * check.
     */
    private fun updateAntivirusScanItem() {
        if (mViewModel.isMcafeePlusAdvancePlanAvailable()) {
            mBinding.tvAvScan.text = getString(R.string.sub_antivirus)
        } else {
            mBinding.tvAvScan.text = getString(R.string.sub_antivirus_scan)
        }
        mBinding.tvAvScan.visibility = View.VISIBLE
        mBinding.tvAvScan.setCompoundDrawablesWithIntrinsicBounds(com.android.mcafee.framework.R.drawable.ic_success_green_ext1, 0, 0, 0)
    }

    private fun updateCreditMonitoringItem(availableInBasicPlan: Boolean) {
        // Credit-monitoring row, following the shared plan-dependent rule.
        if (selectedPlan.isAdvancedOrAdvancedPlus()) {
            mBinding.tvCreditMonitoring.setCompoundDrawablesWithIntrinsicBounds(com.android.mcafee.framework.R.drawable.ic_success_green_ext1, 0, 0, 0)
        } else {
            updateFeatureIcon(mBinding.tvCreditMonitoring, availableInBasicPlan)
        }

        mBinding.tvCreditMonitoring.visibility = View.VISIBLE
    }

    /**
     * Advanced plans get a check and others a cross. The text inserts the compare row's device
     * count, for example "5", into no_of_devices_protecting.
     */
    private fun updateProtectionDevicesItem(deviceCount: String) {
        if (selectedPlan.isAdvancedOrAdvancedPlus()) {
            mBinding.tvProtectionDevices.setCompoundDrawablesWithIntrinsicBounds(com.android.mcafee.framework.R.drawable.ic_success_green_ext1, 0, 0, 0)
        } else {
            mBinding.tvProtectionDevices.setCompoundDrawablesWithIntrinsicBounds(com.android.mcafee.framework.R.drawable.ic_failure_red_ext1, 0, 0, 0)
        }

        mBinding.tvProtectionDevices.text = this.resources.getString(R.string.no_of_devices_protecting, deviceCount)
        mBinding.tvProtectionDevices.visibility = View.VISIBLE
    }


    /**
     * Plan names from PlanDataUtil, set in onCreate. fetchPlanDetails walks them in order, and
     * first() requires at least one entry.
     */
    private lateinit var eligiblePlans: List<String>

    private fun updateIdRestoration(isAvailable: Boolean) {
        // ID-restoration row, following the shared plan-dependent rule.
        if (selectedPlan.isAdvancedOrAdvancedPlus()) {
            mBinding.tvIdRestoration.setCompoundDrawablesWithIntrinsicBounds(
                com.android.mcafee.framework.R.drawable.ic_success_green_ext1,
                0, 0, 0
            )
        } else {
            updateFeatureIcon(mBinding.tvIdRestoration, isAvailable)
        }
        mBinding.tvIdRestoration.visibility = View.VISIBLE
    }

    /**
     * The identity-monitoring row gets a check for every plan; updatePlanSelection also calls it
     * when switching to advanced.
     */
    private fun showAdvIdentityMonitoring() {
        mBinding.tvAdvIdentityMonitoring.visibility = View.VISIBLE
        mBinding.tvAdvIdentityMonitoring.setCompoundDrawablesWithIntrinsicBounds(
            com.android.mcafee.framework.R.drawable.ic_success_green_ext1,
            0, 0, 0
        )
    }

    /**
     * Worked case: a coverage value "X" fills the dynamic template, and an empty value uses the
     * fixed string. The icon follows the shared plan rule.
     */
    private fun updateIdentityTheftCoverage(isAvailable: Boolean, coverageValue: CharSequence) {
        if (coverageValue.isNotEmpty()) {
            mBinding.tvIdentiryTheftCoverage.text =
                getString(R.string.sub_identity_theft_coverage_dynamic, coverageValue)
        } else {
            mBinding.tvIdentiryTheftCoverage.text = getString(R.string.sub_identity_theft_coverage)
        }

        if (selectedPlan.isAdvancedOrAdvancedPlus()) {
            mBinding.tvIdentiryTheftCoverage.setCompoundDrawablesWithIntrinsicBounds(
                com.android.mcafee.framework.R.drawable.ic_success_green_ext1,
                0, 0, 0
            )
        } else {
            updateFeatureIcon(mBinding.tvIdentiryTheftCoverage, isAvailable)
        }
        mBinding.tvIdentiryTheftCoverage.visibility = View.VISIBLE
    }

    private fun updateOnlineAccountCleanup(isAvailable: Boolean) {
        // Online-account-cleanup row, following the shared plan-dependent rule.
        if (selectedPlan.isAdvancedOrAdvancedPlus()) {
            mBinding.tvOnlineAccountCleanup.setCompoundDrawablesWithIntrinsicBounds(
                com.android.mcafee.framework.R.drawable.ic_success_green_ext1,
                0, 0, 0
            )
        } else {
            updateFeatureIcon(mBinding.tvOnlineAccountCleanup, isAvailable)
        }
        mBinding.tvOnlineAccountCleanup.visibility = View.VISIBLE
    }

    private fun updatePersonalDataCleanup(isAvailable: Boolean) {
        // Personal-data-cleanup row, following the shared plan-dependent rule.
        if (selectedPlan.isAdvancedOrAdvancedPlus()) {
            mBinding.tvPersonalDataCleanup.setCompoundDrawablesWithIntrinsicBounds(
                com.android.mcafee.framework.R.drawable.ic_success_green_ext1,
                0, 0, 0
            )
        } else {
            updateFeatureIcon(mBinding.tvPersonalDataCleanup, isAvailable)
        }
        mBinding.tvPersonalDataCleanup.visibility = View.VISIBLE
    }

    /**
     * Builds privacyTerms from BillingUIUtils.upgradingText with the license, privacy and terms
     * spans. Nothing changes when either color cannot be read.
     */
    private fun setupPrivacyTerms(isTrial: Boolean, context: Context) {
        val linkColor =
            context.resources?.getColor(R.color.privacy_text_color, context.theme)

        val titleColor = context.resources?.getColor(com.android.mcafee.framework.R.color.primaryColor, context.theme)

        if (linkColor != null && titleColor != null) {

            val privacyTerms = BillingUIUtils.upgradingText(
                isTrial, context, linkColor, titleColor,
                clickableLicence, clickablePrivacy, clickableTermsDetails
            )

            mBinding.privacyTerms.text = privacyTerms
            mBinding.privacyTerms.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Shows the advanced plan when selectedPlan is not already advanced. isBasicUser hides the
     * switch, otherwise its label becomes less_protection. Then the title, label, container
     * highlight, advanced pricing through loadPlanDetails and the selection event follow. It never
     * changes selectedPlan; callers set it.
     */
    private fun selectAdvancedPlan(isBasicUser: Boolean) {
        if (selectedPlan.isAdvancedOrAdvancedPlus().not()) {
            if (isBasicUser) {
                mBinding.tvPlanProtection.visibility = View.GONE
            } else
                mBinding.tvPlanProtection.text =
                    getString(com.zenrivio.sdk.billingui.R.string.less_protection)
            updatePlanTitle()
            selectedPlanName = getString(com.zenrivio.sdk.billingui.R.string.advanced)
            updateSelectedPlanUi()
            loadPlanDetails(PlanDataUtil.getAdvancedPlan(requireActivity().application, mAppStateManager))
            trackPlanSelectionAnalytics(selectedPlanName)
        }
    }

    private fun showLoader() {
        // Starts the progress animation, passing the progress_ring_loader raw resource, -1 and
        // 1.0f to PPSAnimationUtil. It hides the content and the best-seller badge until
        // showPageContent reverses this.
        mImgPageLoad.visibility = View.VISIBLE
        PPSAnimationUtil.startAnimation(
            mImgPageLoad,
            com.android.mcafee.framework.R.raw.progress_ring_loader,
            -1,
            1.0f
        )
        mBinding.parentLayout.visibility = View.GONE
        mBinding.txtBestSeller.visibility = View.GONE
    }


    /**
     * Basic counterpart of selectAdvancedPlan, guarded by selectedPlan not being BASIC. It too
     * leaves selectedPlan unchanged, which keeps updatePlanSelection's inverted bookkeeping
     * intact.
     */
    private fun selectBasicPlan() {
        if (selectedPlan != Plan.BASIC) {
            mBinding.tvPlanProtection.text =
                getString(com.zenrivio.sdk.billingui.R.string.more_protection)
            mBinding.txtPlanTitle.text = getString(com.zenrivio.sdk.billingui.R.string.basic)
            mBinding.txtPlanTitleDiscount.text = getString(com.zenrivio.sdk.billingui.R.string.basic)
            selectedPlanName = getString(com.zenrivio.sdk.billingui.R.string.basic)
            updateSelectedPlanUi()
            loadPlanDetails(Plan.BASIC)
            trackPlanSelectionAnalytics(selectedPlanName)
        }
    }


    private fun updateProtectionScore(isAvailable: Boolean) {
        // Protection-score row, following the shared plan-dependent rule.
        if (selectedPlan.isAdvancedOrAdvancedPlus()) {
            mBinding.tvProtectionScore.setCompoundDrawablesWithIntrinsicBounds(
                com.android.mcafee.framework.R.drawable.ic_success_green_ext1,
                0, 0, 0
            )
        } else {
            updateFeatureIcon(mBinding.tvProtectionScore, isAvailable)
        }
        mBinding.tvProtectionScore.visibility = View.VISIBLE
    }


    /**
     * Syncs the subscription and reacts to each emission. "success" resets the sync failure count
     * and then either starts the plan-details chain when a purchase is allowed, or goes to the
     * dashboard with the whole billing graph popped. "progress" is ignored. Any other status,
     * including a missing one read as "", shows the content without the badge and passes the error
     * code ("1001" when absent) to handleSyncFailure. Offline opens no-internet tagged
     * NETWORK_CHECK.
     */
    private fun checkSubscription() {
        if (commonPhoneUtils.isConnectedToInternet(context)) {
            val res = mViewModel.syncSubscription()
            res.observe(viewLifecycleOwner) { bundle ->


                bundle?.let {
                    val status = bundle.getString("status", "")
                    if (status == "success") {
                        retryCount2 = 0;
                        if (mViewModel.shouldPurchase()) {
                            fetchPlanDetails(eligiblePlans.first())
                        } else {
                            ProgressBarUtility.hideProgress()
                            val options =
                                NavOptions.Builder().setPopUpTo(
                                    R.id.billing_nav_graph,
                                    true
                                ).build()
                            findNavController().navigate(NavigationUri.URI_DASHBOARD_EXT1.getUri("DEFAULT"), options)

                        }
                    } else if (status != "progress") {
                        retryCount2 += 1
                        val errCode: String = bundle.getString("error_code", "1001")
                        showPageContent(false)
                        handleSyncFailure(errCode.toString())
                    }
                }
            }
        } else {
            McLog.d("SubscriptionFragment", "No Internet Screen")
            val errDescription = getString(com.android.mcafee.framework.R.string.no_internet_access)
            findNavController().navigate(NavigationUri.URI_NO_INTERNET.getUri(errDescription, "NETWORK_CHECK"))
        }
    }


    /**
     * Restore-success dialog with the privacy text and one positive button. It is not cancelable,
     * and the key listener returns true for the back key, which consumes it, so only the button
     * closes the dialog. Nothing is shown when either color cannot be read.
     */
    private fun showPrivacyDialog(
        context: Context, title: String,
        pText: String,
        pListener: (DialogInterface, Int) -> Unit
    ) {
        val titleColor = context.resources?.getColor(com.android.mcafee.framework.R.color.primaryTextColor, context.theme)
        val linkColor = context.resources?.getColor(com.android.mcafee.framework.R.color.primaryColor, context.theme)
        if (titleColor != null && linkColor != null) {
            val privacyText = BillingUIUtils.privacyText(
                context, mProductSettings,
                titleColor, linkColor, clickableLicence, clickablePrivacy
            )
            val builder = AlertDialog.Builder(context)
                .setPositiveButton(pText, pListener)
                .setTitle(title)
                .setMessage(privacyText)
                .setCancelable(false)
                .enableSpannableWithHyperLinkMsg(true)
            builder.setOnKeyListener { di, i, event ->
                isBackKeyEvent(di, i, event)
            }

            builder.show()
        }
    }

    private lateinit var _binding: FragmentNewSubscriptionsBinding
    /**
     * Pre-purchase sync. "progress" waits. Any other non-success status, including a null bundle,
     * sends the error code to handleSyncFailure, or "1001" when the key is empty or missing. On
     * success, an allowed purchase leads to the active-purchase check for the current
     * productDetail; otherwise the user goes home with the billing graph popped.
     */
    private fun checkSubscriptionsBeforePurchase() {
        ProgressBarUtility.showProgress(requireContext())
        if (commonPhoneUtils.isConnectedToInternet(requireContext())) {
            val observer = mViewModel.syncSubscription()
            observer.observe(viewLifecycleOwner) { bundle ->
                val status = bundle?.getString("status")
                when (status) {
                    "success" -> {
                        retryCount2 = 0
                    }

                    "progress" -> {
                        return@observe
                    }

                    else -> {
                        retryCount2 += 1
                        val errorCode = if (TextUtils.isEmpty(bundle?.getString("error_code"))) {
                            "1001"
                        } else {
                            bundle?.getString("error_code")
                        }
                        handleSyncFailure("$errorCode")
                        return@observe
                    }

                }

                if (mViewModel.shouldPurchase()) {
                    ProgressBarUtility.hideProgress()
                    productDetail?.let { startActivePurchaseCheck(it) }
                } else {
                    ProgressBarUtility.hideProgress()
                    val navGraphId = R.id.billing_nav_graph
                    val navOptions = NavOptions.Builder()
                        .setPopUpTo(navGraphId, true)
                        .build()
                    HomeScreenNavigationHelper(mAppStateManager).navigateToHomeScreen(
                        findNavController(),
                        "DEFAULT",
                        navOptions
                    )
                }
            }
        } else {
            val subscriptionDetails = getString(R.string.subscription_details)
            val uri = NavigationUri.URI_NO_INTERNET.getUri(
                arrayOf(
                    subscriptionDetails,
                    "PURCHASE_SUBSCRIPTION"
                )
            )
            findNavController().navigate(uri)
        }
    }

    /**
     * Loads plan details for one product id and stores them in the view model. It then removes
     * this LiveData's observers so later emissions do not restart the chain, and recurses to the
     * next id; both branches advance the same way. Worked case: eligiblePlans [a, b, c] fetches a,
     * b and c, then calls getSubscriptionList once. A null result shows the error dialog and ends
     * the chain.
     */
    private fun fetchPlanDetails(productId: String) {
        val observer = mViewModel.getPlanDetails(productId)
        observer.observe(viewLifecycleOwner) { mPlanDetails ->
            mPlanDetails?.let {
                if (mViewModel.isUserAuthenticated()) {
                    mViewModel.savePlanDetails(productId, it)
                    observer.removeObservers(viewLifecycleOwner)

                    if (eligiblePlans.last() == productId) {
                        getSubscriptionList()
                    } else {
                        val currentIndex = eligiblePlans.indexOf(productId)
                        fetchPlanDetails(eligiblePlans[currentIndex + 1])
                    }
                } else {
                    mViewModel.savePlanDetails(productId, it)
                    observer.removeObservers(viewLifecycleOwner)

                    if (eligiblePlans.last() != productId) {
                        val currentIndex = eligiblePlans.indexOf(productId)
                        fetchPlanDetails(eligiblePlans[currentIndex + 1])
                    } else {
                        getSubscriptionList()
                    }
                }
            } ?: showErrorDialog()
        }
    }

    private val dialogClickListener: (dialog: DialogInterface?, which: Int) -> Unit = { dialog, _ ->
        dialog?.dismiss()
    }

    private fun invokeDialogClick(listener: (DialogInterface, Int) -> Unit, di: DialogInterface, i: Int) {
        listener.invoke(di, i)
    }

    /**
     * True only for the back key, which tells the dialog the key was handled.
     */
    private fun isBackKeyEvent(di: DialogInterface, i: Int, event: KeyEvent) = i == KeyEvent.KEYCODE_BACK

    /**
     * Authenticated users sync first, and the chain starts only if a purchase is allowed; others
     * start the plan-details chain directly.
     */
    private fun startPurchaseFlow() {
        if (mViewModel.isUserAuthenticated()) {
            checkSubscription()
        } else {
            fetchPlanDetails(eligiblePlans.first())
        }
    }

    private fun showNoRestorePurchaseDialog() {

        // No-restore dialog, shown for a restore or submission that has no usable purchase;
        // BillingUIUtils.getAppName supplies the app name for the message.
        val title = getString(R.string.no_restore_purchase_title)
        val message =
            resources.getString(
                R.string.no_restore_purchase_message,
                BillingUIUtils.getAppName(mProductSettings)
            )


        BillingUIUtils.showDialog(
            requireContext(), title, message,
            null, ""
        )
    }

    /**
     * Starts billing only when online and a SKU is present. Offline opens no-internet tagged
     * PURCHASE_SUBSCRIPTION, and a null SKU does nothing.
     */
    private fun handleProductDetail(productDetails: ProductDetail?) {
        if (commonPhoneUtils.isConnectedToInternet(requireContext())){
            productDetails?.let { startPurchase(it) }
        }else{
            val subscriptionDetails = getString(R.string.subscription_details)
            val uri = NavigationUri.URI_NO_INTERNET.getUri(
                arrayOf(
                    subscriptionDetails,
                    "PURCHASE_SUBSCRIPTION"
                )
            )
            findNavController().navigate(uri)
        }
    }

    // Intentionally does nothing; used where a dialog action needs no handling.
    private fun noOp() {}

    /**
     * Final step of the loading chain. On a success code it stores the store products and picks
     * the plan list: the VPN list for the VPN-offering trigger, otherwise the promo-filtered list.
     * Either list being empty shows the error dialog. Otherwise it marks the feature rows from the
     * viewType 1 compare data, selects a plan and reveals the page. A failure code, or a missing
     * one read as -1, shows the error dialog.
     */
    private fun getSubscriptionList() {
        mViewModel.getPlanList().observe(viewLifecycleOwner) { bundle ->
            bundle?.apply {
                val isSuccess = getInt("billingResponseCode", -1) == 0
                if(isSuccess) {
                    val productDetails = getParcelableArrayList<ProductDetail>("productList")
                    productDetails?.let {
                        mViewModel.setProductDetailsList(it)
                    }

                    var isAdvanceVisible: Boolean

                    // The trigger comparison ignores case.
                    var productList = if(purchaseTrigger.equals(PaymentTrigger.VPN_UNLIMITED_OFFERING.getSource(), true)){
                        mViewModel.getVPNPlanList(PlanDataUtil.getAdvancedPlan(requireActivity().application, mAppStateManager))
                    }else{
                        mViewModel.getPlan(mViewModel.promoCode)
                    }
                    if(productDetails.isNullOrEmpty() || productList.isNullOrEmpty()){
                        showErrorDialog()
                    } else {
                        val list = mViewModel.getComparePlanData().filter { it.viewType == 1 }
                        val updatedList = list.filter {
                            it.title.lowercase() != "monthly price" && it.title.lowercase() != "annual price"
                        }
                        // The full viewType 1 list is kept, so updateFeatureList also sees any
                        // price rows; their titles match none of its cases.
                        comparePlanList = list

                        // Match each feature row by its localized title
                        list.forEach { comparePlanData ->
                            when (comparePlanData.title.lowercase()) {
                                // Rows are matched by lowercased localized title, and unmatched
                                // titles are skipped. The device row uses the unlimited icon when
                                // the plus-advance plan is available, and the device count
                                // otherwise.
                                getString(R.string.device_protected).lowercase() -> {
                                    if (mViewModel.isMcafeePlusAdvancePlanAvailable()) {
                                        updateUnlimitedDevicesIcon()
                                    } else {
                                        updateProtectionDevicesItem(comparePlanData.advancedPlanValue.toString())
                                    }
                                }
                                getString(R.string.secure_vpn).lowercase() -> {
                                    updateSecureVpnIcon()
                                }
                                getString(R.string.antivirus_scan).lowercase() -> {
                                    updateAntivirusScanItem()
                                }
                                getString(R.string.safe_browsing).lowercase() -> {
                                // setup of safe browsing plan item
                                showSafeBrowsingCheck()
                                }
                                getString(R.string.safe_web).lowercase() -> {
                                // setup of safe WiFi plan item
                                    showWifiScanSuccess()
                                }
                                getString(R.string.mcafee_scam_protection_title).lowercase() -> {
                                    // setup of safe scam protection plan item
                                    showScamProtection()
                                }
                                getString(R.string.identity_protection).lowercase() -> {
                                    showAdvIdentityMonitoring()
                                }
                                getString(R.string.social_privacy_manager_plan_title).lowercase() -> {
                                    updateSocialPrivacy(comparePlanData.isAvailableInBasicPlan)
                                }
                                getString(R.string.sub_transaction_monitoring).lowercase() -> {
                                    updateTransactionMonitoring(comparePlanData.isAvailableInBasicPlan)
                                }
                                getString(R.string.sub_credit_monitoring).lowercase() -> {
                                    updateCreditMonitoringItem(comparePlanData.isAvailableInBasicPlan)
                                }
                                getString(R.string.sub_id_restoration).lowercase() -> {
                                    updateIdRestoration(comparePlanData.isAvailableInBasicPlan)
                                }
                                getString(R.string.sub_identity_theft_coverage).lowercase() -> {
                                    updateIdentityTheftCoverage(comparePlanData.isAvailableInBasicPlan, comparePlanData.advancedPlanValue)
                                }
                                getString(R.string.sub_personal_data_cleanup).lowercase() -> {
                                    updatePersonalDataCleanup(comparePlanData.isAvailableInBasicPlan)
                                }
                                getString(com.android.mcafee.framework.R.string.oac_title_common).lowercase() -> {
                                    updateOnlineAccountCleanup(comparePlanData.isAvailableInBasicPlan)
                                }
                                getString(R.string.sub_protection_score).lowercase() -> {
                                    updateProtectionScore(comparePlanData.isAvailableInBasicPlan)
                                }
                                getString(R.string.sub_security_freeze).lowercase() -> {
                                    updateSecurityFreeze(comparePlanData.isAvailableInBasicPlan)
                                }
                    }
                }

                        // Several plans: advanced is shown when selectedPlan is advanced and the
                        // view model does not ask for basic, with the best-seller badge only when
                        // no valid promo exists; otherwise basic is shown. selectedPlan is set to
                        // the opposite first, so the select method's guard passes.
                        if (productList?.size!! > 1) {
                            if (selectedPlan.isAdvancedOrAdvancedPlus() && !mViewModel.shouldSelectBasic()) {
                                isAdvanceVisible = !mViewModel.isPromoOfferValid()
                                selectedPlan = Plan.BASIC
                                selectAdvancedPlan(false)
                            } else {
                                isAdvanceVisible = false; selectedPlan = PlanDataUtil.getAdvancedPlan(
                                requireActivity().application, mAppStateManager
                            )
                                selectBasicPlan()
                            }
                        }else {
                            // Single plan. An advanced one hides the switch and is loaded
                            // directly, with the badge for advanced but not advanced plus. A basic
                            // one takes its period from the first store product (P1M means
                            // monthly) and shows the single-price container. It hides the switch,
                            // the two-option container and privacyTerms, then runs
                            // updatePlanSelection, which with BASIC takes its basic branch.
                            val planItem = productList.get(0).plan
                            if (planItem.isAdvancedOrAdvancedPlus()) {
                                isAdvanceVisible = true
                                mBinding.tvPlanProtection.visibility = View.GONE
                                setupSingleAdvancedPlan()
                                selectedPlanName = getString(R.string.advanced)
                                updatePlanTitle()
                                loadPlanDetails(planItem)

                                if (planItem.isAdvancedPlus()) {
                                    isAdvanceVisible = false
                                }
                            } else {
                                //Basic
                                isAdvanceVisible = false
                                selectedPlan = Plan.BASIC
                                isMonthlyPlan = mViewModel.mProductDetailList[0].subscriptionPeriod.equals(
                                        SubscriptionPeriod.P1M.toString()
                                    )
                                mBinding.singlePayContainer.visibility = View.VISIBLE
                                mBinding.tvPlanProtection.visibility = View.GONE
                                mBinding.payContainer.visibility = View.GONE
                                mBinding.privacyTerms.visibility = View.INVISIBLE
                                updatePlanSelection()
                                mBinding.txtPlanTitle.text =
                                    getString(R.string.package_total_protection)
                            }
                        }
                        showPageContent(isAdvanceVisible)
                        // Posted so the scroll view has been measured. Any exception is logged and
                        // the indicator is left as it was.
                        mBinding.nsvPlanFeatures.post {
                            try {
                                updateScrollIndicator()

                            } catch (e: kotlin.Exception) {
                                McLog.d(
                                    "SubscriptionFragment",
                                    "Error updating scroll indicator visibility"
                                )
                            }
                        }
                    }

                } else {
                    showErrorDialog()
                }
            }
        }
    }

    private fun showSafeBrowsingCheck() {
        mBinding.tvSafeBrowsing.visibility = View.VISIBLE
        mBinding.tvSafeBrowsing.setCompoundDrawablesWithIntrinsicBounds(com.android.mcafee.framework.R.drawable.ic_success_green_ext1, 0, 0, 0)
    }
    /**
     * Extra margins on ChromeOS: 10dp top and 5dp bottom on the special-discount label, and 19dp
     * bottom on privacyNotice.
     */
    override fun adjustViewForChromeOS() {
        super.adjustViewForChromeOS()
        adjustMarginAndPadding(
            mBinding.txtSpecialDiscount,
            ViewAdjustmentUtils.Margin.Builder()
                .setTop(resources.getDimension(com.android.mcafee.framework.R.dimen.dimen_10dp).toInt()).setBottom(resources.getDimension(
                    com.android.mcafee.framework.R.dimen.dimen_5dp).toInt()).build()
        )

        adjustMarginAndPadding(
            mBinding.privacyNotice,
            marginBottom = com.android.mcafee.framework.R.dimen.dimen_19dp
        )
    }

    /**
     * Injection must come before the view model lookup. A non-empty trigger sets the flow fields:
     * planName2 drops "/"; purchaseTrigger also drops the button suffixes and "smart_scan_" and
     * shortens one locked-feature text; analyticsFlow is purchaseTrigger without "/". Worked case:
     * "smart_scan_vpn_topButton" becomes "vpn". eligiblePlans and the page-viewed event follow for
     * every trigger.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        mViewModel =
            ViewModelProvider(requireActivity(), viewModelFactory).get(PlanDetailsViewModel::class.java)
        arguments?.getString("trigger")?.let { purchaseTrigger ->
            if (purchaseTrigger.isNotEmpty()) {
                planName2 = purchaseTrigger.replace("/", "")
                AnalyticsUtil.updateUnAlteredPurchaseTrigger(planName2)
                this.purchaseTrigger = purchaseTrigger
                    .replace("_topButton", "")
                    .replace("_bottomButton", "")
                    .replace("locked feature - protect more devices", "protect_more_device")
                    .replace("smart_scan_", "")

                analyticsFlow = this.purchaseTrigger.replace("/", "")

                // Push path: the target URL becomes the encoded dashboard URI, and the target_url
                // argument is read as a promo code and uppercased, so "abc" becomes "ABC". Promo
                // JSON comes from the intent extra, or else from stored state when the app-state
                // flag checked there is set.
                if (purchaseTrigger.contentEquals("push_message")) {
                    setTargetUrl(
                        DeepLinkEncoderUtil.encode(
                            NavigationUri.URI_DASHBOARD_EXT1.getUri("DEFAULT").toString()
                        )
                    )
                    val promoCode = arguments?.getString("target_url")
                    if (!promoCode.isNullOrEmpty()) {
                        mViewModel.setPromoCode(promoCode.uppercase())
                    }
                    if (activity?.intent?.hasExtra("PROMO_JSON") == true) {
                        storePromoJson(
                            activity?.intent?.getStringExtra("PROMO_JSON") ?: ""
                        )
                    } else if (mAppStateManager.isFromAppsflyer) {
                        storePromoJson(mAppStateManager.getString("AF_PROMO_JSON"))
                    }
                    planName2 = if (mAppStateManager.isFromAppsflyer) "push_message" else "promo_code"
                } else if (mViewModel.getSubscriptionStatus() == "trial_expired") {
                    storePromoJson("")
                    mViewModel.promoData = null
                } else if (mViewModel.isPromoOfferValid()) {
                    analyticsFlow = "push_message"
                    mViewModel.preparePromoData()
                }
            }
        }

        eligiblePlans =
            PlanDataUtil.getPlanNameList(
                PlanDataUtil.getAdvancedPlan(
                    requireActivity().application,
                    mAppStateManager
                )
            )
        mViewModel.sendUpSellButtonTapAnalyticsToMoE()

        trackPlanPageViewed(planName2)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent. The toolbar title is found in the inflated root by the
        // framework id.
        mBinding = FragmentNewSubscriptionsBinding.inflate(inflater)

        val toolbar = mBinding.toolbar.root
        val tv = mBinding.root.findViewById<com.android.mcafee.widget.TextView>(com.android.mcafee.framework.R.id.toolbarTitle)
        tv.text = getString(com.zenrivio.sdk.billingui.R.string.protection_plans)

        toolbar.setNavigationIcon(com.android.mcafee.framework.R.drawable.ic_arrow_black)
        toolbar.navigationContentDescription = getString(com.android.mcafee.framework.R.string.go_back)
        toolbar.setNavigationOnClickListener { navigateBack(it) }

        // Add the back press callback using requireActivity()
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : androidx.activity.OnBackPressedCallback(true) {
                // Registered with viewLifecycleOwner, so it is removed with the view; while active
                // it pops one entry, like the toolbar arrow.
                override fun handleOnBackPressed() {
                    findNavController().popBackStack()
                }
            }
        )
        return mBinding.root
    }


    override fun onDestroy() {
        super.onDestroy()
        McLog.d("SubscriptionFragment", "onDestroy")
        // Both onStop and onDestroy clear the app-state flag that onCreate reads to choose stored
        // promo JSON, so it does not outlive this screen.
        mAppStateManager.isFromAppsflyer = false
    }

    override fun onStop() {
        super.onStop()
        McLog.d("SubscriptionFragment", "onStop")
        // resetLiveData runs on every stop, not only when the fragment is destroyed.
        mViewModel.resetLiveData()
        mAppStateManager.isFromAppsflyer = false
    }
    private lateinit var loadingView: LottieAnimationView

    interface OnPlanSelectedListener {
        fun onPlanSelected(plan: Plan)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be assigned before the showLoader call below, which reaches it through
        // mImgPageLoad.
        loadingView = mBinding.imgLoadPage.root

        FS.unmask(mBinding.subscriptionLayout)

        mBinding.txtRestorePurchase.setOnClickListener(this::handleRestoreClick)

        // Marking the screen visited runs on a background worker, off the UI thread.
        BackgroundWorker.submit {
            markProtectionPlanVisited()
        }

        // Listeners are attached before loading starts, because updatePlanPricing triggers the
        // yearly listener through performClick.
        mBinding.textSubscribeMonth.setOnClickListener(onMonthlyPlanClick)
        mBinding.textSubscribeYear.setOnClickListener(onYearlyPlanClick)
        mBinding.btnUpgrade.setOnClickListener(onPurchaseClick)

        if (commonPhoneUtils.isConnectedToInternet(context)) {
            showLoader()
            startPurchaseFlow()
        } else {
            McLog.d("SubscriptionFragment", "No Internet Screen")
            val params = getString(R.string.no_internet_access)
            findNavController().navigate(NavigationUri.URI_NO_INTERNET.getUri(params, "NETWORK_CHECK"))
        }

        mBinding.tvPlanProtection.setOnClickListener(onPlanSelectionClick)

        mBinding.tvExploreFeature.contentDescription = getString(BillingR.string.explore_features_action) + getString(BillingR.string.button_talkback)
        mBinding.tvExploreFeature.setOnClickListener(onPlanDetailsClick)

        // The first selection event uses the name of the current selectedPlan, before any plan
        // list has loaded.
        trackPlanSelectionAnalytics(selectedPlan.planName)

        val currentBackStackEntry: NavBackStackEntry? = findNavController().currentBackStackEntry
        if (currentBackStackEntry != null) {
            // The observer re-applies price-detail visibility each time this entry resumes and
            // removes itself when the entry is destroyed.
            currentBackStackEntry.lifecycle.addObserver(NavEntryObserver(currentBackStackEntry, this))
        }

        mBinding.nsvPlanFeatures.setOnScrollChangeListener(View.OnScrollChangeListener { scrolledView, scrollX, scrollY, oldScrollX, oldScrollY ->
            handleScrollChange(this, scrolledView, scrollX, scrollY, oldScrollX, oldScrollY)
        })

        // Observe promo expired - show dialog once, then stop observing
        val promoExpiredData = mViewModel.promoExpiredData
        // Each handler shows its dialog on the first true value, then removes all observers of
        // that LiveData for the view lifecycle.
        promoExpiredData.observe(viewLifecycleOwner, PromoExpiredHandler(promoExpiredData))

        // Observe promo not applicable - show dialog once, then stop observing
        val promoNotApplicableData = mViewModel.promoNotApplicableData
        promoNotApplicableData.observe(viewLifecycleOwner, PromoNotApplicableHandler(promoNotApplicableData))

        tagViews()
    }

    /** Shows the selected plan's title and the upgrade button's text for the product chosen. */
    private fun refreshPlanState() {
        updatePlanTitle()
        updateUpgradeButton(productDetail)
    }

    /** Only the advanced plan is offered: its title stays without the basic/advanced switch. */
    private fun setupSingleAdvancedPlan() {
        updateTitleVisibility(true)
    }

    /** The product shown on the monthly option is the one bought unless the yearly one is picked. */
    private fun updateProductDetail(productDetail: ProductDetail?) {
        this.productDetail = productDetail
    }

    /**
     * Back on this screen from another destination, the price details follow the period chosen
     * again; the observer goes with the back stack entry.
     */
    private class NavEntryObserver(
        private val entry: NavBackStackEntry,
        private val fragment: SubscriptionFragment
    ) : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                // The view check skips the update when the entry resumes while this fragment has
                // no view, because the method reads the binding.
                Lifecycle.Event.ON_RESUME -> if (fragment.view != null) fragment.updatePriceDetailsVisibility()
                Lifecycle.Event.ON_DESTROY -> entry.lifecycle.removeObserver(this)
                else -> Unit
            }
        }
    }

    private inner class PromoNotApplicableHandler(
        private val liveData: LiveData<Boolean>
    ) : Observer<Boolean> {
        override fun onChanged(isNotApplicable: Boolean) {
            // False values are ignored and leave the observer attached.
            if (isNotApplicable) {
                showPromotionCantApplyDialog()
                liveData.removeObservers(viewLifecycleOwner)
            }
        }
    }

    private inner class PromoExpiredHandler(
        private val liveData: LiveData<Boolean>
    ) : Observer<Boolean> {
        override fun onChanged(isExpired: Boolean) {
            if (isExpired) {
                showPromotionExpiredDialog()
                liveData.removeObservers(viewLifecycleOwner)
            }
        }
    }

    /**
     * Send purchase started analytics to MoEngage (Trial)
     */
    fun sendPurchaseTrialStartToMoE() {
        // The duration is 30 days when the chosen SKU's period is "P1M", and otherwise 365,
        // including for a null SKU. The label is Basic for the basic plan, one shared label when
        // the plus-advance plan is available or subscribed, and a third label otherwise.
        val productDetail: ProductDetail? = if (isMonthlyPlan) mPlanDetail.skuMonthlyDetail else mPlanDetail.skuYearlyDetail
        val eventName = PurchaseEventId.PPS_PURCHASE_INITIATED_MOE.eventId
        val planName = when {
            mPlanDetail.plan.planName == Plan.BASIC.planName -> "Basic"
            mViewModel.isMcafeePlusAdvancePlanAvailable() -> "MCFE+Adv"
            SubscriptionUtils.isAdvancePlusPlanSubscribed(mSubscription) -> "MCFE+Adv"
            else -> "Total Protection"
        }
        val days = if (productDetail?.subscriptionPeriod == "P1M") 30 else 365
        mViewModel.sendPlanAnalyticsToMoE(eventName, planName, days)
    }
}
