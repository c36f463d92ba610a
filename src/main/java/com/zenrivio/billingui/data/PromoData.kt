package com.zenrivio.billingui.data

import com.google.gson.annotations.SerializedName

/** Promotions as stored in PROMO_JSON: {"plans_promo":[{"code", "offer_percentage", "validity_in_days", "plans":[{"plan", "product_ids"}]}]}. */
data class PromoData(@SerializedName("plans_promo") val promos: List<Promo>)

data class Promo(
    val code: String?,
    @SerializedName("offer_percentage") val percentage: String?,
    @SerializedName("validity_in_days") val validity: String?,
    val plans: List<PromoPlan>
)

data class PromoPlan(
    @SerializedName("plan") val planName: String,
    @SerializedName("product_ids") val productIds: List<String>
)
