/*
 * Shows the protection plan comparison paywall as a Compose screen and drives its load, purchase
 * and restore flows against an activity-scoped PlanDetailsViewModel. onCreate normalizes the
 * purchaseTrigger argument and sets up promo data. onViewCreated loads plans through
 * fetchPlanDetails and fetchSubscriptionList, after a subscription sync when the user is
 * authenticated. A purchase runs from onStartTrialClick through an optional sync and an
 * active-purchase check to startPurchaseFlow, and handlePurchasedProducts then either submits it
 * with submitEinsteinPayment or sends unauthenticated users to the celebration screen; restore
 * takes the same submit path with forRestore set. The asynchronous LiveData callbacks share state
 * through fields: pendingPurchase carries the purchase into the submit step, and two retry
 * counters open an error screen after the fourth consecutive failure.
 */
package com.zenrivio.billingui.fragment

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.android.mcafee.amplitude.EventSendAmplitudeData
import com.android.mcafee.common.event.EventLaunchTermsDetailsScreen
import com.android.mcafee.common.event.EventOnboardFeatures
import com.android.mcafee.common.utils.AmplitudeEventId
import com.android.mcafee.common.utils.FlowType
import com.android.mcafee.dashboard.HomeScreenNavigationHelper
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.navigation.NavigationHelper
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.purchase.PlanDataUtil
import com.android.mcafee.purchase.data.Plan
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.subscription.Subscription
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.ui.DeepLinkEncoderUtil
import com.android.mcafee.util.CommonPhoneUtils
import com.android.mcafee.util.ErrorAnalyticsSupportData
import com.android.mcafee.util.ErrorSupportData
import com.android.mcafee.util.ExtensionUtil.asEnumOrDefault
import com.android.mcafee.util.PermissionUtils
import com.android.mcafee.util.PopupUtility
import com.android.mcafee.util.ProgressBarUtility
import com.android.mcafee.util.SupportDescriptionSpannableUtil
import com.android.mcafee.widget.AlertDialog
import com.zenrivio.android.analytics.utils.ErrorActionAnalytics
import com.zenrivio.android.concurrent.UIThreadHandler
import com.zenrivio.android.debug.McLog
import com.zenrivio.billingui.analytics.AnalyticsUtil
import com.zenrivio.billingui.analytics.OnBoardingNewPurchaseActionAnalytics
import com.zenrivio.billingui.analytics.OnBoardingNewPurchaseScreenAnalytics
import com.zenrivio.billingui.analytics.PurchaseEventId
import com.zenrivio.billingui.fragment.protectionplan.ProtectionPlanCompose
import com.zenrivio.billingui.fragment.protectionplan.ProtectionPlanListenerImpl
import com.zenrivio.billingui.utils.BillingUIUtils
import com.zenrivio.billingui.utils.PurchaseFailureCodes
import com.zenrivio.billingui.viewmodel.PlanDetailsViewModel
import com.zenrivio.ispsdk.PaymentTrigger
import com.zenrivio.sdk.billing.models.ProductDetail
import com.zenrivio.sdk.billing.models.Purchase
import com.zenrivio.sdk.billingui.R
import dagger.android.support.AndroidSupportInjection
import java.lang.ref.WeakReference
import java.util.Locale
import javax.inject.Inject

/**
 * The fragment is its own ProtectionPlanListenerImpl, so the Compose screen's clicks land on the
 * overrides near the end of the class. Long-running work returns LiveData observed with
 * viewLifecycleOwner, so pending callbacks stop when the view is destroyed.
 */
class ProtectionPlanComparisonFragment : BaseFragment(), ProtectionPlanListenerImpl {

    companion object {
        /**
         * Log tag for every McLog call in this class.
         */
        const val TAG = "ProtectionPlanFragment"
    }

    /**
     * Assigned in onCreate from the activity's ViewModelProvider, so it is shared with the
     * activity's other users and outlives this fragment; reading it before onCreate throws.
     */
    private lateinit var planDetailsViewModel: PlanDetailsViewModel
    /** The plan view model under the name PlanDetailsHandler reads. */
    internal val viewModel: PlanDetailsViewModel get() = planDetailsViewModel
    /**
     * Last dialog from showErrorDialog, kept so a second call does nothing while that dialog is
     * still showing.
     */
    private var errorDialog: AlertDialog? = null
    private lateinit var protectionPlanListener: ProtectionPlanListenerImpl
    /**
     * Purchase handed to submitEinsteinPayment by handlePurchasedProducts or restorePurchase; each
     * of them keeps only the first element of its list, and a null value here ends in the
     * restore-failure dialog.
     */
    private var pendingPurchase: Purchase? = null
    /**
     * Filled in onCreate with the basic plan name first and the advanced plan name second; each
     * fetchPlanDetails call in this class passes first(), so the basic plan is the one loaded.
     */
    internal lateinit var eligiblePlans: List<String>
    /**
     * True only when the normalized trigger equals onboarding; analytics and the stored purchase
     * trigger then use subscribe_protection instead of defaultPurchaseTrigger.
     */
    private var isFromOnboarding: Boolean = false
    /**
     * Normalized trigger with slashes removed, also used as the analytics screen name outside
     * onboarding; it keeps subscribe_protection when no purchaseTrigger argument is given.
     */
    private var defaultPurchaseTrigger: String = "subscribe_protection"
    /**
     * The purchaseTrigger argument exactly as received, empty when absent; navigateBack,
     * publishPurchaseScreenAnalytics and resolveAnalyticsSource test this raw form, so a
     * smart_scan_ prefix still counts after normalization has removed it.
     */
    private var rawPurchaseTrigger: String = ""
    /**
     * Normalized trigger before slashes are removed; submitEinsteinPayment parses it into a
     * PaymentTrigger and navigateToSubscriptionPlansError puts it into the retry URI.
     */
    private var triggerValue: String = ""
    /**
     * Consecutive FAILURE results from submitEinsteinPayment; reset on SUCCESS and after the error
     * screen is opened.
     */
    private var purchaseRetryCount: Int = 0
    private var advancedPlanName: String = ""
    /**
     * Sent as the trigger in the purchase-failure, legal-consent and restore analytics, whatever
     * trigger actually opened the screen.
     */
    private var advancedPurchaseTrigger: String = "subscribe_advanced_protection"
    /**
     * Source for sendPurchasePageViewedEvent: the raw trigger with slashes removed, or promo_code
     * or push_message in the push_message branch.
     */
    private var amplitudeTrigger: String = ""
    /**
     * Failed subscription syncs counted by checkSubscriptionStatus and
     * checkSubscriptionsBeforePurchase before handleSyncSubscriptionError reads the count; a
     * successful sync resets it to 0.
     */
    private var subscriptionRetryCount: Int = 0

    /**
     * These fields are filled by AndroidSupportInjection.inject in onCreate; reading any of them
     * earlier throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var commonPhoneUtils: CommonPhoneUtils
    @Inject internal lateinit var mPermissionUtils: PermissionUtils
    @Inject lateinit var mProductSettings: ProductSettings
    @Inject lateinit var mAppStateManager: AppStateManager
    @Inject lateinit var appStateManager: AppStateManager
    @Inject lateinit var mSubscription: Subscription

    /**
     * Factory used to build the activity-scoped PlanDetailsViewModel.
     */
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come before the view model lookup, which needs viewModelFactory.
        AndroidSupportInjection.inject(this)
        planDetailsViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(PlanDetailsViewModel::class.java)
        // The fragment itself receives the Compose screen's callbacks.
        protectionPlanListener = this

