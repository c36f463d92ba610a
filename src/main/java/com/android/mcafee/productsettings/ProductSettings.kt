package com.android.mcafee.productsettings

import android.content.Context
import com.zenrivio.android.debug.McLog
import org.json.JSONException
import org.json.JSONObject

/**
 * The product's settings ([ProductConfig]) as the app configuration last sent them, kept in
 * SharedPreferences; a setting never sent answers its default.
 */
class ProductSettings(context: Context) {
    private val prefs = context.getSharedPreferences("product_settings", Context.MODE_PRIVATE)

    fun getStringProductSetting(config: ProductConfig): String =
        prefs.getString(config.configName, null) ?: config.configDefValue

    fun getBooleanProductSetting(config: ProductConfig): Boolean =
        prefs.getString(config.configName, null)?.toBoolean() ?: config.defaultAsBoolean

    /**
     * Stores each known setting of [json] (config name to value). A setting marked retainValues keeps
     * its stored value (when retainValueWhen is set, only while it holds that value) unless the
     * update comes after sign-in.
     */
    fun updateProductSettings(json: String, isAfterSignIn: Boolean) {
        val obj = try {
            JSONObject(json)
        } catch (e: JSONException) {
            McLog.e("ProductSettings", "Invalid settings: ${e.message}")
            return
        }
        val editor = prefs.edit()
        for (config in ProductConfig.values()) {
            if (!obj.has(config.configName)) continue
            val stored = prefs.getString(config.configName, null)
            val retain = config.retainValues && stored != null && !isAfterSignIn &&
                (config.retainValueWhen == null || config.retainValueWhen == stored)
            if (!retain) editor.putString(config.configName, obj.get(config.configName).toString())
        }
        editor.apply()
    }
}
