package com.zenrivio.einstein.payment.models

/** Body of the transactions call: the store purchase to link to the user's subscription. */
data class EinsteinPaymentRequest(
    val countryCode: String,
    val culture: String,
    val packageName: String,
    val storeName: String,
    val platform: String,
    val sku: String?,
    val purchaseToken: String?,
    val orderId: String?,
    val subRefId: String?,
    val params: TrackingParams?,
    val mfpRefId: String?,
    val deviceId: String?,
    val trigger: String
)
