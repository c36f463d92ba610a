package com.android.mcafee.productsettings.models

import com.google.gson.annotations.SerializedName

/** One entry of the store payment option: a plan client code and the store product sold for it. */
data class PlanClientCodeProductId(
    @SerializedName("plan_client_code") val planClientCode: String,
    @SerializedName("product_id") val productId: String
) {
    fun isSameWithPlanClientCode(code: String) = planClientCode.equals(code, ignoreCase = true)

    fun isSameWithProductId(id: String) = productId == id
}
