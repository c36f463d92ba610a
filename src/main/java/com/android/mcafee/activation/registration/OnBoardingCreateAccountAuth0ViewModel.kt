/*
 * Runs the onboarding account step: it picks an auth strategy from an activation code or install
 * referrer, opens the Auth0 browser login, then runs a chain that resolves entitlement, payment
 * and subscription, and reports each stage through LiveData. The calls are meant to come in order:
 * determineAuthStrategy first, then goToAuth0SignUP with the params it returned, then
 * onAuth0Success with the credentials. ActivationState records progress, and repeated calls return
 * the existing LiveData instead of rerunning a finished stage. Each stage builds a ChainBuilder of
 * tasks, a ChainContextWithLooper and a listener that posts the outcome. Other helpers load and
 * reorder the subscription list for the deconfliction screen and publish analytics for purchases,
 * restores and screens, and reset returns everything to NONE with fresh LiveData.
 */
package com.android.mcafee.activation.registration

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.android.mcafee.activation.auth0subscription.cloudservice.SubscriptionData
import com.android.mcafee.activation.auth0subscription.cloudservice.SubscriptionResponse
import com.android.mcafee.activation.auth0subscription.event.GetSubscriptionList
import com.android.mcafee.activation.common.LiveDataEvent
import com.android.mcafee.activation.installreferrer.GAInstallReferrerParser
import com.android.mcafee.activation.onboarding.utils.NavigationStateHelper
import com.android.mcafee.activation.registration.authstrategy.AuthStrategyChain
import com.android.mcafee.activation.registration.createsubscription.CreateSubscriptionChain
import com.android.mcafee.activation.registration.customclaims.CustomClaimsChain
import com.android.mcafee.activation.registration.enccodeverify.EncCodeVerificationChain
import com.android.mcafee.activation.registration.entitlestrategy.EntitlementStrategyChain
import com.android.mcafee.activation.registration.faketoreal.FakeToRealChain
import com.android.mcafee.activation.registration.verifyactcode.ActCodeVerificationChain
import com.android.mcafee.activation.storage.ModuleStateManager
import com.android.mcafee.activation.utils.SubscriptionListUtils
import com.android.mcafee.amplitude.EventSendAmplitudeData
import com.android.mcafee.chain.ChainBuilder
import com.android.mcafee.chain.ChainContextWithLooper
import com.android.mcafee.chain.ChainError
import com.android.mcafee.chain.ChainOutput
import com.android.mcafee.chain.ChainableTask
import com.android.mcafee.chain.OnChainListener
import com.android.mcafee.chain.common.impl.EinsteinPaymentChain
import com.android.mcafee.common.event.EventAddToLedger
import com.android.mcafee.common.utils.AmplitudeEventId
import com.android.mcafee.common.utils.Utils
import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.network.NetworkCache
import com.android.mcafee.productsettings.ProductConfig
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.providers.UserInfoProvider
import com.android.mcafee.purchase.PlanDataUtil
import com.android.mcafee.purchase.data.Plan
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.subscription.Subscription
import com.android.mcafee.util.JSONUtil
import com.android.mcafee.util.JWTUtils
import com.android.mcafee.util.SubscriptionUtils
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback
import com.auth0.android.result.Credentials
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.zenrivio.android.analytics.event.CardEvent
import com.zenrivio.android.analytics.event.SendAnalyticsEvent
import com.zenrivio.android.analytics.utils.AnalyticsUtils
import com.zenrivio.android.concurrent.BackgroundWorker
import com.zenrivio.android.debug.McLog
import com.zenrivio.android.sdk.analytics.ScreenCardAnalytics
import com.zenrivio.billingui.analytics.AnalyticsUtil
import com.zenrivio.billingui.analytics.MonetizationAnalyticsEvents
import com.zenrivio.billingui.analytics.PurchaseEventId
import com.zenrivio.billingui.analytics.SubscriptionAnalyticsToMoE
import com.zenrivio.oauth.auth0.AuthOManager
import com.zenrivio.sdk.billing.models.ProductDetail
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Dependencies come partly from the constructor and partly from field injection. The lateinit
 * fields below must be injected before any method that reads them runs, such as getUserState,
 * getPrivacyURL, getSupportURL or the monetization senders. Otherwise Kotlin throws
 * UninitializedPropertyAccessException.
 */