        // Without this argument every trigger field keeps its default and isFromOnboarding stays
        // false.
        if (arguments?.containsKey("purchaseTrigger") == true) {
            val purchaseTrigger = arguments?.getString("purchaseTrigger")!!
            rawPurchaseTrigger = arguments?.getString("purchaseTrigger") ?: ""
            // AnalyticsUtil receives the unaltered trigger before any normalization.
            AnalyticsUtil.updateUnAlteredPurchaseTrigger(rawPurchaseTrigger)
            // amplitudeTrigger keeps button suffixes and prefixes and only loses slashes, e.g.
            // smart_scan_breach_list_topButton stays as it is.
            amplitudeTrigger = purchaseTrigger.replace("/", "")
            // Normalization steps: smart_scan_breach_list_topButton loses _topButton and then
            // smart_scan_, giving breach_list; locked feature - protect more devices_bottomButton
            // loses its suffix and becomes protect_more_device.
            triggerValue = purchaseTrigger.replace("_topButton", "")
                    .replace("_bottomButton", "")
                    .replace(
                    "locked feature - protect more devices",
                    "protect_more_device"
            ).replace("smart_scan_", "")
            // Slashes are removed only here, so triggerValue can still contain them.
            defaultPurchaseTrigger = triggerValue.replace("/", "")

            McLog.d(TAG, "TRIGGER:" + defaultPurchaseTrigger)

            // Button suffixes are stripped before this test, so onboarding_topButton also counts
            // as onboarding.
            if (defaultPurchaseTrigger == "onboarding") {
                isFromOnboarding = true
                McLog.d(TAG, "IsFromOnboarding:" + isFromOnboarding)
            }
        }

        // One-shot EULA-accepted event: the flag is cleared right after publishing, so it is sent
        // once until app state sets the flag again.
        if (mAppStateManager.getShouldSendAmplitudeEulaEvent()) {
            val eventData: MutableMap<String, Any> = mutableMapOf(
                "amplitude_event_id" to AmplitudeEventId.ONBOARDING_EULA_ACCEPTED.eventId
            )
            EventSendAmplitudeData(eventData).publish()
            mAppStateManager.setShouldSendAmplitudeEulaEvent(false)
        }

        McLog.d(TAG, "isFromAppsflyer_status_start :" + appStateManager.isFromAppsflyer())

        // Promo handling splits on the normalized trigger: push_message entries read promo data
        // from the intent or from stored state, and every other entry checks the view model's
        // existing promo.
        if (!defaultPurchaseTrigger.contentEquals("push_message")) {
            // An expired trial drops any promo: the stored JSON is blanked and promoData cleared,
            // so no promo price is prepared.
            if (planDetailsViewModel.getSubscriptionStatus() == "trial_expired") {
                storePromoJson("")
                planDetailsViewModel.promoData = null
            } else if (planDetailsViewModel.isPromoOfferValid()) {
                planDetailsViewModel.preparePromoData()
            }
        } else {
            // Encoded dashboard deep link; the celebration-screen bundles later carry it as
            // target_url.
            targetUrl = DeepLinkEncoderUtil.encode(NavigationUri.URI_DASHBOARD_EXT1.getUri("DEFAULT").toString())
            // In this branch the target_url argument carries a promo code, which is upper-cased,
            // e.g. abc becomes ABC; a missing or empty value sets no code.
            var promoCode: String? = arguments?.getString("target_url")
            if (promoCode != null && promoCode.isNotEmpty()) {
                promoCode = promoCode.uppercase()
                planDetailsViewModel.setPromoCode(promoCode)
            }
            // The intent's PROMO_JSON extra takes precedence over AF_PROMO_JSON from app state,
            // which is read only when isFromAppsflyer is set; with neither, the stored promo JSON
            // is left unchanged.
            if (activity?.intent?.hasExtra("PROMO_JSON") == true) {
                val promoJSON: String? = activity?.intent?.getStringExtra("PROMO_JSON")
                if (promoJSON != null) {
                    storePromoJson(promoJSON)
                } else {
                    storePromoJson("")
                }
            } else if (appStateManager.isFromAppsflyer()) {
                val promoJSON: String? = mAppStateManager.getString("AF_PROMO_JSON")
                if (promoJSON != null) {
                    storePromoJson(promoJSON)
                } else {
                    storePromoJson("")
                }
            }

            // Replaces the page-view source: promo_code unless isFromAppsflyer is set, in which
            // case push_message.
            amplitudeTrigger = if (!mAppStateManager.isFromAppsflyer()) "promo_code" else "push_message"
        }

