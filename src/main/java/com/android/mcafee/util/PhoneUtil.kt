package com.android.mcafee.util

import android.content.Context
import android.telephony.TelephonyManager
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

/** The device's phone region as the phone number library knows it. */
object PhoneUtil {
    /** The dialing code ("1", "44", ...) of the SIM's country, else the network's; empty when neither is known. */
    fun getCountryCode(context: Context): String {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val iso = (telephony?.simCountryIso?.takeIf { it.isNotEmpty() } ?: telephony?.networkCountryIso).orEmpty()
        if (iso.isEmpty()) return ""
        val code = PhoneNumberUtil.createInstance(context).getCountryCodeForRegion(iso.uppercase())
        return if (code == 0) "" else code.toString()
    }
}