class OnBoardingCreateAccountAuth0ViewModel @Inject constructor(
    application: Application,
    val mLedgerManager: LedgerManager,
    val appStateManager: AppStateManager,
    val authOManager: AuthOManager,
    private val productSettings: ProductSettings,
    val networkCache: NetworkCache
) : AndroidViewModel(application) {
    @Inject
    lateinit var userInfoProvider: UserInfoProvider

    @Inject
    lateinit var mSubscription: Subscription

    @Inject
    lateinit var mModuleStateManager: ModuleStateManager

    @Inject
    lateinit var mFeatureManager: FeatureManager

    /**
     * Only updateValues writes this field, together with mType and mCredentials. Those two are
     * lateinit, so reading them before updateValues has run throws.
     */
    var mActivationCode : String?  = ""
    lateinit var mType: String
    lateinit var mCredentials: Credentials
    private val appContext = application

    /**
     * Cache for getSubscriptionListData. While it is non-null, calls without isFromSwitch return
     * it instead of fetching again. reset sets it back to null.
     */
    private var subscriptionListLiveData: MutableLiveData<SubscriptionDeconflictionResponse>? = null

    /**
     * onAuth0Success (outside child flow) and getEinsteinPayment each create a new instance and
     * hand it to EinsteinPaymentChain. It is null when no payment chain has been built since the
     * last reset, or when onAuth0Success ran in child flow.
     */
    private var purchaseStatusLiveData: MutableLiveData<Pair<ChainError?, String>>? = null

    /**
     * Only postAuthStrategyErrorCount writes this value. Nothing in this class increments it.
     */
    var authStrategyErrorCount = 0
        private set

    /**
     * Computed once when the view model is built. A later change in appStateManager does not
     * change this value or the choices that depend on it: isSubsDeconflictionFlow and
     * saveKeyCardCode.
     */
    val isKeyCardFlow = NavigationStateHelper.isKeyGuardFlow(appStateManager)

    /**
     * The declaration order is load-bearing. determineAuthStrategy and goToAuth0SignUP compare
     * states with > and >=, which follow ordinal order, so NONE < DETERMINE_STRATEGY <
     * DETERMINED_STRATEGY < LAUNCHED_AUTH0 < AUTH0_RESPONDED < ACTIVATED.
     */
    enum class ActivationState {
        NONE,
        DETERMINE_STRATEGY,
        DETERMINED_STRATEGY,
        LAUNCHED_AUTH0,
        AUTH0_RESPONDED,
        ACTIVATED
    }

    /**
     * Moves forward through the chain listeners and Auth0 callbacks. On failure it steps back so
     * that stage can be retried: a strategy failure returns it to NONE, and a login failure
     * returns it to DETERMINED_STRATEGY.
     */
    var activationState: ActivationState = ActivationState.NONE
        private set

    /**
     * Result of the auth strategy chain: success flag with the AAI params,
     * or failure flag with the error code and message
     */
    private var authStrategyLiveData = MutableLiveData<Pair<Boolean, Map<String, String>>>()

    data class Auth0Response(
        val isSuccess: Boolean,
        val credentials: Credentials?,
        val authenticationException: AuthenticationException?
    )
    /**
     * goToAuth0SignUP returns this object. While a login is launched, every call returns the same
     * instance, so observers receive the single response it posts.
     */
    private var auth0ResponseLiveData = MutableLiveData<Auth0Response>()

    var mAuth0SubscriptionLiveData = MutableLiveData<Boolean>()

    /**
     * onAuth0Success posts each chain failure here, wrapped in LiveDataEvent, at the same time as
     * false on mAuth0SubscriptionLiveData. The read-only view below returns whatever instance this
     * var currently holds.
     */
    var mAuth0ErrorLiveData = MutableLiveData<LiveDataEvent<ChainError>>()
    val auth0ErrorLiveData: LiveData<LiveDataEvent<ChainError>>
        get() = mAuth0ErrorLiveData

    /**
     * determine the auth strategy
     */
    fun determineAuthStrategy(type: String, actCode: String?): MutableLiveData<Pair<Boolean, Map<String, String>>> {
        McLog.d(TAG, "type = $type actCode= $actCode")

        // Once the strategy is determined or a later stage is reached, the chain is not rerun, and
        // callers get the LiveData holding the earlier result. The test is strictly greater, so a
        // call while the state is still DETERMINE_STRATEGY runs the chain again.
        if (activationState > ActivationState.DETERMINE_STRATEGY) return authStrategyLiveData

        activationState = ActivationState.DETERMINE_STRATEGY

        // The referrer lookup and chain setup run off the calling thread. Results reach the caller
        // only through authStrategyLiveData, by postValue.
        BackgroundWorker.submit {
            val chainBuilder: ChainBuilder
            // enccode stays empty unless the referrer supplies one. That decides below whether the
            // encoded-code check is put first in the chain.
            var enccode: String? = ""
            var code: String?
            val installReferrer = appStateManager.getGaInstallReferrer()
            code = actCode
            // The referrer is read only when no code was passed in. A code passed by the caller
            // wins and leaves enccode empty. For example, a null actCode with a non-organic
            // referrer whose utmContentMap has code X and enccode Y gives code X and enccode Y.
            if(code == null && installReferrer != null && installReferrer.installReferrer.isNotEmpty()) {
                val gaInstallReferrer = GAInstallReferrerParser(installReferrer.installReferrer)
                if(!gaInstallReferrer.isOrganicInstall()){
                    code = gaInstallReferrer.utmContentMap["code"]
                    enccode = gaInstallReferrer.utmContentMap["enccode"]
                    McLog.d(TAG, "code: $code")
                    McLog.d(TAG, "enccode: $enccode")
                }
            }

            // With an enccode the chain runs EncCodeVerification, then ActCodeVerification, then
            // AuthStrategy. Without one the first step is left out. code may still be null here
            // and is passed on as it is.
            if (!enccode.isNullOrEmpty()) {
                val encCodeVerificationChain = EncCodeVerificationChain(enccode)
                val activationCodeChain = ActCodeVerificationChain(code)
                val authStrategyChain = AuthStrategyChain(type, isForceLogout(), appStateManager)
                chainBuilder =
                    ChainBuilder(encCodeVerificationChain).next(activationCodeChain)
                        .next(authStrategyChain)
            } else {
                val activationCodeChain = ActCodeVerificationChain(code)
                val authStrategyChain = AuthStrategyChain(type, isForceLogout(), appStateManager)
                chainBuilder = ChainBuilder(activationCodeChain).next(authStrategyChain)
            }

            // The context is named AUTH_STRATEGY_CHAIN. The listener is attached before execute so
            // it is in place when the chain reports either outcome.
            val chainContext = ChainContextWithLooper.createChainContext(
                getApplication(),
                RegistrationChainHelper.AUTH_STRATEGY_CHAIN,
                appStateManager
            )

            chainContext.setChainListener(object : OnChainListener {
                override fun onFailed(task: ChainableTask, error: ChainError, output: ChainOutput) {
                    // On failure this posts false with a map holding the ChainError code and
                    // message under the keys code and message. It also resets the state to NONE,
                    // so the guard above lets determineAuthStrategy run again.
                    val errorMap = HashMap<String, String>()
                    errorMap["code"] = error.code
                    errorMap["message"] = error.message
                    McLog.d(
                        TAG, "onFailed : chain failed with code = ${error.code} " +
                                ",message = ${error.message} "
                    )
                    activationState = ActivationState.NONE
                    postAuthStrategyLiveData(Pair(false, errorMap))
                }

                override fun onCompleted(output: ChainOutput) {
                    // The chain output aai_params is read as a JSON string and flattened into a
                    // map by JSONUtil. A missing value becomes an empty string before parsing.
                    val ar = output.getString("aai_params") ?: ""
                    activationState = ActivationState.DETERMINED_STRATEGY
                    postAuthStrategyLiveData(Pair(true, JSONUtil.getJSONPropertiesMap(ar)))
                }
            })
            chainBuilder.root.execute(chainContext)
        }


        return authStrategyLiveData
    }

    /**
     * Uses postValue so the background worker can call it. If several values are posted before the
     * main thread runs, observers see only the last one.
     */
    fun postAuthStrategyLiveData(pair: Pair<Boolean, Map<String, String>>) {
        authStrategyLiveData.postValue(pair)
    }

    /**
     * call Auth0 login screen
     *
     * @param activity the activity the sign up is launched from
     * @param aai the auth0 config params for the login screen
     */
    fun goToAuth0SignUP(
        activity: Activity,
        type: String,
        actCode: String?,
        aai: Map<String, String>
    ): MutableLiveData<Auth0Response> {
        McLog.d(
            TAG, "goToAuth0SignUP called type:$type " +
                    "ar.length:${aai.size}, state:$activationState"
        )

        // Stops a second browser login from opening: from LAUNCHED_AUTH0 onward the existing
        // LiveData is returned. Every failure path below moves the state back to
        // DETERMINED_STRATEGY, which opens this path again.
        if (activationState >= ActivationState.LAUNCHED_AUTH0) {
            McLog.d(TAG, "goToAuth0SignUP already launched auth0 so simply returning")
            return auth0ResponseLiveData
        }

        // Set before loginWithBrowser is called, so a repeat call during the login sees
        // LAUNCHED_AUTH0 and returns early.
        activationState = ActivationState.LAUNCHED_AUTH0

        try {
            authOManager.loginWithBrowser(type, activity, aai,
                object : Callback<Credentials, AuthenticationException> {
                // A login failure posts isSuccess false with the exception and no credentials, and
                // allows a retry.
                override fun onFailure(error: AuthenticationException) {
                    McLog.d(TAG, "onFailed: code:${error.getCode()}, error:$error")
                    activationState = ActivationState.DETERMINED_STRATEGY
                    auth0ResponseLiveData.postValue(Auth0Response(false, null, error))
                }

                override fun onSuccess(result: Credentials) {
                    McLog.d(TAG, "onSuccess: login token received")
                    McLog.d(TAG, "onSuccess: type = $type activationCode = $actCode")
                    // aai may carry an entry named aai that holds a JSON object. When that object
                    // has an ea field, it is compared below with the email claim of the returned
                    // ID token.
                    val aai_params = aai["aai"]?.let { JSONObject(it) }
                    if(aai_params != null && aai_params.has("ea")){
                        try {
                            val ea = aai_params.getString("ea")
                            var email = ""

                            val jwtUtils = JWTUtils()
                            // The token body is decoded and parsed as JSON. email stays empty when
                            // the claim is missing, so any non-empty ea then counts as a mismatch.
                            jwtUtils.decoded(result.idToken).body.let { body ->
                                val bodyJSONObject = JSONObject(body)

                                if(bodyJSONObject.has("email")){
                                    email = bodyJSONObject.getString("email")
                                }

                                // On a mismatch the user is logged out, and once logout succeeds
                                // the login opens again with the same arguments. The state is set
                                // back to DETERMINED_STRATEGY first, because the guard at the top
                                // would otherwise return at once. If logout fails, the mismatched
                                // credentials are accepted as a success.
                                if(email != ea) {
                                    authOManager.logout(activity, object : Callback<Void?, AuthenticationException> {
                                        override fun onFailure(error: AuthenticationException) {
                                            postAuth0Response(result)
                                        }
                                        override fun onSuccess(result: Void?) {
                                            activationState = ActivationState.DETERMINED_STRATEGY
                                            goToAuth0SignUP(activity, type, actCode, aai)
                                        }
                                    })
                                }else{
                                    McLog.d(TAG, "Both Email are same so proceeding ahead with Authentication")
                                    postAuth0Response(result)
                                }
                            }
                        } catch (e: Exception) {
                            // Any decode or JSON error skips the email check and accepts the
                            // credentials as a success.
                            McLog.e(TAG, "Email token json parsing failed inside goToAuth0SignUP so proceeding with Authentication")
                            postAuth0Response(result)
                        }
                    }else{
                        // With no ea to compare, the credentials are accepted as they are.
                        postAuth0Response(result)
                    }

                }
            })
        } catch (e: Exception) {
            // An exception thrown by loginWithBrowser itself becomes a failed Auth0Response with
            // code -1 and the exception message, or an empty message if it has none. The state
            // also steps back, so the login can be started again.
            McLog.e(TAG, "Exception: ${e.message}")
            activationState = ActivationState.DETERMINED_STRATEGY
            auth0ResponseLiveData.postValue(
                Auth0Response(
                    false, null,
                    AuthenticationException("-1", e.message ?: "")
                )
            )
        }


        return auth0ResponseLiveData
    }

    /**
     * The only path to AUTH0_RESPONDED. Every accepting branch in the success callback goes
     * through here.
     */
    private fun postAuth0Response(result: Credentials) {
        activationState = ActivationState.AUTH0_RESPONDED
        auth0ResponseLiveData.postValue(Auth0Response(true, result, null))
    }

    /**
     * Records the login, then builds and runs the subscription resolution chain. In the
     * deconfliction case the chain is only CreateSubscription. Otherwise it is
     * EntitlementStrategy, then EinsteinPayment outside child flow, then CreateSubscription and
     * FakeToReal. CustomClaims is added at the end of either chain when the product setting asks
     * for it. The returned LiveData gets true on completion and false on failure.
     */
    fun onAuth0Success(
        credentials: Credentials,
        type: String,
        activationCode: String?
    ): LiveData<Boolean> {
        recordLoginSuccess(credentials)
        // Cleared first, so getPurchaseStatus returns null unless this run adds a payment chain.
        purchaseStatusLiveData = null
        val chainBuilder: ChainBuilder
        if(isSubsDeconflictionFlow(credentials, activationCode)) {
            chainBuilder = ChainBuilder(CreateSubscriptionChain())
        }else {
            // A code passed in wins. Otherwise the non-organic referrer's code is used, and null
            // means there is no code at all.
            val code = activationCode ?: activationCodeFromReferrer()

            checkReferrerSource()

            val entitlementType: String
            val entitlementCode: String
            // With a code, entitlement uses the given type and code, and in keycard flows the code
            // is also stored in the background. Without a code both values are empty strings. For
            // example, type login, a null code and an organic referrer give
            // EntitlementStrategyChain("", "").
            if (code != null) {
                CoroutineScope(Dispatchers.Default).launch {
                    saveKeyCardCode(code)
                }
                entitlementType = type
                entitlementCode = code
            } else {
                entitlementType = ""
                entitlementCode = ""
            }

            McLog.d(TAG, "type = $type activationCode = $code")
            chainBuilder =
                ChainBuilder(EntitlementStrategyChain(entitlementType, entitlementCode))
            // Child flow skips payment, so purchaseStatusLiveData stays null there.
            if (!appStateManager.isChildFlow()) {
                purchaseStatusLiveData = MutableLiveData()
                chainBuilder.next(EinsteinPaymentChain(purchaseStatusLiveData))
            }
            chainBuilder.next(CreateSubscriptionChain())
            chainBuilder.next(FakeToRealChain())

        }

        // Checked after either branch, so custom claims always run as the last step when enabled.
        if (productSettings.getBooleanProductSetting(ProductConfig.ADD_CUSTOM_CLAIMS)) {
            chainBuilder.next(CustomClaimsChain(authOManager))
        }
        val chainContext =
            ChainContextWithLooper.createChainContext(
                getApplication(), RegistrationChainHelper.SUBSCRIPTION_RESOLUTION_CHAIN,
                appStateManager
            )

        chainContext.setChainListener(object : OnChainListener {
            // A failure leaves activationState unchanged and posts both false and the wrapped
            // error, so observers of either LiveData learn of it.
            override fun onFailed(task: ChainableTask, error: ChainError, output: ChainOutput) {
                McLog.d(TAG, "onAuth0Success :onFailed: error:$error")
                mAuth0SubscriptionLiveData.postValue(false)
                mAuth0ErrorLiveData.postValue(LiveDataEvent(error))
            }

            override fun onCompleted(output: ChainOutput) {
                McLog.d(TAG, "onAuth0Success:onCompleted: output:$output")
                // Completion marks the state ACTIVATED before posting true, then asks networkCache
                // to remove cached data.
                activationState = ActivationState.ACTIVATED
                mAuth0SubscriptionLiveData.postValue(true)
                networkCache.removeCachedData(getApplication(), arrayOf(), true)
            }
        })

        chainBuilder.root.execute(chainContext)

        return mAuth0SubscriptionLiveData
    }

    /**
     * True only for a sign-in with no activation code, outside child and keycard flows. A sign-in
     * here means the token lacks isSignup = 1. In that case onAuth0Success skips entitlement and
     * payment. The idToken must be non-null.
     */
    fun isSubsDeconflictionFlow(credentials: Credentials, activationCode: String?) =
        !appStateManager.isChildFlow() && !isKeyCardFlow && activationCode.isNullOrEmpty()
                && !isLoginTypeSignup(credentials.idToken!!)

    /**
     * [entitlement strategy]
     */
    fun getEntitlementStrategy(type: String, activationCode: String?): LiveData<Pair<String, String>> {
        // Runs only the entitlement strategy step, with the same code and referrer handling as
        // onAuth0Success. It returns a fresh LiveData on each call, so results are never shared
        // between calls.
        val entitlementStrategyLiveData = MutableLiveData<Pair<String, String>>()
        val code = activationCode ?: activationCodeFromReferrer()

        checkReferrerSource()

        val entitlementType: String
        val entitlementCode: String
        if (code != null) {
            CoroutineScope(Dispatchers.Default).launch {
                saveKeyCardCode(code)
            }
            entitlementType = type
            entitlementCode = code
        } else {
            entitlementType = ""
            entitlementCode = ""
        }

        McLog.d(TAG, "type = $type activationCode = $code")

        val chainBuilder =
            ChainBuilder(EntitlementStrategyChain(entitlementType, entitlementCode))
        val chainContext =
            ChainContextWithLooper.createChainContext(
                getApplication(), RegistrationChainHelper.SUBSCRIPTION_RESOLUTION_CHAIN,
                appStateManager
            )

        chainContext.setChainListener(object : OnChainListener {
            override fun onFailed(task: ChainableTask, error: ChainError, output: ChainOutput) {
                McLog.d(TAG, "EntitlementStrategy :onFailed: error:$error")
                // A failure posts (code, message) and a success posts an empty code with the
                // strategy, so callers tell them apart by whether the first value is empty.
                entitlementStrategyLiveData.postValue(Pair(error.code, error.message))
            }

            override fun onCompleted(output: ChainOutput) {
                McLog.d(TAG, "EntitlementStrategy:onCompleted: output:$output")
                // A missing strategy key makes toString return the text null rather than an empty
                // string.
                entitlementStrategyLiveData.postValue(Pair("", output.outputMap["strategy"].toString()))
            }
        })

        chainBuilder.root.execute(chainContext)

        return entitlementStrategyLiveData
    }

    /**
     * Create Einstein payment chain
     */
    fun getEinsteinPayment(strategy: String): MutableLiveData<Pair<String, String>> {
        val einsteinPaymentLiveData = MutableLiveData<Pair<String, String>>()
        // Each call replaces purchaseStatusLiveData with a new instance given to this chain.
        // Observers of an earlier getPurchaseStatus result stop receiving updates.
        purchaseStatusLiveData = MutableLiveData()
        val chainBuilder =
            ChainBuilder(EinsteinPaymentChain(purchaseStatusLiveData, strategy))
        val chainContext =
            ChainContextWithLooper.createChainContext(
                getApplication(), RegistrationChainHelper.SUBSCRIPTION_RESOLUTION_CHAIN,
                appStateManager
            )
        chainContext.setChainListener(einsteinChainListener(einsteinPaymentLiveData))
        chainBuilder.root.execute(chainContext)

        return einsteinPaymentLiveData
    }

    /**
     * Success posts two empty strings and failure posts the error code and message, so an empty
     * first value means the payment step completed.
     */
    private fun einsteinChainListener(einsteinPaymentLiveData: MutableLiveData<Pair<String, String>>): OnChainListener {
        return object : OnChainListener {
            override fun onFailed(task: ChainableTask, error: ChainError, output: ChainOutput) {
                McLog.d(TAG, "EinsteinPayment :onFailed: error:$error")
                einsteinPaymentLiveData.postValue(Pair(error.code, error.message))
            }

            override fun onCompleted(output: ChainOutput) {
                McLog.d(TAG, "EinsteinPayment:onCompleted: output:$output")
                einsteinPaymentLiveData.postValue(Pair("", ""))
            }
        }
    }

    /**
     * Null until onAuth0Success (outside child flow) or getEinsteinPayment has run since the last
     * reset, so callers must handle a null result.
     */
    fun getPurchaseStatus(): LiveData<Pair<ChainError?, String>>? {
        return purchaseStatusLiveData
    }

    private val EMPTY_STRING = ""
    fun getUserPhone(): String {
        return try {
            var phoneNumber = EMPTY_STRING
            // With a dialing code of 0, the OTP number is returned alone. Otherwise the code is
            // put in front with no separator, so 44 and 7000000000 give 447000000000. Any
            // exception from appStateManager gives an empty string.
            phoneNumber = if (appStateManager.getDialingCode() == 0) {
                appStateManager.getOtpPhoneNumber()
            } else {
                appStateManager.getDialingCode().toString() +
                        appStateManager.getOtpPhoneNumber()
            }
            phoneNumber
        } catch (e: Exception) {
            EMPTY_STRING
        }
    }

    /**
     * Check whether if Action is Sign Up/ Sign in
     *
     * @return true if action is Sign up
     */
    fun isActionRegistration(): Boolean {
        // Compares with the SIGNUP value that recordLoginSuccess stores. Before any login, or
        // after a sign-in, it returns false.
        return "SIGNUP" == appStateManager.getLoginType()
    }

    fun getUserState(): String {
        // The user state string comes from the subscription level and whether FeatureManager
        // reports the user as authenticated.
        return AnalyticsUtil.getUserState(
            SubscriptionUtils.getSubscriptionLevel(
                getApplication(),
                mSubscription
            ), isUserAuthenticated()
        )
    }

    fun getUserEmail(): String {
        return try {
            appStateManager.getEmail()
        } catch (e: Exception) {
            EMPTY_STRING
        }
    }

    fun getPrivacyURL(): String {
        return mModuleStateManager.getEulaPrivacyURL()
    }

    fun getSupportURL(): String {
        return userInfoProvider.getMcafeeSupportURL()
    }

    /**
     * Stores the login result for later callers. mType and mCredentials stay uninitialized until
     * this runs.
     */
    fun updateValues(credentials: Credentials, type: String, activationCode: String?) {
        mCredentials = credentials
        mType = type
        mActivationCode = activationCode
    }

    /**
     * Returns null when there is no referrer, the referrer string is empty, the install is
     * organic, or utmContentMap has no code.
     */
    private fun activationCodeFromReferrer() : String? {
        val installReferrer = appStateManager.getGaInstallReferrer()
        if(installReferrer != null && installReferrer.installReferrer.isNotEmpty()) {
            val gaInstallReferrer = GAInstallReferrerParser(installReferrer.installReferrer)
            if(!gaInstallReferrer.isOrganicInstall()){
                return gaInstallReferrer.utmContentMap["code"]
            }
        }
        return null
    }

    private fun checkReferrerSource(){
        val gaInstallReferrer = appStateManager.getGaInstallReferrer()
        if(gaInstallReferrer != null && gaInstallReferrer.installReferrer.isNotEmpty()) {

            val gaInstallReferrerParser = GAInstallReferrerParser(gaInstallReferrer.installReferrer)

            if (!gaInstallReferrerParser.isOrganicInstall()) {
                val map = gaInstallReferrerParser.utmContentMap
                if(map.containsKey("src") && !map["src"].isNullOrBlank()) {
                    val src = map["src"]
                }else if(map.containsKey("source") && !map["source"].isNullOrBlank()) {
                    val source = map["source"]
                }
            }
        }
    }

    /***
     * Stores the auth strategy error count
     */
    fun postAuthStrategyErrorCount(errorCount: Int) {
        authStrategyErrorCount = errorCount
    }

    /**
     * Reset the View Model
     */
    fun reset() {
        // Swapping in new LiveData objects cuts off existing observers, so callers must observe
        // the instances that later calls return. mAuth0ErrorLiveData, authStrategyErrorCount and
        // state are left as they are.
        activationState = ActivationState.NONE
        authStrategyLiveData = MutableLiveData()
        auth0ResponseLiveData = MutableLiveData()
        mAuth0SubscriptionLiveData = MutableLiveData()
        subscriptionListLiveData = null
        purchaseStatusLiveData = null
    }

    private fun saveKeyCardCode(code: String) {
        // Only keycard flows store the code. In every other flow this method does nothing.
        if(isKeyCardFlow) {
            McLog.d(TAG, "isKeyCardFlow")
            appStateManager.setKeyCardActivationCode(code)
            McLog.d(TAG, "keyCardCode ${appStateManager.getKeyCardActivationCode()}")
        }
    }

    /**
     * Publishes two ledger events and stores the login time, email, ID token and SIGNUP or SIGNIN.
     * A null email or token is stored as an empty string, but the signup check below then needs a
     * non-null token.
     */
    private fun recordLoginSuccess(credentials: Credentials) {
        EventAddToLedger("registration_succeeded").publish()
        EventAddToLedger("auth0_log_in_success").publish()
        appStateManager.setLoginTimestamp(System.currentTimeMillis())
        appStateManager.setEmail(credentials.user.email ?: "")
        appStateManager.setIdToken(credentials.idToken ?: "")
        if (isLoginTypeSignup(credentials.idToken!!)) {
            appStateManager.setLoginType("SIGNUP")
        } else {
            appStateManager.setLoginType("SIGNIN")
        }
    }

    fun getRegistrationType(argument: Bundle?): String {
        // A migrated account id forces login. Otherwise the bundle's type is used, defaulting to
        // registration, with every slash removed, so /login becomes login.
        return if(appStateManager.getMigratedAccountId().isNotEmpty()){
            "login"
        }else {
            (argument?.getString("type") ?: "registration").let {
                if (it.contains("/")) {
                    it.replace("/", "")
                } else {
                    it
                }
            }
        }
    }

    fun sendOnBoardingSignInFinishedAmplitudeEvent(type: String) {
        // Only the types login and registration send an event. Any other type sends nothing.
        if(type == "login"){
            val eventData: MutableMap<String, Any> = LinkedHashMap()
            eventData["amplitude_event_id"] =
                AmplitudeEventId.ONBOARDING_SIGN_IN_FINISHED.eventId
            EventSendAmplitudeData(eventData).publish()
        }else if(type == "registration"){
            val eventData: MutableMap<String, Any> = LinkedHashMap()
            eventData["amplitude_event_id"] =
                AmplitudeEventId.ONBOARDING_ACCOUNT_CREATION_FINISHED.eventId
            EventSendAmplitudeData(eventData).publish()
        }
    }

    /**
     * Reads the isSignup claim from the decoded token body: 1 means signup, and any other number
     * or a missing claim means sign-in. A decode or parse error is logged and also gives false, so
     * the user is treated as signing in.
     */
    fun isLoginTypeSignup(idToken: String): Boolean {
        var isLoginTypeSignup = false

        try {
            val jwt = JWTUtils()
            val decodedData = jwt.decoded(idToken)
            val jsonObject = JSONObject(decodedData.body)
            if (jsonObject.has("isSignup")) {
                isLoginTypeSignup = jsonObject.getInt("isSignup") == 1
            }
        } catch (e : Exception) {
            McLog.e(TAG, "Email token json parsing failed")
        }

        return isLoginTypeSignup
    }

    fun convertLongToTime(time: Long): String {
        val date = Date(time)
        // The pattern gives month/day/year in the default time zone. For example, 0L gives
        // 01/01/1970 in UTC.
        val format = SimpleDateFormat("MM/dd/yyyy")
        return format.format(date)
    }

    companion object {
        private const val TAG = "OnBoardingCreateAccountAuth0ViewModel"
        const val ERROR_CODE = "error_code"
        const val ERROR_MSG = "error_msg"
        const val EVENT_ID_PPS_MIGRATE_COMPLETE = "pps_migrate_complete"
        const val EVENT_TYPE = "event_type"
        const val EVENT_VALUE_IDLE = "idle"
        const val EVENT_VALUE_SUCCESS = "success"
        const val EVENT_VALUE_PROGRESS = "progress"
        const val EVENT_VALUE_FAILED = "failed"
        const val EVENT_VALUE_DONE = "done"
        const val USER_STATE_NEW_USER = "new_user"
        const val SCREEN_NAME_CREATE_ACCOUNT = "create_account"
        const val SCREEN_NAME_SIGN_IN = "sign_in"
        const val TRIGGER_SUBSCRIBE_PROTECTION = "subscribe_protection"
        const val BROADCAST_ACTION_REMOTE_CONFIG_SYNC = "com.zenrivio.pps.remoteconfigsync"
        const val BROADCAST_ACTION_CLAIMS_SYNC = "com.zenrivio.pps.claimssync"
        const val BROADCAST_ACTION_SUBSCRIPTION_INFO_SYNC =
            "com.zenrivio.pps.subscriptioninfosync"
        const val BROADCAST_ACTION_TOKEN_SYNC = "com.zenrivio.pps.tokensync"
        const val BROADCAST_ACTION_IDENTITY_DASHBOARD_SYNC =
            "com.zenrivio.pps.identity.dashboard.sync"
    }

    /**
     * UI state for the subscription list, held in a Compose MutableState so that composables
     * reading state.value recompose when it changes.
     */
    sealed class State {
        data class Error(val code: Int) : State()
        object Loading : State()
        object Data : State()
    }

    /**
     * Starts at Loading, and resetSubListState returns it there. No other method here sets a
     * different value.
     */
    var state: MutableState<State> = mutableStateOf(State.Loading)

    fun resetSubListState() {
        state.value = State.Loading
    }

    /**
     * code is the bundle's response value, or -1 when parsing failed, and in that case data is
     * empty.
     */
    data class SubscriptionDeconflictionResponse(
        var code: Int,
        var message: String?,
        var data: List<SubscriptionData>
    )

    private fun emptyIfNull(data: String?): String {
        return data ?: ""
    }

    private fun zeroIfNull(data: Long?): Long {
        return data ?: 0L
    }

    /**
     * Reads the JSON saved by getSubscriptionListData. A JSON syntax error or null data gives an
     * empty list. Other exception types are not caught here.
     */
    fun subscriptionData(): List<SubscriptionData> {
        return try {
            val response = Gson().fromJson(
                appStateManager.getSubscriptionDeconflictionResponse(),
                SubscriptionResponse::class.java
            )
            response.getData() ?: emptyList()
        } catch (e: JsonSyntaxException) {
            McLog.d(TAG, "error : ${e.message}")
            emptyList()
        }
    }

    /**
     * Every field has a default, so an empty entry can be made. getDeconflictionData always puts
     * one at the start of its result.
     */
    data class DeconflictionData(
        var packageName: String = "",
        var expiry: Long = 0,
        var adminEmail: String = "",
        var provideId: String = ""

    )

    /***
     * Get the list of valid deconfliction data
     */
    fun getDeconflictionData() : List<DeconflictionData> {

        /**
         * Only subscriptions that SubscriptionListUtils treats as active are listed.
         */
        val originalList = SubscriptionListUtils.getActiveSubscriptionList(subscriptionData())
        val tempList : MutableList<DeconflictionData> = mutableListOf()

        /**
         * Index 0 always holds a blank entry, so real subscriptions start at index 1.
         */
        tempList.add(DeconflictionData())

        /**
         * Null fields become empty strings or 0, so no entry holds nulls. provideId carries the
         * sub ref id used for matching below.
         */
        val subscriptionDataList = originalList.map {
            DeconflictionData(
                emptyIfNull(it.getPackageName()),
                zeroIfNull(it.getExpiryTime()),
                emptyIfNull(it.getAdminEmail()),
                emptyIfNull(it.getSubRefId()))
        }.toMutableList()

        /**
         * Entries whose provideId equals the sub ref id from this view model. The first match is moved
         * to the front of the real entries, which puts it at index 1 of the result after the blank
         * entry.
         */
        var item = subscriptionDataList.filter { it.provideId == getCurrentSubRefId() }

        /**
         * For example, real entries A, B and C with B matching give [blank, B, A, C]. With no
         * match the result is [blank, A, B, C].
         */
        if(item.isNotEmpty()) {
            tempList.addAll(subscriptionDataList.moveToFront(elementToMove = item[0]))
        }else {
            tempList.addAll(subscriptionDataList)
        }

        return tempList
    }

    /**
     * Moves the first equal element to index 0 in place and returns the same list. An absent
     * element, or one already first, leaves the list unchanged. Data class equality applies, so
     * indexOf finds the first entry with equal fields.
     */
    private fun <T> MutableList<T>.moveToFront(elementToMove: T) : List<T> {
        val currentIndex = indexOf(elementToMove)

        if (currentIndex != -1 && currentIndex != 0) {
            removeAt(currentIndex)
            add(0, elementToMove)
        }
        return this
    }

    fun getCurrentSubRefId(): String {
        return appStateManager.subRefId()
    }

    /**
     * The user picked this subscription on the deconfliction screen: it becomes the provision the
     * following claims and strategy sync (a switch) use.
     */
    fun moveToNextScreen(subRefId: String) {
        appStateManager.setProvisionId(subRefId)
    }

    /***
     * Get SubscriptionList For All Providers
     */
    fun getSubscriptionListData(isFromSwitch:Boolean = false): LiveData<SubscriptionDeconflictionResponse> {
        McLog.d(TAG, "getSubscriptionListData called")

        val viewModel = this

        // A cached LiveData is reused unless this is a switch, which always fetches again and
        // replaces the cache.
        if (subscriptionListLiveData != null && !isFromSwitch) {
            McLog.d(
                TAG,
                "getSubscriptionListData already called or invoke so returning live data:${subscriptionListLiveData?.value?.data?.size}, code:${subscriptionListLiveData?.value?.code}"
            )
            return subscriptionListLiveData!!
        }

        McLog.d(TAG, "getSubscriptionListData invoking sub list api")
        // data receives the raw result bundle, and deconflictionResponse is what callers observe.
        // The cache is set before the fetch starts, so callers arriving in the meantime share the
        // pending result.
        val data = MutableLiveData<Bundle>()
        val deconflictionResponse = MutableLiveData<SubscriptionDeconflictionResponse>()
        subscriptionListLiveData = deconflictionResponse

        GetSubscriptionList(!isFromSwitch, data).publish()

        // Receives the subscription details fetched for all providers
        data.observeForever(object : Observer<Bundle> {
            // The observer removes itself on the first bundle, so each fetch handles exactly one
            // result. observeForever delivers on the main thread, so setting value directly below
            // is allowed.
            override fun onChanged(t: Bundle) {
                data.removeObserver(this)
                t?.getString(SubscriptionList.RESPONSE_KEY)?.let {
                    // Decode the response received.
                    val responseJson = it
                    McLog.d(
                        TAG,
                        "SubscriptionList:response:$responseJson"
                    )
                    // The raw JSON is saved before parsing, so subscriptionData and
                    // getDeconflictionData can read it later even if parsing here fails.
                    viewModel.appStateManager.setSubscriptionDeconflictionResponse(responseJson)  // store json to shared preferences
                    try {
                        McLog.d(TAG, "subscription response ${Gson().fromJson(responseJson,
                            SubscriptionResponse::class.java)?.data?.size}")
                    } catch (e: Exception) {
                        McLog.d(TAG, "exception : ${e.message}")
                    }
                }

                t?.let {
                    try {

                        // Bundle.getInt returns 0 when "response" is absent. Any exception in this
                        // block posts code -1 with an empty list, keeping the bundle's message.
                        val errorCode = t.getInt("response")
                        viewModel.appStateManager.setSubListCode(errorCode)
                        val response = Gson().fromJson(
                            t.getString(SubscriptionList.RESPONSE_KEY),
                            SubscriptionResponse::class.java
                        )

                        McLog.d(TAG, "in on changed got value ${response.data.size}")
                        McLog.d(TAG, "in on changed getting error code : $errorCode")

                        // For example, a bundle with response 200, no error_msg and two entries
                        // gives code 200, a null message and those two entries.
                        deconflictionResponse.value = SubscriptionDeconflictionResponse(
                            errorCode,
                            t.getString("error_msg"),
                            response.getData() ?: emptyList()
                        )

                    } catch (e: Exception) {
                        McLog.d(TAG, "exception : ${e.message}")
                        deconflictionResponse.value = SubscriptionDeconflictionResponse(
                            -1,
                            t.getString("error_msg"), emptyList()
                        )
                    }

                }

            }
        })

        return subscriptionListLiveData!!
    }
    /**
     * Check whether the user was force logged out and has not logged in since
     *
     * @return true if force logged out
     */
    fun isForceLogout(): Boolean {
        // True when the force-logout state is in the ledger and no login success is recorded.
        // recordLoginSuccess publishes an event with that success name.
        return mLedgerManager.isStatePresent("auth0_force_logged_out") && !mLedgerManager.isStatePresent(
            "auth0_log_in_success"
        )
    }

    /**
     * The advance plus plan counts only for users who are not existing users, and only when Utils
     * allows it for the stored locale and offer flag.
     */
    private fun isMcafeePlusAdvancePlanAvailable(): Boolean {
        return Utils.isAdvancePlusPlanAvailable(
            appStateManager.getDeviceLocalePostEula(),
            appStateManager.isAdvancePlusPlanOffered()
        ) && !appStateManager.isExistingUser()
    }

    private fun priceForAnalytics(skuDetails: ProductDetail): String? {
        return if (isIntroductoryPriceApplicable(skuDetails)) {
            skuDetails.introductoryPrice
        } else {
            skuDetails.price
        }
    }

    private fun isIntroductoryPriceApplicable(skuDetails: ProductDetail?): Boolean {
        // The introductory price is used when it is non-empty, except for INR prices, which always
        // report the regular price.
        return skuDetails?.introductoryPrice?.isNotEmpty() == true && skuDetails.priceCurrencyCode != "INR"
    }

    private fun sendMonetizationEvent(
        event: String, trigger: String, billingCycle: String, billingPrice: String,
        tier: String, result: String, resultReason: String, skuDetails: ProductDetail
    ) {
        var daysLeft: Int
        // Days left are the free trial days for the subscribe protection trigger or for
        // unauthenticated users. Otherwise they are the days left on the current subscription.
        // Negative values are clamped to 0 below.
        daysLeft = if (trigger == TRIGGER_SUBSCRIBE_PROTECTION || !isUserAuthenticated()) {
            freeTrialDays(skuDetails)
        } else {
            AnalyticsUtil.getNumberOfDaysLeft(mSubscription)
        }
        val sub_Limit = mFeatureManager.getLimit(Feature.SECURE_VPN)
        // A limit of -1 is reported as unlimited. Any other value, or no limit, is reported as
        // 500.
        val bandwidthAllocation = if (sub_Limit != null && sub_Limit.toInt() == -1) {
            "unlimited"
        } else {
            "500"
        }
        val category = AnalyticsUtil.getPurchaseEventCategory(trigger)

        val days_Left = if(daysLeft<0) 0 else daysLeft


        val promoCode = appStateManager.getString("promo_code")

        val userState = AnalyticsUtil.getUserState(
            SubscriptionUtils.getSubscriptionLevel(
                getApplication(),
                mSubscription
            ), isUserAuthenticated()
        )
        // The screen name depends only on whether the purchase was started from the soft paywall
        // screen.
        val screenName =
            if (appStateManager.isPurchaseTriggeredFromSoftPayWallScreen) "subscribe_advanced_protection" else "post_registration_sync"
        MonetizationAnalyticsEvents(
            event,
            "event",
            "subscription",
            category,
            trigger,
            0,
            result,
            resultReason,
            tier,
            billingCycle,
            billingPrice,
            days_Left,
            promoCode,
            screenName,
            "in_app_purchase",
            bandwidthAllocation,
            userState
        ).publish()
    }

    private fun isUserAuthenticated(): Boolean {
        return mFeatureManager.isUserAuthenticated()
    }

    private fun freeTrialDays(productDetail: ProductDetail): Int {
       return try {
            // Any non-empty trial period counts as 7 days whatever its length, and no period gives
            // 0.
            if (!productDetail.freeTrialPeriod.isNullOrEmpty())
                7
            else
                0
        } catch (ex: Exception) {
            0
        }
    }

    fun sendSubscriptionUserAttribute(productDetail: ProductDetail, plan: String) {
        val userProperty = HashMap<String, Any>()
        // Sends the SKU and the plan name that PlanDataUtil resolves from the plan and the advance
        // plus availability.
        userProperty["product_sku"] = productDetail.sku
        userProperty["product_subscription_plan"] =
            PlanDataUtil.getCurrentSubscriptionPlan(plan, isMcafeePlusAdvancePlanAvailable())
        userProperty["userAttribute"] = "userAttribute"

        SendAnalyticsEvent(userProperty).publish()
    }

    fun sendSignInSuccessAuth0AppsFlyerEvent(eventName: String) {
        // Logs the named event through AppsFlyer with the application context and no values. The
        // listener only logs the outcome, so a failure is neither retried nor reported to the
        // caller.
        AppsFlyerLib.getInstance()
            .logEvent(appContext, eventName, null, object : AppsFlyerRequestListener {
                override fun onSuccess() {
                    McLog.d(
                        TAG,
                        "Successfully sent AF event: $eventName"
                    )
                }

                override fun onError(i: Int, s: String) {
                    McLog.d(
                        TAG,
                        "Event failed to be sent: $eventName\nError code: $i\nError description: $s"
                    )
                }
            })
    }

    fun sendPurchaseCompleteAnalyticsToMoE(productDetail: ProductDetail, plan: String) {
        val name: String = PurchaseEventId.PPS_PURCHASE_COMPLETED.eventId
        // The basic plan gets one id. Otherwise the id depends on whether the advance plus plan is
        // neither available nor subscribed.
        val plan_Id = if (plan == Plan.BASIC.getPlanName()) {
            "655"
        } else if (!isMcafeePlusAdvancePlanAvailable() && !SubscriptionUtils.isAdvancePlusPlanSubscribed(
                mSubscription
            )
        ) {
            "535"
        } else {
            "663"
        }
        // P1M maps to a 30-day term. Any other period maps to 365.
        val license_term = if (productDetail.subscriptionPeriod == "P1M") {
            30
        } else {
            365
        }
        val cohort = AnalyticsUtils.getAdvancePlusPlanCohortValue(
            Utils.isAdvancePlusPlanAvailable(
                appStateManager.getDeviceLocalePostEula(),
                appStateManager.isAdvancePlusPlanOffered()
            ), appStateManager.isExistingUser()
        )
        val payment_tier = "Paid"
        SubscriptionAnalyticsToMoE(
            name,
            plan_Id,
            license_term,
            cohort,
            payment_tier,
            appStateManager
        ).publish()
    }

    fun sendPurchaseCompleteAnalytics(
        productDetail: ProductDetail,
        plan: String,
        trigger: String
    ) {
        // The billing cycle is monthly only for P1M and annual for anything else. The tier is the
        // plan name in lowercase under Locale.ROOT, so Premium gives premium.
        val billingCycle =
            if (productDetail.subscriptionPeriod == "P1M") "monthly" else "annual"
        val price: String = priceForAnalytics(productDetail).toString()
        val businessTier: String = plan.lowercase(Locale.ROOT)
        val resultReason = "success"
        val result = "success"
        sendMonetizationEvent(
            PurchaseEventId.PPS_PURCHASE_COMPLETE.eventId,
            trigger,
            billingCycle,
            price,
            businessTier,
            result,
            resultReason,
            productDetail
        )
    }

    fun sendPurchaseUnsuccessfulAnalytics(
        productDetail: ProductDetail,
        plan: String,
        trigger: String,
        errorCode: Int,
        errorMsg: String
    ) {
        val billingCycle =
            if (productDetail.subscriptionPeriod == "P1M") "monthly" else "annual"
        val price: String = priceForAnalytics(productDetail).toString()
        // The code and message are joined with no separator, so 7 and Item owned give 7Item owned.
        val errorCodeMessage = "$errorCode$errorMsg"
        val businessTier: String = plan.lowercase(Locale.ROOT)
        val result = "failure"

        sendMonetizationEvent(
            PurchaseEventId.PPS_PURCHASE_UNSUCCESSFUL.eventId,
            trigger,
            billingCycle,
            price,
            businessTier,
            result,
            errorCodeMessage,
            productDetail
        )
    }

    fun sendRestoreUnsuccessfulAnalytics(
        productDetail: ProductDetail,
        plan: String,
        trigger: String,
        errorCode: Int,
        errorMsg: String
    ) {
        // Built the same way as the unsuccessful purchase event, but sent under the restore event
        // id.
        val billingCycle =
            if (productDetail.subscriptionPeriod == "P1M") "monthly" else "annual"
        val price: String = priceForAnalytics(productDetail).toString()
        val errorCodeMessage = "$errorCode$errorMsg"
        val businessTier: String = plan.lowercase(Locale.ROOT)
        val result = "failure"

        sendMonetizationEvent(
            PurchaseEventId.PPS_PURCHASE_RESTORE.eventId,
            trigger,
            billingCycle,
            price,
            businessTier,
            result,
            errorCodeMessage,
            productDetail
        )
    }

    fun sendCardPromptedEvent(){
        // A fixed payload for the fake-to-real email conflict card. Only the screen load time
        // varies between calls.
        val eventData: MutableMap<String, Any> = HashMap()
        eventData["hit_event_id"] = "pps_card_prompted"
        eventData["hit_type"] = "pps_card_prompted"
        eventData["hit_action"] = "pps_card_prompted"
        eventData["hit_feature"] = "subscription"
        eventData["hit_category_0"] = "subscription"
        eventData["hit_trigger"] = "manual"
        eventData["hit_label_6"] = "fake_to_real_email_conflict"
        eventData["hit_label_8"] = "fake_to_real"
        eventData["hit_label_0"] = "success"
        eventData["hit_screen"] = "fake_to_real_email_conflict"
        eventData["hit_label_4"] = com.android.mcafee.util.AnalyticsUtil.getScreenLoadTime()
        eventData["hit_engagement_interactive"] = 1
        eventData["hit_category_1"] = "na"
        eventData["hit_label_2"] = 1
        eventData["hit_label_3"] = "remediation"
        eventData["hit_label_5"] = "card"
        eventData["hit_label_7"] = "general"

        CardEvent(eventData).publish()
    }

    fun sendScreenAnalytics() {
        // The screen event for the same email conflict screen, using the same screen, feature and
        // trigger names as sendCardPromptedEvent.
        ScreenCardAnalytics(
            "fake_to_real_email_conflict",
            "subscription",
            "subscription",
            "manual",
            "remediation",
            "fake_to_real_email_conflict",
            null,
            false,
            null,
            "fake_to_real",
            "pps_card_prompted"
        ).publish()
    }

}
