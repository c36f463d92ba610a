/*
 * Shows the post-purchase celebration screen and, for a signed-in user, runs a chain of background
 * refreshes before leaving for the home screen or a target deep link. onViewCreated starts the
 * chain with a token refresh. Each step's LiveData bundle goes through handleRefreshResponse, and
 * on success handleRefreshResult picks the next step: token, then subscription sync, then either
 * sticky strategy sync or feature refresh, then analytics attributes and navigation. Failures
 * raise a retry popup until the shared syncRetryCount passes three, after which the error support
 * screen opens. A user who is not signed in instead gets a create-account button that publishes an
 * activation-screen event.
 */
package com.zenrivio.billingui.fragment.north_star

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.android.mcafee.amplitude.EventSendAmplitudeData
import com.android.mcafee.chain.ChainError
import com.android.mcafee.common.event.EventPlanComparisonPurchaseCompletion
import com.android.mcafee.common.event.NorthStarLaunchActivationScreen
import com.android.mcafee.common.utils.AmplitudeEventId
import com.android.mcafee.common.utils.StickyStrategySync
import com.android.mcafee.common.utils.Utils
import com.android.mcafee.dashboard.HomeScreenNavigationHelper
import com.android.mcafee.dashboard.utils.DashboardCardUtils
import com.android.mcafee.eventsbus.Command
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.subscription.Subscription
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.ui.ViewAdjustmentUtils
import com.android.mcafee.util.ErrorAnalyticsSupportData
import com.android.mcafee.util.ErrorSupportData
import com.android.mcafee.util.FeatureScanUtil
import com.android.mcafee.util.PopupUtility
import com.android.mcafee.util.SupportDescriptionSpannableUtil
import com.google.gson.Gson
import com.zenrivio.android.analytics.event.SendAnalyticsEvent
import com.zenrivio.android.analytics.utils.AnalyticsUtils
import com.zenrivio.android.concurrent.UIThreadHandler
import com.zenrivio.android.debug.McLog
import com.zenrivio.billingui.analytics.AnalyticsUtil
import com.zenrivio.billingui.analytics.MonetizationScreenAnalytics
import com.zenrivio.billingui.analytics.OnBoardingMoEAnalytics
import com.zenrivio.billingui.viewmodel.PurchaseSuccessViewModel
import com.zenrivio.ispsdk.PaymentTrigger
import com.zenrivio.sdk.billingui.R
import com.zenrivio.sdk.billingui.databinding.NorthStarFragmentPurchaseCelebrationBinding
import dagger.android.support.AndroidSupportInjection
import java.util.HashMap
import javax.inject.Inject
import unnamed.PPSAnimationUtil

private const val TAG = "NorthStarPurchaseCelebrationFragment"

class NorthStarPurchaseCelebrationFragment : BaseFragment() {
    /**
     * Set at the end of onViewCreated. Once true, shouldTrackCelebration drops repeat celebration
     * analytics for a signed-in smart scan purchase when the view is rebuilt.
     */
    private var viewCreated = false
    /**
     * Taken from the fragment arguments in onCreateView and forwarded in the activation event.
     */
    private var plan: String = ""
    /**
     * Also decides the dashboard intent used when navigating home after the purchase.
     */
    private var trigger: String = ""
    /**
     * When non-empty, this replaces targetUrl as the activation destination in
     * launchActivationScreen.
     */
    private var homeTargetUrl: String = ""

    @Inject
    internal  lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: PurchaseSuccessViewModel
    private lateinit var binding: NorthStarFragmentPurchaseCelebrationBinding
    /**
     * Counts consecutive failures across all refresh steps and is reset to zero by any success.
     * Failures one to three show a retry popup; the fourth (4 > 3) opens the error support screen.
     */
    private var syncRetryCount = 0
    /**
     * The Lottie view inside the loader include. It is hidden at creation and animated only while
     * the refresh chain runs.
     */
    private lateinit var loaderAnim : LottieAnimationView

