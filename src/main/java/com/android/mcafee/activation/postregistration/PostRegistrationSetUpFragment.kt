/*
 * Runs the post-registration setup screen and decides where the user goes once it ends. On view
 * creation it shows a looping loader, resets the setup state to IDLE and observes the setup
 * result. DONE publishes push and device-map events and then routes the user. ERROR shows an error
 * panel whose retry starts the setup again; the fourth attempt shows a support page instead.
 * Routing depends on anonymous or child flow, device status, pending first scans, notification
 * permission and a deep-link target argument. The view model is scoped to the activity, so its
 * attempt count and setup state are shared by every instance of this fragment in that activity.
 */
package com.android.mcafee.activation.postregistration

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.android.mcafee.activation.R
import com.android.mcafee.activation.databinding.PostRegistrationSetUpFragmentBinding
import com.android.mcafee.chain.ChainError
import com.android.mcafee.common.event.DeviceMapEvent
import com.android.mcafee.common.event.LaunchSubscriptionExpiredEvent
import com.android.mcafee.common.event.RegisterPushNotification
import com.android.mcafee.common.utils.FlowType
import com.android.mcafee.common.utils.StickyStrategySync
import com.android.mcafee.dashboard.HomeScreenNavigationHelper
import com.android.mcafee.dashboard.utils.DashboardCardUtils
import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.navigation.NavigationHelper
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.purchase.data.Plan
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.subscription.DeviceStatus
import com.android.mcafee.subscription.Subscription
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.ui.ViewAdjustmentUtils
import com.android.mcafee.util.AppUtil
import com.android.mcafee.util.CommonPhoneUtils
import com.android.mcafee.util.ErrorAnalyticsSupportData
import com.android.mcafee.util.ErrorSupportData
import com.android.mcafee.util.FeatureScanUtil
import com.android.mcafee.util.PermissionUtils
import com.android.mcafee.util.PopupUtility
import com.android.mcafee.util.StringUtils
import com.android.mcafee.widget.ImageView
import com.android.mcafee.widget.MaterialButton
import com.android.mcafee.widget.TextView
import com.google.gson.Gson
import com.zenrivio.android.analytics.event.SendAnalyticsEvent
import com.zenrivio.android.analytics.utils.ErrorActionAnalytics
import com.zenrivio.android.concurrent.UIThreadHandler
import com.zenrivio.android.debug.McLog
import com.zenrivio.billingui.analytics.AnalyticsUtil
import com.zenrivio.sdk.billing.models.ProductDetail
import dagger.android.support.AndroidSupportInjection
import java.util.HashMap
import javax.inject.Inject
import unnamed.PPSAnimationUtil

private const val TAG = "PostRegistrationSetUpFragment"

/**
 * Route key passed to the home-screen helpers. It is also what targetUrl returns when there is no
 * target argument, and navigateToDashboard reads it as "no deep link".
 */
private const val DEFAULT = "DEFAULT"

/**
 * Component responsible for doing post registration setup.
 */
class PostRegistrationSetUpFragment : BaseFragment() {

    /**
     * Assigned in onCreateView, so any method that touches it must run after the view is inflated.
     */
    private lateinit var mBinding: PostRegistrationSetUpFragmentBinding

    /**
     * Obtained from the activity's ViewModelProvider, so attemptNumber and postSetUpStateLiveData
     * outlive this fragment instance.
     */
    private lateinit var mViewModel: PostRegistrationSetUpViewModel

    /** Where to go once set up ends: the deep link's {target}, else DEFAULT (the home screen). */
    private val targetUrl: String
        /**
         * Reads the arguments again on every access rather than caching the value.
         */
        @JvmName("getDeepLinkTargetUrl") get() = arguments?.getString("target") ?: DEFAULT

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var subscription: Subscription

    @Inject
    lateinit var productSettings: ProductSettings

    @Inject
    internal lateinit var mAppStateManager: AppStateManager

    @Inject
    internal lateinit var mLedgerManager: LedgerManager

    @Inject
    internal lateinit var mFeatureManager: FeatureManager

    @Inject
    internal lateinit var mPermissionUtils: PermissionUtils

