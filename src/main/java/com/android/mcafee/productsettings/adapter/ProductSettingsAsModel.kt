package com.android.mcafee.productsettings.adapter

import android.app.Application
import com.android.mcafee.dagger.FrameworkComponentProvider
import com.android.mcafee.productsettings.ProductConfig
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.productsettings.models.AndroidStorePaymentOption
import com.android.mcafee.purchase.data.Plan
import com.google.gson.Gson
import com.zenrivio.android.debug.McLog
import org.json.JSONArray
import javax.inject.Inject

/**
 * The product settings that hold JSON, read as models. A purchase catalog setting is an array of
 * {"plan": plan name, "plan_client_code": code}; the Play Store payment option maps codes to products.
 */
class ProductSettingsAsModel(application: Application) {
    @Inject
    lateinit var mProductSettings: ProductSettings

    init {
        (application as FrameworkComponentProvider).provideFrameworkComponent().inject(this)
    }

    fun isPurchaseCatalogProductConfigAvailable(config: ProductConfig): Boolean =
        !readCatalog(config).isNullOrEmpty()

    fun getCatalogPlanAndPaymentOption(config: ProductConfig): CatalogAndPaymentOption =
        CatalogAndPaymentOption(readCatalog(config), readPaymentOption())

    fun getMonetizationUrl(): String = mProductSettings.getStringProductSetting(ProductConfig.MONETIZATION_URL)

    private fun readCatalog(config: ProductConfig): List<Pair<Plan, String>>? = try {
        val array = JSONArray(mProductSettings.getStringProductSetting(config))
        (0 until array.length()).mapNotNull { i ->
            val item = array.getJSONObject(i)
            val plan = Plan.values().firstOrNull { it.planName.equals(item.optString("plan"), ignoreCase = true) }
            plan?.let { it to item.optString("plan_client_code") }
        }
    } catch (e: Exception) {
        McLog.d("ProductSettingsAsModel", "No catalog in ${config.configName}")
        null
    }

    private fun readPaymentOption(): AndroidStorePaymentOption? = try {
        Gson().fromJson(
            mProductSettings.getStringProductSetting(ProductConfig.ANDROID_PLAY_STORE_PAYMENT_OPTION),
            AndroidStorePaymentOption::class.java
        )
    } catch (e: Exception) {
        null
    }
}
