/*
 * Formats the local part of a number that begins with a country dial code for the country matched
 * to it, and returns empty text when no country matches.
 */
package com.android.mcafee.usermanagement.utils

import android.content.Context
import android.telephony.PhoneNumberUtils

import com.hbb20.CCPCountry

class MFEPhoneNumberUtility {

    fun formatPhoneNumber(context: Context, unformattedNumber: String): String {
        val foundCountryForNumber =
            CCPCountry.getCountryForNumber(context, null, unformattedNumber)
        val countryCode: String = if (foundCountryForNumber != null) {
            val localeCountryCode = foundCountryForNumber.nameCode
            val localeDialCode = foundCountryForNumber.phoneCode

            // Strips as many leading characters as the dial code string has, so dial code "44"
            // removes the first two characters before formatting.
            val num = unformattedNumber.substring(localeDialCode.length, unformattedNumber.length)

            PhoneNumberUtils.formatNumber(num, localeCountryCode) ?: ""

        } else {
            ""
        }

        return countryCode
    }
}