    @Inject
    lateinit var commonPhoneUtils: CommonPhoneUtils
    private var mProductDetails: ProductDetail? = null

    /**
     * Root of the included loader layout, set in onCreateView. While it is null, showing and
     * hiding the loader do nothing.
     */
    private var loadingAnimation: LottieAnimationView? = null
    /**
     * Counts logout attempts started from the error popup. Only logout increments it, and once it
     * reaches 4 handleSetUpError opens the error support screen instead of the popup.
     */
    private var retryCount = 0
    /**
     * Reset to 0 on a SUCCESS refresh response. Any other status except PROGRESS, including a null
     * bundle, adds one.
     */
    private var failureCount = 0
    /**
     * Filled from the "trigger" argument with every slash removed, so "a/b/" becomes "ab". It
     * stays empty when the argument is missing or empty.
     */
    private var trigger: String = ""
    /**
     * Filled the same way from the "plan" argument. isBasicPlanWithoutSmartScan compares it with
     * Plan.BASIC.planName.
     */
    private var plan: String = ""

    companion object {
        /**
         * Passed as the second value of the no-internet URI when an anonymous user is offline.
         */
        const val SUBMIT_ISP_SDK: String = "SUBMIT_ISP_SDK"

        /**
         * PROGRESS, SUCCESS and FAILED are matched against the "status" string of refresh and
         * sticky-sync response bundles.
         */
        const val PROGRESS: String = "progress"

        const val SUCCESS: String = "success"

        const val FAILED: String = "failed"
    }

    /**
     * Only "200" and "204" count as a successful logout. A missing bundle or status is treated as
     * a failure, and the null is passed on as an empty code.
     */
    private val logoutObserver = { it: Bundle? ->
        val status = it?.getString("status")
        hideProgressAnimation()
        if (status !in listOf("200", "204")) {
            handleSetUpError(status ?: "")
        }
        Unit
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first, because the next line reads the lateinit viewModelFactory.
        AndroidSupportInjection.inject(this)
        mViewModel =
            ViewModelProvider(requireActivity(), viewModelFactory)[PostRegistrationSetUpViewModel::class.java]
        val trigger = arguments?.getString("trigger")
        if (!trigger.isNullOrEmpty()) {
            this.trigger = trigger.replace("/", "")
        }

        val plan = arguments?.getString("plan")
        if (!plan.isNullOrEmpty()) {
            this.plan = plan.replace("/", "")
        }
    }

