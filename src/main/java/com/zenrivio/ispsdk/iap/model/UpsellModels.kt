package com.zenrivio.ispsdk.iap.model

import android.content.Context
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenrivio.ispsdk.common.model.Plan
import com.zenrivio.ispsdk.config.Config
import com.zenrivio.ispsdk.config.URLConfig
import com.zenrivio.ispsdk.model.BaseAPI
import com.zenrivio.ispsdk.model.Request
import org.json.JSONObject

/** The in-app upsell calls of the ISP service (service discovery name "isp"). */
internal abstract class UpsellBaseAPI<T>(context: Context, config: Config, private val path: String,
                                         private val type: Class<T>) : BaseAPI<T>(context, config) {
    override fun getUrl() = URLConfig.getUrl("isp") + path

    override fun parseJsonObject(jsonObject: JSONObject): T = gson.fromJson(jsonObject.toString(), type)
}

internal class PlanAPI(context: Context, config: Config) :
    UpsellBaseAPI<PlanResponse>(context, config, "/upsell/v1/plans", PlanResponse::class.java)

internal class UpsellAPI(context: Context, config: Config) :
    UpsellBaseAPI<UpsellResponse>(context, config, "/upsell/v1/upsell", UpsellResponse::class.java)

internal class TradeupAPI(context: Context, config: Config) :
    UpsellBaseAPI<TradeupResponse>(context, config, "/upsell/v1/tradeup", TradeupResponse::class.java)

internal class SubmitUserActionAPI(context: Context, config: Config) :
    UpsellBaseAPI<SubmitUserActionResponse>(context, config, "/upsell/v1/useraction", SubmitUserActionResponse::class.java)

/** Fields every upsell request sends about the user: who (identifier and its type) and the dialing code. */
abstract class UserRequest(config: Config) : Request(config) {
    @Expose @SerializedName("identifier") var identifier: String? = null
    @Expose @SerializedName("identifier_type") var identifierType: Int? = null
    @Expose @SerializedName("dialing_code") var dialingCode: Int = 0
}

class PlanRequest(config: Config) : UserRequest(config) {
    @Expose @SerializedName("source_plan_id") var sourcePlanId: String? = null
}

class UpsellRequest(config: Config) : UserRequest(config) {
    @Expose @SerializedName("target_plan_id") var targetPlanId: String? = null
}

class TradeupRequest(config: Config) : UserRequest(config) {
    @Expose @SerializedName("provision_id") var provisionId: String? = null
    @Expose @SerializedName("source_plan_id") var sourcePlanId: String? = null
    @Expose @SerializedName("target_plan_id") var targetPlanId: String? = null
}

class SubmitUserActionRequest(config: Config) : UserRequest(config) {
    @Expose @SerializedName("action") var action: Int = 0
    @Expose @SerializedName("trigger_source") var triggerSource: String? = null
    @Expose @SerializedName("source_sku") var soureSku: String? = null
    @Expose @SerializedName("destination_sku") var destinationSku: String? = null
    @Expose @SerializedName("provision_id") var provisionId: String? = null
    @Expose @SerializedName("product_key") var productKey: String? = null
    @Expose @SerializedName("email") var email: String? = null
    @Expose @SerializedName("password") var password: String? = null
}

/** The backend's answer code and text, common to the upsell answers. */
open class UpsellBaseResponse {
    @Expose @SerializedName("response_code") var responseCode: Int = 0
    @Expose @SerializedName("response_description") var responseDescription: String? = null
}

class PlanResponse : UpsellBaseResponse() {
    @Expose @SerializedName("plans") var plans: List<Plan>? = null
    @Expose @SerializedName("source_plan") var sourcePlan: Plan? = null
}

class UpsellResponse : UpsellBaseResponse() {
    @Expose @SerializedName("provision_id") var provisionId: String? = null
}

class TradeupResponse : UpsellBaseResponse() {
    @Expose @SerializedName("provision_id") var provisionId: String? = null
}

class SubmitUserActionResponse : UpsellBaseResponse()
