/*
 * Runs the plan-details purchase screen. It loads the subscription state and the eligible plans'
 * store prices through the shared PlanDetailsViewModel, shows the plans in a pager with a monthly
 * and a yearly option, and runs the purchase, restore and payment-submission flows. Startup goes
 * through onCreate (arguments, promo data, eligible plans), then onViewCreated, which either syncs
 * the subscription first or walks fetchPlanDetails over every eligible plan before observePlanList
 * fills the pager. The selection lives in isMonthlySelected, productDetail and planDetail, and the
 * price, discount and button views are rebuilt from them on each selection. Purchases pass through
 * purchasePlan, showProductDetails, startPurchase2, onPurchasesRestored and submitPurchase, ending
 * on the celebration screen; an offline step opens the no-internet screen with a token that
 * observeNoInternetResult uses to resume.
 */
package com.zenrivio.billingui.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import android.widget.Toast.LENGTH_LONG
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.android.mcafee.amplitude.EventSendAmplitudeData
import com.android.mcafee.common.event.EventLaunchTermsDetailsScreen
import com.android.mcafee.common.utils.AmplitudeEventId
import com.android.mcafee.common.utils.Utils
import com.android.mcafee.dashboard.HomeScreenNavigationHelper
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
import com.android.mcafee.ui.ViewAdjustmentUtils
import com.android.mcafee.util.CommonPhoneUtils
import com.android.mcafee.util.ErrorAnalyticsSupportData
import com.android.mcafee.util.ErrorSupportData
import com.android.mcafee.util.PopupUtility
import com.android.mcafee.util.ProgressBarUtility
import com.android.mcafee.util.StringUtils
import com.android.mcafee.util.SubscriptionUtils
import com.android.mcafee.util.SupportDescriptionSpannableUtil
import com.android.mcafee.widget.AlertDialog
import com.android.mcafee.widget.TextView
import com.fullstory.FS
import com.google.android.material.tabs.TabLayoutMediator
import com.zenrivio.android.analytics.utils.AnalyticsUtils
import com.zenrivio.android.analytics.utils.ErrorActionAnalytics
import com.zenrivio.android.concurrent.UIThreadHandler
import com.zenrivio.android.debug.McLog
import com.zenrivio.billingui.PlanDetailsData
import com.zenrivio.billingui.adapter.EveryDayBenefitsAdapter
import com.zenrivio.billingui.adapter.IncludedFeaturesAdapter
import com.zenrivio.billingui.adapter.NewPlanDetailsViewPagerAdapter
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
import com.zenrivio.sdk.billingui.databinding.FragmentNewPlanDetailsBinding
import dagger.android.support.AndroidSupportInjection
import java.lang.ref.WeakReference
import javax.inject.Inject
import org.json.JSONObject
import unnamed.PPSAnimationUtil

@StabilityInferred(parameters = 0)
class SubscriptionDetailFragment : BaseFragment() {

    /**
     * Set in onCreateView. Every view access goes through it, so any method that touches the UI
     * may only run after onCreateView; the binding getter below returns this same object.
     */
    lateinit var mBinding: FragmentNewPlanDetailsBinding
    /**
     * Set back to true each time observePlanList rebuilds the pager; this class only ever writes
     * it.
     */
    var isFirstLoad = true

    @Inject
    lateinit var commonPhoneUtils: CommonPhoneUtils

    /**
     * Holds the generic error dialog so that showErrorDialog can skip showing a second one while
     * this one is still on screen.
     */
    private var errorDialog: AlertDialog? = null
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Taken from the activity's ViewModelProvider in onCreate. It therefore outlives this
     * fragment's view and keeps its product list between view recreations.
     */
    lateinit var mViewModel: PlanDetailsViewModel
    /**
     * The product the user has picked: the monthly or yearly detail of planDetail. The selection
     * handlers and onUpgradeClick set it, and updateDiscountViews reads its freeTrialPeriod. It is
     * null until a plan is selected.
     */
    private var productDetail: ProductDetail? = null

    @Inject
    internal lateinit var mAppStateManager: AppStateManager
    /**
     * Null until the first onCreateView; that method shows how it turns false and then true.
     */
    var hasBinding: Boolean? = null
    @Inject
    lateinit var mProductSettings: ProductSettings

    @Inject
    lateinit var mLedgerManager: LedgerManager

    @Inject
    lateinit var mSubscription: Subscription

    /**
     * Plan name from the "plan" argument. It defaults to the basic plan and is forced back to
     * basic when only one plan is offered. It is forwarded in every celebration-screen bundle and
     * in the error-support retry URI.
     */
    var planName: String = Plan.BASIC.planName

    /**
     * Raw "trigger" argument. It selects the promo handling in onCreate and the VPN plan list in
     * observePlanList. In submitPurchase it is matched by enum name, ignoring case, to pick the
     * PaymentTrigger.
     */
    private var trigger: String = ""

    private lateinit var mImgPageLoad: LottieAnimationView
    private lateinit var planDetail: PlanDetailsData

    // Additional fields for restore purchase analytics
    private var analyticsSource: String = ""
    /**
     * Set by publishPlanExploreAnalytics to the explore event name. It is then reused as the
     * medium of the later purchase-action and restore events.
     */
    private var analyticsMedium: String = ""
    /**
     * Set only in onCreate for the push_message trigger, to either push_message or promo_code. It
     * stays empty otherwise, and an empty value makes sendScreenViewedEvent send nothing. It is
     * also passed as the screen name in the selection events.
     */
    private var amplitudeTrigger: String = ""
    /**
     * Label of a plan tab, written by the TabLayoutMediator callback. It is sent with the
     * plan-clicked and purchase-started events and stays empty when only one plan is shown.
     */
    private var entryPoint: String = ""
    /**
     * True when updateSubscribeButtons filled the yearly price-details text.
     * updatePriceDetailsVisibility shows the yearly text only while this is true and yearly is
     * selected.
     */
    private var isDataLoaded: Boolean = false

    /**
     * The first four strings are the tokens handed to the no-internet screen.
     * observeNoInternetResult resumes GET_ACTIVE_PURCHASE, SUBMIT_ISP_SDK and
     * GET_SUBSCRIPTION_LIST. Several calls pass the same text as literals, so changing a value
     * here leaves those calls unchanged.
     */
    companion object {
            const val PURCHASE_SUBSCRIPTION = "PURCHASE_SUBSCRIPTION"
            const val SUBMIT_ISP_SDK = "SUBMIT_ISP_SDK"
            const val GET_ACTIVE_PURCHASE = "GET_ACTIVE_PURCHASE"
            const val GET_SUBSCRIPTION_LIST = "GET_SUBSCRIPTION_LIST"

            /**
             * Lowercase status words. observeSubscription compares the sync status with the
             * literals "success" and "progress", which match SUCCESS and PROGRESS.
             */
            const val FAILED = "failed"
            const val SUCCESS = "success"
            const val PROGRESS = "progress"

            private const val TAG = "SubscriptionDetailFragment"
            /**
             * Storage key read in onCreate when the activity intent has no PROMO_JSON_KEY extra
             * and the app state flag checked there is set.
             */
            private const val AF_PROMO_JSON_KEY = "AF_PROMO_JSON"
            private const val PROMO_JSON_KEY = "PROMO_JSON"
            private const val PUSH_MESSAGE = "push_message"
            private const val PROMO_CODE = "promo_code"
    }

    /**
     * Action of the verify-subscription error dialog from submitPurchase. Online, it retries the
     * submission as a restore. Offline, it opens the no-internet screen with SUBMIT_ISP_SDK, so
     * observeNoInternetResult calls submitPurchase(true) once the network returns. The screen
     * title falls back to the app name when the activity is gone, and the dialog is dismissed in
     * both cases.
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

    /**
     * Used by showErrorDialog. Leaving that dialog pops this screen, because no plan list could be
     * shown.
     */
    private val dialogClickListener: (DialogInterface, Int) -> Unit =
            { dialog, _ ->
                findNavController().popBackStack()
                dialog.dismiss()
            }

    /**
     * Selection flag read by every price, analytics and container method; false means yearly. The
     * two selection handlers set it, and for a single plan observePlanList sets it from the first
     * product's period.
     */
    private var isMonthlySelected = false

