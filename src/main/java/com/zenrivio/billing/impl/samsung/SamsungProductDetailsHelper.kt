/*
 * Converts Samsung IAP ProductVo objects into the shared ProductDetail model, one output per input
 * and in the same order, so an empty input gives an empty list. Each product is mapped field by
 * field. A missing or unparseable number becomes 0, and a null type becomes an empty string. The
 * subscription unit is turned into a period code through toSubscriptionPeriod. Every result is
 * tagged with the Samsung product source.
 */
package com.zenrivio.billing.impl.samsung

import com.zenrivio.sdk.billing.models.ProductDetail
import com.samsung.android.sdk.iap.lib.vo.ProductVo

object SamsungProductDetailsHelper {

    fun getSubscriptionProductDetails(productList: List<ProductVo>): List<ProductDetail> {
        val productDetails = mutableListOf<ProductDetail>()
        productList.forEach { productVo ->
            productDetails.add(productVo.toProductDetail())
        }
        return productDetails
    }

    /**
     * The introductory amount parses tieredPrice as a Double and then calls toLong, which drops
     * the fraction, so "4.99" yields 4 and a non-numeric string yields 0; a non-numeric cycle
     * multiplier also yields 0.
     */
    private fun ProductVo.toProductDetail() = ProductDetail(
        sku = this.itemId,
        type = this.type ?: "",
        price = this.itemPriceString,
        priceAmountMicros = this.itemPrice?.toLong() ?: 0,
        priceCurrencyCode = this.currencyCode,
        subscriptionPeriod = this.subscriptionDurationUnit.toSubscriptionPeriod(),
        // A trial period in days gets a "d" suffix; "0" or missing is passed through as is
        freeTrialPeriod = this.freeTrialPeriod?.let { tt ->
            if (tt == "0") {
                null
            } else {
                "${tt}d"
            }
        } ?: this.freeTrialPeriod,
        title = this.itemName,
        description = this.itemDesc,
        originalPrice = this.itemPriceString,
        originalPriceMicros = this.itemPrice?.toLong() ?: 0,
        introductoryPrice = this.tieredPriceString,
        introductoryPriceAmountMicros = this.tieredPrice.toDoubleOrNull()?.toLong() ?: 0,
        introductoryPricePeriod = this.tieredSubscriptionDurationUnit,
        introductoryPriceCycles = this.tieredSubscriptionDurationMultiplier.toIntOrNull() ?: 0,
        productFor = BillingConstants.PRODUCT_FOR_SAMSUNG
    )

    /**
     * The match is exact and case-sensitive: "YEAR" gives "P1Y", "MONTH" gives "P1M", and any
     * other unit, such as "year" or "WEEK", gives an empty string.
     */
    private fun String.toSubscriptionPeriod(): String {
        return if (this == BillingConstants.YEAR) {
            BillingConstants.SUBSCRIPTION_PERIOD_YEAR
        } else if (this == BillingConstants.MONTH) {
            BillingConstants.SUBSCRIPTION_PERIOD_MONTH
        } else {
            ""
        }
    }
}
