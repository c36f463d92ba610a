package com.android.mcafee.activation.auth0subscription.cloudservice

import com.google.gson.annotations.SerializedName

data class CreateSubscriptionRequestModel(
    @SerializedName("csp_client_id") val cspClientId: String,
    @SerializedName("culture") val culture: String,
    @SerializedName("aff_id") val affId: String
)

data class CreateSubscriptionResponseModel(@SerializedName("sub_ref_id") val subRefId: String?)

data class DecodeEncodedActCodeReqModel(@SerializedName("enc_code") val encCode: String)

data class EntitlementStrategyRequestModel(
    @SerializedName("code") val code: String,
    @SerializedName("strategy") val strategy: String,
    @SerializedName("handle") var handle: String? = null,
    @SerializedName("handle_type") var handleType: String? = null
)

data class EntitlementStickyStrategyRequestModel(
    @SerializedName("handle") val handle: String,
    @SerializedName("handle_type") val handleType: String,
    @SerializedName("flow") val flow: String
)

data class ChildSubscriptionRequestModel(
    @SerializedName("mapping") val mapping: String,
    @SerializedName("user_type") val userType: String
)

data class EntitlementStrategyResponseModel(@SerializedName("data") val data: Data?) {
    data class Data(
        @SerializedName("sub_ref_id") val subRefId: String?,
        @SerializedName("strategy") val strategy: String?,
        @SerializedName("verify_activation_code") val verifyActivationCode: String?
    )
}

data class MoveFakeToRealRequestModel(
    @SerializedName("provision_id") val provisionId: String,
    @SerializedName("id_token") val idToken: String
)

data class MoveFakeToRealResponseModel(@SerializedName("provision_id") val provisionId: String?)

data class VerifyActivationCodeRequestModel(@SerializedName("activation_code") val activationCode: String)
