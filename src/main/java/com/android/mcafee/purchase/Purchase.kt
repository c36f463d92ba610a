package com.android.mcafee.purchase

import com.android.mcafee.productsettings.adapter.CatalogAndPaymentOption

/** How the user buys a plan: in the app store, or on the web page of the monetization URL. */
interface Purchase {
    val type: PurchaseType?

    /** The upsell catalog that offers the advanced+ plan. */
    val advancePlusPlanPurchaseCatalog: CatalogAndPaymentOption

    /** The standard purchase catalog. */
    val northStarPurchaseCatalog: CatalogAndPaymentOption

    /** The discounted-price catalog, or the standard catalog when none is configured. */
    val northStarDiscPricePurchaseCatalogWithFallback: CatalogAndPaymentOption

    enum class PurchaseType { STORE, WEB }
}