    /**
     * Both calls need the view: the listeners are found through view?.findViewById, and the back
     * callback is bound to viewLifecycleOwner.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setButtonListeners()
        registerBackPressCallback()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        mBinding = PostRegistrationSetUpFragmentBinding.inflate(inflater)
        // The loader is assigned before setup starts, so showProgressAnimation can start it on the
        // first run.
        loadingAnimation = mBinding.imgLoadPage.root
        performPostRegistrationSetup()
        return mBinding.root
    }

    override fun onStop() {
        super.onStop()
        // Stops the loader whenever the fragment leaves the screen. Nothing in onStart restarts
        // it.
        hideProgressAnimation()
    }

    private fun navigateAfterScanCheck() {
        // Goes to the onboarding scan landing if antivirus is enabled and the first VSM scan is
        // not done, or if Wi-Fi is enabled and the first Wi-Fi scan is not done. Otherwise it goes
        // to home or the identity intro.
        if ((mViewModel.isAntiVirusFeatureEnabled() && !mAppStateManager.isFirstTimeVSMScanDone()) || (mViewModel.isWifiFeatureEnabled() && !mAppStateManager.isFirstTimeWifiScanDone())) {
            McLog.d(TAG, "Post SetUp Done: Onboarding done: moving to vsm landing")

            val navOptions = NavOptions.Builder()
                .setPopUpTo(R.id.postRegistrationSetUpFragment, true, false)
                .setPopUpTo(R.id.activation_nav_graph, true, false)
                .build()
            findNavController().navigate(
                NavigationUri.URI_ONBOARDING_SCAN_LANDING_SCREEN.uri,
                navOptions
            )
        } else {
            navigateToHomeOrIdentity()
        }
    }

    private fun observeStickySyncResponse() {
        // Anonymous observer, so it can remove itself by reference. LiveData also hands it any
        // value already held when it is attached.
        StickyStrategySync.responseData.observe(viewLifecycleOwner, object : Observer<Bundle> {
            override fun onChanged(value: Bundle) {
                McLog.d(TAG, "StickyStrategySync observer value : $value")
                // Removed on the first value delivered, so only one status is ever acted on per
                // call, even when that status is neither FAILED nor SUCCESS.
                StickyStrategySync.responseData.removeObserver(this)
                when (value.getString("status")) {
                    FAILED -> {
                        hideProgressAnimation()
                        // The "response" string is parsed as JSON into a ChainError, and its
                        // message and code go to the error page.
                        val chainError =
                            Gson().fromJson(
                                value.getString("response"),
                                ChainError::class.java
                            )
                        // Passing 4 as the attempt forces the final support layout, where Try
                        // again is hidden and Go back is shown.
                        showErrorPage(chainError.message, chainError.code, 4)
                    }

                    SUCCESS -> {
                        hideProgressAnimation()
                        navigateToDashboard()
                    }

                    else -> McLog.d(TAG, "Nothing to be handled")
                }
            }
        })
    }

    private fun navigateAfterSubscriptionCheck() {
        hideProgressAnimation()
        // A status that maps to no enum value gives null and is treated like ACTIVE. Any other
        // non-ACTIVE status goes to license check.
        val deviceStatusEnum = DeviceStatus.getDeviceStatus(mAppStateManager.getDeviceStatus())
        if (deviceStatusEnum != null && DeviceStatus.ACTIVE != deviceStatusEnum) {
            navigateToLicenseCheck()
        } else {
            if (mAppStateManager.isChildFlow()) {
                McLog.d(
                    TAG,
                    "subscription_status : " + mViewModel.getSubscriptionStatus()
                )
                // Child flow: an unpaid subscription publishes the expired event. If accessibility
                // and device admin are both enabled, the child app is not upgraded and a DOB is
                // stored, it goes on to the scan check. In every other case it broadcasts the
                // user-validation intent.
                if (!mViewModel.isPaidActive()) {
                    LaunchSubscriptionExpiredEvent().publish()
                } else if (mViewModel.isAccessibilityServiceEnabled(requireContext())
                    && mViewModel.isDeviceAdminEnabled(requireContext())
                    && !mAppStateManager.isChildAppUpgraded()
                    && mAppStateManager.getChildDob().isNotEmpty()
                ) {
                    navigateAfterScanCheck()
                } else {
                    requireContext().sendBroadcast(
                        NavigationHelper.getIntent(
                            requireContext(), NavigationUri.URI_USER_VALIDATION.uri, null
                        )
                    )
                }
            } else {
                navigateAfterScanCheck()
            }
        }

    }

    private fun refreshProductFeatureAndNavigate() {
        hideProgressAnimation()
        mViewModel.refreshProductFeature()
        navigateToDashboard()
    }

    private fun refreshSubscription() {
        // Observed with the view lifecycle. Each status bundle goes to handleRefreshResponse
        // tagged SUBS.
        mViewModel.syncSubscription().observe(viewLifecycleOwner) {
            handleRefreshResponse(it, type = Type.SUBS)
        }
    }

    private fun refreshToken() {
        // A successful token refresh leads, through handleRefreshType, to refreshSubscription,
        // which chains the two refreshes.
        mViewModel.refreshToken().observe(viewLifecycleOwner) {
            handleRefreshResponse(it, type = Type.TOKEN)
        }
    }

    private fun postUserAttributes() {
        // Publishes two analytics events that both carry the product package id. Any exception is
        // logged and swallowed, so the caller goes on to navigate.
        try {
            val userAttrParams =
                HashMap<String, Any>()
            userAttrParams["userAttribute"] = "userAttribute"
            userAttrParams["product_package_id"] = mAppStateManager.getProductPackageId()
            SendAnalyticsEvent(userAttrParams).publish()
            val userAttrParamsForMoE =
                HashMap<String, Any>()
            userAttrParamsForMoE["userAttributeToMoE"] = ""
            userAttrParamsForMoE["product_package_id"] = mAppStateManager.getProductPackageId()
            SendAnalyticsEvent(userAttrParamsForMoE).publish()

        } catch (e: Exception) {
            McLog.d(TAG, "Error posting user attributes")
        }
    }

    private fun postUserProfileAttribute(userProfile: String) {
        val userAttrParams =
            HashMap<String, Any>()
        userAttrParams["userAttribute"] = "userAttribute"
        userAttrParams["user_profile"] = userProfile
        SendAnalyticsEvent(userAttrParams).publish()
    }

    private fun getAccountFlowType(): String {
        // Checks are in order, so a child flow reports "child" even when parental control is
        // enabled.
        val userFlow = when {
            mAppStateManager.isChildFlow() -> "child"
            mViewModel.isParentalControlFeatureEnabled() -> "parent"
            else -> "na"
        }

        return userFlow
    }

    /**
     * Observe for the result of post set up process.
     */
    private fun setUpPostRegistration() {
        // Incremented before observing, so the first run after a reset to 0 is attempt 1, and that
        // number is passed to showErrorPage on ERROR.
        mViewModel.incrementAndGetAttemptNumber()
        // Drops observers from earlier attempts, so a retry does not leave several observers
        // reacting to the same state change.
        mViewModel.postSetUpStateLiveData.removeObservers(viewLifecycleOwner)
        mViewModel.setupPostRegistration().observe(
            viewLifecycleOwner) {
                // A null value or an IDLE state falls to the else branch and is only logged.
                when (it?.state) {
                    PostRegistrationSetUpViewModel.SetUpState.ERROR -> {
                        showErrorPage(it.message, it.code, mViewModel.attemptNumber)
                    }

                    PostRegistrationSetUpViewModel.SetUpState.PROGRESS -> {
                        handleProgressState()
                    }
                    PostRegistrationSetUpViewModel.SetUpState.DONE -> {
                        goToNextScreen()
                    }
                    else -> {
                        McLog.d(TAG, "Nothing to be handled")
                    }
                }
            }
    }

