package com.zenrivio.billingui

import com.google.gson.annotations.SerializedName

/** Attribution sent with a submitted purchase: currency and amount paid, AppsFlyer id and campaign. */
data class TrackingParams(
    val currency: String,
    val price: String,
    @SerializedName("af_id") val afId: String?,
    val campaign: String
)
