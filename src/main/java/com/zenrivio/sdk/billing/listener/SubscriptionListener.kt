package com.zenrivio.sdk.billing.listener

import com.zenrivio.sdk.billing.models.ProductDetail

interface SubscriptionListener {
    fun onSubscriptionResponse(responseCode: Int, productDetails: List<ProductDetail>)
}