    override fun getHeaderIdListToResizeTextViewSize(): List<Int> = listOf(R.id.errorTitle)

    /**
     * Set the respective button listeners
     */
    private fun setButtonListeners() {
        // Try again hides the error panel and runs the full setup again, which raises the attempt
        // number. Go back finishes the activity.
        view?.findViewById<MaterialButton>(R.id.btnTryAgain)
            ?.setOnClickListener {
                mBinding.errorPage.root.visibility = View.GONE
                performPostRegistrationSetup()
            }
        view?.findViewById<MaterialButton>(R.id.btnGoBack)
            ?.setOnClickListener { requireActivity().finish() }
    }

    /**
     * Navigates to license activation
     */
    private fun navigateToLicenseCheck() {
        val navOptions = NavOptions.Builder().setPopUpTo(R.id.activation_nav_graph, true, false)
            .build()
        findNavController().navigate(NavigationUri.URI_LICENSE_CHECK.uri, navOptions)
    }

    /**
     * Display Error Page for Post setup error. Either generic page or support page after last attempt is done.
     * @param errorMsg Dynamic error message from setup process. Displayed with error code in Process Error Support
     * @param apiErrorCode Dynamic error code from setup process. Displayed with error message in Process Error Support
     * @param attemptNumber The failed attempt number on failing setup process.
     */
    private fun showErrorPage(
        errorMsg: String, apiErrorCode: String, attemptNumber: Int
    ) {
        // Returns early when the fragment is detached, because getString and requireContext below
        // need an attached fragment.
        activity ?: return

        hideProgressAnimation()


        McLog.d(
            TAG, "Code:$apiErrorCode, Error msg: $errorMsg, " +
                    "attemptNumber:${mViewModel.attemptNumber}"
        )


        // Analytics receives the raw code, which may be empty. Only the text shown on screen uses
        // the "1001" fallback.
        ErrorActionAnalytics(
            analyticsScreenName = "post_registration_sync",
            errorCode = apiErrorCode
        ).publish()

        val errorCode = if (apiErrorCode.isEmpty()) {
            "1001"
        } else {
            apiErrorCode
        }

        mBinding.errorPage.root.visibility = View.VISIBLE

        view?.apply {
            // On attempt 4 the support title and blame-us text are shown, plus a detail line that
            // holds the support URL and "code message". For example, code "" with message
            // "timeout" shows "1001 timeout". Only Go back is visible there. Earlier attempts show
            // generic text, hide the detail line and offer Try again.
            if (attemptNumber == 4) {
                findViewById<TextView>(R.id.errorTitle)?.text =
                    getString(com.android.mcafee.framework.R.string.identity_error_support_title_fourth_attempt)
                findViewById<TextView>(R.id.errorDesc)?.text =
                    getString(com.android.mcafee.framework.R.string.identity_error_support_desc_blame_us)
                findViewById<TextView>(R.id.errorDescDetail)?.let { errorDetail ->
                    val text = StringUtils.getSpannableStringWithUrl(
                        requireContext(), String.format(
                            getString(com.android.mcafee.framework.R.string.identitty_error_spport_desc_with_code),
                            mViewModel.getSupportURL(),
                            "$errorCode $errorMsg"
                        )
                    )

                    errorDetail.text = text
                    errorDetail.setLinkTextColor(
                        this@PostRegistrationSetUpFragment.resources.getColor(
                            com.android.mcafee.framework.R.color.primaryActionTextColor,
                            this@PostRegistrationSetUpFragment.context?.theme
                        )
                    )

                    // A transparent highlight keeps a tap on the link from painting a coloured
                    // box.
                    errorDetail.highlightColor = Color.TRANSPARENT
                    // Without LinkMovementMethod the URL spans in the text would not respond to
                    // taps.
                    errorDetail.movementMethod = LinkMovementMethod.getInstance()

                    errorDetail.visibility = View.VISIBLE
                    findViewById<MaterialButton>(R.id.btnTryAgain)?.visibility = View.GONE
                    findViewById<MaterialButton>(R.id.btnGoBack)?.visibility = View.VISIBLE
                }
            } else {
                findViewById<TextView>(R.id.errorTitle)?.text =
                    getString(com.android.mcafee.framework.R.string.identity_error_support_title_first_attempt)
                findViewById<TextView>(R.id.errorDesc)?.text =
                    getString(com.android.mcafee.framework.R.string.identity_error_support_desc_generic)
                findViewById<TextView>(R.id.errorDescDetail)?.visibility = View.GONE

                findViewById<MaterialButton>(R.id.btnTryAgain)?.visibility = View.VISIBLE
                findViewById<MaterialButton>(R.id.btnGoBack)?.visibility = View.GONE
            }
        }
    }

