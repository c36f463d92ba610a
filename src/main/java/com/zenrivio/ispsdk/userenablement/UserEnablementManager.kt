package com.zenrivio.ispsdk.userenablement

import android.content.Context

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenrivio.ispsdk.config.Config
import com.zenrivio.ispsdk.config.IdentifierType
import com.zenrivio.ispsdk.model.Callback
import com.zenrivio.ispsdk.userenablement.model.EntitlementAPI
import com.zenrivio.ispsdk.userenablement.model.EntitlementRequest
import com.zenrivio.ispsdk.userenablement.model.EntitlementResponse
import com.zenrivio.ispsdk.userenablement.model.ProvisioningAPI
import com.zenrivio.ispsdk.userenablement.model.ProvisioningRequest
import com.zenrivio.ispsdk.userenablement.model.ProvisioningResponse

import java.lang.reflect.Type

import org.json.JSONObject

/**
 * [UserEnablementManager] makes the API calls for user enablement (provisioning)
 * and entitlement check.
 */
class UserEnablementManager(val config: Config, val context: Context) {

    /**
     * Entitlement params are passed as JSONObject by the caller.
     * Gson converts them with this type into a key/value map, so it can be used
     * for key/value based parameters instead of creating a model class every time.
     */
    private val paramsType: Type =
        object : TypeToken<Map<String, Any>>() {}.type

    /**
     * Method to check entitlement of the user by dialing code and identifier
     * @param dialingCode [Int] phone number dialing code.
     * @param identifier [String] phone number
     * @param identifierType [IdentifierType] identifier type
     * @param params [JSONObject] entitlement parameters
     * @param callback [Callback] receives the entitlement response
     */
    fun checkEntitlement(
        dialingCode: Int = 0,
        identifier: String,
        identifierType: IdentifierType,
        params: JSONObject? = null,
        callback: Callback<EntitlementResponse>
    ) {
        // dialingCode defaults to 0 and is sent as 0 when the caller omits it.
        val request = EntitlementRequest(config).apply {
            this.dialing_code = dialingCode
            this.identifier = identifier
            this.identifier_type = identifierType.value
            // When params is null, toString() yields "null" and Gson returns null for it, so
            // params stays null rather than becoming an empty map. Gson reads JSON numbers into
            // this untyped map as Double, so {"count": 3} becomes count = 3.0.
            this.params = gson.fromJson(params.toString(), paramsType)
        }
        getEntitlementApi().execute(request, callback)
    }

    /**
     * Creates entitlement object for executing entitlement API call
     * @return [EntitlementAPI] entitlement object
     */
    internal fun getEntitlementApi() =
        EntitlementAPI(context, config)

    /**
     * Both request builders read this at call time, so replacing it changes how params are
     * converted in later calls.
     */
    var gson: Gson = Gson()

    /**
     * Method to provision user using partner customer id, dialing code and identifier
     * @param dialingCode [Int] phone number dialing code.
     * @param identifier [String] phone number
     * @param identifierType [IdentifierType] identifier type
     * @param partnerCustomerId [String] identifier of user
     * @param email [String] email address
     * @param password [String] password for the account
     * @param params [JSONObject] provision parameters
     * @param planId [String] plan id
     * @param callback [Callback] receives the provisioning response
     */
    fun getProvision(
        partnerCustomerId: String,
        dialingCode: Int = 0,
        identifier: String,
        identifierType: IdentifierType,
        planId: String,
        email: String? = null,
        password: String? = null,
        params: JSONObject? = null,
        callback: Callback<ProvisioningResponse>
    ) {
        // email and password stay null when omitted, while planId must always be given.
        val request = ProvisioningRequest(config).apply {
            this.partner_customer_identifier = partnerCustomerId
            this.dialing_code = dialingCode
            this.identifier = identifier
            this.identifier_type = identifierType.value
            this.email_address = email
            this.password = password
            // This uses the same conversion as checkEntitlement: a null params gives null, and
            // numbers arrive as Double.
            this.params = gson.fromJson(params.toString(), paramsType)
            this.planId = planId
        }
        getProvisioningApi().execute(request, callback)
    }

    /**
     * Creates provisioning object for executing provisioning API call
     * @return [ProvisioningAPI] provisioning object
     */
    internal fun getProvisioningApi() =
        ProvisioningAPI(context, config)

}
