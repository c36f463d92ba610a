/*
 * Declares the purchase-reporting entry point; isSubRefIdNotReq defaults to false, so the stored
 * subRefId is sent unless callers opt out.
 */
package com.zenrivio.einstein.payment.impl

import com.zenrivio.sdk.billing.models.ProductDetail
import com.zenrivio.sdk.billing.models.Purchase

interface EinsteinPaymentManager {
    fun submitPurchaseInfo(
        einsteinApiCallback: EinsteinPaymentApiCallback,
        purchase: Purchase,
        skuDetails: ProductDetail?,
        trigger: String,
        isSubRefIdNotReq: Boolean = false
    )
}
