/*
 * Maps plan client codes to store product ids and looks entries up either way. Each lookup returns
 * the first matching entry, so later duplicates are ignored, and a null list turns every lookup
 * into null or empty.
 */
package com.android.mcafee.productsettings.models

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class AndroidStorePaymentOption(@SerializedName("product_id_by_plan") val productIdByPLanList: List<PlanClientCodeProductId>?) {
    fun getFromPlanClientCode(planClientCode: String): PlanClientCodeProductId? =
        productIdByPLanList?.firstOrNull { it.isSameWithPlanClientCode(planClientCode) }

    fun getFromProductId(productId: String): PlanClientCodeProductId? =
        productIdByPLanList?.firstOrNull { it.isSameWithProductId(productId) }

    /**
     * Codes without a match are skipped, so the result can be shorter than the input list.
     */
    fun getProductIdsFromPlanClientCodes(planClientCodes: List<String>): List<String> {
        if (productIdByPLanList == null) return emptyList()
        val productIdList = mutableListOf<String>()
        planClientCodes.forEach { planClientCode ->
            val productId = getFromPlanClientCode(planClientCode)
            if (productId != null) productIdList.add(productId.productId)
        }

        return productIdList
    }

    fun isAvailable() = productIdByPLanList?.isNotEmpty() == true
}
