package com.zenrivio.sdk.billing.models.request

/** [type] is the store's product type ("subs"); the old product and token name the subscription an upgrade replaces. */
data class PurchaseRequest(
    val type: String,
    val productId: String,
    val oldProductId: String? = null,
    val oldPurchaseToken: String? = null
)
