/*
 * Runs the onboarding screen that creates or signs in an account through Auth0, including an
 * optional activation code. onCreateView reads the navigation arguments. onViewCreated then either
 * shows the activation code form or asks the view model for an auth strategy. A positive strategy
 * launches the Auth0 login, and its credentials may pass through entitlement, payment and
 * subscription list lookups (and possibly the deconfliction screen) before handleOnAuthSuccess
 * records analytics and state and navigates on. Failures lead to the in-page error panel, the
 * no-internet screen or the error-support screen. The loading animation, code form and error page
 * share one layout and are switched by small show helpers, while the view model holds the attempt
 * counter and the credentials kept for the return from deconfliction.
 */
package com.android.mcafee.activation.registration.north_star.ui

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.airbnb.lottie.LottieAnimationView
import com.android.mcafee.activation.R
import com.android.mcafee.activation.common.LiveDataEvent
import com.android.mcafee.activation.auth0subscription.cloudservice.SubscriptionData
import com.android.mcafee.activation.databinding.NorthStarFragmentOnBoardingCreateAccountAuth0Binding
import com.android.mcafee.activation.registration.OnBoardingCreateAccountAuth0ViewModel
import com.android.mcafee.activation.registration.north_star.events.DisableAdvancePlusSplitTreatmentEvent
import com.android.mcafee.activation.utils.SubscriptionListUtils
import com.android.mcafee.amplitude.EventSendAmplitudeData
import com.android.mcafee.chain.ChainError
import com.android.mcafee.common.event.EventRetryClientCredentialToken
import com.android.mcafee.common.event.SplitShowSignInAddressBarEvent
import com.android.mcafee.common.utils.AmplitudeEventId
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.purchase.data.Plan
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.ActivityToFragmentListener
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.ui.ViewAdjustmentHandler
import com.android.mcafee.ui.ViewAdjustmentUtils
import com.android.mcafee.util.CommonPhoneUtils
import com.android.mcafee.util.Constants
import com.android.mcafee.util.ErrorAnalyticsSupportData
import com.android.mcafee.util.ErrorSupportData
import com.android.mcafee.util.StringUtils
import com.android.mcafee.widget.AlertDialog
import com.android.mcafee.widget.EditText
import com.android.mcafee.widget.TextInputLayout
import com.android.mcafee.widget.TextView
import com.auth0.android.result.Credentials
import com.google.gson.Gson
import com.zenrivio.android.analytics.event.SendAnalyticsEvent
import com.zenrivio.android.analytics.utils.ErrorActionAnalytics
import com.zenrivio.android.debug.McLog
import com.zenrivio.billingui.analytics.AnalyticsUtil
import com.zenrivio.sdk.billing.models.ProductDetail
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import unnamed.PPSAnimationUtil

private const val TAG = "NorthStarOnBoardingCreateAccountAuth0Fragment"

/**
 * Implements ActivityToFragmentListener with defaults: it defers feature checks to BaseFragment
 * and does not consume activity results.
 */
