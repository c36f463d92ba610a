package com.android.mcafee.productsettings.models

import com.google.gson.annotations.SerializedName

/** The store product sold for one plan client code. */
data class PlanClientCodeProductId(
    @SerializedName("plan_client_code") val planClientCode: String,
    @SerializedName("product_id") val productId: String
) {
    fun isSameWithPlanClientCode(code: String): Boolean = planClientCode.equals(code, ignoreCase = true)

    fun isSameWithProductId(id: String): Boolean = productId == id
}
