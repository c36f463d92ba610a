package com.zenrivio.sdk.billing.listener

import com.zenrivio.sdk.billing.models.Purchase

interface PurchaseListener {
    /** [responseCode] is the store's code (0 = OK); [purchase] is null or empty when nothing was bought or owned. */
    fun onPurchaseResponse(responseCode: Int, purchase: List<Purchase>?)
}
