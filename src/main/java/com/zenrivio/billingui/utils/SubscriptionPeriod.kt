package com.zenrivio.billingui.utils

/** A product's billing period as the store writes it (ISO 8601): monthly or yearly. */
enum class SubscriptionPeriod {
    P1M,
    P1Y
}
