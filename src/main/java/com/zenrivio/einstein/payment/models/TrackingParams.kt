package com.zenrivio.einstein.payment.models

/** Attribution sent with a store purchase: AppsFlyer id, currency and price paid. */
data class TrackingParams(
    val af_id: String?,
    val currency: String?,
    val price: String?
)