        advancedPlanName = getString(R.string.advanced)
        // getAdvancedPlan picks the advanced plan from app state; its name becomes the second
        // eligible plan.
        val plan = PlanDataUtil.getAdvancedPlan(requireActivity().application, mAppStateManager)
        eligiblePlans = mutableListOf(Plan.BASIC.getPlanName(), plan.getPlanName())
        // Sent once per fragment creation, after amplitudeTrigger has its final value.
        sendPurchasePageViewedEvent(amplitudeTrigger)
    }

    private fun storePromoJson(promoJSON: String) {
        planDetailsViewModel.storePromoJSON(promoJSON)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
      setContent {
          // The Compose tree gets the view model, this fragment as listener, and the onboarding
          // flag and trigger fixed in onCreate.
          ProtectionPlanCompose(
            planDetailsViewModel,
            protectionPlanListener,
            isFromOnboarding,
            defaultPurchaseTrigger,
            isTablet()
          )
      }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The screen stays hidden while loading; fetchSubscriptionList or one of the error paths
        // sets the flag back to true.
        planDetailsViewModel.showPlanComparisonScreen.value = false
        // Marked as visited before any load result arrives.
        mAppStateManager.setComparePlanScreenVisited(true)

        // Online: progress, then loadInitialPlan. Offline: the screen is shown, loaders are
        // cleared and the no-internet screen opens with NETWORK_CHECK as its second URI argument.
        if (commonPhoneUtils.isConnectedToInternet(getContext())) {
            showLoading()
            loadInitialPlan()
        } else {
            hideProgress()
            planDetailsViewModel.showPlanComparisonScreen.value = true
            planDetailsViewModel.showAppsFlyerLoading.value = false
            McLog.d(TAG, "No Internet Screen")
            val errorMsg = getString(com.android.mcafee.framework.R.string.no_internet_access)
            findNavController().navigate(NavigationUri.URI_NO_INTERNET.getUri(arrayOf(errorMsg, "NETWORK_CHECK")))
        }

        val promoExpiredData = planDetailsViewModel.promoExpiredData
        // Each promo observer removes itself after the first true value, so its dialog appears at
        // most once per view; false values leave the observer attached.
        promoExpiredData.observe(viewLifecycleOwner, { promoExpired ->
            if (promoExpired) {
                hideProgress()
                showPromotionExpiredDialog()
                promoExpiredData.removeObservers(viewLifecycleOwner)
            }
        })

        val promoNotApplicableData = planDetailsViewModel.promoNotApplicableData
        promoNotApplicableData.observe(viewLifecycleOwner, { promoNotApplicable ->
            if (promoNotApplicable) {
                hideProgress()
                // Unlike the expired case, this sets showAppsFlyerLoading to true before showing
                // the dialog.
                planDetailsViewModel.showAppsFlyerLoading.value = true
                showPromotionCantApplyDialog()
                promoNotApplicableData.removeObservers(viewLifecycleOwner)
            }
        })
        // Registered last and bound to viewLifecycleOwner, so the callback is removed when the
        // view is destroyed.
        registerBackPressedCallback()
    }

    /**
     * License-agreement link inside the privacy consent dialog; the URL is read from the view
     * model at click time.
     */
    private val licenseLinkSpan = object : ClickableSpan() {
        override fun onClick(textView: View) {
            BillingUIUtils.openURL(textView, planDetailsViewModel.getLicenseAgreementURL())
        }

        // keep the link look but drop the default underline
        override fun updateDrawState(textPaint: TextPaint) {
            super.updateDrawState(textPaint)
            textPaint.isUnderlineText = false
        }
    }

    /**
     * Privacy-notice link inside the privacy consent dialog; the URL is read from the view model
     * at click time.
     */
    private val privacyLinkSpan = object : ClickableSpan() {
        override fun onClick(textView: View) {
            BillingUIUtils.openURL(textView, planDetailsViewModel.getPrivacyNoticeURL())
        }

        // keep the link look but drop the default underline
        override fun updateDrawState(textPaint: TextPaint) {
            super.updateDrawState(textPaint)
            textPaint.isUnderlineText = false
        }
    }

    /**
     * Informational dialog with no second button, opened by the promoExpiredData observer.
     */
    private fun showPromotionExpiredDialog() {
      BillingUIUtils.showDialog(
            requireContext(),
            getString(R.string.promotion_expired_title),
            getString(R.string.promotion_expired_desc),
            null,
            ""
      )
    }

    /**
     * Restore-failure message naming the app through BillingUIUtils.getAppName;
     * submitEinsteinPayment shows it when it cannot submit or gets an unexpected status.
     */
    private fun showRestoreFailureDialog() {
      BillingUIUtils.showDialog(
            requireContext(),
            getString(R.string.no_restore_purchase_title),
            resources.getString(R.string.no_restore_purchase_message, BillingUIUtils.getAppName(mProductSettings)),
            null,
            ""
      )
    }

    /**
     * Callers increment subscriptionRetryCount first, so a first failure arrives with 1. Counts 1
     * to 3 show a retry popup; the fourth consecutive failure (count 4) opens the error-support
     * screen and resets the counter to 0.
     */
    private fun handleSyncSubscriptionError(errorCode: String) {
        val errorMsg: String

        if (subscriptionRetryCount > 3) {
            McLog.d(TAG, "syncSubscription failure case apiErrorCode: " + errorCode)
            // analytics data for the error screen
            val errorAnalyticsSupportData = ErrorAnalyticsSupportData("my_subscription_error_api_call_fail", "my_subscription_error_api_call_fail", "", "life_cycle", "setting")
            val errorSupportData: ErrorSupportData
            // In the child flow the error screen's button reads Got it and leads to the child
            // subscription-expired screen; other flows get Go to settings and My Account. Both
            // follow-up navigations pop up to subscriptionFragment inclusively.
            if (mAppStateManager.isChildFlow()) {
                errorSupportData = ErrorSupportData(
                        errorCode,
                        getString(R.string.plan_details),
                        getString(R.string.btn_text_got_it),
                        errorAnalyticsSupportData,
                        NavigationUri.CHILD_SUBSCRIPTION_EXPIRE_SCREEN.getUri().toString(),
                        NavOptions.Builder().setPopUpTo(R.id.subscriptionFragment, true).build()
                )
                // The whole ErrorSupportData travels as JSON inside the ERROR_SUPPORT URI.
                errorMsg = errorSupportData.toJson()
            } else {
                errorSupportData = ErrorSupportData(
                        errorCode,
                        getString(R.string.plan_details),
                        getString(com.android.mcafee.framework.R.string.go_to_settings),
                        errorAnalyticsSupportData,
                        NavigationUri.URI_MY_ACCOUNT_SCREEN.getUri().toString(),
                        NavOptions.Builder().setPopUpTo(R.id.subscriptionFragment, true).build()
                )
                errorMsg = errorSupportData.toJson()
            }

            // Posted to the UI thread. In the child flow this fragment's entry is popped first;
            // the error screen then opens with subscriptionFragment kept on the stack.
            UIThreadHandler.runOnUIThread {
                if (mAppStateManager.isChildFlow()) {
                    NavHostFragment.findNavController(this).popBackStack()
                }
                findNavController().navigate(NavigationUri.ERROR_SUPPORT.getUri(errorMsg),
                        NavOptions.Builder().setPopUpTo(R.id.subscriptionFragment, false).build())
            }
            subscriptionRetryCount = 0
        } else {
            // The popup text embeds the code through plan_detail_sync_subs_api_error_code, e.g.
            // 1001 when the sync result carried no code.
            errorMsg = String.format(getString(R.string.plan_detail_sync_subs_api_error_code),
                    errorCode
            )

            PopupUtility.showPopup(
                    requireContext(),
                    getString(com.android.mcafee.framework.R.string.popup_api_error_title),
                    SupportDescriptionSpannableUtil(
                            requireContext(),
                            planDetailsViewModel.getMcafeeSupportURL()
                    ).getDescription(
                            getString(R.string.plan_detail_sync_subs_error_desc), getString(
                            R.string.plan_detail_sync_subs_support_text
                    ),
                            errorMsg
                    ),
                    getString(com.android.mcafee.framework.R.string.errorLayoutPrimaryBtnText),
                    getString(com.android.mcafee.framework.R.string.errorLayoutSecondaryBtnText),
                    object : PopupUtility.OnClickListener {
                        // Retry runs the sync again only for authenticated users; for others the
                        // click starts nothing.
                        override fun onClick() {
                            if (planDetailsViewModel.isUserAuthenticated()) {
                                planDetailsViewModel.showPlanComparisonScreen.value = false
                                mAppStateManager.setComparePlanScreenVisited(true)
                                showLoading()
                                checkSubscriptionStatus()
                            }
                        }
                    }
            )
        }
    }

    private fun showLoading() {
      ProgressBarUtility.showProgress(requireContext())
    }

    /**
     * Starts the store purchase for the product's SKU and handles the result bundle.
     * billingResponseCode 0 means success; a missing code reads as -1 and takes the failure
     * branch.
     */
    private fun startPurchaseFlow(productDetail: ProductDetail) {
        // The view model gets the activity only through a WeakReference, so holding it there does
        // not keep the activity alive.
        val activityWeakReference = WeakReference<Activity>(activity)
        planDetailsViewModel.startPurchase(productDetail.sku, productDetail.type, activityWeakReference)
            .observe(viewLifecycleOwner, {
                it?.apply {
                    val billingResponseCode: Int = it.getInt(
                            "billingResponseCode",
                            -1
                    )
                    if (billingResponseCode == 0) {
                        McLog.d(TAG, "Start Purchase success")
                        val purchaseProductList: ArrayList<Purchase>? = it.getParcelableArrayList<Purchase>(
                                "purchaseProduct"
                        )
                        // The attribution event is chosen by whether the product has a free-trial
                        // period: trial start or paid purchase.
                        if (planDetailsViewModel.isFreeTrailStartPeriod(productDetail)) {
                            planDetailsViewModel.sendPurchaseAppsFlyerEvents("Trial_start_all_in_client")
                        } else {
                            planDetailsViewModel.sendPurchaseAppsFlyerEvents("purchase_all_in_client")
                        }
                        planDetailsViewModel.sendPurchaseStartedAmplitudeEvents(productDetail, true)
                        // Continues with the purchases from the result even if the list is
                        // missing; handlePurchasedProducts ignores a null list and only logs an
                        // empty one.
                        handlePurchasedProducts(purchaseProductList)
                    } else {
                        McLog.d(TAG, "Start Purchase failed")
                        val billingResponseCode: Int = it.getInt(
                                "billingResponseCode",
                                -1
                        )
                        // An already-owned item produces no event or dialog here; a user cancel
                        // sends the trial-cancel event; every other code is reported as an
                        // unsuccessful purchase.
                        if (billingResponseCode != PurchaseFailureCodes.ITEM_ALREADY_OWNED.purchaseCode) {
                            if (billingResponseCode == PurchaseFailureCodes.USER_CANCELED.purchaseCode) {
                                planDetailsViewModel.sendNewPurchaseTrialCancel(
                                        isFromOnboarding,
                                        defaultPurchaseTrigger
                                )
                            } else {
                                val purchaseFailureReason = BillingUIUtils.getPurchaseErrorMessage(billingResponseCode)
                                // The tier comes from the advanced plan chosen from app state, not
                                // from the product that failed.
                                val subscriptionLevel = AnalyticsUtil.getSubscriptionTier(
                                  PlanDataUtil.getAdvancedPlan(requireActivity().application, mAppStateManager)
                                )
                                // Price and billing cycle come from the selected yearly or monthly
                                // product, and become empty strings when that product is absent;
                                // isYearSelected must hold a value, or the !! throws.
                                val productDetailMonthly = if (
                                  planDetailsViewModel.isYearSelected().value!!) {
                                  planDetailsViewModel.planDetails.value?.skuYearlyDetail
                                } else {
                                  planDetailsViewModel.planDetails.value?.skuMonthlyDetail
                                }
                                val billingCycle = productDetailMonthly?.let { BillingUIUtils.getBillingCycle(it) } ?: ""
                                val price = productDetailMonthly?.let { BillingUIUtils.getPrice(it) } ?: ""
                                // The screen name collapses to subscribe_protection during
                                // onboarding, the same rule used throughout this class.
                                planDetailsViewModel.sendPurchaseActionAnalyticsEvent(
                                  eventId = PurchaseEventId.PPS_PURCHASE_UNSUCCESSFUL.eventId,
                                  screenName = if (isFromOnboarding) "subscribe_protection" else defaultPurchaseTrigger,
                                  trigger = advancedPurchaseTrigger,
                                  billingCycle = billingCycle,
                                  billingPrice = price,
                                  subTier = subscriptionLevel.lowercase(Locale.ROOT),
                                  result = "failure",
                                  resultReason = purchaseFailureReason
                                )
                                McLog.d(TAG, "Error to get product list ")
                            }
                        }
                    }
                }
            })
    }

    /**
     * Used by onStartTrialClick for unauthenticated users; it goes straight to the active-purchase
     * check without a subscription sync.
     */
    private fun startPurchaseCheck(productDetail: ProductDetail) {
        checkActivePurchaseAndPurchase(productDetail)
    }

    /**
     * Only the first purchase is used. Authenticated users submit it through
     * submitEinsteinPayment; unauthenticated users get plan type, trigger and soft-paywall flag
     * stored in app state and move to the purchase celebration screen.
     */
    private fun handlePurchasedProducts(arrayList: java.util.ArrayList<Purchase>?) {
        McLog.d(TAG, "Purchase product started")
        arrayList?.apply {
            if (this.isNotEmpty()) {
                pendingPurchase = this[0]
                McLog.d(TAG, "Purchase product started with purchase:" + pendingPurchase.toString())

                if (commonPhoneUtils.isConnectedToInternet(requireContext())) {
                    if (planDetailsViewModel.isUserAuthenticated()) {
                        submitEinsteinPayment(false)
                    } else {
                        // The plan type is lower-cased with Locale.ROOT, e.g. Advanced becomes
                        // advanced on any device locale.
                        mAppStateManager.setPlanType(
                          planDetailsViewModel.planDetails.value?.plan?.getPlanName()
                            .toString().lowercase(Locale.ROOT)
                        )
                        // Progress is hidden here because this branch leaves without submitting;
                        // on the submit branch it is hidden when the result arrives.
                        ProgressBarUtility.hideProgress()
                        mAppStateManager.setPurchaseTrigger(if (isFromOnboarding) "subscribe_protection" else defaultPurchaseTrigger)
                        mAppStateManager.setPurchaseTriggeredFromSoftPayWallScreen(true)
                        // Carries the same keys as the other celebration navigations
                        // (is_restore_purchase, trigger, target_url, plan), with
                        // is_restore_purchase false.
                        val bundle = Bundle()
                        bundle.putBoolean("is_restore_purchase", false)
                        bundle.putString(
                                "trigger",
                                mAppStateManager.getPurchaseTrigger()
                        )
                        bundle.putString("target_url",
                                targetUrl
                        )
                        bundle.putString(
                                "plan",
                                planDetailsViewModel.planDetails.value?.plan?.getPlanName()
                        )
                        NavigationHelper.navigate(
                          findNavController(),
                          R.id.action_protectionPlanComparisonFragment_to_northStarPurchaseCelebrationFragment,
                          R.id.northStarPurchaseCelebrationFragment,
                          bundle
                        )
                    }
                } else {
                    // Offline after a completed store purchase: the no-internet screen gets
                    // SUBMIT_ISP_SDK, the same argument restoreClickListener uses.
                    val errorMsg = getString(R.string.subscription_details)
                    findNavController().navigate(NavigationUri.URI_NO_INTERNET.getUri(arrayOf(errorMsg, "SUBMIT_ISP_SDK")))
                }

            } else {
                McLog.d(TAG, "Purchase product failed")
            }
        }
    }

    /**
     * A non-empty freeTrialPeriod shows the trial label from BillingUIUtils.getFreeTrialPeriod; a
     * null product or an empty period shows the plain subscribe text. Any exception, such as
     * requireContext on a detached fragment, is logged and the label stays unchanged.
     */
    private fun updatePurchaseButtonText(mSelectedProductDetail: ProductDetail?) {
        try {
            if (!mSelectedProductDetail?.freeTrialPeriod.isNullOrEmpty()) {
                planDetailsViewModel.purchaseButtonText.value = BillingUIUtils.getFreeTrialPeriod(
                        requireContext(),
                        mSelectedProductDetail
                )
            } else {
                planDetailsViewModel.purchaseButtonText.value = getString(R.string.purchase_subscribe_text)
            }
        } catch (e: Exception) {
            McLog.d(TAG, "Exception : " + e.message)
        }
    }

    /**
     * Restore asks the store for the active purchase. Success with a first SKU the view model
     * still offers sets pendingPurchase and continues; any other success shows the no-restore
     * dialog. A non-zero code shows the same dialog but keeps the old product data.
     */
    private fun restorePurchase() {
        planDetailsViewModel.getActivePurchase().observe(viewLifecycleOwner, { result ->
            result?.let {
                val billingResponseCode: Int = it.getInt(
                        "billingResponseCode",
                        -1
                )
                if (billingResponseCode == 0) {
                    McLog.d(TAG, "Get Active purchase success")
                    val purchaseProductList =
                            result.getParcelableArrayList<Purchase>("purchaseProductList")
                    val isPurchaseProductListEmpty = purchaseProductList.isNullOrEmpty()
                    // Only the first purchase is checked: a list whose first SKU is missing from
                    // getAvailableProductToPurchase counts as nothing to restore, even if a later
                    // entry would match.
                    if (isPurchaseProductListEmpty || !planDetailsViewModel.getAvailableProductToPurchase()
                                    .contains(purchaseProductList!![0].sku)
                    ) {
                        planDetailsViewModel.clearOldProductData()
                        BillingUIUtils.showDialog(
                                requireContext(),
                                getString(R.string.no_restore_purchase_title),
                      resources.getString(
                        R.string.no_restore_purchase_message,
                        BillingUIUtils.getAppName(mProductSettings)
                      ),
                      null,
                      "")
                    } else {
                        // The test above guarantees a non-empty list at this point.
                        pendingPurchase = purchaseProductList[0]

                        // Authenticated users submit with forRestore true; unauthenticated users
                        // reach the celebration screen in restore mode, and setFromRestoreFlow
                        // marks that flow in app state.
                        if (planDetailsViewModel.isUserAuthenticated()) {
                            submitEinsteinPayment(true)
                        } else {
                            mAppStateManager.setPurchaseTrigger(if (isFromOnboarding) "subscribe_protection" else defaultPurchaseTrigger)
                            mAppStateManager.setPurchaseTriggeredFromSoftPayWallScreen(true)
                            val bundle = Bundle()
                            bundle.putBoolean("is_restore_purchase", true)
                            bundle.putString(
                                    "trigger",
                                    mAppStateManager.getPurchaseTrigger()
                            )
                            bundle.putString(
                                    "target_url",
                                    targetUrl
                            )
                            bundle.putString(
                                    "plan",
                                    planDetailsViewModel.planDetails.value?.plan?.getPlanName()
                            )
                            mAppStateManager.setFromRestoreFlow(true)
                            NavigationHelper.navigate(
                              findNavController(),
                              R.id.action_protectionPlanComparisonFragment_to_northStarPurchaseCelebrationFragment,
                              R.id.northStarPurchaseCelebrationFragment,
                              bundle
                            )
                        }
                    }
                } else {
                    McLog.d(TAG, "Error to get product list ")
                    BillingUIUtils.showDialog(
                            requireContext(),
                            getString(R.string.no_restore_purchase_title),
                          resources.getString(
                            R.string.no_restore_purchase_message,
                            BillingUIUtils.getAppName(mProductSettings)
                          ),
                          null,
                          ""
                    )
                }
            }
        })
    }

    /**
     * The raw source is mapped through getPurchasePlanTrigger, and screenType tells the onboarding
     * paywall from the pricing paywall.
     */
    private fun sendPurchasePageViewedEvent(sourceScreen: String) {
        val eventData: MutableMap<String, Any> = mutableMapOf(
          "amplitude_event_id" to AmplitudeEventId.PURCHASE_PLAN_PAGE_SCREEN_VIEWED.eventId
        )
        val eventProperties: HashMap<String, Any> = hashMapOf("sourceScreen" to planDetailsViewModel.getPurchasePlanTrigger(
          sourceScreen
        ),
          "screenType" to if(isFromOnboarding) "onboarding paywall" else "pricing paywall screen"
        )
        // Properties are nested under amplitude_event_properties in the same map as the event id.
        eventData["amplitude_event_properties"] = eventProperties
        EventSendAmplitudeData(eventData).publish()
    }

    /**
     * Legal-consent analytics for the terms link; nothing is sent while planDetails holds no plan.
     */
    private fun sendTermsLegalConsentEvent() {
        val productDetailMonthly = if (
          planDetailsViewModel.isYearSelected().value!!) {
          planDetailsViewModel.planDetails.value?.skuYearlyDetail
        } else {
          planDetailsViewModel.planDetails.value?.skuMonthlyDetail
        }

        planDetailsViewModel.apply {
            planDetailsViewModel.planDetails.value?.plan?.let {
                sendPurchaseSelectionOrLegalConsentEvent(
                    PurchaseEventId.PPS_PURCHASE_LEGAL_CONSENT.eventId,
                    if (isFromOnboarding) "subscribe_protection" else defaultPurchaseTrigger,
                    it,
                    advancedPurchaseTrigger,
                    productDetailMonthly
                )
            }
        }
    }

    /**
     * Back and close both end here: a raw trigger containing smart_scan_ returns to the previous
     * screen, and any other trigger leaves through navigateToHomeOrPermission.
     */
    private fun navigateBack() {
        if (rawPurchaseTrigger.contains("smart_scan_")) {
            findNavController().popBackStack()
        } else {
            navigateToHomeOrPermission()
        }
    }

    /**
     * Disabled notifications lead to the onboarding notification-permission screen in the
     * cross-click flow; otherwise the home URI for DEFAULT is published in an EventOnboardFeatures
     * event instead of navigating directly.
     */
    private fun navigateToHomeOrPermission() {
        if (!mPermissionUtils.isNotificationsEnabled()) {
             findNavController().navigate(
                    NavigationUri.URI_ONBOARDING_NOTIFICATION_PERMISSION_FRAGMENT.getUri(
                            FlowType.ONBOARDING_CROSS_CLICK_FLOW.name
                    )
            )
        } else {
            publishOnboardFeaturesEvent(HomeScreenNavigationHelper(appStateManager).getHomeScreenUri("DEFAULT").toString())
        }
    }

    private fun registerBackPressedCallback() {
        // Enabled from the start, so it takes every back press while the view exists, and the
        // default back handling does not run.
        val callback = object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                McLog.d(TAG, "handleOnBackPressed")
                sendSkipProtectionAnalytics()
                navigateBack()
            }
        }
        // Bound to viewLifecycleOwner, so each new view registers its own callback and the old one
        // is removed with the old view.
        this.requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    /**
     * billingCycle is annual or monthly from the year toggle, and the price comes from the
     * matching product. The event is skipped while that product is not loaded, e.g. on a back
     * press before fetchSubscriptionList finishes.
     */
    private fun sendSkipProtectionAnalytics() {
        val subscriptionType = if (planDetailsViewModel.isYearSelected().value!!) "annual" else "monthly"
        val productDetails = if (planDetailsViewModel.isYearSelected().value!!) {
            planDetailsViewModel.getPlanDetailsValue().value?.skuYearlyDetail
        } else {
            planDetailsViewModel.getPlanDetailsValue().value?.skuMonthlyDetail
        }

        if (productDetails != null) {
            OnBoardingNewPurchaseActionAnalytics(
              hitEventId = "pps_skip_protection_click",
              screenName = "subscribe_advanced_protection",
              result = "success",
              billingCycle = subscriptionType,
              billingPrice = BillingUIUtils.getPrice(productDetails).toString()).publish()
        }
    }

    /**
     * Builds the same event as the skip path, but the trial-start event after it is sent even when
     * no product is loaded.
     */
    private fun sendSubscribeClickAnalytics() {
        val subscriptionType = if (planDetailsViewModel.isYearSelected().value!!) "annual" else "monthly"
        val productDetails = if (planDetailsViewModel.isYearSelected().value!!) {
            planDetailsViewModel.getPlanDetailsValue().value?.skuYearlyDetail
        } else {
            planDetailsViewModel.getPlanDetailsValue().value?.skuMonthlyDetail
        }

        if (productDetails != null) {
            OnBoardingNewPurchaseActionAnalytics(
                hitEventId = "pps_subscribe_protection_click",
                screenName = "subscribe_advanced_protection",
                result = "success",
                billingCycle = subscriptionType,
                billingPrice = BillingUIUtils.getPrice(productDetails).toString()).publish()
        }

        planDetailsViewModel.sendNewPurchaseTrialStart(
                defaultPurchaseTrigger,
                isFromOnboarding
        )
    }

    /**
     * Screen-view analytics after the plans load. version is free_seven_days_trial whenever the
     * selected product has any free-trial period, whatever its length, and subscribe_protection
     * otherwise.
     */
    private fun publishPurchaseScreenAnalytics() {
        val productDetail = if (planDetailsViewModel.isYearSelected().value!!) {
            planDetailsViewModel.planDetails.value?.skuYearlyDetail
        } else {
            planDetailsViewModel.planDetails.value?.skuMonthlyDetail
        }

        val freeTrialPeriodEnabled = if(productDetail?.freeTrialPeriod.isNullOrEmpty())
            "subscribe_protection" else "free_seven_days_trial"

        // feature is smart_scan for any raw trigger containing smart_scan_, else subscription.
        val feature = if (rawPurchaseTrigger.contains("smart_scan_")) "smart_scan" else "subscription"
        val source = resolveAnalyticsSource()
        OnBoardingNewPurchaseScreenAnalytics(
                feature = feature,
                source = source,
                screenName = "subscribe_advanced_protection",
                version = freeTrialPeriodEnabled
        ).publish()
    }

    /**
     * Exact match on the raw trigger: smart_scan_breach_list gives breach_list, but
     * smart_scan_breach_list_topButton falls to auto because its button suffix is still present.
     */
    private fun resolveAnalyticsSource(): String = when (rawPurchaseTrigger) {
        "smart_scan_ss_results_safe" -> "ss_results_safe"
        "smart_scan_breach_list" -> "breach_list"
        else -> "auto"
    }

    /**
     * Non-cancelable consent dialog whose message holds the license and privacy links; popupText
     * labels its only button, which runs positiveClickListener.
     */
    private fun showPrivacyConsentDialog(
            context: Context,
            popupTitle: String,
            popupText: String,
            positiveClickListener: (DialogInterface, Int) -> Unit
    ) {
        val linkTextColor: Int? = context.resources?.getColor(
            com.android.mcafee.framework.R.color.primaryTextColor,
            context.theme
        )
        val highlightTextColor: Int? = context.resources?.getColor(
                    com.android.mcafee.framework.R.color.primaryColor,
                    context.theme
        )
        // The spannable is built only when both colors resolve; if either is null, no dialog is
        // shown.
        val spannableStringBuilder = linkTextColor?.let {
            highlightTextColor?.let { highlightTextColor ->
                BillingUIUtils.privacyText(
                        context,
                        mProductSettings, it,
                        highlightTextColor, licenseLinkSpan, privacyLinkSpan
                )
            }
        }

        spannableStringBuilder?.let {
            AlertDialog.Builder(context)
                    .setPositiveButton(
                            popupText,
                            positiveClickListener
                    )
                    // consume the back key so the dialog stays open
                    .setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, _ ->
                        keyCode == KeyEvent.KEYCODE_BACK
                    })
                    .setTitle(popupTitle)
                    .setMessage(it)
                    .setCancelable(false)
                    .enableSpannableWithHyperLinkMsg(true)
                    .show()
        }
    }

    /**
     * Positive action of the restore consent dialog: stores the trigger, marks the restore flow
     * and opens the celebration screen in restore mode. Unlike the other celebration bundles, this
     * one carries no target_url.
     */
    private val continueClickListener = { dialogInterface: DialogInterface, _: Int ->
        mAppStateManager.setPurchaseTrigger(if (isFromOnboarding) "subscribe_protection" else defaultPurchaseTrigger)
        mAppStateManager.setPurchaseTriggeredFromSoftPayWallScreen(true)
        val bundle = Bundle()
        bundle.putBoolean("is_restore_purchase", true)
        bundle.putString(
                "trigger",
                mAppStateManager.getPurchaseTrigger()
        )
        bundle.putString(
                "plan",
                planDetailsViewModel.planDetails.value?.plan?.getPlanName().toString()
        )
        mAppStateManager.setFromRestoreFlow(true)
        NavigationHelper.navigate(
          findNavController(),
          R.id.action_protectionPlanComparisonFragment_to_northStarPurchaseCelebrationFragment,
          R.id.northStarPurchaseCelebrationFragment,
          bundle
        )
        dialogInterface.dismiss()
    }

    /**
     * Retry action of the verification-failure dialog; it resubmits pendingPurchase with
     * forRestore true even when the first attempt was a new purchase, and opens no-internet when
     * offline.
     */
    private val restoreClickListener = { dialogInterface: DialogInterface, _: Int ->
        if (commonPhoneUtils.isConnectedToInternet(requireContext())) {
            submitEinsteinPayment(true)
        } else {
            val errorMsg = getString(R.string.plan_details)
            findNavController().navigate(NavigationUri.URI_NO_INTERNET.getUri(arrayOf(errorMsg, "SUBMIT_ISP_SDK")))
        }
        dialogInterface.dismiss()

    }
    /**
     * Action of showErrorDialog: closes the dialog and leaves through navigateBack; an
     * IllegalStateException from either step is logged and dropped.
     */
    private val gotItClickListener = { dialogInterface: DialogInterface, _: Int ->
        try {
            dialogInterface.dismiss()
            navigateBack()
        } catch (exception: IllegalStateException) {
            McLog.i(TAG, "Exception: $exception")
        }
    }

    /**
     * Submits pendingPurchase with its product details and a PaymentTrigger through the view
     * model, then handles SUCCESS, FAILURE and any other status. forRestore decides whether
     * success ends in the consent dialog or the celebration screen, and whether failures send
     * restore events.
     */
    private fun submitEinsteinPayment(forRestore: Boolean) {
        ProgressBarUtility.showProgress(requireContext())

        pendingPurchase?.apply {
            // When no product matches the purchase's SKU, the restore-failure dialog is shown.
            val productDetails = planDetailsViewModel.getProductDetails(this.sku ?: "")
            if (productDetails != null) {
                // triggerValue is parsed as a PaymentTrigger, with TRIAL_EXPIRED given as the
                // default.
                val trigger = triggerValue.asEnumOrDefault(default = PaymentTrigger.TRIAL_EXPIRED)
                // Each call adds a new observer to the returned LiveData, bound to
                // viewLifecycleOwner.
                planDetailsViewModel.submitEinsteinPaymentData(this, productDetails, trigger!!).observe(viewLifecycleOwner, { result ->
                    result?.apply {
                        ProgressBarUtility.hideProgress()
                        when (this.getString("status")) {
                            "SUCCESS" -> {
                                // On SUCCESS the promo is cleared and the fragment's arguments are
                                // emptied, so a recreated instance of this fragment finds no
                                // purchaseTrigger and falls back to the default triggers.
                                planDetailsViewModel.storePromoJSON("")
                                arguments?.clear()
                                // Marks the submission done in app state and resets the FAILURE
                                // counter.
                                mAppStateManager.setPurchaseSubmitISPDone(true)
                                purchaseRetryCount = 0
                                planDetailsViewModel.sendSubscriptionUserAttribute(productDetails, planDetailsViewModel.planDetails.value?.plan?.getPlanName().toString())
                                if (forRestore) {

                                    planDetailsViewModel.sendPurchaseRestoreEvent(
                                      defaultPurchaseTrigger,
                                      planDetailsViewModel.planDetails.value?.plan!!,
                                      advancedPurchaseTrigger,
                                      "success",
                                      "success",
                                      productDetails)
                                    planDetailsViewModel.sendRestorePurchaseAlreadyPurchasedPlanPopupScreenEvents(
                                      triggerValue)
                                    // A successful restore waits in the consent dialog;
                                    // continueClickListener does the navigation.
                                    showPrivacyConsentDialog(
                                      requireContext(),
                                      getString(R.string.restore_purchase_title),
                                      getString(R.string.str_continue),
                                      continueClickListener)
                                } else {
                                    // A successful new purchase goes straight to the celebration
                                    // screen with is_restore_purchase false.
                                    ProgressBarUtility.hideProgress()
                                    mAppStateManager.setPurchaseTrigger(if (isFromOnboarding) "subscribe_protection" else defaultPurchaseTrigger)
                                    mAppStateManager.setPurchaseTriggeredFromSoftPayWallScreen(true)
                                    val bundle = Bundle()
                                    bundle.putBoolean("is_restore_purchase", false)
                                    bundle.putString(
                                            "trigger",
                                            mAppStateManager.getPurchaseTrigger()
                                    )
                                    bundle.putString(
                                            "target_url",
                                            targetUrl
                                    )
                                    bundle.putString(
                                            "plan",
                                            planDetailsViewModel.planDetails.value?.plan?.getPlanName().toString()
                                    )
                                    NavigationHelper.navigate(
                                      findNavController(),
                                      R.id.action_protectionPlanComparisonFragment_to_northStarPurchaseCelebrationFragment,
                                      R.id.northStarPurchaseCelebrationFragment,
                                      bundle
                                    )
                                }
                                // Runs for both restore and new purchase, after the dialog or the
                                // navigation has been started.
                                planDetailsViewModel.acknowledgeGCOPurchase()
                            }
                            "FAILURE" -> {

                                // A missing error_code reads as 0 and a missing error_msg as
                                // failure.
                                val errorCode = this.getInt("error_code", 0)
                                val errorMsg = this.getString("error_msg", "failure")
                                // Count trace: the first three consecutive failures show the
                                // verification dialog; the fourth resets the counter, sends
                                // ErrorActionAnalytics with the code and opens the
                                // subscription-plans error screen.
                                purchaseRetryCount++
                                if (purchaseRetryCount > 3) {
                                    purchaseRetryCount = 0
                                    val apiErrorCode = errorCode.toString()
                                    sendErrorActionAnalyticsEvent(errorCode.toString())
                                    navigateToSubscriptionPlansError(apiErrorCode)
                                } else {
                                    // Restore failures are reported before the dialog appears;
                                    // new-purchase failures send no event here.
                                    if (forRestore) {
                                        planDetailsViewModel.sendPurchaseRestoreEvent(
                                          defaultPurchaseTrigger,
                                          planDetailsViewModel.planDetails.value?.plan!!,
                                          advancedPurchaseTrigger,
                                          "failure",
                                          errorMsg,
                                          productDetails)
                                    }
                                    // The dialog offers restore_purchase, wired to
                                    // restoreClickListener, and cancel.
                                    BillingUIUtils.showDialog(
                                            requireContext(),
                                            getString(R.string.error_verify_subscription_title),
                                      resources.getString(
                                        R.string.error_verify_subscription_message,
                                        BillingUIUtils.getAppName(mProductSettings)
                                      ),
                                       getString(R.string.restore_purchase),
                                       getString(R.string.cancel),
                                      false,
                                      restoreClickListener
                                    )
                                    McLog.d(TAG, "Error to get product list ")
                                }
                            }

                            else -> {
                                // Any status other than SUCCESS or FAILURE, including a missing
                                // one, shows the restore-failure dialog.
                                showRestoreFailureDialog()
                            }
                        }
                    }

                })
            } else {
                showRestoreFailureDialog()
            }
        } ?: run {
            // With no pendingPurchase at all, the restore-failure dialog is shown as well.
            showRestoreFailureDialog()
        }
    }

    /**
     * Error analytics for the plan_details screen, sent with an empty message.
     */
    private fun sendErrorActionAnalyticsEvent(errorCode: String) =
        ErrorActionAnalytics(screenName = "plan_details", errorCode = errorCode, errorMessage = "").publish()


    /**
     * Syncs the subscription before the plans are shown. Success resets the retry count and either
     * loads plans, when shouldPurchase is true, or goes to the dashboard and pops the billing
     * graph. A null or progress result changes nothing; any other status counts a failure and
     * passes error_code, or 1001 when absent, to handleSyncSubscriptionError.
     */
    private fun checkSubscriptionStatus() {
        if (commonPhoneUtils.isConnectedToInternet(context)) {
            planDetailsViewModel.syncSubscription().observe(viewLifecycleOwner, { subscriptionResult ->
                subscriptionResult?.run {
                    if (this.getString("status", "") == "success") {
                        subscriptionRetryCount = 0
                        // sync succeeded, continue only if a purchase is still needed
                        if (planDetailsViewModel.shouldPurchase()) {
                            // Loads the basic plan, which is first in eligiblePlans.
                            fetchPlanDetails(eligiblePlans.first())
                        } else {
                            // nothing to purchase, go to the dashboard
                            planDetailsViewModel.showAppsFlyerLoading.value = false
                            ProgressBarUtility.hideProgress()
                            findNavController().navigate(
                                    NavigationUri.URI_DASHBOARD_EXT1.getUri(
                                            "DEFAULT"
                                    ),
                                    NavOptions.Builder().setPopUpTo(R.id.billing_nav_graph, true)
                                            .build()
                            )
                        }
                    } else if (this.getString("status", "") != "progress" ){
                        // Progress is hidden and the screen shown before the error handling runs.
                        hideProgress()
                        planDetailsViewModel.showPlanComparisonScreen.value = true

                        planDetailsViewModel.showAppsFlyerLoading.value = false
                        // Incremented before handleSyncSubscriptionError, which reads the new
                        // value.
                        subscriptionRetryCount++
                        handleSyncSubscriptionError(
                                this.getString("error_code", "1001")
                                        .toString()
                        )
                    }
                }
            })

        } else {
            McLog.d(TAG, "No Internet Screen")
            val errorMsg = getString(com.android.mcafee.framework.R.string.no_internet_access)
            findNavController().navigate(
                    NavigationUri.URI_NO_INTERNET.getUri(
                            arrayOf(errorMsg, "NETWORK_CHECK")
                    )
            )
        }
    }

    /**
     * One-shot load: the observer removes itself on the first value, so later emissions of this
     * LiveData go unhandled. Non-null plan data continues to fetchSubscriptionList; null hides
     * progress and shows the error dialog.
     */
    internal fun fetchPlanDetails(plan: String) {
        val planDetails = planDetailsViewModel.getPlanDetails(plan)
        planDetails.observe(viewLifecycleOwner) { planDetailsData ->
            planDetails.removeObservers(viewLifecycleOwner)
            if (planDetailsData != null) {
                fetchSubscriptionList()
            } else {
                hideProgress()
                showErrorDialog()
            }
        }
    }

    /**
     * Authenticated users sync the subscription first, which can skip the paywall entirely; others
     * load the basic plan directly.
     */
    private fun loadInitialPlan() {
        if (planDetailsViewModel.isUserAuthenticated()) {
            checkSubscriptionStatus()
        } else {
            fetchPlanDetails(eligiblePlans.first())
        }
    }

    /**
     * Pre-purchase sync for authenticated users. Success with shouldPurchase true continues to the
     * active-purchase check; success with nothing to buy goes home and pops the billing graph.
     * Unlike checkSubscriptionStatus, a null result falls into the error branch here.
     */
    private fun checkSubscriptionsBeforePurchase(mSelectedProductDetail: ProductDetail?) {
        ProgressBarUtility.showProgress(requireContext())
        if (commonPhoneUtils.isConnectedToInternet(requireContext())) {
            planDetailsViewModel.syncSubscription().observe(viewLifecycleOwner, { subscriptionResult ->
                when (subscriptionResult?.getString("status")) {
                    "success" -> {
                        subscriptionRetryCount = 0
                        if (planDetailsViewModel.shouldPurchase()) {
                            ProgressBarUtility.hideProgress()
                            checkActivePurchaseAndPurchase(mSelectedProductDetail)
                        } else {
                            ProgressBarUtility.hideProgress()
                            HomeScreenNavigationHelper(mAppStateManager).navigateToHomeScreen(
                                    findNavController(),
                                    "DEFAULT",
                                    NavOptions.Builder().setPopUpTo(R.id.billing_nav_graph, true).build()
                            )
                        }
                    }
                    "progress" -> Unit

                    else -> {
                        ProgressBarUtility.hideProgress()
                        subscriptionRetryCount++
                        handleSyncSubscriptionError(
                                subscriptionResult?.getString("error_code")
                                        .let {
                                            // A missing or empty error_code becomes 1001, e.g. a
                                            // null result is reported as 1001.
                                            if (TextUtils.isEmpty(
                                                            it
                                                    )
                                            ) "1001" else it
                                        }.toString()
                        )
                    }
                }
            })
        } else {
            // Offline: goes to no-internet with PURCHASE_SUBSCRIPTION.
            val errorMsg = getString(R.string.subscription_details)
            findNavController().navigate(
                    NavigationUri.URI_NO_INTERNET.getUri(
                            arrayOf(errorMsg, "PURCHASE_SUBSCRIPTION")
                    )
            )
        }
    }

    /**
     * Looks for an existing store purchase before buying. No purchase, a first SKU that is no
     * longer offered, or a failed lookup all lead to startPurchaseIfConnected. A matching purchase
     * does too for authenticated users, while unauthenticated users go to the celebration screen
     * with is_restore_purchase false instead of buying again.
     */
    private fun checkActivePurchaseAndPurchase(productDetail: ProductDetail?) {
        ProgressBarUtility.showProgress(requireContext())
        planDetailsViewModel.getActivePurchase().observe(viewLifecycleOwner, { result ->
            result?.let {
                val billingResponseCode: Int = it.getInt(
                        "billingResponseCode",
                        -1
                )
                McLog.d(TAG, "getActivePurchaseStatus $billingResponseCode")
                // Progress is hidden as soon as any result arrives, before the branching.
                ProgressBarUtility.hideProgress()

                if (billingResponseCode == 0) {
                    McLog.d(TAG, "Get Active Purchase success")
                    val purchaseProductList: ArrayList<Purchase>? =
                            it.getParcelableArrayList<Purchase>("purchaseProductList")
                    if (purchaseProductList.isNullOrEmpty() || !planDetailsViewModel.getAvailableProductToPurchase()
                                .contains(purchaseProductList[0].sku)) {
                        startPurchaseIfConnected(productDetail)
                    } else {
                        if (planDetailsViewModel.isUserAuthenticated()) {
                            startPurchaseIfConnected(productDetail)
                        } else {
                            mAppStateManager.setPurchaseTrigger(if (isFromOnboarding) "subscribe_protection" else defaultPurchaseTrigger)
                            mAppStateManager.setPurchaseTriggeredFromSoftPayWallScreen(true)
                            val bundle = Bundle()
                            bundle.putBoolean("is_restore_purchase", false)
                            bundle.putString(
                                    "trigger",
                                    mAppStateManager.getPurchaseTrigger()
                            )
                            bundle.putString(
                                    "target_url",
                                    targetUrl
                            )
                            bundle.putString(
                                      "plan",
                                      planDetailsViewModel.planDetails.value?.plan?.getPlanName()
                            )
                            NavigationHelper.navigate(
                              findNavController(),
                              R.id.action_protectionPlanComparisonFragment_to_northStarPurchaseCelebrationFragment,
                              R.id.northStarPurchaseCelebrationFragment,
                              bundle
                            )
                        }
                    }
                } else {
                    startPurchaseIfConnected(productDetail)
                }
            }
        })
    }

    /**
     * A null product starts nothing; offline goes to no-internet with PURCHASE_SUBSCRIPTION.
     */
    private fun startPurchaseIfConnected(productDetail: ProductDetail?) {
        if (commonPhoneUtils.isConnectedToInternet(requireContext())) {
            productDetail?.let { startPurchaseFlow(it) }
        } else {
            val errorMsg = getString(R.string.subscription_details)
            findNavController().navigate(NavigationUri.URI_NO_INTERNET.getUri(arrayOf(errorMsg, "PURCHASE_SUBSCRIPTION")))
        }
    }

    /**
     * Loads the product list for the plans. On code 0, a present list is stored in the view model,
     * advanced plan data is derived and published, the button label is set from the yearly
     * product, screen analytics are sent and the screen is shown. Any other code or a null bundle
     * shows the error dialog and still shows the screen.
     */
    internal fun fetchSubscriptionList() {
        try {
            planDetailsViewModel.getPlanList().observe(viewLifecycleOwner, {
                if (it != null) {
                    val billingResponseCode: Int = it.getInt("billingResponseCode", -1)
                    if (billingResponseCode == 0) {
                        McLog.d(TAG, "subscriptionList Success")
                        val productList: ArrayList<ProductDetail>? = it.getParcelableArrayList<ProductDetail>("productList")

                        productList?.let { safeList ->
                            planDetailsViewModel.setProductDetailsList(safeList)
                        }

                        // Runs after the product list is stored; advancePlansListValue then
                        // receives a new mutable copy of getAdvancePlansListData.
                        planDetailsViewModel.getAdvancePlanDetails()
                        planDetailsViewModel.advancePlansListValue.value = planDetailsViewModel.getAdvancePlansListData().toMutableList()
                        // The first button label uses the yearly product; onPurchasePlanSelected
                        // updates it when the user picks another plan.
                        updatePurchaseButtonText(planDetailsViewModel.planDetails.value?.skuYearlyDetail)
                        publishPurchaseScreenAnalytics()
                        hideProgress()
                        planDetailsViewModel.showPlanComparisonScreen.value = true
                        planDetailsViewModel.showAppsFlyerLoading.value = false
                    } else {
                        McLog.d(TAG, "subscriptionList failed")
                        showErrorDialog()
                        hideProgress()
                        planDetailsViewModel.showPlanComparisonScreen.value = true
                        planDetailsViewModel.showAppsFlyerLoading.value = false
                    }
                } else {
                    McLog.d(TAG, "subscriptionList failed")
                    showErrorDialog()
                    hideProgress()
                    planDetailsViewModel.showPlanComparisonScreen.value = true
                    planDetailsViewModel.showAppsFlyerLoading.value = false
                }
            })
        } catch (e: Exception) {
            // Only an exception thrown while the observer is set up ends here.
            planDetailsViewModel.showAppsFlyerLoading.value = false
            McLog.d(TAG, "Exception : " + e.message)
        }
    }

    /**
     * The guard stops repeated failures from stacking dialogs; errorDialog keeps the latest one.
     */
    internal fun showErrorDialog() {
        McLog.d(TAG, "Error to get product list ")
        if (errorDialog?.isShowing == true) return
        errorDialog = BillingUIUtils.showDialog(
                requireContext(),
                getString(R.string.monetization_logoutErrorTitle),
                getString(R.string.something_went_wrong_msg),
                null,
                "",
                false,
                gotItClickListener
        )
    }

    internal fun hideProgress() {
        ProgressBarUtility.hideProgress()
    }

    /**
     * Subscribe button: the product comes from the year toggle. Authenticated users go through a
     * subscription sync first; unauthenticated users with a loaded product go to the
     * active-purchase check. Click analytics are sent in every case, even when no purchase starts.
     */
    override fun onStartTrialClick() {
        McLog.d(TAG, "Purchase Started")
        val productDetailMonthly = if (
          planDetailsViewModel.isYearSelected().value!!) {
          planDetailsViewModel.planDetails.value?.skuYearlyDetail
        } else {
          planDetailsViewModel.planDetails.value?.skuMonthlyDetail
        }

        if (planDetailsViewModel.isUserAuthenticated()) {
            checkSubscriptionsBeforePurchase(productDetailMonthly)
        } else if(productDetailMonthly != null) {
            startPurchaseCheck(productDetailMonthly)
        }
        sendSubscribeClickAnalytics()
        planDetailsViewModel.sendPurchaseClickedEventFromSoftPaywall(isFromOnboarding)
    }

    /**
     * Restore passes the connectivity check before any store query.
     */
    override fun onRestorePurchaseClick() {
        McLog.d(TAG, "Restore Purchase Started")
        restorePurchaseIfConnected()
    }

    /**
     * Terms link: legal-consent analytics first, then an event that opens the terms screen.
     */
    override fun onShowTermsClick() {
        sendTermsLegalConsentEvent()
        EventLaunchTermsDetailsScreen().publish()
    }

    /**
     * The close button takes the same path as a back press: skip analytics, then navigateBack.
     */
    override fun onCloseClick() {
        sendSkipProtectionAnalytics()
        navigateBack()
    }

    /**
     * Only the button label follows the plan selection here.
     */
    override fun onPurchasePlanSelected(purchaseSkuDetail: ProductDetail?) {
        updatePurchaseButtonText(purchaseSkuDetail)
    }

    /**
     * Same cleanup as onStop: the activity-scoped view model's live data is reset and the
     * from-appsflyer flag cleared, so the next entry starts from defaults.
     */
    override fun onDestroy() {
        super.onDestroy()
        hideProgress()
        McLog.d(TAG, "onDestroy")
        planDetailsViewModel.resetLiveData()
        planDetailsViewModel.showAppsFlyerLoading.value = false
        mAppStateManager.setFromAppsflyer(false)
    }

    /**
     * Runs each time the fragment stops, even if it resumes later, so live data and flags are
     * reset then as well.
     */
    override fun onStop() {
        super.onStop()
        hideProgress()
        McLog.d(TAG, "onStop")
        planDetailsViewModel.resetLiveData()
        planDetailsViewModel.showAppsFlyerLoading.value = false
        mAppStateManager.setFromAppsflyer(false)
    }

    /**
     * Error screen after the fourth purchase-submit failure. Its button leads to the subscription
     * screen with triggerValue, and the error navigation pops up to this fragment but keeps it.
     */
    private fun navigateToSubscriptionPlansError(apiErrorCode: String) {
        val errorSupportData = ErrorSupportData(
                apiErrorCode, getString(R.string.subscription_plans),
                getString(com.android.mcafee.framework.R.string.go_to_plans),
                ErrorAnalyticsSupportData(
                        "",
                        "",
                        ""
                ),
                NavigationUri.URI_SUBSCRIPTION_SCREEN.getUri(triggerValue).toString(),
                NavOptions.Builder().setPopUpTo(R.id.protectionPlanComparisonFragment, true).build()
        )
        val errorMsg = errorSupportData.toJson()
        findNavController().navigate(NavigationUri.ERROR_SUPPORT.getUri(errorMsg),
                NavOptions.Builder().setPopUpTo(R.id.protectionPlanComparisonFragment, false).build())
    }

    /**
     * Offline restore goes to no-internet with GET_ACTIVE_PURCHASE.
     */
    private fun restorePurchaseIfConnected() {
        if (commonPhoneUtils.isConnectedToInternet(requireContext())) {
            restorePurchase()
        } else {
            val errorMsg = getString(R.string.plan_details)
            findNavController().navigate(NavigationUri.URI_NO_INTERNET.getUri(arrayOf(errorMsg, "GET_ACTIVE_PURCHASE")))
        }
    }

    /**
     * Hands the home URI to the EventOnboardFeatures handler instead of navigating from here.
     */
    private fun publishOnboardFeaturesEvent(nextAction: String) {
        McLog.d(TAG, "launchEventOnboardFeatures called for anonymous flow: $nextAction")
        EventOnboardFeatures(nextAction).publish()
    }

    /**
     * Opened once by the promoNotApplicableData observer.
     */
    private fun showPromotionCantApplyDialog() {
      BillingUIUtils.showDialog(
            requireContext(),
            getString(R.string.promotion_cant_apply_title),
            getString(R.string.promotion_cant_apply_desc),
            null,
            ""
      )
    }

    /**
     * Read from a boolean resource, so the value follows the device's resource qualifiers.
     */
    private fun isTablet(): Boolean = resources.getBoolean(R.bool.isTablet)
}
