package com.android.mcafee.productsettings.adapter

import com.android.mcafee.productsettings.models.AndroidStorePaymentOption
import com.android.mcafee.purchase.data.Plan

/**
 * A purchase catalog: the plans it offers, each under its plan client code, and the store products
 * sold for those codes.
 */
class CatalogAndPaymentOption(
    private val planClientCodes: List<Pair<Plan, String>>?,
    val paymentOption: AndroidStorePaymentOption?
) {
    val catalog: List<Plan>? get() = planClientCodes?.map { it.first }

    /** The store product ids of the catalog's plans named in [planNames], in catalog order. */
    fun getEligibleProductIds(planNames: List<String>): List<String> {
        val codes = planClientCodes.orEmpty()
            .filter { (plan, _) -> planNames.any { it.equals(plan.planName, ignoreCase = true) } }
            .map { it.second }
        return paymentOption?.getProductIdsFromPlanClientCodes(codes) ?: emptyList()
    }
}
