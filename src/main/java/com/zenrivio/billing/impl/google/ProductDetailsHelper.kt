/*
 * Converts Play Billing ProductDetails into the SDK's ProductDetail model, producing one entry per
 * input product in input order. getSubscriptionProductDetails scans every pricing phase of every
 * offer through buildSubscriptionPhases. It takes the highest-priced phase as the base plan, the
 * last zero-priced phase as the free offer, and a paid phase cheaper than the base plan as the
 * introductory offer. getProductDetails reads only the first offer and treats its last phase as
 * the recurring price. Both fill the same constructor positions, and an absent phase gives null
 * text fields and zero amounts or counts.
 */
package com.zenrivio.billing.impl.google

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetails.PricingPhase
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails
import com.zenrivio.sdk.billing.models.ProductDetail

object ProductDetailsHelper {

    private fun buildSubscriptionPhases(
        offerDetailsList: List<SubscriptionOfferDetails>?
    ): SubscriptionProductDetails {
        // A null or empty offer list makes all three phases null.
        if (offerDetailsList.isNullOrEmpty()) {
            return SubscriptionProductDetails(null, null, null)
        }

        var introductoryOffer: PricingPhase? = null
        var freeOffer: PricingPhase? = null
        var basePlan: PricingPhase? = null
        // Starting at Long.MIN_VALUE makes the first phase seen the base plan, even if its price
        // is zero. Because the comparison is strict, an equal price later on keeps the earlier
        // phase.
        var highestHistoricalValue: Long = Long.MIN_VALUE

        for (offer in offerDetailsList) {
            for (pricingPhase in offer.pricingPhases.pricingPhaseList) {
                // If the price is greater than highestHistoricalValue,
                // then mark it as current plan
                if (pricingPhase.priceAmountMicros > highestHistoricalValue) {
                    highestHistoricalValue = pricingPhase.priceAmountMicros
                    basePlan = pricingPhase
                }

                // Each zero-priced phase overwrites the previous one, so the last free phase
                // across all offers wins.
                if (pricingPhase.priceAmountMicros == 0L) {
                    // Get price is = '0' for freeOffer Plan
                    freeOffer = pricingPhase
                }
            }

            // Once set, the introductory offer is kept. It is compared against the highest price
            // seen up to the end of the current offer. For example, offers [0, 4990000] and then
            // [990000, 4990000] give no intro after the first offer and 990000 after the second.
            // If only free phases have been seen, the bound is 0 and nothing qualifies.
            if (introductoryOffer == null) {
                // Pick 1st occurrence for price > 0.0,
                // but less than the highest price found so far
                introductoryOffer = offer.pricingPhases
                    .pricingPhaseList
                    .firstOrNull {
                        it.priceAmountMicros > 0L &&
                                it.priceAmountMicros < (basePlan?.priceAmountMicros ?: 0L)
                    }
            }
        }

        return SubscriptionProductDetails(
            freeOffer = freeOffer,
            introductoryOffer = introductoryOffer,
            basePlan = basePlan,
        )
    }

    /**
     * The introductory phase is the first paid phase other than the last one, compared by
     * identity, and the free phase is the first zero-priced one. For example, phases [0 over P1W,
     * 1990000, 9990000] give free period P1W, intro 1990000 and final price 9990000.
     */
    fun getProductDetails(productList: List<ProductDetails>): List<ProductDetail> {
        val productDetails = ArrayList<ProductDetail>(productList.size)
        for (product in productList) {
            val pricingPhases = product.subscriptionOfferDetails
                ?.firstOrNull()
                ?.pricingPhases
                ?.pricingPhaseList
            // A product with no offers leaves all three phases null, so its entry gets null prices
            // and periods and zero amounts.
            val finalPricingPhase = pricingPhases?.lastOrNull()
            val introductoryPricingPhase = pricingPhases?.firstOrNull {
                it.priceAmountMicros > 0L && it !== finalPricingPhase
            }
            val freePricingPhase = pricingPhases?.firstOrNull {
                it.priceAmountMicros == 0L
            }

            // Arguments are positional and must follow ProductDetail's constructor order, which
            // getSubscriptionProductDetails mirrors.
            val productDetail = ProductDetail(
                product.productId,
                product.productType,
                finalPricingPhase?.formattedPrice,
                finalPricingPhase?.priceAmountMicros ?: 0L,
                finalPricingPhase?.priceCurrencyCode,
                finalPricingPhase?.billingPeriod,
                freePricingPhase?.billingPeriod,
                product.title,
                product.description,
                null,
                finalPricingPhase?.formattedPrice,
                finalPricingPhase?.priceAmountMicros ?: 0L,
                introductoryPricingPhase?.formattedPrice,
                introductoryPricingPhase?.priceAmountMicros ?: 0L,
                introductoryPricingPhase?.billingPeriod,
                introductoryPricingPhase?.billingCycleCount ?: 0,
                "",
            )
            productDetails.add(productDetail)
        }
        return productDetails
    }

    fun getSubscriptionProductDetails(productList: List<ProductDetails>): List<ProductDetail> {
        val productDetails = ArrayList<ProductDetail>(productList.size)
        for (product in productList) {
            // Unlike getProductDetails, all offers are scanned, so the base price is the highest
            // across offers rather than the first offer's last phase.
            val phasesDetails = buildSubscriptionPhases(
                product.subscriptionOfferDetails
            )

            // The base plan fills both price groups; if a phase is missing, its micros default to
            // 0L and its cycle count to 0.
            val productDetail = ProductDetail(
                product.productId,
                product.productType,
                phasesDetails.basePlan?.formattedPrice,
                phasesDetails.basePlan?.priceAmountMicros ?: 0L,
                phasesDetails.basePlan?.priceCurrencyCode,
                phasesDetails.basePlan?.billingPeriod,
                phasesDetails.freeOffer?.billingPeriod,
                product.title,
                product.description,
                null,
                phasesDetails.basePlan?.formattedPrice,
                phasesDetails.basePlan?.priceAmountMicros ?: 0L,
                phasesDetails.introductoryOffer?.formattedPrice,
                phasesDetails.introductoryOffer?.priceAmountMicros ?: 0L,
                phasesDetails.introductoryOffer?.billingPeriod,
                phasesDetails.introductoryOffer?.billingCycleCount ?: 0,
                "",
            )
            productDetails.add(productDetail)
        }
        return productDetails
    }
}