    private fun handleSetUpError(errorCode: String) {
        // After four logout retries, the error support screen opens with Go back text. Its return
        // target is the home-screen URI when the NorthStar flow is on, and the trial-expired URI
        // otherwise.
        if (retryCount >= 4) {
            val urlToNavigate = if (AppUtil.isNorthStarFlowOn(mAppStateManager)) {
                HomeScreenNavigationHelper(mAppStateManager).getHomeScreenUri(DEFAULT)
            } else {
                NavigationUri.URI_TRIAL_EXPIRED_SCREEN.uri
            }
            // Posting with zero delay runs the navigation on a later turn of the UI loop rather
            // than inside the current callback.
            UIThreadHandler.postDelayed({
                // Navigate to the error support screen
                val currentErrorCode = if (TextUtils.isEmpty(errorCode)) {
                    "1001"
                } else {
                    errorCode
                }
                val baseAnalyticsSupportData = ErrorAnalyticsSupportData("", "", "")
                // An empty code becomes "1001" here too, and the support data is sent to the
                // ERROR_SUPPORT destination as JSON.
                val errorSupportData = ErrorSupportData(
                    currentErrorCode,
                    "",
                    resources.getString(com.android.mcafee.framework.R.string.go_back),
                    baseAnalyticsSupportData, urlToNavigate.toString()
                )

                findNavController()
                    .navigate(NavigationUri.ERROR_SUPPORT.getUri(errorSupportData.toJson()))
            }, 0L)
            return
        }

        // Below the retry limit, a popup offers logout. Its click posts the logout to the UI
        // thread, and the result comes back through logoutObserver.
        PopupUtility.showPopup(
            requireContext(),
            getString(com.android.mcafee.usermanagement.R.string.something_went_wrong),
            getString(com.android.mcafee.usermanagement.R.string.logout_err_desc),
            getString(com.android.mcafee.framework.R.string.errorLayoutPrimaryBtnText),
            getString(com.android.mcafee.framework.R.string.errorLayoutSecondaryBtnText),
            object : PopupUtility.OnClickListener {
                override fun onClick() {
                    UIThreadHandler.postDelayed({
                        activity?.runOnUiThread {
                            logout()
                        }
                    }, 0L)
                }
            })
    }

