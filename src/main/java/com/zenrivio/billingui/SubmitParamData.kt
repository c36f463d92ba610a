package com.zenrivio.billingui

import com.google.gson.annotations.SerializedName

/** A store purchase as submitted to the backend: the product, order and token, the store and its region. */
data class SubmitParamData(
    @SerializedName("product_id") val productId: String,
    @SerializedName("order_id") val orderId: String,
    @SerializedName("purchase_token") val purchaseToken: String,
    @SerializedName("store_type") val storeType: String,
    val region: String,
    @SerializedName("tracking_params") val trackingParams: TrackingParams
)
