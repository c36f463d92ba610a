/*
 * Holds the SDK settings. Constructor values are fixed. The locale is computed once from the
 * default Locale, and the CSP options can be changed after construction.
 */
package com.zenrivio.ispsdk.config

import android.text.TextUtils
import java.util.Locale

class Config(val affId: Int,
                  val cspClientId: String,
                  val cspAppId: String,
                  val deviceId: String,
                  val productCspAppKey: String,
                  val productCspSharedKey: String,
                  val environment: String = ""
) {

    val platform = 1
    val deviceType = 1
    var locale = buildLocale()

    var cspDateFormat: String? = null
    var cspSecurityVersion = "V2"

    var otpFlow: OTPFlow = OTPFlow.CSP

    private fun buildLocale(): String {
        val locale = Locale.getDefault()
        // Falls back to "en-us" when language or country is empty. For example, language "fr" with
        // country "FR" gives "fr-FR".
        return if (locale == null || TextUtils.isEmpty(locale.language) || TextUtils.isEmpty(locale.country)) "en-us" else locale.language + "-" + locale.country
    }
}
