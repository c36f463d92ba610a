/*
 * Talks to the subscription web service for the activation flow: fetching the user's subscription
 * list, choosing an entitlement strategy, verifying or decoding activation codes, creating a
 * subscription and moving a provisional subscription to a real one. Every public entry point first
 * checks network connectivity and then enqueues an asynchronous Retrofit call. Results come back
 * in one of two ways: the subscription list is posted as a Bundle to a caller-supplied
 * MutableLiveData, while every other operation publishes success or failure events on the Command
 * bus. Identifiers returned by the server (subRefId, provisionId, plan type, subscription JSON)
 * are written into AppStateManager and ExternalDataProvider. Non-success outcomes are reported
 * through the shared publishErrorAnalytics helper.
 */
package com.android.mcafee.activation.auth0subscription

import android.app.Application
import android.os.Bundle

import androidx.lifecycle.MutableLiveData

import com.android.mcafee.activation.auth0subscription.cloudservice.Auth0SubscriptionApi
import com.android.mcafee.activation.auth0subscription.cloudservice.ChildSubscriptionRequestModel
import com.android.mcafee.activation.auth0subscription.cloudservice.CreateSubscriptionRequestModel
import com.android.mcafee.activation.auth0subscription.cloudservice.CreateSubscriptionResponseModel
import com.android.mcafee.activation.auth0subscription.cloudservice.DecodeEncodedActCodeReqModel
import com.android.mcafee.activation.auth0subscription.cloudservice.EntitlementStickyStrategyRequestModel
import com.android.mcafee.activation.auth0subscription.cloudservice.EntitlementStrategyRequestModel
import com.android.mcafee.activation.auth0subscription.cloudservice.EntitlementStrategyResponseModel
import com.android.mcafee.activation.auth0subscription.cloudservice.MoveFakeToRealRequestModel
import com.android.mcafee.activation.auth0subscription.cloudservice.MoveFakeToRealResponseModel
import com.android.mcafee.activation.auth0subscription.cloudservice.SubscriptionResponse
import com.android.mcafee.activation.auth0subscription.cloudservice.VerifyActivationCodeRequestModel
import com.android.mcafee.activation.auth0subscription.event.EventActivationCodeVerificationFailure
import com.android.mcafee.activation.auth0subscription.event.EventActivationCodeVerificationSuccess
import com.android.mcafee.activation.auth0subscription.event.EventDecodeActCodeFailed
import com.android.mcafee.activation.auth0subscription.event.EventEntitlementStrategyFailed
import com.android.mcafee.activation.auth0subscription.event.EventEntitlementStrategySuccess
import com.android.mcafee.activation.auth0subscription.event.EventMoveFakeToRealFailed
import com.android.mcafee.activation.auth0subscription.event.EventMoveFakeToRealSuccess
import com.android.mcafee.activation.auth0subscription.event.EventSubscriptionFailure
import com.android.mcafee.activation.auth0subscription.event.EventSubscriptionSuccess
import com.android.mcafee.activation.providers.ExternalDataProvider
import com.android.mcafee.activation.registration.SubscriptionList
import com.android.mcafee.activation.utils.SubscriptionListUtils
import com.android.mcafee.eventsbus.Command
import com.android.mcafee.network.okhttp.utils.OkhttpUtils
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.util.AnalyticsUtil
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.zenrivio.android.analytics.utils.ErrorActionAnalytics
import com.zenrivio.android.debug.McLog

import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements Auth0SubscriptionManager on top of the supplied API, app state store and external
 * data provider. No request state is kept between calls, so several operations can be in flight at
 * once; each one reports through its own callback.
 */
