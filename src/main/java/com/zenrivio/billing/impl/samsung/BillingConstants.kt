/*
 * Constants for mapping Samsung products: a source tag, period unit names and ISO 8601 period
 * codes.
 */
package com.zenrivio.billing.impl.samsung

object BillingConstants {
    const val PRODUCT_FOR_SAMSUNG = "SAMSUNG"
    const val SUBSCRIPTION_PERIOD_MONTH = "P1M"
    const val MONTH = "MONTH"
    const val YEAR = "YEAR"

    const val SUBSCRIPTION_PERIOD_YEAR = "P1Y"
}