class NorthStarOnBoardingCreateAccountAuth0Fragment :
    BaseFragment(),
    ActivityToFragmentListener
{
    // Filled in onCreateView from the "trigger" argument with every slash removed, or "" when
    // missing or empty; sent with failure analytics and into the post-registration URL.
    private var trigger: String= ""
    // Same parsing as trigger; parsePlan maps it to a Plan for analytics, and it is also passed
    // into the post-registration URL.
    private var plan: String= ""
    // Same parsing as trigger; gates the EULA and redeem-code events. onViewCreated reads its own
    // local type with a different default, so the two can differ.
    private var type: String= ""

    companion object {
        const val BROADCAST_ACTION_CLIENT_CREDENTIAL_TOKEN = "com.zenrivio.pps.ClientCredentials.token"
        const val KEY_REGISTRATION_TYPE = "type"
        const val EVENT_TYPE = "event_type"
        const val VALUE_TYPE_REGISTRATION = "registration"
        const val VALUE_TYPE_LOGIN = "login"
        const val VALUE_TYPE_CODE = "code"

        const val EVENT_VALUE_IDLE = "idle"
        const val EVENT_VALUE_PROGRESS = "progress"
        const val EVENT_VALUE_FAILED = "failed"
        const val EVENT_VALUE_DONE = "done"
        /**
         * Returns null instead of calling findNavController when the fragment is not added, so
         * callers using ?. simply skip navigation once the fragment is detached.
         */
        fun Fragment.findNavControllerSafely(): NavController? {
            return if (isAdded) {
                this.findNavController()
            } else {
                null
            }
        }
    }

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: OnBoardingCreateAccountAuth0ViewModel
    // Kept from onViewCreated so that onActivationCodeSubmit, which runs later from a click or
    // dialog, can pass the same bundle to checkConnectionAndDetermineAuth.
    private var savedInstanceState: Bundle? = null

    @Inject
    internal lateinit var mCommonPhoneUtils: CommonPhoneUtils

    @Inject
    lateinit var mStateManager: AppStateManager

    private lateinit var loadingAnimationView: LottieAnimationView
    private lateinit var activationCodeView : View
    private lateinit var activationCodeEditText: EditText
    private lateinit var activationCodeLayout: TextInputLayout
    private lateinit var activationCodeButton : View
    private lateinit var privacyTextView :TextView

    // Null until the user submits a code or the phone verification flow supplies one;
    // onTryAgainClicked reuses the last value.
    private var activationCode: String? = null
    // Set to true right before navigating to the deconfliction screen. Once set,
    // showSubscriptionListScreenIfNeeded does nothing and the sign-in-finished event is skipped.
    private var isSubscriptionListShown = false
    private lateinit var binding: NorthStarFragmentOnBoardingCreateAccountAuth0Binding
    // Set by goToAuth0SignUp from the strategy map; handleOnAuthSuccess skips the login success
    // event while it is true.
    private var isSignUpFlow = false
    // Carries a Bundle whose "status" boolean is read in onCreateView; it is also handed to
    // EventRetryClientCredentialToken so the retry result comes back here.
    val liveData: MutableLiveData<Bundle> = MutableLiveData()
    // Compared in the liveData observer: retries are published while it is 0 through 3.
    var retryCount: Int = 0

    override fun isFeatureSupported(features: ActivityToFragmentListener.FEATURES): Boolean =
        super.isFeatureSupported(features)

    override fun onActivityResultNotified(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ): Boolean = false

    // Injection must happen before the ViewModelProvider call, because viewModelFactory is an
    // injected lateinit.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AndroidSupportInjection.inject(this)
        viewModel = ViewModelProvider(this, viewModelFactory)
            .get(OnBoardingCreateAccountAuth0ViewModel::class.java)

        McLog.d(TAG, "onCreate savedInstanceState:$savedInstanceState")
        // The view model is reset only on a fresh start, so a recreated fragment keeps its state
        // from the fragment-scoped view model.
        if (savedInstanceState == null) {
            McLog.d(TAG, "onCreate: Resetting the state")
            viewModel.reset()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = NorthStarFragmentOnBoardingCreateAccountAuth0Binding.inflate(inflater)
        // Example: "/onboarding/" becomes "onboarding"; a missing or empty argument becomes "".
        this.trigger = arguments?.getString("trigger")?.takeIf { it.isNotEmpty() }?.replace("/", "") ?: ""
        this.plan = arguments?.getString("plan")?.takeIf { it.isNotEmpty() }?.replace("/", "") ?: ""
        this.type = arguments?.getString("type")?.takeIf { it.isNotEmpty() }?.replace("/", "") ?: ""
        // The EULA event is sent once; clearing the flag stops later code or login visits from
        // sending it again.
        if((type == "code" || type == "login") && mStateManager.shouldSendAmplitudeEulaEvent){
            val eventParams: Map<String, Any> =
                mutableMapOf(
                    Pair(
                        "amplitude_event_id",
                        AmplitudeEventId.ONBOARDING_EULA_ACCEPTED.eventId,
                    ),
                )
            EventSendAmplitudeData(eventParams).publish()
            mStateManager.shouldSendAmplitudeEulaEvent = false
        }

        // The loading view starts visible so nothing else shows before onViewCreated picks a path.
        loadingAnimationView = binding.imgLoadPage.root
        loadingAnimationView.visibility = View.VISIBLE

        activationCodeView = binding.layoutActivationCode
        activationCodeView.visibility = View.VISIBLE // Display this layout by default

        privacyTextView = binding.tvPrivacy
        activationCodeButton = binding.btnActivationCodeNext
        activationCodeEditText = binding.adEtEmail
        activationCodeLayout= binding.adEmailLayout

        // The error page stays hidden until showErrorPageFromMap or showErrorScreen turns it on.
        binding.errorPage.visibility = View.GONE

        val toolBar = binding.toolbar.root
        toolBar.elevation = 0.0F;
        toolBar.setNavigationIcon(com.android.mcafee.framework.R.drawable.ic_arrow_back)
        toolBar.setNavigationContentDescription(getString(com.android.mcafee.framework.R.string.go_back))
        toolBar.setNavigationOnClickListener(
            View.OnClickListener { onToolbarBackClicked() },
        )

        setUpInfoText()
        // Registered while the view is being built so a result written by the deconfliction screen
        // is seen on return.
        observeSelectedSubsIfNeeded()

        // A true "status" means an email conflict and opens the dialog; any other result
        // republishes the token retry while retryCount is at most 3.
        liveData.observe(
            viewLifecycleOwner,
            Observer { success ->
                if (success.getBoolean("status")) {
                    showEmailConflictDialog()
                } else if (retryCount <= 3) {
                    EventRetryClientCredentialToken(liveData).publish()
                }
            },
        )
        return binding.root
    }

    private fun onToolbarBackClicked() {
        navigateBack()
    }

    private fun navigateBack() {
        findNavController().popBackStack()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        McLog.d(TAG, "onSaveInstanceState called")
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Stored for onActivationCodeSubmit, which has no bundle of its own.
        this.savedInstanceState = savedInstanceState
        setUpButtonListeners(savedInstanceState)
        McLog.d(
            TAG,
            "onViewCreated called state:" + viewModel.activationState + " savedInstanceState:" + savedInstanceState,
        )
        setPrivacyClickListener()

        // Checks the code on every keystroke and toggles the Next button and the field state
        // together.
        activationCodeEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {}

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
                val activationCode = activationCodeEditText.text.toString()
                // matches needs the whole string to fit, and "+" rejects an empty string.
                // Examples: "AB12CD" passes both checks; "AB-12C" fails the pattern; "AB12CDE" (7
                // chars) fails the length check.
                val patternValidation = Regex("[A-Za-z0-9]+").matches(activationCode)
                val lengthValidation = activationCode.length == 6 || activationCode.length == 16
                if (patternValidation && lengthValidation) {
                    activationCodeButton.isEnabled = true
                    activationCodeLayout.setValid(true)
                } else {
                    activationCodeLayout.setValid(false)
                    activationCodeButton.isEnabled = false
                }
            }
        })

        activationCodeButton.setOnClickListener { onActivationCodeNextClicked() }

        // Unlike the type field, a missing argument defaults to registration here; an empty one
        // stays "" and takes the else branch.
        val type =
            arguments?.getString(KEY_REGISTRATION_TYPE)?.replace("/", "") ?: VALUE_TYPE_REGISTRATION

        // Loading is shown first; the code branch then hides it again right away.
        showLoadingView()

        when (type) {
            VALUE_TYPE_CODE -> showActivationCodeView()
            else -> {
                // In the phone verification flow, the code saved in AppStateManager replaces the
                // field, so the auth strategy runs without the form.
                if (mStateManager.isPhoneNumberVerificationFlow) {
                    activationCode = mStateManager.activationCode
                }
                checkConnectionAndDetermineAuth(activationCode, savedInstanceState)
            }
        }
        // Uses the field type, while the login check below uses the local one; each event's flag
        // is cleared after it is sent, so it fires once.
        if(this.type == "code" && mStateManager.shouldSendRedeemCodeEvent){
            sendRedeemCodeEvent()
        }
        if(type == "login" && mStateManager.shouldSendSignInStartedEvent){
            val eventParams: Map<String, Any> =
                mutableMapOf(
                    Pair(
                        "amplitude_event_id",
                        AmplitudeEventId.ONBOARDING_SIGN_IN_STARTED.eventId,
                    ),
                )
            EventSendAmplitudeData(eventParams).publish()
            mStateManager.shouldSendSignInStartedEvent = false
        }
    }

    // Publishes the redeem-code event and clears its flag so later visits do not repeat it.
    private fun sendRedeemCodeEvent() {
        val eventParams: Map<String, Any> =
            mutableMapOf(
                Pair(
                    "amplitude_event_id",
                    AmplitudeEventId.ONBOARDING_REDEEM_SUBSCRIPTION_CODE_CLICKED.eventId,
                ),
            )
        EventSendAmplitudeData(eventParams).publish()
        mStateManager.shouldSendRedeemCodeEvent = false
    }

    // Builds the hit map for sign-up and sign-in results. The category is "onboarding" only when
    // there is no sign-out trigger and no logout-relogin flow, and otherwise "protection".
    // hit_label_1 carries loginStatus only for non-success results. For "pps_signup" the email
    // goes to hit_hash_1 and the phone to hit_hash_2; for other events they swap. The phone is
    // added only when it is not empty.
    private fun sendScreenAnalytics(
        screenName: String,
        eventId: String,
        triggerType: String,
        status: String,
        loginStatus: String,
    ) {
        val map = HashMap<String, Any>()
        map["hit_action"] = eventId
        map["hit_type"] = "event"
        map["hit_event_id"] = eventId
        map["hit_category_0"] =
            if (mStateManager.getSignOutTrigger().isEmpty() && !mStateManager.isLogoutReLoginFlow()) "onboarding" else "protection"
        map["hit_feature"] = "life_cycle"
        map["hit_engagement_interactive"] = 1
        map["hit_label_0"] = status
        map["hit_screen"] = screenName
        if (status != "success") {
            map["hit_label_1"] = loginStatus
        }
        map["hit_trigger"] = triggerType
        map["event"] = eventId
        if (eventId == "pps_signup") {
            map["hit_hash_1"] = viewModel.getUserEmail()
            if (viewModel.getUserPhone().isNotEmpty()) {
                map["hit_hash_2"] = viewModel.getUserPhone()
            }
            map["hit_label_2"] = "auth0"
        } else {
            if (viewModel.getUserPhone().isNotEmpty()) {
                map["hit_hash_1"] = viewModel.getUserPhone()
            }
            map["hit_hash_2"] = viewModel.getUserEmail()
            map["hit_label_2"] = "auth0"
        }
        SendAnalyticsEvent(map).publish()
    }

    // Both handlers capture the bundle passed here, so Try again reuses the state from view
    // creation.
    private fun setUpButtonListeners(savedInstanceState: Bundle?) {
        binding.btnTryAgain.setOnClickListener {
            onTryAgainClicked(savedInstanceState)
        }
        binding.btnGoBack.setOnClickListener {
            onErrorGoBackClicked()
        }
    }

    // Resets the view model and reruns the connection check with the last activationCode, which
    // may be null.
    private fun onTryAgainClicked(savedInstanceState: Bundle?) {
        // Re-initiate auth flow
        binding.errorPage.visibility = View.GONE
        showLoadingView()
        viewModel.reset()
        checkConnectionAndDetermineAuth(activationCode, savedInstanceState)
    }
    // Returns to the code form, where the user can enter a different code.
    private fun onErrorGoBackClicked() {
        binding.errorPage.visibility = View.GONE
        showActivationCodeView()
    }

    private fun setPrivacyClickListener() {
        // Opens the privacy policy in a browser
        privacyTextView.setOnClickListener {
            onPrivacyClicked()
        }
    }

    private fun onPrivacyClicked() {
        // Does nothing if the fragment has no context.
        context?.let { mCommonPhoneUtils.openBrowser(it, viewModel.getPrivacyURL()) }
    }

    private fun showActivationCodeView() {
        loadingAnimationView.visibility = View.GONE
        activationCodeView.visibility = View.VISIBLE
    }

    // Hides loading and the code form, then shows the panel for the current attempt count, which
    // determineAuthStrategy raises on each call.
    private fun showErrorPageFromMap(errorMap : Map<String, String>) {
        loadingAnimationView.visibility = View.GONE
        binding.layoutActivationCode.visibility = View.GONE
        binding.errorPage.visibility = View.VISIBLE

        var errorCode : String? = errorMap["code"]
        val errorMessage = errorMap["message"]

        showErrorScreen(errorCode, errorMessage, viewModel.authStrategyErrorCount)
     }

    // Hides the code form and the error page and restarts the ring animation on every call.
    private fun showLoadingView() {
        activationCodeView.visibility = View.GONE
        binding.errorPage.visibility = View.GONE

        loadingAnimationView.visibility = View.VISIBLE
        PPSAnimationUtil.startAnimation(
            loadingAnimationView,
            com.android.mcafee.framework.R.raw.progress_ring_loader,
            -1,
            1.0f
        )
    }

    // Does nothing once the subscription list has been shown. An empty first element in the
    // entitlement pair means no error: with no saved purchase token it goes straight to the
    // subscription list; otherwise it first calls the payment call with the pair's second element
    // and loads the list whatever that call returns. A non-empty first element is treated as an
    // error code and sent, with the second element as the message, to navigateToSubscriptionError.
    private fun showSubscriptionListScreenIfNeeded(credentials: Credentials, type:String, activationCode: String?) {
        if (!this.isSubscriptionListShown
        ) {
            viewModel.getEntitlementStrategy(type, activationCode).observe(
                viewLifecycleOwner,
                Observer {
                    if ( it.first.isEmpty() ) {
                        if (mStateManager.oldProductPurchaseToken.isEmpty()) {
                            McLog.d(TAG, "purchase data not available, calling subscription list api")
                            getSubscriptionData(credentials, type, activationCode)
                        } else {
                            McLog.d(TAG, "purchase data is available, calling transaction api")
                            viewModel.getEinsteinPayment(it.second).observe(viewLifecycleOwner) { _ ->
                                getSubscriptionData(credentials, type, activationCode)
                            }
                        }
                    } else {
                        this.navigateToSubscriptionError(it.first, it.second)
                    }
                }
            )
        }
    }

    // Reads the purchase status pair as (error, product JSON) and acts only when both the value
    // and the parsed product exist. A null error means success: it sends attributes, stores the
    // plan tier and user state, and clears promo_code. Otherwise it sends restore or purchase
    // failure analytics. A missing or non-numeric code, for example "E42", is sent as 1001. Any
    // exception is logged and ignored.
    private fun sendPurchaseAnalytics(isFromRestoreFlow: Boolean) {
        try {
            val status = viewModel.getPurchaseStatus()
            val value = status?.value
            if (value != null) {
                val productDetails = parseProductDetail(value.second)
                if (productDetails != null) {
                    if (value.first == null) {
                        viewModel.sendSubscriptionUserAttribute(productDetails, plan)
                        viewModel.sendPurchaseCompleteAnalyticsToMoE(productDetails, plan)
                        val ownedPlan = parsePlan(plan)
                        mStateManager.setPlanData(AnalyticsUtil.getSubscriptionTier(ownedPlan))
                        viewModel.getUserState().let {
                            mStateManager.setUserStateDuringPurchase(it)
                        }
                        mStateManager.setString("promo_code", "") // reset promocode
                    } else {
                        if (isFromRestoreFlow) {
                            val ownedPlan = parsePlan(plan)
                            viewModel.sendRestoreUnsuccessfulAnalytics(
                                productDetails,
                                AnalyticsUtil.getSubscriptionTier(ownedPlan),
                                trigger,
                                value.first?.code?.toIntOrNull() ?: 1001,
                                value.first?.message ?: ""
                            )
                            // The restore flag is cleared after its failure is reported, so the
                            // next failure counts as a purchase.
                            mStateManager.isFromRestoreFlow = false
                        } else {
                            val ownedPlan = parsePlan(plan)
                            viewModel.sendPurchaseUnsuccessfulAnalytics(
                                productDetails,
                                AnalyticsUtil.getSubscriptionTier(ownedPlan),
                                trigger,
                                value.first?.code?.toIntOrNull() ?: 1001,
                                value.first?.message ?: ""
                            )
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            McLog.d(TAG, "Error posting purchase analytics")
        }
    }

    // Matches ignore case: a match with the BASIC name gives BASIC, a match with the ADVANCEDPLUS
    // name gives ADVANCEDPLUS, and anything else, including "", gives ADVANCED.
    private fun parsePlan(purchasePlanName: String): Plan {
        try {
            var ownedPlan = Plan.BASIC
            if (!purchasePlanName.equals(ownedPlan.planName, true)) {
                ownedPlan = Plan.ADVANCEDPLUS
                if (!purchasePlanName.equals(ownedPlan.planName, true))
                    ownedPlan = Plan.ADVANCED
            }
            return ownedPlan
        } catch (exception: Exception) {
            return Plan.ADVANCED
        }
    }

    // The raw JSON is stored before parsing, so it is saved even when Gson throws; in that case
    // null is returned.
    private fun parseProductDetail(purchaseProductName: String): ProductDetail? {
        try {
            mStateManager.setProductDetailsJson(purchaseProductName)
            return Gson().fromJson(
                purchaseProductName,
                ProductDetail::class.java
            )
        } catch (exception: Exception) {
        }
        return null
    }

    // An empty list with a code other than 200 goes to the error screen. Otherwise only active
    // subscriptions count. None continues auth success. Exactly one stores the first response
    // entry's subRefId as both provision id and sub ref id, then continues. Two or more stash the
    // credentials in the view model and open the deconfliction screen, which
    // observeSelectedSubsIfNeeded waits on. The isAdded checks keep a late response from
    // continuing on a detached fragment.
    private fun getSubscriptionData(credentials: Credentials, type:String, activationCode: String?) {
        viewModel.getSubscriptionListData().observe(
            viewLifecycleOwner,
            Observer { response ->
                 when {
                     (response.data.isEmpty()) -> {
                         if (response.code != 200) {
                             navigateToSubscriptionError(response.code.toString(), response.message)
                         }
                     }
                     else -> {
                         val activeSubscriptionList : List<SubscriptionData> = SubscriptionListUtils.getActiveSubscriptionList(response.data)
                         if (activeSubscriptionList.isEmpty()) {
                             if (this.isAdded) {
                                 handleOnAuthSuccess(credentials, type, activationCode)
                             }
                         } else if (activeSubscriptionList.size == 1) {
                             McLog.d(TAG, "only one subscription present : code : " + response.code + ", message : " + response.message)
                             if (this.isAdded) {
                                 mStateManager.setProvisionId(response.data[0].subRefId)
                                 mStateManager.setSubRefId(response.data[0].subRefId)

                                 handleOnAuthSuccess(credentials, type, activationCode)
                             }
                         } else {
                             McLog.d(TAG, "showSubscriptionListScreenIfNeeded : code : " + response.code + ", message : " + response.message+" subscriptionCount: "+response.data.size)
                             this.isSubscriptionListShown = true

                             viewModel.updateValues(credentials, type, activationCode)

                             val navController = this.findNavControllerSafely()
                             navController?.navigate(
                                 NavigationUri.SUBSCRIPTION_DECONFLCICTION.getUri(
                                     false
                                 )
                             )
                         }
                     }
                 }
            })
    }

    // Returns early without an activity. It sends failure analytics that depend on the flow type,
    // then opens the error-support screen, popping this fragment inclusively. Its next screen is
    // the dashboard and its back action also pops this fragment. Exceptions are only logged.
    internal fun navigateToAuthErrorSupport(type: String, errorMsg: String?, apiErrorCode: String?) {
        try {
            if (this.activity == null) return

            McLog.d("registration", "Error msg: $errorMsg")
            if (type == VALUE_TYPE_REGISTRATION) {
                sendScreenAnalytics(
                    "create_account",
                    "pps_signup",
                    "manual",
                    "failure",
                    errorMsg ?: ""
                )
                ErrorActionAnalytics(
                    screenName = "create_account",
                    error = errorMsg + " " + apiErrorCode
                ).publish()
            } else {
                // Example: a sign-in trigger of "settings" gives trigger and screen "settings";
                // any value other than dashboard or settings gives "manual" with screen
                // "all_in_one_protection_signin".
                val trigger = when (mStateManager.getSignInTrigger()) {
                    "dashboard" -> "dashboard"
                    "settings" -> "settings"
                    else -> "manual"
                }

                val hitScreen = when (mStateManager.getSignInTrigger()) {
                    "dashboard" -> "dashboard"
                    "settings" -> "settings"
                    else -> "all_in_one_protection_signin"
                }

                sendScreenAnalytics(
                    hitScreen,
                    "pps_signin",
                    trigger,
                    "failure",
                    errorMsg ?: ""
                )
                ErrorActionAnalytics(
                    screenName = "sign_in",
                    error = errorMsg + " " + apiErrorCode
                ).publish()
            }

            val dashboardUrl = NavigationUri.URI_DASHBOARD_EXT1.getUri("DEFAULT").toString()
            val navOptions = NavOptions.Builder()
                .setPopUpTo(R.id.northStarOnBoardingCreateAccountAuth0, true)
                .build()

            val navOptions2 = NavOptions.Builder()
                .setPopUpTo(R.id.northStarOnBoardingCreateAccountAuth0, true)
                .build()

            val actionAnalyticsSupportData =
                ErrorAnalyticsSupportData(
                    analyticsScreenName = "",
                    analyticsScreenCategory = "",
                    analyticsScreenDetails = ""
                )
            val errorSupport =
                ErrorSupportData(
                    analyticsSupportData = actionAnalyticsSupportData,
                    errorCode = errorMsg + " " + apiErrorCode,
                    screenTitle = this.getString(R.string.create_account),
                    primaryActionBtnText = this.getString(com.android.mcafee.framework.R.string.go_back),
                    nextScreenOfErrorScreen = dashboardUrl,
                    backBtnOfErrorScreenNext = navOptions
            )

            // The error-support destination receives all its settings as one JSON string in the
            // URI.
            val errorSupportDataJson = errorSupport.toJson()

            findNavController().navigate(
                    NavigationUri.ERROR_SUPPORT.getUri(
                        errorSupportDataJson
                    ),
                    navOptions2
                )
        } catch (e: Exception) {
            McLog.d("registration", "Error msg: ${e.message}")
        }
    }

    // Each chain error the view model posts is handled once: a failed fake-to-real move (400) retries
    // the client credential token, anything else goes to showErrorDialog.
    private fun handleChainError(type: String): Observer<LiveDataEvent<ChainError>> =
        Observer(HandleChainErrorLambda(this, type))

    // Logs the chain error, fills the in-page error panel, then opens the error-support screen.
    internal fun showErrorDialog(type: String, errorMessage: String?, errorCode: String?) {
        McLog.d(TAG, "chain error $errorCode: $errorMessage")
        showErrorScreen(errorCode, errorCode, viewModel.authStrategyErrorCount)
        navigateToAuthErrorSupport(type, errorCode, errorCode)
    }

    // Takes the current text as the code and resets the view model before rerunning the strategy,
    // so the new attempt does not reuse earlier results.
    private fun onActivationCodeSubmit() {
        showLoadingView()
        activationCode = activationCodeEditText.text.toString()
        viewModel.reset()
        checkConnectionAndDetermineAuth(activationCode, savedInstanceState)
    }

    // Checks the connection before any strategy call. Offline, it opens the no-internet screen
    // with a localized title, or "TOOLBAR_TITLE" when there is no context.
    private fun checkConnectionAndDetermineAuth(
        activationCode: String?,
        savedInstanceState: Bundle?,
    ) {
        if (mCommonPhoneUtils.isConnectedToInternet(requireContext())) {
            determineAuthStrategy(activationCode, savedInstanceState)
        } else {
            McLog.d(TAG, "Launching No Internet Screen")
            val toolTitle = context?.resources?.getString(R.string.no_internet_access) ?: "TOOLBAR_TITLE"
            findNavController().navigate(NavigationUri.URI_NO_INTERNET.getUri(toolTitle, "NETWORK_CHECK"))
        }
    }

    // Raises the attempt counter before each strategy request; showErrorScreen reads it, so after
    // three failures the fourth shows the support panel. Example: a counter of 3 is posted as 4.
    private fun determineAuthStrategy(
        c: String?,
        savedInstanceState: Bundle?,
    ) {
        McLog.d(TAG, "determineAuthStrategy activationCode = $c")

        var errorCount: Int = viewModel.authStrategyErrorCount
        errorCount += 1

        //posting count error when determineAuthStrategy with subsequent error
        viewModel.postAuthStrategyErrorCount(errorCount)
        // Published with a new LiveData that this fragment does not observe.
        SplitShowSignInAddressBarEvent(MutableLiveData()).publish()
        showLoadingView()
        // This type comes from the view model's reading of the arguments, not from the type field
        // or the local in onViewCreated.
        val type = viewModel.getRegistrationType(arguments)

        McLog.d(TAG, "determineAuthStrategy with " + (if (!c.isNullOrEmpty()) "out" else "") +
                    " activation code, type:$type, savedInstanceState:$savedInstanceState")
        val resultLiveData = viewModel.determineAuthStrategy(type, c)

        // Handles a single (success, map) result and then removes itself, so each call reacts once
        // even if the LiveData emits again.
        val observer =
            object :
                Observer<Pair<Boolean, Map<String, String>>> {
                override fun onChanged(value: Pair<Boolean, Map<String, String>>) {
                    McLog.d(
                        TAG,
                        "determineAuthStrategy callback notified = $value",
                    )
                    val result = value.first
                    val ar = value.second
                    McLog.d(TAG, "determineAuthStrategy callback = $result $ar")
                    if (value.first) {
                        goToAuth0SignUp(type, c, value.second)
                    } else {
                        // With no "code" key, nothing happens. An empty code, "failed" in any
                        // case, or "-1" opens the no-internet screen. "404" opens the in-page
                        // error panel. Any other code marks the code field as invalid.
                        value.second["code"]?.let { errorCode ->
                            showActivationCodeInput()
                            if (errorCode.isEmpty() ||
                                errorCode.lowercase() == EVENT_VALUE_FAILED ||
                                errorCode == "-1") {

                                McLog.d(TAG, "Launching No Internet Screen")
                                val toolTitle = context?.resources?.getString(R.string.no_internet_access) ?: "TOOLBAR_TITLE"
                                findNavController().navigate(NavigationUri.URI_NO_INTERNET.getUri(toolTitle, "NETWORK_CHECK"))

                            } else {
                                if(errorCode == "404")
                                    showErrorPageFromMap(value.second)
                                else {
                                    showActivationCodeInput()
                                    activationCodeLayout.error =
                                        resources.getString(R.string.error_invalid_act_code)
                                }
                            }
                        }
                    }
                    resultLiveData.removeObserver(this)
                }
            }
        resultLiveData.observe(viewLifecycleOwner, observer)
    }

     // Puts the code form back behind the dialog and sends its screen analytics; the button
     // resubmits the current field text.
     private fun showEmailConflictDialog() {
        showActivationCodeInput()
        viewModel.sendScreenAnalytics()
        AlertDialog.Builder(requireActivity())
            .setTitle(R.string.the_email_address_you_ve_entered_is_having_a_conflict)
            .setMessage(getString(R.string.this_email_seems_to_be_tied_to_another_subscription_so_it_s_having_a_conflict_please_try_different_email_to_sign_in))
            .setPositiveButton(getString(com.zenrivio.sdk.billingui.R.string.got_it), ::onConflictDialogGotIt)
            .show()
    }

    // Sends the prompted event, then resubmits before closing the dialog.
    private fun onConflictDialogGotIt(dialogInterface: DialogInterface, i: Int) {
        viewModel.sendCardPromptedEvent()
        onActivationCodeSubmit()
        dialogInterface.dismiss()
    }

    // isSignUpFlow is set from the string form of the map's values: both "mode" and "register"
    // must appear somewhere, for example "[mode=register]". The Auth0 result then drives the next
    // steps.
    private fun goToAuth0SignUp(type: String, activationCode: String?, ar: Map<String, String>) {
        McLog.d(TAG, "goToAuth0SignUP called type:$type ar.length:${ar.size}")

        isSignUpFlow = isRegisterLoginType(ar.values.toString())

        viewModel.goToAuth0SignUP(requireActivity(), type, activationCode, ar).observe(
            viewLifecycleOwner,
            Observer { response ->
                when {
                    // A success is expected to carry credentials. The deconfliction check runs
                    // before the plain success path, and the sign-in finished event is skipped
                    // once the subscription list has been shown.
                    response.isSuccess -> {
                        val credentials = response.credentials!!
                        val isAdded = this.isAdded
                        McLog.d(TAG, "login token received")
                        McLog.d(TAG, "type = $type isAdded:$isAdded, activationCode = $activationCode")

                        if(viewModel.isSubsDeconflictionFlow(credentials, activationCode)) {
                            showSubscriptionListScreenIfNeeded(credentials, type, activationCode)
                        } else if (isAdded) {
                            handleOnAuthSuccess(credentials, type, activationCode)
                        }

                        if(!isSubscriptionListShown) {
                            viewModel.sendOnBoardingSignInFinishedAmplitudeEvent(type)
                        }
                    }
                    else -> {
                        val error = response.authenticationException!!

                        McLog.d(TAG, "onFailed: code:" + error.getCode() + ", error:" + error)

                        // A user cancel only pops back, and a navigation IllegalStateException is
                        // logged. Other errors open error support with the cause (or description)
                        // as message and the message (or code) as API code. The restore flag is
                        // cleared in both cases.
                        if(error.getCode().equals("a0.authentication_canceled", true)) {
                            try {
                                findNavController().popBackStack()
                            } catch (e: IllegalStateException) {
                                McLog.d(TAG, "Navigation Exception : $e")
                            }
                        } else {
                            navigateToAuthErrorSupport( type, error.cause?.toString() ?:error.getDescription(),error.message ?: error.getCode())
                        }
                        mStateManager.isFromRestoreFlow = false
                    }
                }
            },
        )
    }

    // On each value from onAuth0Success, purchase analytics are sent first. If navigation is
    // allowed, flow-specific analytics and flags are set and then post-registration setup opens.
    // If it is not, chain errors from the view model go to handleChainError and the restore flag
    // is cleared.
    internal fun handleOnAuthSuccess(result: Credentials, type: String, activationCode: String?) {
            viewModel.onAuth0Success(result, type, activationCode).observe(
                viewLifecycleOwner,
                Observer { navigate ->
                    sendPurchaseAnalytics(mStateManager.isFromRestoreFlow)
                    if (navigate) {
                        McLog.d(TAG, "isFromRestoreFlow " + mStateManager.isFromRestoreFlow)
                        McLog.d(TAG, "isSignUp_flow " + isSignUpFlow)
                        // Only a plain login (not sign-up, not restore) sends a trigger-based
                        // event: "onboarding" and "dashboard" map to names, any other trigger
                        // sends nothing. The stored trigger is cleared in every case here.
                        if(type == VALUE_TYPE_LOGIN && !isSignUpFlow && !mStateManager.isFromRestoreFlow) {
                            val signInTriggerType = mStateManager.getSignInFlowTriggerType()
                            McLog.d(TAG, "signInTriggerType : $signInTriggerType")
                            val appsflyerEventName = if(signInTriggerType == "onboarding") {
                                "sign_in_success_onboarding"
                            } else if(signInTriggerType == "dashboard") {
                                "sign_in_success_homescreen"
                            } else {
                                ""
                            }
                            McLog.d(TAG, "appsflyerEventName : $appsflyerEventName")
                            if(appsflyerEventName.isNotEmpty()) {
                                viewModel.sendSignInSuccessAuth0AppsFlyerEvent(appsflyerEventName)
                            }
                            mStateManager.setSignInFlowTriggerType("")
                        }
                        // For registration, the idToken decides the path: a sign-up token marks
                        // the create-account flow; otherwise it is recorded as a sign-in, with a
                        // restore-specific event name when restoring.
                        if(viewModel.isLoginTypeSignup(result.idToken) && type == VALUE_TYPE_REGISTRATION) {
                            mStateManager.setCreateAccountFlow(true)
                        }

                        if(!viewModel.isLoginTypeSignup(result.idToken) && type == VALUE_TYPE_REGISTRATION) {
                            mStateManager.setSignInSuccessAuth0Triggered(true)
                            val appsflyerEventName = if(mStateManager.isFromRestoreFlow) "sign_in_success_auth0_restore_purchase" else "sign_in_success_auth0"
                            McLog.d(TAG, "appsflyerEventName : $appsflyerEventName")
                            viewModel.sendSignInSuccessAuth0AppsFlyerEvent(appsflyerEventName)
                        }

                        if(type != VALUE_TYPE_REGISTRATION) {
                            DisableAdvancePlusSplitTreatmentEvent().publish()
                        }

                        navigateToPostRegistrationSetup()
                    } else {
                        viewModel.auth0ErrorLiveData.observe(viewLifecycleOwner, handleChainError(type))
                        mStateManager.isFromRestoreFlow = false
                    }
                },
            )
    }

    // A null or empty code is shown as "1001". An attemptNumber of exactly 4 shows the support
    // text with the support link and code, hides Try again, shows Go back, and resets the counter
    // to 0, so the next attempt posts 1 again. Any other number shows the generic text with Try
    // again.
    private fun showErrorScreen(
        errorCodeSuffix: String?,
        message: String?,
        attemptNumber: Int
    ) {
        var code = errorCodeSuffix
        if(errorCodeSuffix.isNullOrEmpty()){
            code = "1001"
        }
        McLog.d(TAG, "navigateToErrorSupportScreen = $code message = $message attemptNumber = ${attemptNumber}")

        binding.errorPage.visibility = View.VISIBLE

        if (attemptNumber == 4) {
            binding.errorTitle.text = getString(com.android.mcafee.framework.R.string.identity_error_support_title_fourth_attempt)
            binding.errorDesc.text = getString(com.android.mcafee.framework.R.string.identity_error_support_desc_blame_us)
            binding.errorDescDetail.text = StringUtils.getSpannableStringWithUrl(requireContext(),
                String.format(getString(com.android.mcafee.framework.R.string.identitty_error_spport_desc_with_code), viewModel.getSupportURL(), code))
            binding.errorDescDetail.setLinkTextColor(resources.getColor(com.android.mcafee.framework.R.color.primaryActionTextColor, context?.theme))
            binding.errorDescDetail.highlightColor = Color.TRANSPARENT
            binding.errorDescDetail.movementMethod = LinkMovementMethod.getInstance()
            binding.errorDescDetail.visibility = View.VISIBLE
            binding.btnTryAgain.visibility = View.GONE
            binding.btnGoBack.visibility = View.VISIBLE
            viewModel.postAuthStrategyErrorCount(0)//go back click
        } else {
            binding.errorTitle.text = getString(com.android.mcafee.framework.R.string.identity_error_support_title_first_attempt)
            binding.errorDesc.text = getString(com.android.mcafee.framework.R.string.identity_error_support_desc_generic)
            binding.errorDescDetail.visibility = View.GONE
            binding.btnTryAgain.visibility = View.VISIBLE
            binding.btnGoBack.visibility = View.GONE
        }
    }

    /**
     * Shows the activation code input and hides the loading and error views.
     */
    private fun showActivationCodeInput() {
        activationCodeView.visibility = View.VISIBLE
        binding.errorPage.visibility = View.GONE
        loadingAnimationView.visibility = View.GONE
    }

    // Null gives false. "[mode=register]" gives true, and "[mode=login]" gives false because
    // "register" is missing.
    private fun isRegisterLoginType(loginTypeData: String?): Boolean {
        return loginTypeData?.let { !it.isEmpty() && it.contains("mode") && it.contains("register") } ?: false
    }

    // The info string is formatted without arguments, turned into linked text, and made clickable
    // through LinkMovementMethod with a transparent highlight.
    private fun setUpInfoText() {
        val stringActivationContent = getString(R.string.activation_code_info)
        val content = String.format(stringActivationContent)
        McLog.d(TAG, "stringActivationContent = $content")
        binding.infoTextView.setLinkTextColor(resources.getColor(com.android.mcafee.framework.R.color.primaryActionTextColor, context?.theme))
        binding.infoTextView.highlightColor = Color.TRANSPARENT
        binding.infoTextView.text = StringUtils.getSpannableStringWithUrl(requireContext(), content)
        binding.infoTextView.movementMethod = LinkMovementMethod.getInstance()

    }

    // Pops this fragment inclusively so back does not return here. getTargetUrl is added as the
    // first URL parameter only when it is longer than 5 characters; for example, "abc" is ignored
    // and only plan and trigger are sent.
    private fun navigateToPostRegistrationSetup() {
        val navOptions = NavOptions.Builder()
            .setPopUpTo(R.id.northStarOnBoardingCreateAccountAuth0, true)
            .build()
        val targetUrl = getTargetUrl()
        var navigateUrl =  NavigationUri.URI_ONBOARD_POST_REGISTRATION_SETUP.getUri(
            *NavigationUri.getUrlParamsArray(plan, trigger))
        if(targetUrl.isNotEmpty() && targetUrl.length > 5) {
            navigateUrl = NavigationUri.URI_ONBOARD_POST_REGISTRATION_SETUP.getUri(
                *NavigationUri.getUrlParamsArray(targetUrl, plan, trigger))
        }
        findNavControllerSafely()?.navigate(navigateUrl, navOptions)
    }

    // Watches this fragment's back stack entry for the flag the deconfliction screen writes. When
    // it is true, the key is removed so the value does not fire again, the multiple-account data
    // is updated, and auth success resumes with the credentials stashed in getSubscriptionData.
    private fun observeSelectedSubsIfNeeded() {
        findNavController().currentBackStackEntry
            ?.savedStateHandle
            ?.getLiveData<Boolean>(Constants.SUB_DECONF)
            ?.observe(viewLifecycleOwner) {
                if (it) {
                    findNavController().currentBackStackEntry?.savedStateHandle?.remove<Boolean>(Constants.SUB_DECONF)

                    SubscriptionListUtils.updateMultipleAccounts(
                        mStateManager,
                        viewModel.subscriptionData()
                    )
                    val credentials = viewModel.mCredentials
                    val type = viewModel.mType
                    val activationCode = viewModel.mActivationCode
                    handleOnAuthSuccess(credentials, type, activationCode)
                }
            }
    }

    // Pops to this fragment without removing it, so it stays under the error screen; the error
    // screen's own back action then pops it inclusively, and its next screen is the dashboard.
    internal fun navigateToSubscriptionError(code: String, message : String?) {
        McLog.d(TAG, "showSubscriptionListScreenIfNeeded : code : $code, message : $message")
        val navOptions = NavOptions.Builder()
            .setPopUpTo(R.id.northStarOnBoardingCreateAccountAuth0, false)
            .build()
        val actionAnalyticsSupportData =
            ErrorAnalyticsSupportData(
                analyticsScreenName = "",
                analyticsScreenCategory = "",
                analyticsScreenDetails = ""
            )
        val errorSupport =
            ErrorSupportData(
                analyticsSupportData = actionAnalyticsSupportData,
                errorCode= code.toString(),
                screenTitle= "",
                primaryActionBtnText= getString(com.android.mcafee.framework.R.string.back),
                nextScreenOfErrorScreen = NavigationUri.URI_DASHBOARD_EXT1.getUri("DEFAULT").toString(),
                backBtnOfErrorScreenNext = NavOptions.Builder()
                    .setPopUpTo(R.id.northStarOnBoardingCreateAccountAuth0, true)
                    .build()
            )

        val errorSupportDataJson = errorSupport.toJson()

        findNavControllerSafely()?.navigate(
                NavigationUri.ERROR_SUPPORT.getUri(errorSupportDataJson),
                navOptions
            )
    }

    private fun onActivationCodeNextClicked() {
        onActivationCodeSubmit()
    }

    // On ChromeOS it adjusts the error image, adds bottom padding to the parent, and adds 10dp
    // margins to the buttons, the scroll view and the title.
    override fun adjustViewForChromeOS() {
        super.adjustViewForChromeOS()
        adjustLayoutParam(binding.imgErrorSupport)
        adjustMarginAndPadding(
            binding.createAccountAuth0Parent,
            padding = ViewAdjustmentUtils.Padding.Builder()
                .setBottom(getDimension(getPadding(ViewAdjustmentHandler.PaddingFor.BOTTOM))).build(),
        )
        adjustMarginAndPadding(binding.btnSendEmailContainer, marginTop = com.android.mcafee.framework.R.dimen.dimen_10dp)
        adjustMarginAndPadding(binding.btnTryAgain, marginBottom = com.android.mcafee.framework.R.dimen.dimen_10dp)
        adjustMarginAndPadding(binding.btnGoBack, marginBottom = com.android.mcafee.framework.R.dimen.dimen_10dp)
        adjustMarginAndPadding(binding.createAccountAuth0Scrollview, marginBottom = com.android.mcafee.framework.R.dimen.dimen_10dp)
        adjustMarginAndPadding(binding.titleTextView, marginTop = com.android.mcafee.framework.R.dimen.dimen_10dp)
    }

    // Only the title is listed for header text resizing.
    override fun getHeaderIdListToResizeTextViewSize() = listOf(R.id.titleTextView)
}
