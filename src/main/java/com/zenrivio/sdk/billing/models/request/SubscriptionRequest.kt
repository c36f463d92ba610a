package com.zenrivio.sdk.billing.models.request

/** Asks the store for the details of [productIds], all of product [type] ("subs"). */
data class SubscriptionRequest(
    val planName: String,
    val productIds: List<String>,
    val type: String
)
