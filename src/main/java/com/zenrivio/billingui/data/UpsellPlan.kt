package com.zenrivio.billingui.data

import com.android.mcafee.purchase.data.CatalogPlanDetails

/** A plan offered for upgrade, with the feature rows the upsell catalog shows for it. */
data class UpsellPlan(
    val name: String,
    val price: String,
    val planId: String,
    val devicesProtected: Int,
    val features: List<PlanFeatureItem>
) {
    /** The catalog's details of this plan, kept for the explore-features screen. */
    var catalogPlanDetails: CatalogPlanDetails? = null
}
