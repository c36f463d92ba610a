package com.android.mcafee.purchase.data

import android.os.Parcelable
import com.android.mcafee.catalog.PlanRestrictions
import kotlinx.parcelize.Parcelize

/** The catalog API's answer for one plan (read with Gson). */
@Parcelize
data class CatalogPlanDetails(
    val clientCode: String,
    val name: String,
    val category: String?,
    val type: String?,
    val arAllowed: Boolean?,
    val products: List<Product>,
    val restrictions: List<ProductRestriction>?
) : Parcelable {
    /** The plan-level restriction of that kind (names compared ignoring case), or null. */
    fun getPlanRestriction(restriction: PlanRestrictions): ProductRestriction? =
        restrictions?.firstOrNull { it.name.equals(restriction.name, ignoreCase = true) }
}
