package com.zenrivio.ispsdk.userenablement.model

import android.content.Context
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenrivio.ispsdk.config.Config
import com.zenrivio.ispsdk.config.URLConfig
import com.zenrivio.ispsdk.model.BaseAPI
import com.zenrivio.ispsdk.model.Transaction
import org.json.JSONObject

internal class EntitlementAPI(context: Context, config: Config) : BaseAPI<EntitlementResponse>(context, config) {
    override fun getUrl() = URLConfig.getUrl("isp") + "/userenablement/v1/entitlement"

    override fun parseJsonObject(jsonObject: JSONObject): EntitlementResponse =
        gson.fromJson(jsonObject.toString(), EntitlementResponse::class.java)
}

internal class ProvisioningAPI(context: Context, config: Config) : BaseAPI<ProvisioningResponse>(context, config) {
    override fun getUrl() = URLConfig.getUrl("isp") + "/userenablement/v1/provision"

    override fun parseJsonObject(jsonObject: JSONObject): ProvisioningResponse =
        gson.fromJson(jsonObject.toString(), ProvisioningResponse::class.java)
}

/** Echoes the request's transaction id, which BaseAPI checks against the request's. */
open class EntitlementResponse : Transaction {
    @Expose @SerializedName("transaction_id") override var transactionId: String = ""
    @Expose @SerializedName("response_code") var responseCode: Int = 0
    @Expose @SerializedName("is_entitled") var isEntitled: Boolean = false
}

class ProvisioningResponse : EntitlementResponse() {
    @Expose @SerializedName("provision_id") var provisionId: String? = null
}
