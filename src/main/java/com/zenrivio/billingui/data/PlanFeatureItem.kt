package com.zenrivio.billingui.data

/** One feature row of an upsell plan: its title and value, and an optional detail line under it. */
data class PlanFeatureItem(
    val title: String,
    val value: FeatureValue,
    val subTitle: String? = null,
    val subValue: String? = null
)
