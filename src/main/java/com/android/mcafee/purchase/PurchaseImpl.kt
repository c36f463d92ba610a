package com.android.mcafee.purchase

import com.android.mcafee.productsettings.ProductConfig
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.productsettings.models.AndroidStorePaymentOption
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

/** Store purchase where the product settings give store products for the plans, web purchase otherwise. */
class PurchaseImpl(private val productSettings: ProductSettings) : Purchase {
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
}
