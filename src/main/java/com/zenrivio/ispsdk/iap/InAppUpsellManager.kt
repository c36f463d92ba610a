/*
 * Offers the in-app purchase calls (plan lookup, upsell, trade-up and the deprecated user-action
 * submit). Each method copies its arguments and the shared Config into a request object, then
 * hands that request and the caller's callback to the matching API. Each API property has only a
 * getter, so every access builds a new API instance from context and config. Optional JSON params
 * are turned into a map through Gson, and an access token, when given, is attached to the request.
 */
package com.zenrivio.ispsdk.iap

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenrivio.ispsdk.config.Config
import com.zenrivio.ispsdk.config.IdentifierType
import com.zenrivio.ispsdk.iap.model.PlanAPI
import com.zenrivio.ispsdk.iap.model.PlanRequest
import com.zenrivio.ispsdk.iap.model.PlanResponse
import com.zenrivio.ispsdk.iap.model.SubmitUserActionAPI
import com.zenrivio.ispsdk.iap.model.SubmitUserActionRequest
import com.zenrivio.ispsdk.iap.model.SubmitUserActionResponse
import com.zenrivio.ispsdk.iap.model.TradeupAPI
import com.zenrivio.ispsdk.iap.model.TradeupRequest
import com.zenrivio.ispsdk.iap.model.TradeupResponse
import com.zenrivio.ispsdk.iap.model.UpsellAPI
import com.zenrivio.ispsdk.iap.model.UpsellRequest
import com.zenrivio.ispsdk.iap.model.UpsellResponse
import com.zenrivio.ispsdk.model.Callback
import java.lang.reflect.Type
import org.json.JSONObject

class InAppUpsellManager(val config: Config, val context: Context) {
    /**
     * There is no backing field, so each read constructs a new PlanAPI. The same holds for the
     * three properties below.
     */
    internal val planApi: PlanAPI
        get() = PlanAPI(context, config)
    internal val submitUserActionApi: SubmitUserActionAPI
        get() = SubmitUserActionAPI(context, config)
    internal val tradeUpApi: TradeupAPI
        get() = TradeupAPI(context, config)
    internal val upsellAPI: UpsellAPI
        get() = UpsellAPI(context, config)

    /**
     * Captures the generic Map<String, Any> type, which a plain class literal loses through
     * erasure, so Gson knows the target type for params.
     */
    private val typeMap: Type = object : TypeToken<Map<String, Any>>() {}.type

    /**
     * Public and mutable, so callers can replace the Gson instance used to convert params.
     */
    var gson = Gson()

    @Deprecated("Used by M1A application to update the backend with store purchase details")
    fun submitUserAction(
        action: Int,
        triggerSource: String,
        identifier: String? = null,
        identifierType: Int? = null,
        dialingCode: Int,
        sourceSku: String? = null,
        destinationSku: String? = null,
        provisionId: String? = null,
        productKey: String? = null,
        email: String? = null,
        password: String? = null,
        params: JSONObject? = null,
        accessToken: String? = null,
        callback: Callback<SubmitUserActionResponse>
    ) {
        val request = SubmitUserActionRequest(config)
        request.identifier = identifier
        request.identifierType = identifierType
        request.dialingCode = dialingCode
        request.action = action
        request.triggerSource = triggerSource
        request.soureSku = sourceSku
        request.destinationSku = destinationSku
        request.provisionId = provisionId
        request.productKey = productKey
        request.email = email
        request.password = password
        // A null params turns into the string "null", which Gson parses to null. JSON numbers come
        // back as Double, so {"n":5} becomes n=5.0.
        request.params = gson.fromJson(params.toString(), typeMap)
        // With a token, the request carries it directly. Without one, authParams is filled
        // instead: the scope is set only when action is 3, and provisionId is always copied, even
        // when null.
        if (accessToken != null) {
            request.addAccessToken(accessToken)
        } else {
            val authParams = request.authParams
            if (action == 3) {
                authParams.scope = "provision_subscription"
            }
            authParams.provisionId = provisionId
        }
        // Runs on a newly built SubmitUserActionAPI, as the getter above constructs one per
        // access.
        submitUserActionApi.execute(request, callback)
    }

    fun upsell(
        identifier: String,
        identifierType: IdentifierType,
        dialingCode: Int,
        targetPlanId: String,
        params: JSONObject? = null,
        accessToken: String? = null,
        callback: Callback<UpsellResponse>) {

        val request = UpsellRequest(config)
        request.dialingCode = dialingCode
        request.identifier = identifier
        // The enum is sent as its value field, not as its name.
        request.identifierType = identifierType.value
        request.targetPlanId = targetPlanId
        request.params = gson.fromJson(params.toString(), typeMap)

        // Unlike submitUserAction, a missing token leaves the request's auth parameters untouched.
        if(accessToken != null) {
            request.addAccessToken(accessToken)
        }

        upsellAPI.execute(request, callback)
    }

    fun tradeUp(
        identifier: String,
        identifierType: IdentifierType,
        dialingCode: Int,
        provisionId: String,
        sourcePlanId: String,
        targetPlanId: String,
        params: JSONObject? = null,
        accessToken: String? = null,
        callback: Callback<TradeupResponse>) {

        // Same flow as upsell, except that this request also carries the provisionId and both the
        // source and target plan IDs.
        val request = TradeupRequest(config)
        request.identifier = identifier
        request.identifierType = identifierType.value
        request.dialingCode = dialingCode
        request.provisionId = provisionId
        request.sourcePlanId = sourcePlanId
        request.targetPlanId = targetPlanId
        // Goes through the same Gson conversion as the other methods, so a null params ends up as
        // a null map here too.
        request.params = gson.fromJson(params.toString(), typeMap)

        if (accessToken != null) {
            request.addAccessToken(accessToken)
        }

        tradeUpApi.execute(request, callback)
    }

    fun getPlan(
        identifier: String,
        identifierType: IdentifierType,
        dialingCode: Int,
        sourcePlanId: String? = null,
        params: JSONObject? = null,
        accessToken: String? = null,
        callback: Callback<PlanResponse>) {

        val request = PlanRequest(config)
        request.identifier = identifier
        request.identifierType = identifierType.value
        request.dialingCode = dialingCode
        // sourcePlanId is optional and is copied as is, including null.
        request.sourcePlanId = sourcePlanId
        request.params = gson.fromJson(params.toString(), typeMap)

        if(accessToken != null) {
            request.addAccessToken(accessToken)
        }
        // Each call reads planApi afresh, so no API instance state carries over between getPlan
        // calls.
        planApi.execute(request, callback)
    }

}
