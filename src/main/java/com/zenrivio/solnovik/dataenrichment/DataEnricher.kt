package com.zenrivio.solnovik.dataenrichment

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.telephony.TelephonyManager
import com.zenrivio.solnovik.AnalyticsContext
import com.zenrivio.solnovik.Constants
import com.zenrivio.solnovik.api.trackers.ContextTracker
import com.zenrivio.solnovik.data.dataItems.DataItemsData
import com.zenrivio.solnovik.internal.base.utils.StringUtils
import com.zenrivio.solnovik.rulevalidator.Rules
import com.zenrivio.solnovik.storage.EncryptedSharedPrefUtils
import java.util.Locale
import java.util.TimeZone

/**
 * Context attributes (device, locale, network, ids) that every hit carries. Their last validated
 * values are kept in "context.attribute.store"; a change is reported through ContextTracker.
 */
class DataEnricher {
    private val context: Context get() = AnalyticsContext.getInstance().context

    private fun prefs() = context.getSharedPreferences("context.attribute.store", Context.MODE_PRIVATE)

    /** The device's current value of a context attribute, "na" when it has none. */
    fun currentValue(key: String): String {
        val value: String? = when (key) {
            Constants.DEVICE_PLATFORM -> Constants.ANDROID
            Constants.DEVICE_PLATFORM_VERSION -> Build.VERSION.RELEASE
            Constants.DEVICE_MANUFACTURER_NAME -> Build.MANUFACTURER
            Constants.DEVICE_MANUFACTURER_MODEL -> Build.MODEL
            Constants.DEVICE_SCREEN_RESOLUTION -> StringUtils.getResolution(context)
            Constants.DEVICE_TYPE -> if ((context.resources.configuration.screenLayout and
                        Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
            ) Constants.TABLET else Constants.MOBILE
            Constants.DEVICE_LOCALE -> StringUtils.replaceUnderscoreWithHyphen(Locale.getDefault().toString())
            Constants.DEVICE_TIMEZONE_NAME -> TimeZone.getDefault().id
            Constants.NETWORK_MCCMNC -> telephony()?.networkOperator
            Constants.NETWORK_OPERATORNAME -> telephony()?.networkOperatorName
            Constants.DEVICE_COUNTRY_CODE -> telephony()?.networkCountryIso?.takeIf { it.isNotEmpty() }
                ?: Locale.getDefault().country
            Constants.CLIENT_ID, Constants.DEVICE_ID ->
                EncryptedSharedPrefUtils.getString(context, Constants.CLIENT_ID, "")
            else -> null
        }
        return if (StringUtils.isValidString(value)) value!! else Constants.ATTRIBUTE_NOT_AVAILABLE
    }

    private fun telephony() = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?

    /**
     * Re-reads keys, validates each against its data item's rule, stores it, and reports each
     * value that changed from the stored one.
     */
    fun validateAndUpdateContextOnChange(keys: ArrayList<String>, dataItems: List<DataItemsData>) {
        val stored = prefs()
        val editor = stored.edit()
        for (key in keys) {
            val rule = dataItems.firstOrNull { it.name == key }?.rule
            val value = currentValue(key).let { if (rule != null) Rules.evaluate(it, rule) else it }
            val old = stored.getString(key, null)
            editor.putString(key, value)
            if (old != null && old != value) {
                ContextTracker().send(key, old, value)
            }
        }
        editor.apply()
    }

    /** Adds every configured context attribute to the hit, each validated by its rule. */
    fun enrich(hit: HashMap<String, String>) {
        val items = AnalyticsContext.getInstance().jsonConfiguration.dataItems.dataItems.values
        val stored = prefs()
        for (item in items) {
            if (hit.containsKey(item.name)) continue
            hit[item.name] = stored.getString(item.name, null)
                ?: currentValue(item.name).let { if (item.rule != null) Rules.evaluate(it, item.rule) else it }
        }
    }

    /** Names of the data items configured to be stored encrypted. */
    fun getEncryptedDataItems(): List<String> =
        AnalyticsContext.getInstance().jsonConfiguration.dataItems.dataItems.values.filter { it.encrypted }.map { it.name }
}
