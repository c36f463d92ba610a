package com.android.mcafee.purchase

import android.app.Application
import com.android.mcafee.productsettings.ProductConfig
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.productsettings.adapter.CatalogAndPaymentOption
import com.android.mcafee.productsettings.adapter.ProductSettingsAsModel
import com.android.mcafee.productsettings.models.AndroidStorePaymentOption
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

/**
 * Store purchase where the product settings give store products for the plans, web purchase otherwise.
 * The catalogs are read from the product settings on each call, so updated settings apply at once.
 */
class PurchaseImpl(
    private val application: Application,
    private val productSettings: ProductSettings
) : Purchase {
    override val type: Purchase.PurchaseType
        get() {
            val json = productSettings.getStringProductSetting(ProductConfig.ANDROID_PLAY_STORE_PAYMENT_OPTION)
            val option = try {
                Gson().fromJson(json, AndroidStorePaymentOption::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
            return if (option?.isAvailable() == true) Purchase.PurchaseType.STORE else Purchase.PurchaseType.WEB
        }

    override val advancePlusPlanPurchaseCatalog: CatalogAndPaymentOption
        get() = catalog(ProductConfig.INAPP_PURCHASE_CATALOG_ADVPLUS_UPSELL)

    override val northStarPurchaseCatalog: CatalogAndPaymentOption
        get() = catalog(ProductConfig.INAPP_PURCHASE_CATALOG)

    override val northStarDiscPricePurchaseCatalogWithFallback: CatalogAndPaymentOption
        get() {
            val model = ProductSettingsAsModel(application)
            return if (model.isPurchaseCatalogProductConfigAvailable(ProductConfig.INAPP_PURCHASE_CATALOG_DISC_PRICE))
                model.getCatalogPlanAndPaymentOption(ProductConfig.INAPP_PURCHASE_CATALOG_DISC_PRICE)
            else
                model.getCatalogPlanAndPaymentOption(ProductConfig.INAPP_PURCHASE_CATALOG)
        }

    private fun catalog(config: ProductConfig): CatalogAndPaymentOption =
        ProductSettingsAsModel(application).getCatalogPlanAndPaymentOption(config)
}