    private fun handleProgressState() {

    }

    private fun showProgressAnimation() {
        // Starts the progress-ring animation repeating forever at speed 1.0, but only when the
        // loader view exists.
        loadingAnimation?.let {
            PPSAnimationUtil.startAnimation(
                loadingAnimation!!,
                com.android.mcafee.framework.R.raw.progress_ring_loader,
                LottieDrawable.INFINITE,
                1.0f
            )
            loadingAnimation?.visibility = View.VISIBLE
        }

    }

    private fun hideProgressAnimation() {
        // Cancels the animation before hiding it. Calling this when the loader is already hidden
        // changes nothing.
        loadingAnimation?.cancelAnimation()
        loadingAnimation?.visibility = View.GONE
    }

    /**
     * Navigates to the identity feature intro when identity is enabled and no primary email is added,
     * otherwise navigates to the home screen.
     */
    private fun navigateToHomeOrIdentity() {
        // Pops the whole activation graph, so back from the next screen cannot return to setup.
        val navOptions = NavOptions.Builder().setPopUpTo(R.id.activation_nav_graph, true, false)
            .build()

        // Identity intro is shown only when the identity feature is enabled and no primary email
        // is added.
        if (mViewModel.isIdentityFeatureEnabled() && !mViewModel.isPrimaryEmailAdded()) {
            findNavController().navigate(
                NavigationUri.URI_DWS_FEATURE_INTRO.getUri(DEFAULT),
                navOptions
            )
        } else {
            HomeScreenNavigationHelper(requireActivity().application).navigateToHomeScreen(
                findNavController(), DEFAULT, navOptions
            )
        }

    }

    private fun logout() {
        // retryCount and the loader are updated before the view check, so an attempt made without
        // a view still counts toward the limit of 4.
        retryCount++
        showProgressAnimation()
        // viewLifecycleOwner cannot be read while there is no view, so the call stops here.
        if (view == null) return
        mViewModel.logoutThroughAuth0(this.requireActivity())
            .observe(viewLifecycleOwner, Observer(logoutObserver))
    }

    /**
     * Tags which refresh a status bundle came from, so handleRefreshType knows the next step.
     */
    enum class Type {
        SUBS, PRODUCT_FEATURE, TOKEN
    }

    private fun goToNextScreen() {
        McLog.d(TAG, "goToNextScreen")
        McLog.d(TAG, "device_status " + mAppStateManager.getDeviceStatus())

        McLog.d(
            TAG,
            "isParentalControlFeatureEnabled " + mViewModel.isParentalControlFeatureEnabled()
        )
        McLog.d(
            TAG,
            "preSignOutVpnStatus " + mAppStateManager.getPreSignOutVpnStatus()
        )
        McLog.d(
            TAG,
            "preSignOutSBStatus " + mAppStateManager.getPreSignOutSBStatus()
        )
        McLog.d(
            TAG,
            "preSignOutSAStatus " + mAppStateManager.getPreSignOutSAStatus()
        )

        // Push registration runs for SMB subscriptions, the child flow, or either of two visible
        // features. The device-map event needs one of the two features.
        if (mAppStateManager.isSmbSubscription() || mAppStateManager.isChildFlow() ||
            mFeatureManager.isFeatureVisible(Feature.SECURE_PARENTAL_CONTROL_INTEGRATED) ||
            mFeatureManager.isFeatureVisible(Feature.SECURE_HOME_PROTECTION)
        ) {
            RegisterPushNotification().publish()
        }
        if (mFeatureManager.isFeatureVisible(Feature.SECURE_HOME_PROTECTION) ||
            mFeatureManager.isFeatureVisible(Feature.SECURE_PARENTAL_CONTROL_INTEGRATED)
        ) {
            DeviceMapEvent().publish()
        }

        // Runs after the events are published and before any navigation begins.
        mViewModel.enablePreSignOutFeatureIfApplicable()

        handleNavigateNextScreen()
    }

