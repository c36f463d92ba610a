/*
 * Holds one product's billing details as an immutable value that can be written to a Parcel; only
 * sku and type are required, and every other field defaults to null, zero or "DIRECT" when not
 * given.
 */
package com.zenrivio.sdk.billing.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProductDetail(
    val sku: String,
    val type: String,
    val price: String? = null,
    val priceAmountMicros: Long = 0,
    val priceCurrencyCode: String? = null,
    val subscriptionPeriod: String?  = null,
    val freeTrialPeriod: String? = null,
    val title: String? = null,
    val description: String? = null,
    val originalJson: String?  = null,

    val originalPrice: String? = null,
    val originalPriceMicros: Long = 0,
    val introductoryPrice: String? = null,
    val introductoryPriceAmountMicros: Long = 0,
    val introductoryPricePeriod: String? = null,
    val introductoryPriceCycles: Int = 0,
    val iconUrl: String? = null,
    val productFor:String?= "DIRECT"
) : Parcelable