class Auth0SubscriptionManagerImpl(
    mApplication: Application,
    mService: Auth0SubscriptionApi,
    mExternalDataProvider: ExternalDataProvider,
    mAppStateManager: AppStateManager
) : Auth0SubscriptionManager{

    /**
     * The constructor parameters are copied into private read-only properties. The anonymous
     * callbacks below read them after the request completes.
     */
    private val application = mApplication
    private val subscriptionApi = mService
    private val externalDataProvider = mExternalDataProvider
    private val appStateManager = mAppStateManager

    /**
     * Loads the subscription list for the current user reference id. When the request succeeds it
     * stores the serialized list and a derived plan type, then posts a Bundle whose "status" key
     * tells observers which case they got.
     */
    override fun fetchSubscriptionList(
        updateMultipleAccountsValue: Boolean,
        liveData: MutableLiveData<Bundle>
    ) {
        // With no network this returns after only logging, so observers of liveData receive no
        // Bundle at all for this call. This differs from the other operations, which publish a "No
        // Internet" failure event.
        if(!OkhttpUtils.isNetworkConnected(application)) {
            McLog.d(TAG, "run() no network")
            return
        }

        // The call object is nullable, and enqueue runs only when it is non-null. Otherwise
        // nothing is posted.
        val response = subscriptionApi.fetchSubscriptionList(appStateManager.userRefId())
        response?.enqueue(object : Callback<SubscriptionResponse?> {
            override fun onResponse(call: Call<SubscriptionResponse?>, responseFull: Response<SubscriptionResponse?>) {
                McLog.d(TAG, "fetchSubscriptionList() successful = ${responseFull.isSuccessful}")
                // A successful Bundle carries status true, the HTTP code under "response" and the
                // serialized list under SubscriptionList.RESPONSE_KEY. The list value is null when
                // the body is null.
                if (responseFull.isSuccessful) {
                    val bundle = Bundle()
                    bundle.putBoolean("status", true)
                    bundle.putInt("response", responseFull.code())
                    // The body is turned back into a JSON string so it can travel in the Bundle
                    // and be stored as text. serializeSubscriptionResponse can throw, and an
                    // exception here would leave onResponse before postValue runs.
                    val subscriptionData = responseFull.body()?.let {
                        serializeSubscriptionResponse(
                            it
                        )
                    }
                    bundle.putString(SubscriptionList.RESPONSE_KEY, subscriptionData)
                    // State is updated only when the serialized data is non-empty. A null body
                    // therefore still posts status true but leaves the stored response, plan type
                    // and account flags untouched.
                    if (!subscriptionData.isNullOrEmpty()){
                        appStateManager.setSubscriptionDeconflictionResponse(subscriptionData)
                        // The plan type comes from the first entry only, lowercased. For example,
                        // a first planName of "Premium" is stored as "premium". An empty data list
                        // or a null name stores "".
                        appStateManager.setPlanType(responseFull.body()?.data?.firstOrNull()?.planName?.lowercase() ?: "")

                        // The multiple-accounts flag is recomputed from the full data list only
                        // when the caller asks for it.
                        if (updateMultipleAccountsValue) {
                            SubscriptionListUtils.updateMultipleAccounts(
                                appStateManager, responseFull.body()?.data
                            )
                        }
                    }

                    liveData.postValue(bundle)
                } else {
                    // The error body is read into a string before anything else touches it. An
                    // OkHttp body can be consumed only once, and this string is later used as the
                    // analytics screen name.
                    val errorBody = responseFull.errorBody()?.string()
                    postErrorBundle(liveData, responseFull.code(), responseFull.message())

                    // Analytics are sent only when an error body was present, but the error Bundle
                    // has already been posted in either case.
                    if(errorBody != null) {
                        publishErrorAnalytics(
                            errorCode = responseFull.code().toString(),
                            errorMessage = "subscription API not successful",
                            requestParam = AnalyticsUtil.getHitLabel3(call.request().url.encodedQuery.toString(), responseFull),
                            apiUrl = call.request().url.toString(),
                            screenName = errorBody,
                            response = responseFull
                        )
                    }

                    // The error body is closed after the analytics call so the underlying
                    // connection is released.
                    OkhttpUtils.closeErrorBody(responseFull?.errorBody())
                }
            }

            // A transport failure (no HTTP response at all) is reported with an empty error code.
            // The Bundle uses the fixed code 1001 so observers can tell it apart from real HTTP
            // statuses.
            override fun onFailure(call: Call<SubscriptionResponse?>, t: Throwable) {
                McLog.d(TAG, "fetchSubscriptionList() error = ${t.message}")
                publishErrorAnalytics(
                    errorMessage = "subscription API not successful",
                    errorCode = "",
                    requestParam = call.request().url.encodedQuery.toString(),
                    apiUrl = call.request().url.toString()
                )
                // t.message may be null, and toString() then turns it into the text "null" in the
                // Bundle's "error_msg".
                postErrorBundle(liveData, 1001, t.message.toString())
            }
        })
    }

    /**
     * Chooses which entitlement-strategy request to send. All branches end in entitlementCallback,
     * which publishes EventEntitlementStrategySuccess or EventEntitlementStrategyFailed.
     */
    override fun fetchEntitlementStrategy(strategy: String, code: String) {
        if(!OkhttpUtils.isNetworkConnected(application)) {
            McLog.d(TAG, "fetchEntitlementStrategy No network")
            Command.publish(
                EventEntitlementStrategyFailed(
                    "-1",
                    "No Internet"
                )
            )
            return
        }

        // The request model is built up front with the code and strategy. The migration branch
        // fills in handle fields on it before it is sent.
        val entitlementStrategyRequestModel = EntitlementStrategyRequestModel(code, strategy)

        // The data-migration flow takes priority over the strategy argument. In that flow the
        // strategy value is not used to choose the branch.
        if(appStateManager!!.isDataMigrationFlow()) {
            val accountId = appStateManager.getMigratedAccountId()
            // With no migrated account id, the parameterless default strategy request is sent
            // instead. That request carries neither the code nor the strategy.
            if(accountId.isEmpty()) {
                fetchDefaultEntitlementStrategy()
            }else {
                // The migrated account id is sent as the handle, with the handle type fixed to
                // "encoded_account_id".
                entitlementStrategyRequestModel.handle = accountId
                entitlementStrategyRequestModel.handleType = "encoded_account_id"
                McLog.d(TAG, "handle = ${entitlementStrategyRequestModel.handle}")
                McLog.d(TAG, "handleType = ${entitlementStrategyRequestModel.handleType}")
                submitEntitlementStrategy(entitlementStrategyRequestModel)
            }
        }
        else {
            // A blank strategy, meaning empty or whitespace only such as "  ", falls back to the
            // default request.
            if(strategy.isBlank() ) {
                fetchDefaultEntitlementStrategy()
            }
            else if(strategy == "activation_code") {
                // For "activation_code" the sticky endpoint is used. The code becomes the handle
                // and the strategy string becomes the handle type, with flow "user". That method
                // re-checks the network before sending.
                fetchEntitlementStickyStrategy(code, strategy, "user")
            }
            else {
                submitEntitlementStrategy(entitlementStrategyRequestModel)
            }
        }

    }

    /**
     * Sends the parameterless strategy request. It has no connectivity check of its own, because
     * every caller has already made one.
     */
    private fun fetchDefaultEntitlementStrategy() {
        subscriptionApi.fetchEntitlementStrategy().enqueue(entitlementCallback)
    }

    /**
     * Requests a strategy keyed by a handle, its handle type and a flow name. An empty flow drops
     * all three values and sends the default request instead.
     */
    override fun fetchEntitlementStickyStrategy(
        handle: String,
        handleType: String,
        flow: String
    ) {
        if(!OkhttpUtils.isNetworkConnected(application)) {
            McLog.d(TAG, "fetchEntitlementStickyStrategy No network")
            Command.publish(
                EventEntitlementStrategyFailed(
                    "-1",
                    "No Internet"
                )
            )
            return
        }
        // Only the flow is tested here, so a non-empty flow is sent even when handle or handleType
        // are empty.
        if (flow.isEmpty()) {
            fetchDefaultEntitlementStrategy()
        } else {
            val entitlementStickyStrategyRequestModel  = EntitlementStickyStrategyRequestModel(handle, handleType, flow)
            subscriptionApi.fetchEntitlementStickyStrategy(entitlementStickyStrategyRequestModel).enqueue(entitlementCallback)
        }
    }

    /**
     * Requests the entitlement strategy for a child profile, using a fixed handle type and flow.
     * The outcome goes through the shared entitlementCallback.
     */
    override fun fetchEntitlementStrategyForChild() {
        if(!OkhttpUtils.isNetworkConnected(application)) {
            McLog.d(TAG, "fetchEntitlementStrategyForChild No network")
            Command.publish(
                EventEntitlementStrategyFailed(
                    "-1",
                    "No Internet"
                )
            )
            return
        }

        // These two literals are the only request inputs on this path. No caller-supplied data is
        // sent.
        val childSubscriptionRequestModel = ChildSubscriptionRequestModel("tn_ebiz_mapping", "Child")
        subscriptionApi.fetchEntitlementStrategyForChild(childSubscriptionRequestModel).enqueue(entitlementCallback)
    }


    /**
     * One callback instance shared by the default, sticky, child and explicit strategy requests.
     * Every outcome ends in exactly one EventEntitlementStrategyFailed or
     * EventEntitlementStrategySuccess. On success it also records the subRefId in both
     * AppStateManager and ExternalDataProvider.
     */
    private val entitlementCallback: Callback<EntitlementStrategyResponseModel> =
        object : Callback<EntitlementStrategyResponseModel> {
            // Transport failure: the failure event is always published, while analytics are sent
            // only when the throwable carries a message.
            override fun onFailure(call: Call<EntitlementStrategyResponseModel>, t: Throwable) {
                McLog.d(TAG, "fetchEntitlementStrategy error = ${t.message}")
                Command.publish(EventEntitlementStrategyFailed(
                    "Failed",
                    "Entitlement Strategy "
                ))
                // The localized message is preferred, with the plain message as the fallback. If
                // both are null, the analytics call is skipped.
                val message = t.localizedMessage ?: t.message
                if (message != null) {
                    publishErrorAnalytics(
                        "Failed",
                        "Entitlement Strategy $message",
                        call.request().toString(),
                        call.request().url.toString()
                    )
                }
            }

            // Handles an HTTP response. Three failure shapes are told apart: a non-2xx status, a
            // 2xx with no data, and a 2xx whose data lacks a required subRefId.
            override fun onResponse(
                call: Call<EntitlementStrategyResponseModel>,
                responseFull: Response<EntitlementStrategyResponseModel>
            ) {
                McLog.d(TAG, "fetchEntitlementStrategy code = ${responseFull.code()}")
                McLog.d(TAG, "fetchEntitlementStrategy body = ${responseFull.body()}")
                // A 2xx response whose body or data is null goes to the "Response Body is null"
                // failure branch below.
                if (responseFull.isSuccessful) {
                    val responseBody: EntitlementStrategyResponseModel? = responseFull.body()
                    if (responseBody?.data != null) {
                        val data = responseBody.data
                        // A subRefId is required unless the strategy is "register-trial" or
                        // "check-invites", or the app is in the child flow. For example, strategy
                        // "register-trial" with a null subRefId succeeds, while strategy "sign-in"
                        // with a blank subRefId outside the child flow fails with the HTTP code,
                        // such as "200".
                        if ((data?.subRefId.isNullOrBlank()) && data?.strategy != "register-trial" && data?.strategy != "check-invites" && !appStateManager.isChildFlow()) {
                            Command.publish(
                                EventEntitlementStrategyFailed(
                                    responseFull.code().toString(),
                                    "subrefId is missing in sub strategy response "
                                )
                            )
                            publishErrorAnalytics(
                                errorCode = responseFull.code().toString(),
                                errorMessage = "subrefId is missing in sub strategy response ",
                                requestParam = AnalyticsUtil.getHitLabel3(call.request().toString(), response = responseFull),
                                apiUrl = call.request().url.toString(),
                                screenName = "missing_subrefid",
                                responseBody = responseFull?.body().toString(),
                                response = responseFull
                            )
                        } else {
                            // On the exempt paths a missing subRefId is stored as "" in both
                            // places, which overwrites any previous value.
                            appStateManager.setSubRefId(data?.subRefId ?: "")
                            externalDataProvider.setProvisionId(data?.subRefId ?: "")

                            // The success event carries the strategy, the verifyActivationCode
                            // value (both defaulting to ""), the possibly null subRefId and the
                            // current id token read from AppStateManager.
                            Command.publish(
                                EventEntitlementStrategySuccess(
                                    data?.strategy ?: "",
                                    data?.verifyActivationCode ?: "",
                                    data?.subRefId,
                                    appStateManager.getIdToken()
                                )
                            )
                        }

                        McLog.d(
                            TAG,
                            "subRefId = ${data?.subRefId}"
                        )
                    } else {
                        // The code is a 2xx status here, so listeners see a success status paired
                        // with a failure event.
                        Command.publish(
                            EventEntitlementStrategyFailed(
                                responseFull.code().toString(),
                                "Entitlement Strategy. Response Body is null"
                            )
                        )

                        publishErrorAnalytics(
                            errorCode = responseFull.code().toString(),
                            errorMessage = "Entitlement Strategy. Response Body is null",
                            requestParam = AnalyticsUtil.getHitLabel3(call.request().toString(), response = responseFull),
                            apiUrl = call.request().url.toString(),
                            screenName = responseFull.body().toString(),
                            response = responseFull
                        )
                    }

                } else {
                    // Non-2xx responses publish the HTTP status as the error code.
                    Command.publish(
                        EventEntitlementStrategyFailed(
                            responseFull.code().toString(),
                            "Entitlement Strategy. unsuccessful response "
                        )
                    )

                    publishErrorAnalytics(
                        errorCode = responseFull.code().toString(),
                        errorMessage = "Entitlement Strategy. unsuccessful response ",
                        requestParam = AnalyticsUtil.getHitLabel3(call.request().toString(), response = responseFull),
                        apiUrl = call.request().url.toString(),
                        screenName = responseFull.body().toString(),
                        response = responseFull
                    )
                    // The error body is closed after use. It is not read on this path.
                    OkhttpUtils.closeErrorBody(responseFull?.errorBody())
                }
            }

        }

    /**
     * Checks connectivity, then sends the activation code for server-side verification. The result
     * is published as EventActivationCodeVerificationSuccess or
     * EventActivationCodeVerificationFailure.
     */
    override fun verifyActivationCode(activationCode: String){
        if (!OkhttpUtils.isNetworkConnected(application)) {
            McLog.d(TAG, "verifyActivationCode No network")
            Command.publish(
                EventActivationCodeVerificationFailure(
                    "-1",
                    "No Internet"
                )
            )
            return
        }

        // The code is uppercased with Locale.ROOT so the result does not depend on the device
        // language. Under a Turkish locale, for instance, "i" would otherwise become a dotted
        // capital I.
        val verifyActivationCodeRequestModel =
            VerifyActivationCodeRequestModel(activationCode.uppercase(Locale.ROOT))

        submitVerifyActivationCode(verifyActivationCodeRequestModel)
    }

    /**
     * Enqueues the verification call. Only the HTTP status decides the outcome, because the body
     * is typed Any and never inspected.
     */
    private fun submitVerifyActivationCode(verifyActivationCodeRequestModel: VerifyActivationCodeRequestModel){

        val response = subscriptionApi.verifyActivationCode(verifyActivationCodeRequestModel)
        response?.enqueue(object : Callback<Any?> {
            override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                // The response parameter is non-null in Retrofit's callback contract, so the
                // not-null assertion does not throw here.
                if (response!!.isSuccessful) {
                    try{
                        // The raw response is closed because its body is never read. Any exception
                        // from closing is swallowed so the success event is still published.
                        response.raw().close()
                    } catch (e: Exception){

                    }
                    Command.publish(EventActivationCodeVerificationSuccess())
                    McLog.d(TAG, "EventActivationCodeVerificationSuccess sent")
                } else {
                    // Failure events carry the HTTP status as a string, and analytics record the
                    // request model as JSON.
                    Command.publish(
                        EventActivationCodeVerificationFailure(
                            response.code().toString(),
                            "Verify Activation Code unsuccessful response"
                        )
                    )

                    publishErrorAnalytics(
                        errorCode = response.code().toString(),
                        errorMessage = "Verify Activation Code unsuccessful response",
                        requestParam = Gson().toJson(verifyActivationCodeRequestModel),
                        apiUrl = call.request().url.toString(),
                        responseBody = response.body().toString(),
                        response = response
                    )

                    OkhttpUtils.closeErrorBody(response?.errorBody())
                }
            }

            // Transport failure: the event message is fixed, while the analytics message appends
            // the localized throwable message.
            override fun onFailure(call: Call<Any?>, t: Throwable) {
                McLog.d(TAG, "verifyActivationCode error = ${t.message}")
                Command.publish(
                    EventActivationCodeVerificationFailure("Failed",
                        "Verify Activation Code "
                    )
                )

                publishErrorAnalytics(
                    errorCode = "Failed",
                    errorMessage = "Verify Activation Code " + t.localizedMessage,
                    requestParam = Gson().toJson(verifyActivationCodeRequestModel),
                    apiUrl = call.request().url.toString()
                )
            }
        })
    }


    /**
     * Checks connectivity, then creates a subscription from the client id, affiliate id and
     * culture supplied by ExternalDataProvider.
     */
    override fun createSubscription() {
        if(!OkhttpUtils.isNetworkConnected(application)) {
            McLog.d(TAG, "createSubscription No network")
            Command.publish(
                EventSubscriptionFailure(
                    "-1",
                    "No Internet"
                )
            )
            return
        }
        // These values are read at call time, so they reflect whatever the provider holds when
        // createSubscription runs.
        val cspClientId = externalDataProvider.getCSPClientId()
        val affId = externalDataProvider.getAffId()
        val culture = externalDataProvider.getCulture()
        val createSubscriptionRequestModel = CreateSubscriptionRequestModel(cspClientId, culture, affId)
        submitCreateSubscription(createSubscriptionRequestModel)
    }

    /**
     * Enqueues the create call. A non-null subRefId in a 2xx body is the only success condition,
     * and on success it becomes the new provision id.
     */
    private fun submitCreateSubscription(createSubscriptionRequestModel: CreateSubscriptionRequestModel){

        val response = subscriptionApi.createSubscription(createSubscriptionRequestModel)

        response?.enqueue(object : Callback<CreateSubscriptionResponseModel?> {

            override fun onFailure(call: Call<CreateSubscriptionResponseModel?>, t: Throwable) {
                    McLog.d(TAG, "createSubscription error = ${t.message}")
                Command.publish(EventSubscriptionFailure(
                    "Failed",
                    "Create Subscription"
                ))
                publishErrorAnalytics(
                    errorCode = "Failed",
                    errorMessage = "Create Subscription On Failure",
                    requestParam = Gson().toJson(createSubscriptionRequestModel),
                    apiUrl = call.request().url.toString()
                )
            }

            override fun onResponse(
                call: Call<CreateSubscriptionResponseModel?>,
                response: Response<CreateSubscriptionResponseModel?>
            ) {
                McLog.d(TAG, "createSubscription code = ${response?.code()}")
                McLog.d(TAG, "createSubscription body = ${response.body()}")

                if(response.isSuccessful) {
                    val createSubscriptionResponseModel: CreateSubscriptionResponseModel? = response.body()

                    // A 2xx response with a null body or a null subRefId both take the "Response
                    // Body is null" failure branch. An empty but non-null subRefId counts as
                    // success.
                    if(createSubscriptionResponseModel?.subRefId != null) {
                        externalDataProvider.setProvisionId(createSubscriptionResponseModel.subRefId)
                        Command.publish(EventSubscriptionSuccess())
                    }
                    else{
                        Command.publish(
                            EventSubscriptionFailure(
                                response.code().toString(),
                                "Create Subscription. Response Body is null"
                            )
                        )

                        publishErrorAnalytics(
                            errorCode = response.code().toString(),
                            errorMessage = "Create Subscription. Response Body is null",
                            requestParam = Gson().toJson(createSubscriptionRequestModel),
                            apiUrl = call.request().url.toString(),
                            screenName = response.body().toString(),
                            response = response
                        )

                    }
                }
                else {
                    // The failure event is published before the error body is read, so listeners
                    // are notified even if reading it fails.
                    Command.publish(
                        EventSubscriptionFailure(
                            response.code().toString(),
                            "Create Subscription. unsuccessful response"
                        )
                    )

                    // Analytics are sent only when an error body exists. Its text is used as the
                    // screen name.
                    response?.errorBody()?.string()?.let { errorBody ->
                        publishErrorAnalytics(
                            errorMessage = "Create Subscription. unsuccessful response",
                            errorCode = response.code().toString(),
                            requestParam = Gson().toJson(createSubscriptionRequestModel),
                            apiUrl = call.request().url.toString(),
                            screenName = errorBody,
                            response = response
                        )
                    }

                    // Releases the error body after it has been read above.
                    OkhttpUtils.closeErrorBody(response?.errorBody())
                }
            }
        })
    }

    /**
     * Sends an explicit strategy request, which may include a migration handle. Its outcome goes
     * through the shared entitlementCallback.
     */
    private fun submitEntitlementStrategy(entitlementStrategyRequestModel: EntitlementStrategyRequestModel) {
        val response = subscriptionApi.fetchEntitlementStrategy(entitlementStrategyRequestModel)
        response?.enqueue(entitlementCallback)
    }

    /**
     * Checks connectivity, then asks the server to convert the given provisional provision id into
     * a real one for the signed-in user identified by idToken.
     */
    override fun moveFakeToReal(provisionId: String, idToken: String){
        if (!OkhttpUtils.isNetworkConnected(application)) {
            McLog.d(TAG, "moveFakeToReal No network")
            Command.publish(EventMoveFakeToRealFailed("-1",
                "No Internet")
            )
            return
        }

        // The request keeps the idToken, and the success event later reuses that same token.
        val moveFakeToRealRequestModel  = MoveFakeToRealRequestModel(provisionId, idToken )

        submitMoveFakeToReal(moveFakeToRealRequestModel)
    }

    /**
     * Enqueues the conversion. Success requires a 2xx body with a non-blank provisionId, which
     * replaces the provision id in ExternalDataProvider.
     */
    private fun submitMoveFakeToReal(moveFakeToRealRequestModel: MoveFakeToRealRequestModel){
        val response = subscriptionApi.moveFakeToReal(moveFakeToRealRequestModel)

        response?.enqueue(object : Callback<MoveFakeToRealResponseModel?> {
            // Transport failure: the analytics message is "Fake To Real api failed" followed
            // directly by the localized message, with no separator.
            override fun onFailure(call: Call<MoveFakeToRealResponseModel?>, t: Throwable) {
                McLog.d(TAG, "verifyActivationCode error = ${t.message}")
                Command.publish(
                    EventMoveFakeToRealFailed("Failed",
                        "Fake To Real.")
                )
                publishErrorAnalytics(
                    errorCode = "Failed",
                    errorMessage = "Fake To Real api failed" + t.localizedMessage,
                    requestParam = Gson().toJson(moveFakeToRealRequestModel),
                    apiUrl = call.request().url.toString(),
                )
            }

            // The response parameter is declared nullable here. The not-null assertion below
            // therefore throws if it is ever null.
            override fun onResponse(
                call: Call<MoveFakeToRealResponseModel?>,
                response: Response<MoveFakeToRealResponseModel?>?
            ) {
                McLog.d(TAG, "verifyMoveFakeToReal success = $response")
                if (response!!.isSuccessful) {
                    val moveFakeToRealResponseModel: MoveFakeToRealResponseModel? = response?.body()
                    if (moveFakeToRealResponseModel != null) {
                        // A blank provisionId, such as "" or "  ", is treated like a missing one
                        // and reported as a failure with the 2xx status code.
                        if (!moveFakeToRealResponseModel.provisionId.isNullOrBlank()) {
                            externalDataProvider.setProvisionId(moveFakeToRealResponseModel?.provisionId ?: "")
                            Command.publish(
                                EventMoveFakeToRealSuccess(moveFakeToRealResponseModel?.provisionId ?: "",
                                    moveFakeToRealRequestModel.idToken)
                            )
                        } else {
                            Command.publish(
                                EventMoveFakeToRealFailed(
                                    response.code().toString(),
                                    "MoveFakeToReal provisionId is missing"
                                )
                            )

                            publishErrorAnalytics(
                                errorCode = response.code().toString(),
                                errorMessage = "MoveFakeToReal provisionId is missing ",
                                requestParam = AnalyticsUtil.getHitLabel3(Gson().toJson(moveFakeToRealRequestModel), response = response),
                                apiUrl = call.request().url.toString(),
                                screenName = "missing_subrefid",
                                responseBody = moveFakeToRealResponseModel.toString(),
                                response = response
                            )
                        }
                    } else {
                        // A 2xx response with no body is reported as a failure carrying the
                        // success status code.
                        Command.publish(
                            EventMoveFakeToRealFailed(
                                response.code().toString(),
                                "Fake To Real. Response Body is null"
                            )
                        )

                        publishErrorAnalytics(
                            errorCode = response.code().toString(),
                            errorMessage = "Fake To Real. Response Body is null",
                            requestParam = AnalyticsUtil.getHitLabel3(Gson().toJson(moveFakeToRealRequestModel), response = response),
                            apiUrl = call.request().url.toString()
                        )
                    }
                } else {
                    // For a non-2xx status, the error body text is sent as the analytics
                    // responseBody, which makes it the primary hit label.
                    Command.publish(
                        EventMoveFakeToRealFailed(
                            response.code().toString(),
                            "Fake To Real. unsuccessful response"
                        )
                    )

                    publishErrorAnalytics(
                        errorCode = response.code().toString(),
                        errorMessage = "Fake To Real. unsuccessful response",
                        requestParam = AnalyticsUtil.getHitLabel3(Gson().toJson(moveFakeToRealRequestModel), response = response),
                        apiUrl = call.request().url.toString(),
                        responseBody = response.errorBody()?.string(),
                        response = response
                    )
                    // Closes the error body after its text was read for analytics.
                    OkhttpUtils.closeErrorBody(response?.errorBody())
                }
            }
        })
    }

    /**
     * Checks connectivity, then sends the encoded activation code to the decode endpoint. With no
     * network it publishes EventDecodeActCodeFailed with code "-1".
     */
    override fun decodeEncodedActivationCode(enccode: String){

        if(!OkhttpUtils.isNetworkConnected(application)) {
            McLog.d(TAG, "decodeEncodedActivationCode No network")
            Command.publish(EventDecodeActCodeFailed(
                "-1",
                "No Internet"
            ))
            return
        }

        val d = DecodeEncodedActCodeReqModel(enccode)

        decodeEncodedActivationCodeInternal(d)

    }

    /**
     * Enqueues the decode request. The response is handled by a new
     * DecodeEncodedActivationCodeInternal instance for each call.
     */
    private fun decodeEncodedActivationCodeInternal(d: DecodeEncodedActCodeReqModel) {
        val response = subscriptionApi.decodeEncodedActivationCode(d)

        response?.enqueue(DecodeEncodedActivationCodeInternal())
    }

    /**
     * Builds and publishes a REST_API error analytics event. The screen name defaults to
     * "onboarding", and the optional Response lets the AnalyticsUtil helpers add details about the
     * response.
     */
    internal fun publishErrorAnalytics(
        errorCode: String,
        errorMessage: String,
        requestParam: String,
        apiUrl: String,
        screenName : String =  "onboarding",
        responseBody : String? = "",
        response: Response<*>? = null
    ) {
        val errorType = ErrorActionAnalytics.ErrorOriginType.REST_API
        val hitLabel3 = AnalyticsUtil.getHitLabel3(requestParam, response = response)
        // Hit label 1 is the response body when one is given. Otherwise it is the code and message
        // joined by a space: errorCode "404" with errorMessage "Create Subscription" gives "404
        // Create Subscription".
        val hitLabel1 = AnalyticsUtil.getHitLabel1(if (responseBody.isNullOrEmpty()) "$errorCode $errorMessage" else responseBody, response)
        ErrorActionAnalytics(
            screenName = screenName,
            errorCode = errorCode,
            apiUrl = apiUrl,
            hitLabel3 = hitLabel3,
            errorOriginType = errorType,
            hitLabel2 = errorMessage,
            hitLabel1 = hitLabel1
        ).publish()
    }

    /**
     * Serializes the subscription response to a JSON string with Gson. A JsonSyntaxException is
     * rethrown as an unchecked RuntimeException.
     */
    internal fun serializeSubscriptionResponse(subscriptionResponse: SubscriptionResponse) : String{
        return try {
            val gson = Gson()
            gson.toJson(subscriptionResponse) ?: "Empty Data"
        } catch (e: JsonSyntaxException) {
            throw RuntimeException("Invalid JSON format", e)
        }
    }

    /**
     * Posts a failure Bundle with status false, the numeric error code under "response" and the
     * message under "error_msg". postValue is used because it is callable from the callback
     * thread.
     */
    private fun postErrorBundle(
        liveData: MutableLiveData<Bundle>,
        errorCode: Int,
        errorMessage: String
    ) {
        val bundle = Bundle()
        bundle.putBoolean("status", false)
        bundle.putInt("response", errorCode)
        bundle.putString("error_msg", errorMessage)
        liveData.postValue(bundle)
    }

    companion object {

        /**
         * The log tag is the class's simple name, shared by every log call in this class.
         */
        private val TAG = Auth0SubscriptionManagerImpl::class.java.simpleName

    }
}