    private fun handleRefreshType(type: Type) {
        when (type) {
            Type.SUBS -> {
                // A transitioned subscription waits for the sticky sync result, and one that has
                // not transitioned goes straight to the dashboard. When hasSubTransitioned or the
                // subscription data is null, nothing happens.
                subscription.subscriptionData?.hasSubTransitioned?.let {
                    if (it == true) {
                        observeStickySyncResponse()
                    } else {
                        refreshProductFeatureAndNavigate()
                    }
                }
            }

            Type.PRODUCT_FEATURE -> {}

            Type.TOKEN -> {
                refreshSubscription()
            }
        }
    }

    private fun registerBackPressCallback() {
        // Back finishes the whole activity instead of popping this destination.
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                McLog.d(TAG, "handleOnBackPressed")
                requireActivity().finish()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressedCallback
        )
    }

    private fun handleNavigateNextScreen() {
        McLog.d(TAG, "handleNavigateNextScreen_start")
        postUserProfileAttribute(getAccountFlowType())

        // An anonymous user outside the child flow goes to the NorthStar dashboard when online, or
        // to the no-internet screen when offline. Every other user waits 3000 ms before the
        // subscription check, with the loader still showing until that check hides it.
        if (mViewModel.isAnonymousFlow() && !mAppStateManager.isChildFlow()) {
            if (commonPhoneUtils.isConnectedToInternet(requireContext())) {
                McLog.d(
                    TAG,
                    "subscription_status : " + mViewModel.getSubscriptionStatus()
                )

                postUserAttributes()
                navigateToNorthStarDashboard()
            } else {
                hideProgressAnimation()
                val data = getString(com.android.mcafee.framework.R.string.no_internet_subscription_details)
                findNavController().navigate(
                    NavigationUri.URI_NO_INTERNET.getUri(
                        data, SUBMIT_ISP_SDK
                    )
                )
            }
        } else {
            UIThreadHandler.postDelayed(
                {
                    // If the fragment has detached by then, activity is null and nothing runs.
                    activity?.runOnUiThread {
                        navigateAfterSubscriptionCheck()
                    }
                }, 3000L
            )
        }
    }

    private fun handleRefreshResponse(it: Bundle?, type: Type) {
        // A null bundle or an unknown status counts as a failure, and PROGRESS is ignored.
        when (it?.getString("status")) {
            PROGRESS -> {}
            SUCCESS -> {
                failureCount = 0
                handleRefreshType(type)
            }
            else -> {
                failureCount += 1
            }
        }
    }

    private fun performPostRegistrationSetup() {
        McLog.d(TAG, "Performing post registration setup process $this")
        showProgressAnimation()
        //reset setup state
        mViewModel.postSetUpStateLiveData.postValue(
            PostRegistrationSetUpViewModel.SetUpStateDetails(
                PostRegistrationSetUpViewModel.SetUpState.IDLE, "", ""
            )
        )
        // After attempt 4 the count goes back to 0, so the next setUpPostRegistration makes it
        // attempt 1 again.
        if (mViewModel.attemptNumber == 4) {
            mViewModel.attemptNumber = 0
        }

        //observe post set up process
        setUpPostRegistration()
    }

    private fun isBasicPlanWithoutSmartScan(): Boolean {
        // True only for the basic plan when the purchase did not come from smart scan. Any
        // exception yields false, so the deep-link check is not blocked for that reason.
        return try {
            val isBasicPlan = plan == Plan.BASIC.planName
            isBasicPlan && !AnalyticsUtil.isPurchaseTriggeredFromSmartScan()
        } catch (e: Exception) {
            false
        }
    }

    private fun navigateToNorthStarDashboard() {
        hideProgressAnimation()
        McLog.d(TAG, "navigateNorthStarDashboard()")
        // The safe-browsing flag is used once: it is cleared and the NorthStar dashboard is
        // restricted before the safe-browsing intro opens with false.
        if (mAppStateManager.isSafeBrowsingFlow()) {
            mAppStateManager.setSafeBrowsingFlow(false)
            mAppStateManager.setRestrictNSDashboard(true)
            McLog.d(TAG, "navigating to SB permission screen")
            findNavController().navigate(
                NavigationUri.URI_SB_NO_SUBSCRIPTION_INTRO_FRAGMENT.getUri(
                    false
                )
            )
        } else {
            McLog.d(TAG, "navigating to northstarDashboard screen")
            navigateToDashboard()
        }
    }

    private fun navigateToDashboard() {
        try {
            val navOptions = NavOptions.Builder()
                .setPopUpTo(R.id.activation_nav_graph, true, false)
                .build()
            McLog.d(TAG, "isCreateAccountFlow : ${mAppStateManager.isCreateAccountFlow()}")
            McLog.d(
                TAG, "isOnboardingCompleted : " +
                        "${mAppStateManager.isOnboardingCompleted()}"
            )
            // A create-account user who has notifications off and has not finished onboarding goes
            // to the notification permission screen first.
            if (!mPermissionUtils.isNotificationsEnabled() && !mAppStateManager.isOnboardingCompleted() && mAppStateManager.isCreateAccountFlow()) {
                mAppStateManager.setCreateAccountFlow(false)
                findNavController().navigate(
                    NavigationUri.URI_ONBOARDING_NOTIFICATION_PERMISSION_FRAGMENT.getUri(
                        FlowType.ONBOARDING_CREATE_ACCOUNT_FLOW.name
                    ), navOptions
                )
            } else {
                McLog.d(TAG, "mTargetUrl : $targetUrl")
                // A deep link is followed only when the target is set, is not DEFAULT, is longer
                // than 5 characters and is not a basic plan without smart scan. A 3-character
                // target such as "abc" goes to home.
                if (targetUrl.isNotEmpty() && targetUrl != DEFAULT && targetUrl.length > 5 && !isBasicPlanWithoutSmartScan()) {
                    // For smart-scan purchases, an eligible active subscription sets the
                    // setup-done status and pops the activation graph instead of navigating.
                    // Otherwise it goes home.
                    if (AnalyticsUtil.isPurchaseTriggeredFromSmartScan()) {
                        if (DashboardCardUtils.isEligibleActiveSubscription(
                                mAppStateManager, subscription
                            )
                        ) {
                            FeatureScanUtil.setPostRegistrationSetupStatus(true)
                            findNavController().popBackStack(R.id.activation_nav_graph, true)
                        } else {
                            HomeScreenNavigationHelper(requireActivity().application).navigateToHomeScreen(
                                findNavController(), DEFAULT, navOptions
                            )
                        }
                    } else {
                        findNavController().navigate(Uri.parse(targetUrl.decodeDeepLinkUrl()), navOptions)
                    }
                } else {
                    HomeScreenNavigationHelper(requireActivity().application).navigateToHomeScreen(
                        findNavController(), DEFAULT, navOptions
                    )
                }
            }
            // Cleared on every path that does not throw. Any exception, including from navigation,
            // is only logged, which leaves the user on this screen.
            mAppStateManager.setCreateAccountFlow(false)
        } catch (e: Exception) {
            McLog.d(TAG, "error : " + e.message)
        }
    }

    override fun adjustViewForChromeOS() {
        super.adjustViewForChromeOS()
        // On ChromeOS the layout parameters of the error-support image are also adjusted.
        view?.findViewById<ImageView>(R.id.img_error_support)?.let { view ->
            ViewAdjustmentUtils.adjustLayoutParam(view)
        }
    }
}
