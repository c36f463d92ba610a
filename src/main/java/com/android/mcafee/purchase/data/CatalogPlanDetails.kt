package com.android.mcafee.purchase.data

import com.android.mcafee.catalog.PlanRestrictions

/** The catalog API's answer for one plan (read with Gson). */
data class CatalogPlanDetails(
    val clientCode: String,
    val name: String,
    val category: String?,
    val type: String?,
    val arAllowed: Boolean?,
    val products: List<Product>,
    val restrictions: List<ProductRestriction>?
) {
    /** The plan-level restriction of that kind (names compared ignoring case), or null. */
    fun getPlanRestriction(restriction: PlanRestrictions): ProductRestriction? =
        restrictions?.firstOrNull { it.name.equals(restriction.name, ignoreCase = true) }
}