    @Inject
    lateinit var mAppStateManager: AppStateManager

    @Inject
    lateinit var subscription: Subscription

    @Inject
    lateinit var mLedgerManager : LedgerManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before the ViewModelProvider call, because viewModelFactory is a
        // lateinit that injection fills.
        AndroidSupportInjection.inject(this)
        viewModel =
            ViewModelProvider(this, viewModelFactory)[PurchaseSuccessViewModel::class.java]
        // Runs once per fragment creation, not on every view recreation.
        Command.publish(EventPlanComparisonPurchaseCompletion())
    }

    /**
     * Status values compared with the "status" string of refresh bundles. In
     * handleRefreshResponse, any other value except "progress" counts as a failure.
     */
    companion object {
        const val FAILED = "failed"
        const val SUCCESS = "success"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = NorthStarFragmentPurchaseCelebrationBinding.inflate(inflater)
        loaderAnim = binding.loaderAnim.root
        loaderAnim.visibility = View.GONE
        // Arguments are optional. Without them, trigger, plan and homeTargetUrl keep their empty
        // defaults.
        arguments?.let {
            trigger = requireArguments().getString("trigger", "") ?: ""
            homeTargetUrl = it.getString("home_target_url", "")
            // Restore-purchase analytics fire only when the key is present, and its value picks
            // the screen name. On first creation viewCreated is false, so shouldTrackCelebration
            // returns true.
            if(it.containsKey("is_restore_purchase") && shouldTrackCelebration()) {
                trackPurchaseCelebration(requireArguments().getBoolean("is_restore_purchase"), trigger)
            }
            plan = requireArguments().getString("plan", "") ?: ""
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isUserAuthenticated()) {
            // When this returns true, the billing graph has already been popped, so no loader or
            // refresh chain is started.
            if (!returnToSmartScanFlow()) {
                showLoader()
                binding.btnCreateAccount.visibility = View.GONE
                // First link of the chain: token → subscription sync → sticky strategy or feature
                // refresh → attributes and navigation.
                observeTokenRefresh()
            }
        } else {
            // Signed-out users get no refresh chain; the screen waits for the create-account tap.
            binding.tvSubTitle.text = getString(R.string.payment_sucess_celebration_create_account_desc)
            binding.btnCreateAccount.visibility = View.VISIBLE
            binding.btnCreateAccount.setOnClickListener { onCreateAccountClicked(this, it) }
        }

        // Checked before viewCreated is set below, so the first view creation always publishes the
        // screen-entry event.
        if (shouldTrackCelebration()) {
            // Screen entry analytics
            MonetizationScreenAnalytics(
                parent = "manual",
                lN4 = "start_protection_celebration",
                lN2 = "details",
                scrName = "start_protection_celebration",
                lN5 = "screen",
            ).publish()
        }

        viewCreated = true
        // Cleared after returnToSmartScanFlow has read it, so a later view creation no longer pops
        // back to smart scan.
        FeatureScanUtil.setPostRegistrationSetupStatus(false)
    }

    /**
     * Returns false only when all three hold: the view was created before, the purchase came from
     * smart scan, and the user is signed in. For example, a view rebuilt after back navigation in
     * that case publishes no duplicate analytics.
     */
    private fun shouldTrackCelebration() : Boolean {
        return !viewCreated || !AnalyticsUtil.isPurchaseTriggeredFromSmartScan() || !isUserAuthenticated()
    }

    override fun adjustViewForChromeOS() {
        super.adjustViewForChromeOS()
        // Illustration size and title/illustration margins are tightened for ChromeOS using
        // framework dimension resources.
        adjustLayoutParam(binding.successIllustration)
        adjustMarginAndPadding(
            binding.tvTitle,
            ViewAdjustmentUtils.Margin.Builder()
                .setTop(resources.getDimension(com.android.mcafee.framework.R.dimen.dimen_10dp).toInt())
                .setBottom(resources.getDimension(com.android.mcafee.framework.R.dimen.dimen_5dp).toInt())
                .build()
        )
        adjustMarginAndPadding(
            binding.successIllustration,
            ViewAdjustmentUtils.Margin.Builder()
                .setTop(resources.getDimension(com.android.mcafee.framework.R.dimen.dimen_48dp).toInt())
                .build()
        )
    }

    override fun getHeaderIdListToResizeTextViewSize(): List<Int> {
        // Only the title is listed for header text resizing.
        return listOf(R.id.tv_title)
    }

    /**
     * The fragment parameter is always this. The order is: Amplitude account-creation event,
     * activation-screen event, then the MoE onboarding event. Its cohort comes from the post-EULA
     * locale, the Advance Plus offer flag and the existing-user state.
     */
    private fun onCreateAccountClicked(fragment: NorthStarPurchaseCelebrationFragment, view: View) {
        fragment.trackAccountCreationStarted()
        fragment.launchActivationScreen()
        val amplitudeAnalytics = OnBoardingMoEAnalytics(AnalyticsUtils.getAdvancePlusPlanCohortValue(
            Utils.isAdvancePlusPlanAvailable(
                mAppStateManager.deviceLocalePostEula, mAppStateManager.isAdvancePlusPlanOffered
            ), mAppStateManager.isExistingUser) )
        amplitudeAnalytics.publish()
    }

    private fun trackAccountCreationStarted() {
        val map = mutableMapOf<String, Any>()
        map["amplitude_event_id"] = AmplitudeEventId.ONBOARDING_ACCOUNT_CREATION_STARTED.eventId
        Command.publish(EventSendAmplitudeData(map))
    }

    /**
     * Sends the product package id under two different keys. The second event is skipped when the
     * id is empty. Exceptions are only logged, so the caller's navigation still proceeds.
     */
    private fun postUserAttributes() {
        try {
            val map = HashMap<String, Any>()
            map["userAttributeToMoE"] = ""
            map.put("product_package_id", mAppStateManager.getProductPackageId())
             Command.publish(SendAnalyticsEvent(map))

             if (mAppStateManager.getProductPackageId().isNotEmpty()) {
                 val attributeMap = HashMap<String, Any>()
                 attributeMap["userAttribute"] = "userAttribute"
                 attributeMap.put("product_package_id", mAppStateManager.getProductPackageId())
                 Command.publish(SendAnalyticsEvent(attributeMap))
             }
        } catch (e : Exception) {
            McLog.d(TAG, "Error posting user attributes")
        }
    }

    private fun postNavigateHome() {
        // The call is dropped when the fragment has no activity.
        this.activity?.runOnUiThread { navigateAfterPurchase() }
    }

    private fun navigateAfterPurchase() {
        if (activity == null) return
        // An inclusive popUpTo on billing_nav_graph removes the whole billing flow, so pressing
        // back from the destination does not return here.
        val backButtonBehavior = NavOptions.Builder().setPopUpTo(
            R.id.billing_nav_graph,
            true,
            false).build()

        // Users outside the anonymous flow always go home. A VPN_UNLIMITED_OFFERING trigger
        // (case-insensitive) asks the dashboard to show its bottom sheet.
        if(!HomeScreenNavigationHelper(mAppStateManager).isAnonymousFlow) {
            var dashboardScreenIntent = "DEFAULT"
            if(trigger.isNotEmpty() && trigger.equals(PaymentTrigger.VPN_UNLIMITED_OFFERING.source, true)) {
                dashboardScreenIntent = "shouldShowDashboardBottomSheet"
            }
            HomeScreenNavigationHelper(mAppStateManager).navigateToHomeScreen(findNavController(), dashboardScreenIntent, backButtonBehavior)
        } else {
            // Anonymous flow: an empty targetUrl goes to the default home. A smart scan purchase
            // pops back to the scan when an eligible active subscription exists, and goes home
            // otherwise. Any other case follows the decoded deep link.
            if (targetUrl.isEmpty()) {
                HomeScreenNavigationHelper(mAppStateManager).navigateToHomeScreen(findNavController(), "DEFAULT", backButtonBehavior)
            } else if(AnalyticsUtil.isPurchaseTriggeredFromSmartScan()) {
                if (DashboardCardUtils.isEligibleActiveSubscription(mAppStateManager, subscription)) {
                    findNavController().popBackStack(R.id.billing_nav_graph, true)
                } else {
                    HomeScreenNavigationHelper(mAppStateManager).navigateToHomeScreen(
                        findNavController(),
                        "DEFAULT",
                        backButtonBehavior
                    )
                }
            } else {
                // Records the targeted upsell redirection as consumed before navigating to it.
                markRedirectionDone()
                val decodeUrl = targetUrl.decodeDeepLinkUrl()

                McLog.d(TAG, "target_url: $decodeUrl")
                findNavController().navigate(Uri.parse(decodeUrl), backButtonBehavior)
            }
        }
    }

    private fun trackPurchaseCelebration(isFromRestorePurchase: Boolean, trigger: String) {
        // The screen name switches between restore and normal purchase; the trigger becomes the
        // parent value.
        MonetizationScreenAnalytics(
            parent = trigger,
            lN4 = "purchase_celebration",
            lN2 = "celebration",
            scrName = if(isFromRestorePurchase) "restore_purchase_celebration" else "purchase_celebration",
            lN5 = "purchase"
        ).publish()
    }

    private fun showLoader() {
        // The container and the animation are shown together. The animation loops until hideLoader
        // stops it.
        binding.rlLoader.visibility = View.VISIBLE
        loaderAnim.visibility = View.VISIBLE
        PPSAnimationUtil.startAnimation(loaderAnim, com.android.mcafee.framework.R.raw.splash_loader,
            LottieDrawable.INFINITE, 1.0f)
    }

    private fun hideLoader() {
        binding.rlLoader.visibility = View.GONE
        PPSAnimationUtil.stopAnimation(loaderAnim)
        loaderAnim.visibility = View.GONE
    }

    /***
     * This is use to handle error
     * */
    private fun handleSyncFailure(errorCode:String, type: Type) {
        // syncRetryCount is incremented before this call. observeStickyStrategySync sets it to 4
        // so that strategy failures land here at once.
        if (syncRetryCount > 3) {
            McLog.d(TAG, "syncSubscription failure case apiErrorCode: $errorCode")
            postUserAttributes()
            // This popUpTo planDetailsFragment (non-inclusive) is the one the navigate call below
            // uses for every type. The inner options in the non-strategy branch only go into the
            // error payload.
            val backButtonBehavior = NavOptions.Builder().setPopUpTo(
                R.id.planDetailsFragment,
                inclusive = false,
                saveState = false
            ).build()
             val errorAnalyticsSupportData = ErrorAnalyticsSupportData(
                "my_subscription_error_api_call_fail",
                "my_subscription_error_api_call_fail",
                "",
                "life_cycle",
                "setting",
            )
            // The serialized home screen uri goes into the error payload as its deep link.
            val deepLinkedUrl = HomeScreenNavigationHelper(mAppStateManager).getHomeScreenUri(
                "DEFAULT"
            ).toString()
            val errorData : String
            // Strategy failures send a sticky-sync payload with empty button texts. Other types
            // add button labels and an inclusive billing-graph popUpTo.
            if ( type == Type.STRATEGY ) {
                errorData = ErrorSupportData(errorCode, "", "", errorAnalyticsSupportData, deepLinkedUrl,
                    isStickySync = true).toJson()
            } else {
                val primaryBtnText =
                    getString(R.string.subscription_details)
                val secondaryBtnText =
                    getString(com.android.mcafee.framework.R.string.go_to_settings)
                val backButtonBehavior = NavOptions.Builder().setPopUpTo(
                    R.id.billing_nav_graph,
                    inclusive = true,
                    saveState = false
                ).build()
                errorData = ErrorSupportData(errorCode,primaryBtnText,secondaryBtnText,errorAnalyticsSupportData, deepLinkedUrl,backButtonBehavior).toJson()
            }
            UIThreadHandler.runOnUIThread { navigateToErrorSupport(this, errorData, backButtonBehavior ) }
        } else {
            // Fills the error code into the localized template, for example "1001" when the bundle
            // had no error_code.
            val errorCodeText = String.format(
                getString(R.string.plan_detail_sync_subs_api_error_code),
                errorCode
            )
            PopupUtility.showPopup(
                requireContext(),
                getString(com.android.mcafee.framework.R.string.popup_api_error_title),
                SupportDescriptionSpannableUtil(requireContext(), viewModel.getMcafeeSupportURL()).getDescription(getString(R.string.plan_detail_sync_subs_error_desc), getString(R.string.plan_detail_sync_subs_support_text), errorCodeText),
                getString(com.android.mcafee.framework.R.string.errorLayoutPrimaryBtnText),
                getString(com.android.mcafee.framework.R.string.errorLayoutSecondaryBtnText),
                object : PopupUtility.OnClickListener {
                    // The primary button retries the failed step. SUBS resyncs, PRODUCT_FEATURE
                    // refreshes features, and TOKEN and STRATEGY refresh the token. Each retry
                    // registers a fresh observer.
                    override fun onClick() {
                       when(type) {
                               Type.SUBS -> observeSubscriptionSync()
                               Type.PRODUCT_FEATURE -> observeProductFeature()
                               else -> observeTokenRefresh()
                       }
                    }
                },
                secondaryBtnClickListener = object : PopupUtility.OnClickListener {
                    override fun onClick() {
                        // The secondary button continues as if the step had succeeded, so the
                        // failed step is skipped.
                        handleRefreshResult(type)
                    }
                }
            )
        }
    }

    private fun navigateToErrorSupport(fragment: NorthStarPurchaseCelebrationFragment, jsonData: String, backButtonBehavior: NavOptions) {
        fragment.findNavController().navigate(NavigationUri.ERROR_SUPPORT.getUri(jsonData), backButtonBehavior)
    }

    private fun markRedirectionDone() {
        try {
            mAppStateManager.setTargetedRedirectionDoneOnUpsell(true)
        } catch (e : Exception) {
            McLog.d(TAG, "Error updating redirection status")
        }
    }

    /**
     * Pops the whole billing graph back to smart scan when smart scan triggered the purchase and
     * post-registration setup is complete. Navigation errors are logged and treated as no return.
     */
    private fun returnToSmartScanFlow() : Boolean {
        try {
            if (AnalyticsUtil.isPurchaseTriggeredFromSmartScan() && FeatureScanUtil.isPostRegistrationSetupCompleted()) {
                findNavController().popBackStack(R.id.billing_nav_graph, true)
                return true
            }
        } catch (e : Exception) {
            McLog.d(TAG, "Error navigating to smart scan flow")
        }
        return false
    }

    private fun handleRefreshResult(type: Type) {
        // Chooses the next step after a success, or after a failure skipped through the popup.
        when(type) {
            Type.TOKEN -> observeSubscriptionSync()
            Type.SUBS -> {
                // When subscriptionData or hasSubTransitioned is null, no further step is started.
                subscription.subscriptionData?.hasSubTransitioned?.let {
                    if (it) {
                        observeStickyStrategySync()
                    } else {
                        observeRefreshFeature()
                    }
                }
            }
            else -> {
                postUserAttributes()
                navigateHomeAfterDelay()
            }
        }
    }

    private fun isUserAuthenticated() : Boolean {
        // Authentication is read from the ledger state "user_authenticated".
        return mLedgerManager.isStatePresent("user_authenticated")
    }

    private fun launchActivationScreen() {
        // homeTargetUrl wins when set; otherwise targetUrl is used. The fragment id lets the
        // receiver know which screen launched activation.
        val activationTargetUrl = if (homeTargetUrl.isEmpty()) {
            targetUrl
        } else {
            homeTargetUrl
        }
        Command.publish(
            NorthStarLaunchActivationScreen(
                "registration",
                activationTargetUrl,
                plan,
                trigger,
                R.id.northStarPurchaseCelebrationFragment
            )
        )
    }


    /**
     * Hides the loader first, then posts navigation 10 ms later. If an exception is thrown, it is
     * only logged and navigation is not scheduled.
     */
    private fun navigateHomeAfterDelay() {
        try {
            hideLoader()
            UIThreadHandler.postDelayed({
                postNavigateHome()
            }, 10)
        }catch (e: Exception){
            McLog.d(TAG, "error : ${e.message}")
        }
    }

    /**
     * Handles one LiveData emission. "progress" is ignored. SUCCESS resets the retry count and
     * advances. Anything else, including a null bundle, counts as a failure.
     */
    private fun handleRefreshResponse(bundle: Bundle?, type:Type) {
        when (bundle?.getString("status")) {
            SUCCESS -> {
                syncRetryCount = 0
                handleRefreshResult(type)
                return
            }
            "progress" -> return
            else -> {
                hideLoader()
                syncRetryCount++
                val errorCode = bundle?.getString("error_code").let {
                    if(TextUtils.isEmpty(it)) "1001" else it.toString()
                }
                handleSyncFailure(errorCode,type)
            }
        }
    }

    private fun observeStickyStrategySync() {
        // The observer removes itself on the first value, so only that one emission is acted on.
        StickyStrategySync.responseData.observe(viewLifecycleOwner, object : Observer<Bundle> {
            override fun onChanged(value: Bundle) {
                McLog.d(TAG, "StickyStrategySync observer value : $value")
                StickyStrategySync.responseData.removeObserver(this)
                when (value.getString("status")) {
                    SUCCESS -> {
                        postUserAttributes()
                        navigateHomeAfterDelay()
                    }
                    FAILED -> {
                        // A FAILED response carries a JSON-encoded ChainError whose code is passed
                        // to the error screen.
                        val failedReason = Gson().fromJson(value.getString("response"), ChainError::class.java)
                        // Forces the error-support branch at once, so sticky sync never shows the
                        // retry popup.
                        syncRetryCount = 4
                        handleSyncFailure(failedReason.code, Type.STRATEGY)
                    }
                    else -> {
                        McLog.d(TAG, "Nothing to be handled")
                    }
                }
            }
        })
    }

    /**
     * Follows a subscription sync that has not transitioned; results report as PRODUCT_FEATURE.
     */
    private fun observeRefreshFeature() {
        viewModel.refreshFeature().observe(viewLifecycleOwner, Observer {
            handleRefreshResponse(it, Type.PRODUCT_FEATURE)
        })
    }

    /**
     * Used by the popup retry; it registers the same feature-refresh observer as
     * observeRefreshFeature.
     */
    private fun observeProductFeature() {
        viewModel.refreshFeature().observe(viewLifecycleOwner, Observer {
            handleRefreshResponse(it, Type.PRODUCT_FEATURE)
        })
    }

    private fun observeSubscriptionSync() {
        // Success leads to handleRefreshResult(SUBS), which chooses between sticky strategy sync
        // and feature refresh.
        viewModel.syncSubscription().observe(viewLifecycleOwner, Observer {
           handleRefreshResponse(it, Type.SUBS)
        })
    }

    private fun observeTokenRefresh() {
        // Success leads to the subscription sync; failure reports as TOKEN.
        viewModel.refreshToken().observe(viewLifecycleOwner, Observer {
            handleRefreshResponse(it, Type.TOKEN)
        })
    }

    /**
     * Names the chain step whose response is being handled. That step selects the retry action,
     * the next step and the error payload.
     */
    enum class Type {
        SUBS,
        PRODUCT_FEATURE,
        TOKEN,
        STRATEGY
    }
}