    /**
     * Fills the yearly option from the yearly product. Both colors are the same primaryColor and
     * are null only while the fragment has no context. In that case, or with a null product,
     * isDataLoaded becomes false and nothing is drawn. The intro branch sets isDataLoaded only
     * when a price exists; the other branch sets it from whether trial price details were
     * returned.
     */
    private fun updateSubscribeButtons(productDetail: ProductDetail?) {
            val color = context?.resources?.getColor(com.android.mcafee.framework.R.color.primaryColor, context?.theme)
            val backgroundColor =
                    context?.resources?.getColor(com.android.mcafee.framework.R.color.primaryColor, context?.theme)
            if (color == null ||
                            backgroundColor == null ||
                            productDetail == null
            ) {
                isDataLoaded = false
                return
            }

            var buttonPrice: SpannableStringBuilder? = null

            // Intro price: the details text comes from getFreeTrialPriceDetails, or from the
            // sub_intro_yearly template with the introductory and regular price when that call
            // returns an empty result. If price is null, buttonPrice stays null and isDataLoaded
            // keeps its earlier value.
            if (BillingUIUtils.isPriceIntroductory(productDetail)) {
                mBinding.tvSubscribeYearIntroductory.visibility = View.VISIBLE
                mBinding.tvSubscribeYearIntroductory.text = productDetail.introductoryPrice ?: " "

                mBinding.textSinglePlanIntroductory.visibility = View.VISIBLE
                mBinding.textSinglePlanIntroductory.text = productDetail.introductoryPrice ?: " "

                mBinding.subDetailYearIntroOffset.visibility = View.VISIBLE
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

                    // The button shows the regular price, styled over its whole length from index
                    // 0 to price.length.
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
                // No intro price: the intro views are hidden and the trial details are requested
                // without the intro flag. An empty result leaves the yearly details hidden through
                // isDataLoaded = false.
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

                if (freeTrialPriceDetails.isNotEmpty()) {
                    mBinding.textSubDetailYearlyPriceDetails.text = freeTrialPriceDetails
                    isDataLoaded = true

                } else {
                    isDataLoaded = false
                }

                // The button text is built from the currency code, the price and the original
                // price in micros. The two colors passed here are identical.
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
            // The top margin follows the same intro check: 0dp when the intro line is shown, 20dp
            // when it is not.
            adjustSubscribeYearMargins(productDetail)
            mBinding.textSubscribeYear.text = buttonPrice
            // The description is the button's plain text plus the talkback suffix. With a null
            // buttonPrice, toString() on the nullable gives "null" followed by the suffix.
            mBinding.textSubscribeYear.contentDescription =
                    buttonPrice.toString() + getString(R.string.button_talkback)
            setIntroductoryPriceDescription(productDetail)
            // The single-plan layout shows the same text as the yearly button.
            mBinding.textSinglePlan.text = buttonPrice
            // Simulates a tap so that onYearlyPlanSelected runs. Yearly therefore becomes the
            // selection after every price refresh, and a selection event is sent each time.
            mBinding.textSubscribeYear.performClick()
    }
    /**
     * Monthly counterpart of isDataLoaded, set by bindPriceDetails. It gates the monthly
     * price-details text.
     */
    private var hasFreeTrialPrice: Boolean = false

    /**
     * Created anew by observePlanList for each plan list; the page transformer posts
     * notifyDataSetChanged on it.
     */
    var viewPagerAdapter:NewPlanDetailsViewPagerAdapter? = null

    /**
     * Counts failed subscription syncs from observeSubscription and
     * checkSubscriptionBeforePurchase; a successful sync resets it. showSyncSubscriptionError
     * switches to the support screen once the count exceeds 3.
     */
    private var retryCount = 0

    private var includedFeaturesAdapter: IncludedFeaturesAdapter? = null
    private var everyDayBenefitsAdapter: EveryDayBenefitsAdapter?= null

    /**
     * Counts FAILURE statuses from payment submission. It is reset on success and after the fourth
     * consecutive failure, which opens the support screen.
     */
    private var errorRetryCount: Int = 0

    /**
     * Fade time in ms for showContent. It is 700 until updateAnimatedView copies the view model's
     * value.
     */
    private var animationDuration: Int = 700

    /**
     * Filled in onCreate. fetchPlanDetails walks it in order, and first() is called on it, which
     * throws NoSuchElementException for an empty list.
     */
    private lateinit var eligiblePlans: List<String>
    /**
     * Purchase taken from a billing result, always the first entry of the list, and later
     * submitted by submitPurchase. A null value makes submitPurchase show the no-restore dialog.
     */
    private var purchase: Purchase? = null

    private var lastErrorMessage: String = ""

    private var lastErrorCode: String = ""


    /**
     * Opens the error-support screen after the fourth failed submission. The navigation pops back
     * to this fragment but keeps it. The serialized data carries a retry URI for this screen built
     * from trigger and planName, plus options that also pop this fragment. Any exception, such as
     * a failing navigation, is only logged.
     */
    private fun navigateToErrorSupport(apiErrorCode: String) {
        try {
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

    /**
     * Positive action of the restore-success dialog. It stores trigger as the purchase trigger and
     * opens the celebration screen flagged as a restore; unlike the purchase path, its bundle has
     * no target_url.
     */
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

    /**
     * Span for the terms link in the EULA text. It sends the legal-consent event with the current
     * selection, then publishes the event that opens the terms screen. planDetail must already be
     * set, since it is lateinit and reading it unset throws.
     */
    private val termsClickableSpan =
            object : ClickableSpan() {
                override fun onClick(view: View) {
                    mViewModel.sendPurchaseSelectionOrLegalConsentEvent(
                            PurchaseEventId.PPS_PURCHASE_LEGAL_CONSENT.eventId,
                            analyticsSource,
                            planDetail.plan,
                            analyticsMedium,
                            productDetail
                    )
                    EventLaunchTermsDetailsScreen().publish()
                }

                // Keeps the default link styling from super and only removes the underline. The
                // privacy and licence spans below do the same.
                override fun updateDrawState(tp: TextPaint) {
                    super.updateDrawState(tp)
                    tp.isUnderlineText = false
                }
            }
    /**
     * Used in the privacy text of the restore-success dialog. It opens the privacy notice URL from
     * the view model.
     */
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

    /**
     * Also used in the restore-success dialog. It opens the licence agreement URL from the view
     * model.
     */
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

    /**
     * Toolbar navigation handler. It pops this screen, as the system back callback set up in
     * onCreateView does.
     */
    private fun onBackPressedClick(view: View) {
        findNavController().popBackStack()
    }

    private var analyticsFeature = ""
    /**
     * Starts the restore flow from the restore link. It sends the initiated event, then either
     * reads the active purchases or, offline, opens the no-internet screen with
     * GET_ACTIVE_PURCHASE so that observeNoInternetResult can call observeRestoredPurchase(true)
     * later.
     */
    private fun restorePurchase() {
        // Fire restore purchase initiated amplitude event
        mViewModel.sendRestorePurchaseAmplitudeEvent()

        if (commonPhoneUtils.isConnectedToInternet(requireContext())) {
            observeRestoredPurchase(true)
        } else {
            val screenName = getString(R.string.plan_details)
            findNavController().navigate(NavigationUri.URI_NO_INTERNET.getUri(screenName, "GET_ACTIVE_PURCHASE"))
        }
    }

    /**
     * The flag is set first because updatePriceDetailsVisibility and updateContainerSelection read
     * it. productDetail is set before updateDiscountViews, which reads its free trial period. Then
     * the radio drawables swap and a selection event is sent with the new product.
     */
    private fun onMonthlyPlanSelected(view: View) {
        isMonthlySelected = true
        updatePriceDetailsVisibility()
        productDetail = planDetail.skuMonthlyDetail
        productDetail?.let { updateUpgradeButtonText(it) }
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
            trigger = analyticsSource,
            tier = planDetail.plan,
            screenName = amplitudeTrigger,
            productDetail = productDetail
        )
    }

    /**
     * Mirror of onMonthlyPlanSelected for the yearly option. It also runs from the performClick at
     * the end of updateSubscribeButtons.
     */
    private fun onYearlyPlanSelected(view: View) {
        isMonthlySelected = false
        updatePriceDetailsVisibility()
        productDetail = planDetail.skuYearlyDetail
        productDetail?.let { updateUpgradeButtonText(it) }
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
            trigger = analyticsSource,
            tier = planDetail.plan,
            screenName = amplitudeTrigger,
            productDetail = productDetail
        )
    }

    private fun onRestoreClick(view: View) {
        restorePurchase()
    }

    /**
     * Purchase button handler. It re-derives productDetail from the flag. Authenticated users
     * first re-sync the subscription through checkSubscriptionBeforePurchase; others go straight
     * to purchasePlan through startPurchase, and a null product starts nothing. The initiated and
     * plan-clicked analytics are sent at once, before any asynchronous step finishes and even when
     * no purchase starts.
     */
    private fun onUpgradeClick(view: View) {
        productDetail = if (isMonthlySelected)
            planDetail.skuMonthlyDetail
        else
            planDetail.skuYearlyDetail
        if(mViewModel.isUserAuthenticated()){
            checkSubscriptionBeforePurchase()
        }else{
            productDetail?.let { product ->
                startPurchase(product)
            }
        }
        trackPurchaseInitiated()
        sendPurchaseTrialStartToMoE()

        // The label is read at click time, so it is the text last set by updateUpgradeButtonText.
        mViewModel.sendPurchasePlanClickedAmplitudeEvent(
            entryPoint,
            mBinding.btnUpgrade.text.toString(),
            isMonthlySelected,
            AmplitudeEventId.PURCHASE_PLAN_CLICKED.eventId
        )
    }

    /**
     * Starts an ACTION_VIEW intent from the application context. That context is not an activity,
     * so FLAG_ACTIVITY_NEW_TASK is required. Empty URLs are ignored.
     */
    private fun openUrl(view: View, url: String) {
        if (url.isNotEmpty()) {
            val intent =
                Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            view.context.applicationContext.startActivity(intent)
        }
    }

    /**
     * Checks for an existing store purchase before billing. Code 0 with a first purchase whose SKU
     * is among the available products, for a user without the ledger's user_authenticated state,
     * goes straight to the celebration screen instead of buying again. Every other case, including
     * a missing bundle that reads as -1, moves on to showProductDetails. Progress is hidden on
     * every result.
     */
    private fun purchasePlan(productDetail: ProductDetail) {
        // Check for an already active purchase before showing the product details
        val activePurchaseData = mViewModel.getActivePurchase()
        activePurchaseData.observe(viewLifecycleOwner) { data: Bundle? ->
            val billingResponseCode = data?.getInt("billingResponseCode", -1) ?: -1
            McLog.d("SubscriptionDetailFragment", "getActivePurchaseStatus $billingResponseCode")
            ProgressBarUtility.hideProgress()
            if (billingResponseCode == 0) {
                val purchases = data?.getParcelableArrayList<Purchase>("purchaseProductList") ?: emptyList()
                if (purchases.isNotEmpty() && mViewModel.getAvailableProductToPurchase().contains(purchases[0].sku)) {
                    // This check uses the ledger-based isUserAuthenticated further down, which is
                    // a different source from mViewModel.isUserAuthenticated().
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
     * Entry point for unauthenticated users; it behaves the same as purchasePlan.
     */
    private fun startPurchase(productDetail: ProductDetail) {
        // Start Purchase Flow
        purchasePlan(productDetail)
    }

    /**
     * Handles the list from a successful billing flow; a null or empty list does nothing.
     * Otherwise the first purchase is kept. Online, a ledger-authenticated user submits it as a
     * new purchase and other users go to the celebration screen. Offline, the no-internet screen
     * opens with SUBMIT_ISP_SDK, and its resume calls submitPurchase(true), which treats the
     * purchase as a restore.
     */
    private fun onPurchasesRestored(purchasedProductList: ArrayList<Purchase>?) {
        if (!purchasedProductList.isNullOrEmpty()) {
            purchase = purchasedProductList[0]
            if (commonPhoneUtils.isConnectedToInternet(requireContext())) {
                if (isUserAuthenticated()) {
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

    /**
     * Reads the active store purchases for the restore flow. showPurchaseLoading disables the
     * options until a bundle arrives, and enableSubscribeButtons then undoes that; a null bundle
     * changes nothing, so the progress stays. Code 0 with an available SKU keeps the purchase and
     * either submits it (authenticated) or opens the celebration screen as a restore. Every other
     * outcome shows the no-restore dialog.
     */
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

                            // No purchase, or a SKU that is not on offer: the view model's old
                            // product data is cleared before the dialog is shown.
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
                        // The failure event carries "google_sdk_failure " followed by the message
                        // mapped from the response code.
                        val billingError = BillingUIUtils.getPurchaseErrorMessage(billingResponseCode)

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

    /**
     * Publishes the screen-viewed event only for push_message and promo_code, which are the only
     * values onCreate assigns to amplitudeTrigger. An empty trigger sends nothing. The source
     * screen is mapped through the view model.
     */
    private fun sendScreenViewedEvent(amplitudeTrigger: String) {
        if (amplitudeTrigger.isNotEmpty()) {
            if (amplitudeTrigger == "push_message" || amplitudeTrigger == "promo_code") {
                val purchasePlanTrigger =
                    mViewModel.getPurchasePlanTrigger(analyticsTrigger = amplitudeTrigger)
                EventSendAmplitudeData(
                    mapOf(
                        "amplitude_event_id" to AmplitudeEventId.PURCHASE_PLAN_PAGE_SCREEN_VIEWED.eventId,
                        "amplitude_event_properties" to
                                hashMapOf(
                                    "sourceScreen" to purchasePlanTrigger,
                                    "screenType" to "pricing comparison screen"
                                )
                    )
                ).publish()
            }
        }
    }

    /**
     * Sets analyticsMedium and publishes at most one explore event, depending on user state;
     * {plan} below is the lowercased name. Authenticated users with an expired trial, by
     * isTrialExpired or by status trial_expired, get
     * upgrade_subscription_{plan}_plan_explore_trial_expired. Paid active users get
     * upgrade_subscription_{plan}_plan_explore only for the two advanced plans; otherwise nothing
     * is sent and analyticsMedium keeps its value. Other users get
     * start_trial_subscription_{plan}_plan_explore.
     */
    internal fun publishPlanExploreAnalytics(selectedPlan: String) {
        // The cohort is the credit bureau type when that feature is visible, and "na" otherwise.
        val creditBureauType =
            if (mViewModel.isFeatureVisibleInternal())
                mViewModel.getCreditBureauType() else "na"
        if (mViewModel.isUserAuthenticated()) {
            if (mViewModel.isTrialExpired()) {
                analyticsMedium =
                    "upgrade_subscription_" + selectedPlan.lowercase() +
                            "_plan_explore_trial_expired"
                MonetizationScreenAnalytics(
                    acquisitionOrigin = "manual",
                    event = analyticsMedium,
                    eventLabel = "details",
                    eventCategory = analyticsMedium,
                    cohort = creditBureauType,
                    screenType = "screen"
                ).publish()
            } else if (mViewModel.isPaidActive()) {
                if (selectedPlan == Plan.ADVANCED.planName || selectedPlan == Plan.ADVANCEDPLUS.planName) {
                    analyticsMedium =
                        "upgrade_subscription_" + selectedPlan.lowercase() +
                                "_plan_explore"
                    MonetizationScreenAnalytics(
                        acquisitionOrigin = "manual",
                        event = analyticsMedium,
                        eventLabel = "details",
                        eventCategory = analyticsMedium,
                        cohort = creditBureauType,
                        screenType = "screen"
                    ).publish()
                }
            } else if (mViewModel.getSubscriptionStatus() == "trial_expired") {
                analyticsMedium =
                    "upgrade_subscription_" + selectedPlan.lowercase() +
                            "_plan_explore_trial_expired"
                MonetizationScreenAnalytics(
                    acquisitionOrigin = "manual",
                    event = analyticsMedium,
                    eventLabel = "details",
                    eventCategory = analyticsMedium,
                    cohort = creditBureauType,
                    screenType = "screen"
                ).publish()
            } else {
                analyticsMedium =
                    "start_trial_subscription_" + selectedPlan.lowercase() +
                            "_plan_explore"
                MonetizationScreenAnalytics(
                    acquisitionOrigin = "manual",
                    event = analyticsMedium,
                    eventLabel = "details",
                    eventCategory = analyticsMedium,
                    cohort = creditBureauType,
                    screenType = "screen"
                ).publish()
            }
        } else {
            // Unauthenticated: a new_user status with an advanced plan gets the upgrade name, and
            // everything else the start_trial name. The first comparison uses the localized
            // advanced string rather than Plan.ADVANCED.planName.
            if (mViewModel.getSubscriptionStatus() == "new_user" && (
                        (selectedPlan == getString(R.string.advanced) || selectedPlan == Plan.ADVANCEDPLUS.planName))) {
                analyticsMedium =
                    "upgrade_subscription_" + selectedPlan.lowercase() +
                            "_plan_explore"
                MonetizationScreenAnalytics(
                    acquisitionOrigin = "manual",
                    event = analyticsMedium,
                    eventLabel = "details",
                    eventCategory = analyticsMedium,
                    cohort = creditBureauType,
                    screenType = "screen"
                ).publish()
            } else {
                analyticsMedium =
                    "start_trial_subscription_" + selectedPlan.lowercase() +
                            "_plan_explore"
                MonetizationScreenAnalytics(
                    acquisitionOrigin = "manual",
                    event = analyticsMedium,
                    eventLabel = "details",
                    eventCategory = analyticsMedium,
                    cohort = creditBureauType,
                    screenType = "screen"
                ).publish()
            }
        }
    }

    /**
     * Publishes the completed-purchase event. The plan code depends on the plan: basic, or
     * otherwise on whether the advance-plus plan is available or subscribed. The term is 30 days
     * for P1M and 365 for any other period. The cohort value comes from locale and offer state,
     * and "Paid" is sent as the type. Example: a monthly non-basic product sends 30 with one of
     * the two non-basic codes.
     */
    private fun trackPurchaseCompleted(productDetail: ProductDetail, plan: String?) {
        val eventID = PurchaseEventId.PPS_PURCHASE_COMPLETED.eventId
        val planCode =
            if (plan == Plan.BASIC.planName) "655" else {
                if (mViewModel.isMcafeePlusAdvancePlanAvailable() || SubscriptionUtils.isAdvancePlusPlanSubscribed(mSubscription)) {
                    "663"
                } else {
                    "535"
                }
            }
        val subscriptionTermDays =
            if (productDetail.subscriptionPeriod == "P1M") {
                30
            } else {
                365
            }
        SubscriptionAnalyticsToMoE(
            eventID,
            planCode,
            subscriptionTermDays,
            AnalyticsUtils.getAdvancePlusPlanCohortValue(
                Utils.isAdvancePlusPlanAvailable(
                    mAppStateManager.getDeviceLocalePostEula(),
                    mAppStateManager.isAdvancePlusPlanOffered()
                ),
                mAppStateManager.isExistingUser()
            ),
            "Paid",
            mAppStateManager
        ).publish()
    }

    /**
     * The cancel, complete and initiated trackers share one shape. Each takes the selected
     * option's product, derives the billing cycle and price, and uses empty strings when that
     * product is null; only the event id differs.
     */
    private fun trackPurchaseCancel() {
        val skuDetail = if (isMonthlySelected) planDetail.skuMonthlyDetail else planDetail.skuYearlyDetail
        val billingCycle = skuDetail?.let { BillingUIUtils.getBillingCycle(it) }
        val price = skuDetail?.let { BillingUIUtils.getPrice(it).toString() }
        val eventID = PurchaseEventId.PPS_PURCHASE_CANCEL.eventId
        val billing = billingCycle ?: ""
        val priceStr = price ?: ""
        mViewModel.sendPurchaseActionAnalyticsEvent(
            eventID,
            analyticsSource,
            analyticsMedium,
            billing,
            priceStr,
            AnalyticsUtil.getSubscriptionTier(planDetail.plan)
        )
    }

    private fun trackPurchaseComplete() {
        val skuDetail = if (isMonthlySelected) planDetail.skuMonthlyDetail else planDetail.skuYearlyDetail
        val billingCycle = skuDetail?.let { BillingUIUtils.getBillingCycle(it) }
        val price = skuDetail?.let { BillingUIUtils.getPrice(it).toString() }
        val eventID = PurchaseEventId.PPS_PURCHASE_COMPLETE.eventId
        val billing = billingCycle ?: ""
        val priceStr = price ?: ""
        mViewModel.sendPurchaseActionAnalyticsEvent(
            eventID,
            analyticsSource,
            analyticsMedium,
            billing,
            priceStr,
            AnalyticsUtil.getSubscriptionTier(planDetail.plan)
        )
    }

    private fun trackPurchaseInitiated() {
        val skuDetail = if (isMonthlySelected) planDetail.skuMonthlyDetail else planDetail.skuYearlyDetail
        val billingCycle = skuDetail?.let { BillingUIUtils.getBillingCycle(it) }
        val price = skuDetail?.let { BillingUIUtils.getPrice(it).toString() }
        val eventID = PurchaseEventId.PPS_PURCHASE_INITIATED.eventId
        val billing = billingCycle ?: ""
        val priceStr = price ?: ""
        mViewModel.sendPurchaseActionAnalyticsEvent(
            eventID,
            analyticsSource,
            analyticsMedium,
            billing,
            priceStr,
            AnalyticsUtil.getSubscriptionTier(planDetail.plan)
        )
    }

    /**
     * Top margin of the yearly button: 0dp with an introductory price, 20dp without. The detail
     * container gets 12dp in both cases. Nothing changes for a null product or when the fragment
     * has no context.
     */
    internal fun adjustSubscribeYearMargins(productDetail: ProductDetail?) {
        productDetail?.let {
            if (BillingUIUtils.isPriceIntroductory(it)) {
                context?.let { ctx ->
                    ctx.resources?.let {
                        val margin = it.getDimension(com.android.mcafee.framework.R.dimen.dimen_0dp).toInt()
                        setTopMargin(mBinding.textSubscribeYear, margin)
                    }
                }
                context?.let { ctx ->
                    ctx.resources?.let {
                        val margin = it.getDimension(com.android.mcafee.framework.R.dimen.common_dp_12dp).toInt()
                        setTopMargin(mBinding.advDetailContainer, margin)
                    }
                }
            } else {
                context?.let { ctx ->
                    ctx.resources?.let {
                        val margin = it.getDimension(com.android.mcafee.framework.R.dimen.common_dp_20dp).toInt()
                        setTopMargin(mBinding.textSubscribeYear, margin)
                    }
                }
                context?.let { ctx ->
                    ctx.resources?.let {
                        val margin = it.getDimension(com.android.mcafee.framework.R.dimen.common_dp_12dp).toInt()
                        setTopMargin(mBinding.advDetailContainer, margin)
                    }
                }
            }
        }
    }

    /**
     * Replaces only the top margin and keeps the other three. Reassigning layoutParams makes the
     * view request a new layout, so the change shows. Views whose params are not
     * MarginLayoutParams are left as they are.
     */
    private fun setTopMargin(view: View, topMargin: Int) {
        val layoutParams = view.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            val left = layoutParams.leftMargin
            val right = layoutParams.rightMargin
            val bottom = layoutParams.bottomMargin
            layoutParams.setMargins(left, topMargin, right, bottom)
            view.layoutParams = layoutParams
        }
    }

    /**
     * Monthly counterpart: 0dp or 20dp for the monthly button, and 12dp for basicContainer
     * whatever the price type.
     */
    internal fun adjustSubscribeMonthMargins(productDetail: ProductDetail?) {
        productDetail?.let {
            if (BillingUIUtils.isPriceIntroductory(it)) {
                context?.let { ctx ->
                    ctx.resources?.let {
                        val margin = it.getDimension(com.android.mcafee.framework.R.dimen.dimen_0dp).toInt()
                        setTopMargin(mBinding.textSubscribeMonth, margin)
                    }
                }
            } else {
                context?. let { ctx ->
                    ctx.resources?.let {
                        val margin = it.getDimension(com.android.mcafee.framework.R.dimen.common_dp_20dp).toInt()
                        setTopMargin(mBinding.textSubscribeMonth, margin)
                    }
                }
            }

            context?.let { ctx ->
                ctx.resources?.let {
                    val margin = it.getDimension(com.android.mcafee.framework.R.dimen.common_dp_12dp).toInt()
                    setTopMargin(mBinding.basicContainer, margin)
                }
            }
        }
    }

    /**
     * Only for an introductory price: it reads out the introductory price, the per-month suffix
     * and the button hint on the monthly container. Otherwise the existing description is left
     * untouched.
     */
    private fun setBasicContentDescription(productDetail: ProductDetail?) {
        productDetail?.let {
            if (BillingUIUtils.isPriceIntroductory(it)) {
                val plan = StringBuilder().apply {
                    append(it.introductoryPrice)
                    append(getString(R.string.per_sub_month))
                    append(getString(R.string.button_talkback))
                }
                mBinding.basicContainer.contentDescription = plan.toString()
            }
        }
    }
    private val clickableTermsDetails = object : ClickableSpan() {
        override fun onClick(widget: View) {
        }
    }
    private val clickablePrivacy = object : ClickableSpan() {
        override fun onClick(widget: View) {
        }
    }
    private val clickableLicence = object : ClickableSpan() {
        override fun onClick(widget: View) {
        }
    }

    /**
     * Gives each bound view a fixed tag name through FS.setTagName. The names are literals and do
     * not all match the field names, e.g. textSubscribeMonth becomes txtSubsMonth and
     * textBestOffer becomes txtBestOffer.
     */
    private fun bindViews() {
        mBinding.run {

            val newPlanDetailLayout = newPlanDetailLayout
            val bestSeller = bestSeller
            val tabLayout = tabLayout
            val discountLayout = discountLayout
            val txtPromoDiscount = txtPromoDiscount
            val txtPromoDiscountValidity = txtPromoDiscountValidity
            val txtSpecialDiscount = txtSpecialDiscount
            val includedFeatures = includedFeatures
            val tvTitle1 = tvTitle1
            val tvTitle2 = tvTitle2
            val rvIncludedFeature = rvIncludedFeature
            val rvEveryDayBenefits = rvEveryDayBenefits
            val llButton = llButton
            val tvDiscountProtection = tvDiscountProtection
            val payContainer = payContainer
            val monthContainer = monthContainer
            val basicContainer = basicContainer
            val tvSubscribeMonthIntroductory = tvSubscribeMonthIntroductory
            val textSubscribeMonth = textSubscribeMonth
            val advanceContainer = advanceContainer
            val advDetailContainer = advDetailContainer
            val tvSubscribeYearIntroductory = tvSubscribeYearIntroductory
            val textSubscribeYear = textSubscribeYear
            val textBestOffer = textBestOffer
            val subDetailPriceDetailsContainer = subDetailPriceDetailsContainer
            val textSubDetailMonthlyPriceDetails = textSubDetailMonthlyPriceDetails
            val textSubDetailYearlyPriceDetails = textSubDetailYearlyPriceDetails
            val btnUpgrade = btnUpgrade
            val txtRestorePurchase = txtRestorePurchase
            val privacyNotice = privacyNotice
            val privacyTerms = privacyTerms


            FS.setTagName(newPlanDetailLayout, "newPlanDetailLayout")
            FS.setTagName(bestSeller, "bestSeller")
            FS.setTagName(tabLayout, "tabLayout")
            FS.setTagName(discountLayout, "discountLayout")
            FS.setTagName(txtPromoDiscount, "textPromoDiscount")
            FS.setTagName(txtPromoDiscountValidity, "textPromoDiscountValidity")
            FS.setTagName(txtSpecialDiscount, "textSpecialDiscount")
            FS.setTagName(includedFeatures, "includedFeaturesLayout")
            FS.setTagName(tvTitle1, "tvTitle1")
            FS.setTagName(tvTitle2, "tvTitle2")
            FS.setTagName(rvIncludedFeature, "rvIncludedFeature")
            FS.setTagName(rvEveryDayBenefits, "rvEveryDayBenefits")
            FS.setTagName(llButton, "llButton")
            FS.setTagName(tvDiscountProtection, "tvDiscountProtection")
            FS.setTagName(payContainer, "payContainer")
            FS.setTagName(monthContainer, "monthContainer")
            FS.setTagName(basicContainer, "basicContainer")
            FS.setTagName(tvSubscribeMonthIntroductory, "tvSubscribeMonthIntroductory")
            FS.setTagName(textSubscribeMonth, "txtSubsMonth")
            FS.setTagName(advanceContainer, "advanceContainer")
            FS.setTagName(advDetailContainer, "advDetailContainer")
            FS.setTagName(tvSubscribeYearIntroductory, "tvSubscribeYearIntroductory")
            FS.setTagName(textSubscribeYear, "txtSubsYear")
            FS.setTagName(textBestOffer, "txtBestOffer")
            FS.setTagName(subDetailPriceDetailsContainer, "subDetailPriceDetailsContainer")
            FS.setTagName(textSubDetailMonthlyPriceDetails, "textSubDetailMonthlyPriceDetails")
            FS.setTagName(textSubDetailYearlyPriceDetails, "textSubDetailYearlyPriceDetails")
            FS.setTagName(btnUpgrade, "btnUpgrade")
            FS.setTagName(txtRestorePurchase, "txtRestorePurchase")
            FS.setTagName(privacyNotice, "privacyNotice")
            FS.setTagName(privacyTerms, "privacyTerms")

        }
    }

    /**
     * Yearly counterpart of setBasicContentDescription, applied to advDetailContainer with the
     * per-year suffix.
     */
    private fun setIntroductoryPriceDescription(productDetails: ProductDetail?) {
        productDetails?.let { product ->
            if (BillingUIUtils.isPriceIntroductory(productDetails)) {
                mBinding.advDetailContainer.contentDescription = product.introductoryPrice + getString(
                    R.string.per_sub_year
                ) + getString(R.string.button_talkback)
            }
        }
    }

    /**
     * Fades the scroll content in from alpha 0 and the loader out over animationDuration (700 ms
     * by default), then hides the loader once its fade ends. The best-seller badge shows only when
     * no promo offer is valid.
     */
    private fun showContent() {
        mBinding.nestedScroll.apply {
            alpha = 0f
            visibility = View.VISIBLE
            animate().alpha(1f).duration = animationDuration.toLong()
            // animate() returns the same animator for a view each time, so this clears any
            // listener left on it by an earlier animation.
            animate().setListener(null)
        }
        mBinding.llButton.visibility = View.VISIBLE
        if(!mViewModel.isPromoOfferValid()){
            mBinding.bestSeller.visibility = View.VISIBLE
        } else{
            mBinding.bestSeller.visibility = View.GONE
        }

        mImgPageLoad.animate().alpha(0F).setDuration(animationDuration.toLong()).setListener(object :
            AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                mImgPageLoad.visibility = View.GONE
            }
        })
    }

    /**
     * Builds the privacy and terms text with the given colors and the three spans; it is skipped
     * when either color cannot be read. LinkMovementMethod is what lets ClickableSpans react to
     * taps.
     */
    private fun setPrivacyText(isTrialUser: Boolean, context: Context) {
        val labelTextColor: Int? = context.resources?.getColor(R.color.privacy_text_color, context.theme)
        val labelLinkColor: Int? = context.resources?.getColor(
            com.android.mcafee.framework.R.color.primaryColor,
            context.theme
        )
        if (labelTextColor != null && labelLinkColor != null) {

            val spannableStringBuilder: SpannableStringBuilder = BillingUIUtils.upgradingText(
                isTrialUser,
                context,
                labelTextColor,
                labelLinkColor,
                clickableLicence,
                clickablePrivacy,
                clickableTermsDetails
            )

            mBinding.privacyTerms.text = spannableStringBuilder
            mBinding.privacyTerms.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Shows and starts the loader and hides the scroll content and badge. hideLoadingAnimation and
     * showContent reverse this.
     */
    private fun showLoading() {
        mImgPageLoad.visibility = View.VISIBLE
        PPSAnimationUtil.startAnimation(
            mImgPageLoad,
            com.android.mcafee.framework.R.raw.progress_ring_loader,
            -1,
            1f
        )
        mBinding.run {
            nestedScroll.visibility = View.GONE
            bestSeller.visibility = View.GONE
        }
    }
    private var delayMillis = 700
    /**
     * Dialog shown after a successful restore submission. Its message is the privacy text with the
     * licence and privacy spans, and its single button calls pListener. It is not cancelable and
     * the key listener consumes back, so the button is the only way out. No dialog appears if
     * either color is unavailable.
     */
    private fun showPrivacyDialog(context: Context, title: String, pText: String, pListener: (DialogInterface, Int) -> Unit) {
        val primaryColor: Int?
        val primaryDarkColor: Int?
        val resources1: Resources? = context.resources
        primaryColor = resources1?.getColor(com.android.mcafee.framework.R.color.primaryTextColor, context.theme)
        val resources2: Resources? = context.resources
        primaryDarkColor = resources2?.getColor(com.android.mcafee.framework.R.color.primaryColor, context.theme)
        if (primaryColor != null && primaryDarkColor != null) {

            val privacyMessage =
                BillingUIUtils.privacyText(context, mProductSettings, primaryColor, primaryDarkColor, licenceClickableSpan, privacyClickableSpan)

            val dialogBuilder = AlertDialog.Builder(context).setPositiveButton(pText) { dialog, which -> pListener(dialog, which) }
                .setTitle(title).setMessage(privacyMessage).setCancelable(false)
                .enableSpannableWithHyperLinkMsg(true)
            // Swallow the back key so the dialog can only be closed with its button
            dialogBuilder.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK })
            dialogBuilder.show()
        }
    }

    /**
     * Generic no-restore dialog. submitPurchase uses it when there is no purchase, no matching
     * product or an unknown status.
     */
    private fun showNoRestorePurchaseDialog() {
        BillingUIUtils.showDialog(
            requireContext(), getString(R.string.no_restore_purchase_title), resources.getString(R.string.no_restore_purchase_message, BillingUIUtils.getAppName(mProductSettings)), nText = ""

        )
    }


    /**
     * Blocks the options and the restore link while store purchases are read;
     * enableSubscribeButtons is the inverse.
     */
    private fun showPurchaseLoading() {
        ProgressBarUtility.showProgress(requireContext())
        mBinding.txtRestorePurchase.visibility = View.GONE
        mBinding.textSubscribeYear.isEnabled = false
        mBinding.textSubscribeMonth.isEnabled = false
    }

    /**
     * Shows the error support screen once the retries are used up, otherwise an error popup
     * that lets the user try again.
     * @param errorCode the error code returned by the sync subscription call
     */
    private fun showSyncSubscriptionError(errorCode: String) {
        // retryCount is incremented before this call. Failures 1 to 3 show the retry popup, and
        // the fourth (retryCount 4 > 3) posts navigation to the support screen on the UI thread.
        val retryAttempt: Int = 3
        if (retryCount > retryAttempt) {
            McLog.d("SubscriptionDetailFragment", "syncSubscription failure case apiErrorCode: $errorCode")
            val navOptions: NavOptions = NavOptions.Builder().setPopUpTo(R.id.subscriptionDetailFragment, false).build()
            val jsonData = ErrorSupportData(
                errorCode, getString(R.string.plan_details), getString(com.android.mcafee.framework.R.string.go_to_settings), ErrorAnalyticsSupportData(
                    "my_subscription_error_api_call_fail", "my_subscription_error_api_call_fail", "", "life_cycle", "setting"

                ), NavigationUri.URI_SUBSCRIPTION_DETAIL_SCREEN.getUri().toString(), NavOptions.Builder().setPopUpTo(R.id.subscriptionDetailFragment, true).build()
            ).toJson()

            UIThreadHandler.runOnUIThread {
                navigateToErrorSupport(this, jsonData, navOptions)
            }
        } else {
            val errorMessage = String.format(getString(R.string.plan_detail_sync_subs_api_error_code), errorCode)
            // The popup's primary action re-runs observeSubscription, which restarts the loader
            // and the sync, even when the failure came from checkSubscriptionBeforePurchase.
            PopupUtility.showPopup(
                requireContext(), getString(com.android.mcafee.framework.R.string.popup_api_error_title), SupportDescriptionSpannableUtil(requireContext(), mViewModel.getMcafeeSupportURL()).getDescription(
                    getString(R.string.plan_detail_sync_subs_error_desc), getString(R.string.plan_detail_sync_subs_support_text), errorMessage
                ), getString(com.android.mcafee.framework.R.string.errorLayoutPrimaryBtnText), getString(com.android.mcafee.framework.R.string.errorLayoutSecondaryBtnText), object : PopupUtility.OnClickListener {
                    override fun onClick() {
                        observeSubscription()
                    }
                })
        }
    }

    /**
     * Overload that takes prebuilt JSON. Unlike the overload above, it does not catch navigation
     * exceptions.
     */
    private fun navigateToErrorSupport(fragment: SubscriptionDetailFragment, jsonData: String, backButtonBehavior: NavOptions) {
        fragment.findNavController().navigate(NavigationUri.ERROR_SUPPORT.getUri(jsonData), backButtonBehavior)
    }

    /**
     * Picks the trial or upgrading template and fills in the licence and privacy URLs. The links
     * use primaryActionTextColor, and the transparent highlight keeps a tap from drawing a colored
     * box. It then rebuilds privacyTerms through setPrivacyText. updateDiscountViews calls it on
     * every selection.
     */
    private fun showEulaText(isTrialUser: Boolean, context: Context) {
        val stringEulaContent =
            if (isTrialUser) String.format(getString(R.string.subscription_trail_message), mViewModel.getLicenseAgreementURL(), mViewModel.getPrivacyNoticeURL(), termsClickableSpan)
            else String.format(getString(R.string.subscription_upgrading_message), mViewModel.getLicenseAgreementURL(), mViewModel.getPrivacyNoticeURL(), termsClickableSpan)
        McLog.d("SubscriptionDetailFragment", "stringEulaContent = $stringEulaContent")
        mBinding.privacyNotice.setLinkTextColor(
            resources.getColor(
                com.android.mcafee.framework.R.color.primaryActionTextColor,
                context.theme
            )
        )
        mBinding.privacyNotice.setHighlightColor(Color.TRANSPARENT)
        mBinding.privacyNotice.setText(StringUtils.getSpannableStringWithUrl(requireContext(), stringEulaContent))
        mBinding.privacyNotice.movementMethod = LinkMovementMethod.getInstance()
        setPrivacyText(isTrialUser, context)

    }

    /**
     * Starts the purchase of the given product and handles the billing result.
     * @param item the product to purchase
     */
    private fun startPurchase2(item: ProductDetail) {
        // Launches the billing flow for item. The activity is wrapped in a WeakReference, which
        // does not keep it alive while the view model holds the reference.
        val purchaseLiveData = mViewModel.startPurchase(item.sku, item.type, WeakReference(activity))
        purchaseLiveData.observe(viewLifecycleOwner) { bundle ->
            bundle?.let {
                val responseCode = it.getInt("billingResponseCode", -1)
                // Code 0: sends the trial-start or the purchase event, depending on whether item
                // starts a free trial. It then hands the returned list to onPurchasesRestored,
                // which submits it.
                if (responseCode == 0) {
                    val purchaseList = it.getParcelableArrayList<Purchase>("purchaseProduct")
                    if (mViewModel.isFreeTrailStartPeriod(item)) {
                        mViewModel.sendPurchaseAppsFlyerEvents("Trial_start_all_in_client")
                    } else {
                        mViewModel.sendPurchaseAppsFlyerEvents("purchase_all_in_client")
                    }
                    mViewModel.sendPurchaseStartedAmplitudeEvents(item, false, entryPoint, isMonthlySelected)
                    onPurchasesRestored(purchaseList)

                }  else if (responseCode == PurchaseFailureCodes.USER_CANCELED.purchaseCode) {
                    // A user cancel only records the cancel event; no dialog is shown.
                    trackPurchaseCancel()
                } else {
                    // Any other code records an unsuccessful event with the message for the code
                    // and the selected option's cycle and price, which are empty when no option is
                    // selected.
                    val errorMessage = BillingUIUtils.getPurchaseErrorMessage(it.getInt("billingResponseCode", -1))
                    val skuDetails = if (isMonthlySelected) planDetail.skuMonthlyDetail else planDetail.skuYearlyDetail
                    val billingCycle: String = skuDetails?.let { billingCycle-> BillingUIUtils.getBillingCycle(billingCycle) }?:""
                    val price: String = skuDetails?.let { price-> BillingUIUtils.getPrice(price) }?:""
                    mViewModel.sendPurchaseActionAnalyticsEvent(PurchaseEventId.PPS_PURCHASE_UNSUCCESSFUL.eventId, analyticsSource,analyticsMedium,
                        billingCycle, price, AnalyticsUtil.getSubscriptionTier(planDetail.plan), "failure", errorMessage
                    )
                    McLog.d("SubscriptionDetailFragment", "Error to get product list ")
                }
            }
        }
    }


    private fun savePromoJson(promoJSON: String) {
        mViewModel.storePromoJSON(promoJSON)
    }
    /**
     * Submits the held purchase together with its product details, looked up by SKU (an empty
     * string when the SKU is null). The PaymentTrigger is the one whose name equals trigger
     * ignoring case, else TRIAL_EXPIRED; e.g. "vpn_unlimited_offering" matches
     * VPN_UNLIMITED_OFFERING. isRestore picks between the restore dialog and the celebration
     * screen, and which analytics are sent.
     */
    private fun submitPurchase(isRestore: Boolean = false) {
        ProgressBarUtility.showProgress(requireContext())
        purchase?.let { purchase ->
            // Retrieve the product detail using the SKU.
            val productDetails = mViewModel.getProductDetails(purchase.sku ?: "")
            if (productDetails != null) {
                val paymentTrigger =
                    PaymentTrigger.values()
                        .find { it.name.equals(trigger, ignoreCase = true) } ?: PaymentTrigger.TRIAL_EXPIRED
                mViewModel.submitEinsteinPaymentData(purchase, productDetails, paymentTrigger)
                    .observe(viewLifecycleOwner) { bundle ->
                        ProgressBarUtility.hideProgress()
                        bundle?.let {
                            val status = it.getString("status", "") ?: ""
                            // SUCCESS clears the stored promo JSON and the fragment arguments, so
                            // a later onCreate finds no plan or trigger argument. It then marks
                            // the submission done and sends the subscription attribute.
                            if (status == "SUCCESS") {
                                // Clear the stored promo JSON
                                mViewModel.storePromoJSON("")
                                arguments?.clear()

                                mAppStateManager.setPurchaseSubmitISPDone(true)
                                mViewModel.sendSubscriptionUserAttribute(
                                    productDetails, planDetail.plan.planName,
                                )

                                // Restore: sends the restore-success and popup events, then shows
                                // the privacy dialog, whose continue button opens the celebration
                                // screen.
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

                                    showPrivacyDialog(
                                        requireContext(),
                                        getString(R.string.restore_purchase_title),
                                        getString(R.string.str_continue),
                                        continueListener,
                                    )
                                } else {
                                    errorRetryCount = 0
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
                                    mAppStateManager.setPurchaseTrigger(trigger)
                                    NavigationHelper.navigate(
                                        findNavController(),
                                        R.id.action_SubscriptionDetailFragment_to_northStarPurchaseCelebrationFragment,
                                        R.id.northStarPurchaseCelebrationFragment,
                                        bundle,
                                    )
                                }
                                // Runs after either SUCCESS branch, once navigation or the dialog
                                // has been requested.
                                mViewModel.acknowledgeGCOPurchase()
                            } else if (status == "FAILURE") {
                                // Missing error fields default to 1001 and "failure".
                                val errorCode = it.getInt("error_code", 1001)
                                val errorMsg = it.getString("error_msg", "failure")

                                // Counts consecutive failures. The first to third show the verify
                                // dialog, whose negative action retries as a restore. The fourth
                                // resets the count, publishes the error action and opens the
                                // support screen instead.
                                errorRetryCount++
                                if (errorRetryCount > 3) { // max retry attempt reached
                                    errorRetryCount = 0
                                    ErrorActionAnalytics(
                                        screenName = "plan_details",
                                        generatedError = errorCode.toString(),
                                        errorDescription = ""
                                    ).publish()
                                    navigateToErrorSupport(errorCode.toString())
                                    return@let
                                }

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
                                    pListener = negativeAction,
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
            showNoRestorePurchaseDialog()
        }
    }

    /**
     * Monthly prices are bound first, so hasFreeTrialPrice is current when the yearly update's
     * performClick runs onYearlyPlanSelected and updatePriceDetailsVisibility. Without a yearly
     * product there is no click, and the selection and discount views keep their earlier state.
     */
    private fun updatePlanPrices() {
        planDetail.skuMonthlyDetail?.let { bindPriceDetails(it) }
        planDetail.skuYearlyDetail?.let {
            updateSubscribeButtons(it)
            updateDiscountViews()
        }
    }

    /**
     * Does nothing until onViewCreated has created the adapter; the same holds for
     * updateIncludedFeatures.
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
     * Syncs the subscription while the content is hidden. "progress" is ignored. "success" resets
     * retryCount, then either starts the plan-details chain from the first eligible plan or, when
     * no purchase is needed, opens the dashboard and pops the whole billing graph. Any other
     * status, including a null bundle, counts as a failure.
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
                        fetchPlanDetails(eligiblePlans.first())
                    } else {
                        ProgressBarUtility.hideProgress()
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
     * Re-syncs before an authenticated purchase, with progress shown. On success, if a purchase is
     * still needed, it runs purchasePlan for the selected product; otherwise it goes to the home
     * screen with the billing graph popped. Failures share retryCount and
     * showSyncSubscriptionError with observeSubscription. Offline, it opens the no-internet screen
     * with PURCHASE_SUBSCRIPTION.
     */
    private fun checkSubscriptionBeforePurchase() {
        ProgressBarUtility.showProgress(requireContext())
        if (commonPhoneUtils.isConnectedToInternet(requireContext())) {
            mViewModel.syncSubscription().observe(viewLifecycleOwner) { bundle ->
                when (bundle?.getString("status")) {
                    "progress" -> {
                    }
                    "success" -> {
                        retryCount = 0
                        if (mViewModel.shouldPurchase()) {
                            ProgressBarUtility.hideProgress()
                            // Trigger payment
                            productDetail?.let { purchasePlan(it) }
                        } else {
                            ProgressBarUtility.hideProgress()
                            val options = NavOptions.Builder()
                                .setPopUpTo(R.id.billing_nav_graph, true)
                                .build()
                            HomeScreenNavigationHelper(mAppStateManager).navigateToHomeScreen(
                                findNavController(),
                                screenIntent = "DEFAULT",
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

    /**
     * Read-only access to the view model and the binding; updateAnimatedView and
     * updateDiscountViews go through these.
     */
    val viewModel: PlanDetailsViewModel get() = mViewModel
    val binding: FragmentNewPlanDetailsBinding get() = mBinding

    /**
     * Loads the store products for the plans and builds the pager. The loader is hidden on any
     * result. A non-zero response code, a missing or empty product list, or an empty plan list
     * shows the error dialog. Otherwise the first plan fills the price views, the content fades
     * in, and the pager starts at the index the view model returns for planName.
     */
    private fun observePlanList() {
        mBinding.nestedScroll.visibility = View.GONE
        mBinding.llButton.visibility = View.GONE
        mBinding.bestSeller.visibility = View.GONE
        McLog.d(TAG, "getSubscriptionList")
        mViewModel.getPlanList().observe(viewLifecycleOwner, {

            mImgPageLoad.visibility = View.GONE
            if (it == null) {
                return@observe
            }
            val productDetailList: ArrayList<ProductDetail>? = it.getParcelableArrayList("productList")

            if (it.getInt("billingResponseCode", -1) != 0) {
                hideLoadingAnimation()
                showErrorDialog()
                return@observe
            }

            hideLoadingAnimation()

            if (productDetailList != null) {
                mViewModel.setProductDetailsList(productDetailList)
            }

            // A VPN trigger, compared with the enum's source ignoring case, uses the VPN plan list
            // built from the advanced plan. Any other trigger uses the plans for the current promo
            // code.
            val planList = if (trigger.equals(PaymentTrigger.VPN_UNLIMITED_OFFERING.source, ignoreCase = true)) {
                val advancedPlan = PlanDataUtil.getAdvancedPlan(requireActivity().application, mAppStateManager)
                mViewModel.getVPNPlanList(advancedPlan)
            } else {
                mViewModel.getPlan(mViewModel.promoCode)
            }

            if (productDetailList == null || productDetailList.isEmpty() || planList.isEmpty()) {
                showErrorDialog()
                return@observe
            }

            // Plan 0 is bound immediately even when the pager then starts at another index. Later
            // page changes go to the registered PlanPageChangeCallback.
            setPlanDetails(planList[0], false)
            isFirstLoad = true
            showContent()
            val currentIndex =
                mViewModel.getPlanData(planList, planName)

            viewPagerAdapter = NewPlanDetailsViewPagerAdapter(
                requireContext(), planList,
                getViewAdjustmentHandler(),
                mViewModel.isMcafeePlusAdvancePlanAvailable()
            )

            viewPagerAdapter?.setArrowPosition(
                currentIndex
            )
            mBinding.viewPager.adapter = viewPagerAdapter
            mBinding.viewPager.registerOnPageChangeCallback(PlanPageChangeCallback(this, planList))
            // The transformer runs for each page as the pager scrolls. It measures the page at its
            // exact width with unbounded height and posts notifyDataSetChanged to the UI thread on
            // every call.
            mBinding.viewPager.setPageTransformer { page, _ ->
                val width = page.width
                page.measure(
                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(
                        0,
                        View.MeasureSpec.UNSPECIFIED
                    )
                )
                UIThreadHandler.post {
                    viewPagerAdapter?.notifyDataSetChanged()
                }
            }
            // With several plans, the tabs mirror the pager. The mediator calls the label lambda
            // for every tab each time it fills the tabs, so entryPoint ends up holding the last
            // tab's label.
            if (planList.size > 1) {
                mBinding.tabLayout.visibility = View.VISIBLE
                val tabLayoutMediator = TabLayoutMediator(
                    mBinding.tabLayout,
                    mBinding.viewPager
                ) { tab, position ->
                    val planNameFinal = when (planList[position].plan) {
                        Plan.BASIC -> getString(R.string.basic)
                        // The advanced plan is labeled with the advance-plus package string when
                        // that plan is available, and with package_total_protection otherwise.
                        // Unlisted plans show their raw plan name.
                        Plan.ADVANCED -> if (mViewModel.isMcafeePlusAdvancePlanAvailable()) getString(R.string.package_mcafee_plus_advance) else getString(
                            R.string.package_total_protection
                        )
                        Plan.ADVANCEDPLUS -> getString(R.string.package_mcafee_plus_advance)
                        else -> planList[position].plan.planName
                    }
                    tab.text = planNameFinal
                    entryPoint = tab.text.toString()
                }
                tabLayoutMediator.attach()
                // Set after attach so that the matching tab is selected.
                mBinding.viewPager.currentItem = currentIndex
            } else {
                // Single plan: the tabs are hidden, planName is forced to basic, and monthly is
                // selected when the first product's period equals SubscriptionPeriod.P1M, yearly
                // otherwise. The single-plan container replaces the two-option one, and
                // privacyTerms is hidden.
                mBinding.tabLayout.visibility = View.GONE
                planName = Plan.BASIC.planName
                // on different product added validation for basic
                isMonthlySelected =
                    mViewModel.mProductDetailList[0].subscriptionPeriod == SubscriptionPeriod.P1M.toString()
                mBinding.singlePayContainer.visibility = View.VISIBLE
                mBinding.payContainer.visibility = View.GONE
                mBinding.privacyTerms.visibility = View.GONE
            }
        })
    }

    /**
     * Copies the view model's animation duration, then calls show(100L) on view and, once that
     * animation ends, on view2. A null view makes this a no-op, and the duration is not copied.
     */
    fun updateAnimatedView(view: View?, view2: View?) {
        if (view != null) {
            if (view2 != null) {
                animationDuration = viewModel.animationDuration

                view.show(100L, object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator?) {
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        view2.show(100L)
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                    }

                    override fun onAnimationRepeat(animation: Animator?) {
                    }
                })

            } else {
                animationDuration = viewModel.animationDuration
                view.show(100L)
            }
        }
    }

    /**
     * Recomputes the discount labels and the EULA text from user state, planName and the selected
     * productDetail. Promo percentage views appear only when a promo code is set, the plan is
     * ADVANCEDPLUS and the offer is valid; nothing on that path hides them again. The basic plan
     * hides the special and promo labels.
     */
    private fun updateDiscountViews() {
        if (viewModel.isUserAuthenticated()) {
            if (viewModel.isTrialUser()) {
                binding.txtSpecialDiscount.show()
            } else binding.txtSpecialDiscount.hide()

            // The trial EULA wording is used only when the trial is active and the selected
            // product has a non-empty free trial period.
            val isEnabled = viewModel.isTrialActive() && productDetail?.freeTrialPeriod.isNullOrEmpty().not()
            showEulaText(
                isTrialUser = isEnabled,
                requireContext()
            )
            if (viewModel.isTrialActive()) {
                val isDiscountEnabled = productDetail?.freeTrialPeriod
                    .isNullOrEmpty().not()
                binding.tvDiscountProtection.isVisible = isDiscountEnabled

                val discoutText =
                    BillingUIUtils.getTrialDiscountText(requireContext(), productDetail)
                // Blank discount text hides the special label before any plan check.
                if (discoutText.isBlank()) {
                    binding.txtSpecialDiscount.hide()
                } else if (planName != Plan.BASIC.planName) {
                    if (!viewModel.promoCode.isNullOrEmpty() && planName == Plan.ADVANCEDPLUS.planName) {
                        if (viewModel.isPromoOfferValid()) {
                            binding.txtPromoDiscount.text =
                                context?.resources?.getString(R.string.promo_percentage,viewModel.getOfferPercentage())
                            binding.txtPromoDiscount.show()
                            binding.txtPromoDiscountValidity.show()
                            binding.textBestOffer.hide()
                        }

                    }
                    binding.txtSpecialDiscount.show()
                    binding.txtSpecialDiscount.text = discoutText
                } else {
                    binding.txtSpecialDiscount.hide()
                    binding.txtPromoDiscount.hide()
                    binding.txtPromoDiscountValidity.hide()
                }
            } else {
                // Trial not active: non-basic plans always show the special label, even when its
                // text is blank. Basic also hides the protection note.
                if (planName != Plan.BASIC.planName) {
                    if (!viewModel.promoCode.isNullOrEmpty() && planName == Plan.ADVANCEDPLUS.planName) {
                        if (viewModel.isPromoOfferValid()) {
                                binding.txtPromoDiscount.text  =  context?.resources?.getString(R.string.promo_percentage,viewModel.getOfferPercentage())
                            binding.txtPromoDiscount.show()
                            binding.txtPromoDiscountValidity.show()
                            binding.textBestOffer.hide()
                        }

                    }
                    binding.txtSpecialDiscount.show()
                    val discoutText =
                        BillingUIUtils.getTrialDiscountText(requireContext(), productDetail)
                    binding.txtSpecialDiscount.text = discoutText
                } else {
                    binding.txtSpecialDiscount.hide()
                    binding.txtPromoDiscount.hide()
                    binding.txtPromoDiscountValidity.hide()
                    binding.tvDiscountProtection.hide()
                }
            }
        } else {
            // Unauthenticated users follow the active-trial rules, driven only by the product's
            // free trial period.
            val isEnabled = productDetail?.freeTrialPeriod.isNullOrEmpty().not()
            showEulaText(isEnabled, requireContext())
            val isDiscountEnabled = productDetail?.freeTrialPeriod
                .isNullOrEmpty().not()
            binding.tvDiscountProtection.isVisible = isDiscountEnabled

            val discoutText =
                BillingUIUtils.getTrialDiscountText(requireContext(), productDetail)
            if (discoutText.isBlank()) {
                binding.txtSpecialDiscount.hide()
            } else if (planName != Plan.BASIC.planName) {
                if (!viewModel.promoCode.isNullOrEmpty() && planName == Plan.ADVANCEDPLUS.planName) {

                    if (viewModel.isPromoOfferValid()) {
                        binding.txtPromoDiscount.text  =  context?.resources?.getString(R.string.promo_percentage,viewModel.getOfferPercentage())
                        binding.txtPromoDiscount.show()
                        binding.txtPromoDiscountValidity.show()
                        binding.textBestOffer.hide()
                    }

                }
                binding.txtSpecialDiscount.show()
                binding.txtSpecialDiscount.text = discoutText
            } else {
                binding.txtPromoDiscount.hide()
                binding.txtPromoDiscountValidity.hide()
                binding.txtSpecialDiscount.hide()
            }
        }

    }


    // Fetches the details of each eligible plan in turn, then observes the price list.
    private fun fetchPlanDetails(plan: String) {
        // Each call observes one plan, saves its details and removes its observers, so it acts
        // once per plan. It then fetches the next plan by index, or calls observePlanList after
        // the last. For [A, B, C] the order is A, B, C, then observePlanList. Because the check is
        // against last(), a list like [A, B, A] stops after the first A.
        val liveData = viewModel.getPlanDetails(plan)
        liveData.observe(viewLifecycleOwner) { details ->
            viewModel.savePlanDetails(plan, details)
            liveData.removeObservers(viewLifecycleOwner)
            if (eligiblePlans.last() == plan)
                observePlanList()
            else fetchPlanDetails(eligiblePlans[eligiblePlans.indexOf(plan) + 1])
        }
    }

    /**
     * Update the ui isMonthlyPlanSelected or not.
     */
    private fun updateContainerSelection() {
        // INVISIBLE, unlike GONE, keeps the best-offer label's space, so the layout does not
        // shift. The label is visible only for yearly on an advanced or advanced-plus plan.
        if (isMonthlySelected) {
            mBinding.basicContainer.setBackgroundResource(com.android.mcafee.framework.R.drawable.background_selected_bg)
            mBinding.advDetailContainer.setBackgroundResource(0)
            mBinding.textBestOffer.visibility = View.INVISIBLE
        } else {
            mBinding.basicContainer.setBackgroundResource(0)
            mBinding.advDetailContainer.setBackgroundResource(com.android.mcafee.framework.R.drawable.background_selected_bg)
            if (planDetail.plan.isAdvancedOrAdvancedPlus()) {
                mBinding.textBestOffer.visibility = View.VISIBLE
            } else {
                mBinding.textBestOffer.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Online, it starts the billing flow for a non-null product. Offline, it opens the no-internet
     * screen with PURCHASE_SUBSCRIPTION.
     */
    private fun showProductDetails(productDetails: ProductDetail?) {
        if (commonPhoneUtils.isConnectedToInternet(requireContext())) {

            productDetails?.let {
                startPurchase2(it)
            }
        } else {
            //No internet
            val entryPoint = getString(R.string.subscription_details)
            findNavController().navigate(NavigationUri.URI_NO_INTERNET.getUri(arrayOf(entryPoint, "PURCHASE_SUBSCRIPTION")))
        }
    }

    /**
     * At most one price-details line shows. Monthly shows when monthly is selected and
     * hasFreeTrialPrice is true; yearly shows when yearly is selected and isDataLoaded is true;
     * otherwise neither shows. For example, yearly selected with isDataLoaded false hides both.
     */
    private fun updatePriceDetailsVisibility() {
        if (isMonthlySelected && hasFreeTrialPrice) {
            mBinding.textSubDetailMonthlyPriceDetails.visibility = View.VISIBLE
            mBinding.textSubDetailYearlyPriceDetails.visibility = View.GONE
        } else if (!isMonthlySelected && isDataLoaded) {
            mBinding.textSubDetailMonthlyPriceDetails.visibility = View.GONE
            mBinding.textSubDetailYearlyPriceDetails.visibility = View.VISIBLE
        } else {
            mBinding.textSubDetailMonthlyPriceDetails.visibility = View.GONE
            mBinding.textSubDetailYearlyPriceDetails.visibility = View.GONE
        }
    }

    /**
     * Sends the purchase-initiated plan event. The plan code depends on basic versus the
     * advance-plus availability or subscription. The term is 30 days for a P1M product and 365
     * otherwise, including when nothing is selected.
     */
    @SuppressWarnings("squid:S3776")
    private fun sendPurchaseTrialStartToMoE() {
        val productDetailsSelected = if (isMonthlySelected) {
            planDetail.skuMonthlyDetail
        } else {
            planDetail.skuYearlyDetail
        }
        val purchaseTrialStartEventId = PurchaseEventId.PPS_PURCHASE_INITIATED_MOE.eventId
        val planCode = if (planDetail.plan.planName == Plan.BASIC.planName)
            "655"
        else if (!mViewModel.isMcafeePlusAdvancePlanAvailable() && !SubscriptionUtils.isAdvancePlusPlanSubscribed(
                mSubscription
            )
        ) "535" else "663"

        val noOfDays = if (productDetailsSelected != null && productDetailsSelected.subscriptionPeriod == "P1M") {
            30
        } else {
            365
        }
        mViewModel.sendPlanAnalyticsToMoE(
            purchaseTrialStartEventId, planCode,
            noOfDays
        )
    }

    /**
     * Switches the bound plan and refreshes prices, included features and benefits. With
     * isDelayedRefreshRequired, the price refresh is posted to the view's queue and runs after the
     * current work, while features and benefits update at once. With no view, the posted price
     * refresh is skipped.
     */
    fun setPlanDetails(planDetail: PlanDetailsData, isDelayedRefreshRequired: Boolean) {
        this.planDetail = planDetail
        if (isDelayedRefreshRequired) {
            view?.post { updatePlanPrices() }
        } else {
            updatePlanPrices()
        }
        updateIncludedFeatures()
        updateBenefits()
        view?.postInvalidate()
    }

    /**
     * Does nothing while the previous error dialog is still showing, so repeated failures do not
     * stack dialogs. Its button closes this screen through dialogClickListener.
     */
    private fun showErrorDialog() {
        McLog.d(TAG, "Error to get product list ")

        if (errorDialog?.isShowing == true) return

        errorDialog = BillingUIUtils.showDialog(
            requireContext(),
            getString(R.string.monetization_logoutErrorTitle),
            getString(R.string.something_went_wrong_msg),
            null,
            "",
            false,
            dialogClickListener
        )
    }

    /**
     * Observes the no-internet bundle in the saved state and, once the network is
     * available again, resumes the request named by its extra data.
     */
    private fun observeNoInternetResult() {
        // Listens on the current back-stack entry's saved state for the no-internet screen's
        // result, and only acts when NET_AVAILABLE is true. The entry is removed first, so the
        // same result is not handled twice. EXTRA_DATA then picks the step to retry, and an empty
        // or unlisted token does nothing.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Bundle>("NO_INTERNET_BUNDLE")
            ?.observe(
                viewLifecycleOwner,
                androidx.lifecycle.Observer { bundle ->
                    if (bundle != null) {
                        val result = bundle.getBoolean("NET_AVAILABLE", false)
                        if (result) {
                            val extraData = bundle.getString("EXTRA_DATA", "")
                            findNavController().currentBackStackEntry?.savedStateHandle?.remove<Bundle>("NO_INTERNET_BUNDLE")
                            if (TextUtils.isEmpty(extraData)) {
                                return@Observer
                            }

                            when (extraData) {
                                "GET_ACTIVE_PURCHASE" -> {
                                    observeRestoredPurchase(true)
                                }

                                "SUBMIT_ISP_SDK" -> {
                                    submitPurchase(true)
                                }

                                "GET_SUBSCRIPTION_LIST" -> {
                                    observeSubscription()
                                }
                            }
                        }
                    }
                }
            )
    }


    /**
     * Button label: the product's trial period text for unauthenticated and trial users, and the
     * upgrade string for authenticated users who are not on a trial.
     */
    private

    fun updateUpgradeButtonText(mSelectedProductDetail: ProductDetail) {
        if (mViewModel.isUserAuthenticated()) {
            if (mViewModel.isTrialUser()) {
                mBinding.btnUpgrade.text = BillingUIUtils.getTrialPeriod(
                    requireContext(), mSelectedProductDetail
                )
            } else {
                mBinding.btnUpgrade.text = resources.getString(R.string.upgrade_sub)
            }
        } else {
            mBinding.btnUpgrade.text = BillingUIUtils.getTrialPeriod(
                requireContext(), mSelectedProductDetail
            )
        }
    }

    /**
     * Shows the content and the badge without a fade and stops the loader. It is used on sync and
     * plan-list results.
     */
    fun hideLoadingAnimation() {
        mBinding.bestSeller.visibility = View.VISIBLE
        mBinding.nestedScroll.visibility = View.VISIBLE
        mImgPageLoad.visibility = View.GONE
        PPSAnimationUtil.stopAnimation(mImgPageLoad)
    }

    /**
     * Undoes showPurchaseLoading and hides the progress indicator.
     */
    fun enableSubscribeButtons() {
        ProgressBarUtility.hideProgress()
        mBinding.txtRestorePurchase.visibility = View.VISIBLE
        mBinding.textSubscribeYear.isEnabled = true
        mBinding.textSubscribeMonth.isEnabled = true
    }

    /**
     * Fills the monthly option, mirroring updateSubscribeButtons. Both colors are gray_900 and are
     * missing only without a context, which clears hasFreeTrialPrice. Intro prices show the intro
     * line and take the trial details or a sub_intro template. Without an intro price, the intro
     * line is hidden and the trial details are requested without the intro flag.
     */
    private fun bindPriceDetails(productDetail: ProductDetail?) {
        var formattedButtonText: SpannableStringBuilder? = null
        val green = getContext()?.resources?.let { resources ->
            resources.getColor(
                com.android.mcafee.framework.R.color.gray_900,
                getContext()?.theme
            )
        }
        val fontBold = getContext()?.resources?.let { resources ->
            resources.getColor(
                com.android.mcafee.framework.R.color.gray_900,
                getContext()?.theme
            )
        }
        if (green == null || fontBold == null) {
            hasFreeTrialPrice = false
            return
        }
        if (productDetail != null) {
            if (BillingUIUtils.isPriceIntroductory(productDetail)) {
                mBinding.tvSubscribeMonthIntroductory.visibility = View.VISIBLE
                mBinding.tvSubscribeMonthIntroductory.text =
                    productDetail.introductoryPrice ?: " "
                mBinding.textSinglePlanIntroductory.visibility = View.VISIBLE
                mBinding.textSinglePlanIntroductory.text =
                    productDetail.introductoryPrice ?: " "
                mBinding.subDetailMonthIntroOffset.visibility = View.VISIBLE
                val price = productDetail.price
                if (price != null) {
                    val priceDetails = BillingUIUtils.getFreeTrialPriceDetails(
                        mViewModel.isUserAuthenticated(),
                        mViewModel.isTrialUser(),
                        requireContext(),
                        productDetail,
                        true,
                        true
                    )
                    if (priceDetails.isNotEmpty()) {
                        mBinding.textSubDetailMonthlyPriceDetails.text = priceDetails
                    } else {
                        // When there are no trial details, the intro period count picks the
                        // template. A result above 1, e.g. 3, fills the multi-month text with "3";
                        // a result of 1 uses the one-month text.
                        val introductoryPriceCycle = BillingUIUtils.getMonthlyIntroPricePeriod(
                            productDetail.introductoryPricePeriod, productDetail.introductoryPriceCycles
                        )
                        if (introductoryPriceCycle > 1) {
                            mBinding.textSubDetailMonthlyPriceDetails.text = getString(
                                R.string.sub_intro_multiple_month_price_details,
                                productDetail.introductoryPrice,
                                introductoryPriceCycle.toString(),
                                price
                            )
                        } else {
                            mBinding.textSubDetailMonthlyPriceDetails.text = getString(
                                R.string.sub_intro_one_month_price_details,
                                productDetail.introductoryPrice,
                                price
                            )
                        }
                    }
                    // In the intro branch, hasFreeTrialPrice is true whenever a price exists, even
                    // when the text came from a template.
                    hasFreeTrialPrice = true
                    formattedButtonText = BillingUIUtils.formatNewMonthlyPrice(
                        requireContext(), 0, price.length, price, green
                    )
                }
            } else {
                mBinding.tvSubscribeMonthIntroductory.visibility = View.GONE
                mBinding.textSinglePlanIntroductory.visibility = View.GONE
                mBinding.subDetailMonthIntroOffset.visibility = View.GONE
                val priceDetails = BillingUIUtils.getFreeTrialPriceDetails(
                    mViewModel.isUserAuthenticated(),
                    mViewModel.isTrialUser(),
                    requireContext(),
                    productDetail,
                    true,
                    false
                )
                if (priceDetails.isNotEmpty()) {
                    mBinding.textSubDetailMonthlyPriceDetails.text = priceDetails
                    hasFreeTrialPrice = true
                } else {
                    hasFreeTrialPrice = false
                }

                val monthlyPrice = productDetail.price
                // A null price becomes an empty string for the button text.
                formattedButtonText = BillingUIUtils.formatNewMonthlyButton(
                    requireContext(), monthlyPrice ?: "", green, fontBold
                )
            }
            adjustSubscribeMonthMargins(productDetail)

            mBinding.textSubscribeMonth.text = formattedButtonText
            mBinding.textSubscribeMonth.contentDescription = formattedButtonText.toString() +
                    getString(R.string.button_talkback)
            setBasicContentDescription(productDetail = productDetail)
            mBinding.textSinglePlan.text = formattedButtonText
        } else {
            hasFreeTrialPrice = false
        }
    }

    /**
     * Reads authentication from the ledger's user_authenticated state. purchasePlan and
     * onPurchasesRestored use this, while the other methods ask the view model.
     */
    private fun isUserAuthenticated(): Boolean {
        return mLedgerManager.isStatePresent("user_authenticated")
    }

    /**
     * On top of the base adjustment, adds a top and bottom margin to the first title and a bottom
     * margin to the button bar.
     */
    override fun adjustViewForChromeOS() {
        super.adjustViewForChromeOS()
        adjustMarginAndPadding(
            mBinding.tvTitle1,
            ViewAdjustmentUtils.Margin.Builder().setTop(
                resources.getDimension(
                    com.android.mcafee.framework.R.dimen.dimen_10dp
                ).toInt()
            )
                .setBottom(resources.getDimension(com.android.mcafee.framework.R.dimen.dimen_5dp).toInt())
                .build()
        )
        adjustMarginAndPadding(
            mBinding.llButton,
            bottomMarginDimenId = com.android.mcafee.framework.R.dimen.dimen_19dp
        )
    }

    /**
     * The two section titles are the header views returned to the base fragment for text resizing.
     */
    override fun getHeaderIdListToResizeTextViewSize(): List<Int> {
        return listOf(
            R.id.tv_title1,
            R.id.tv_title2
        )
    }
    /**
     * Injects dependencies before anything reads them, then gets the activity-scoped view model
     * and reads plan and trigger. A non-empty trigger sets analyticsSource with slashes removed
     * (e.g. "a/b" becomes "ab") and selects the promo handling. eligiblePlans is read after that
     * promo state is set, and the screen-viewed event is sent last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AndroidSupportInjection.inject(this)
        mViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(
            PlanDetailsViewModel::class.java
        )
        if (arguments?.containsKey("plan") == true) {
            planName = requireArguments().getString("plan", "")
        }
        if (arguments?.containsKey("trigger") == true) {
            trigger = requireArguments().getString("trigger", "")
        }

        if (trigger.isNotEmpty()) {
            analyticsSource = trigger.replace("/", "")

            // push_message: the promo_code argument is stored uppercased. Promo JSON comes from
            // the activity intent extra, or else from storage when the app state flag is set. The
            // same flag decides whether amplitudeTrigger becomes push_message or promo_code.
            if (trigger == PUSH_MESSAGE) {

                if (arguments?.containsKey(PROMO_CODE) == true) {
                    val promoCode = arguments?.getString(PROMO_CODE)
                    if (promoCode != null) {
                        mViewModel.setPromoCode(promoCode.uppercase())
                    }
                }
                if (activity?.intent?.hasExtra(PROMO_JSON_KEY) == true) {
                    val promoJsonValue =
                        activity?.intent?.getStringExtra(PROMO_JSON_KEY) ?: ""
                    savePromoJson(promoJsonValue)

                } else if (mAppStateManager.isFromAppsflyer()) {
                    savePromoJson(mAppStateManager.getString(AF_PROMO_JSON_KEY))
                }
                amplitudeTrigger =
                    if (mAppStateManager.isFromAppsflyer()) PUSH_MESSAGE else PROMO_CODE

            } else if (mViewModel.getSubscriptionStatus() == "trial_expired") {
                // A trial_expired status clears any stored promo JSON and promo data. Otherwise, a
                // valid promo offer relabels the source as push_message and prepares the promo
                // data.
                savePromoJson("")
                mViewModel.promoData = null
            } else if (mViewModel.isPromoOfferValid()) {
                analyticsSource = PUSH_MESSAGE
                mViewModel.preparePromoData()
            }
        }

        eligiblePlans = mViewModel.getEligiblePurchasePlan()

        // SEND AMPLITUDE EVENT SCREEN VIEWED EVENT
        sendScreenViewedEvent(amplitudeTrigger)
    }

    /**
     * Inflates the binding and sets up the toolbar and back handling; no product data is read
     * here.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        mBinding = FragmentNewPlanDetailsBinding.inflate(inflater)
        // First call: null != null gives false. On a later view creation the value is false, not
        // null, so it becomes true.
        hasBinding = hasBinding != null
        val toolbar = mBinding.toolbar.root
        mBinding.root.findViewById<TextView>(FrameworkR.id.toolbarTitle)
            .text = getString(R.string.plan_details)
        toolbar.setNavigationIcon(FrameworkR.drawable.ic_arrow_black)
        toolbar.navigationContentDescription = getString(FrameworkR.string.go_back)
        toolbar.setNavigationOnClickListener(this::onBackPressedClick)

        val eula = mViewModel.eula
        // Whenever the EULA data changes, stores the licence URL in lastErrorCode and the privacy
        // URL in lastErrorMessage.
        eula.observe(viewLifecycleOwner) { eula ->
            eula?.let {
                lastErrorCode = it.licenseUrl
                lastErrorMessage = it.privacyUrl
            }
        }

        // Back pops this screen. The callback is tied to the view lifecycle, so it is removed with
        // the view.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    findNavController().popBackStack();
                }
            })

        return mBinding.root
    }

    /**
     * Wires the adapters and click handlers, starts the loader and picks the start path. Online
     * and authenticated syncs first; online otherwise fetches plan details directly. Offline opens
     * the no-internet screen with GET_SUBSCRIPTION_LIST, which observeNoInternetResult resumes
     * through observeSubscription.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val isInternetConnected = commonPhoneUtils.isConnectedToInternet(requireContext())
        includedFeaturesAdapter = IncludedFeaturesAdapter(getViewAdjustmentHandler())
        everyDayBenefitsAdapter = EveryDayBenefitsAdapter(getViewAdjustmentHandler())
        mBinding.rvIncludedFeature.adapter = includedFeaturesAdapter
        mBinding.rvEveryDayBenefits.adapter = everyDayBenefitsAdapter

        if (mViewModel.isMcafeePlusAdvancePlanAvailable()) {
            mBinding.tvTitle1.text = getString(R.string.included_features_ext1)
        } else {
            mBinding.tvTitle1.text = getString(R.string.included_features)
        }
        FS.unmask(mBinding.newPlanDetailLayout)
        mBinding.textSubscribeMonth.setOnClickListener(this::onMonthlyPlanSelected)
        mBinding.textSubscribeYear.setOnClickListener(this::onYearlyPlanSelected)
        mBinding.txtRestorePurchase.setOnClickListener(this::onRestoreClick)
        mImgPageLoad = mBinding.imgLoadPage.root
        PPSAnimationUtil.startAnimation(
            mImgPageLoad,
            FrameworkR.raw.progress_ring_loader,
            LottieDrawable.INFINITE,
            1f
        )
        if (isInternetConnected) {
            if (mViewModel.isUserAuthenticated()) {
                observeSubscription()
            } else {
                fetchPlanDetails(eligiblePlans.first())
            }
        } else {
            val destTitle: String = getString(R.string.plan_details)
            val uri =
                NavigationUri.URI_NO_INTERNET.getUri(arrayOf(destTitle, "GET_SUBSCRIPTION_LIST"))
            findNavController().navigate(uri)
        }

        observeNoInternetResult()
        // onUpgradeClick reads planDetail, which is set only once observePlanList has a plan to
        // bind.
        mBinding.btnUpgrade.setOnClickListener(this::onUpgradeClick)

        // Hides the content again after the start path has begun; results reveal it through
        // hideLoadingAnimation or showContent.
        showLoading()

        // The explore analytics use planName from the arguments, not the plan the pager ends up
        // showing.
        publishPlanExploreAnalytics(planName)
        bindViews()

    }
}
