package com.zenrivio.billing.impl.google

import com.android.billingclient.api.ProductDetails.PricingPhase

/** The free, introductory and regular (base plan) pricing phases found in a product's offers. */
data class SubscriptionProductDetails(
    val freeOffer: PricingPhase?,
    val introductoryOffer: PricingPhase?,
    val basePlan: PricingPhase?
)
