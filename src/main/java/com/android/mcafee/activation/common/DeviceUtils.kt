/*
 * Builds the device description strings that the app sends, from Build fields and package info,
 * and strips values down to letters, digits and a fixed set of punctuation.
 */
package com.android.mcafee.activation.common

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

object DeviceUtils {

    private val allowedChars: List<Char> =
        listOf('.', '-', ',', '_', '@', '!', '#', '$', '%', '&', '=', '+', '~', '`', '?', '|')

    private fun isAllowedChar(char: Char): Boolean {
        return char.isLetterOrDigit() || allowedChars.contains(char)
    }

    fun getModel() = getManufacturerName() + " " + Build.MODEL

    fun getManufacturerName(): String = Build.MANUFACTURER

    fun getOSAPILevel(): Int = Build.VERSION.SDK_INT

    fun getOSVersion(): String = Build.VERSION.RELEASE

    /**
     * split always returns at least one element, so the first token is returned: "Android 14"
     * gives "Android" and "" gives "".
     */
    fun getPlatform(deviceOs: String) = deviceOs.split(" ").let {
        return@let if (it.isNotEmpty()) it.first() else "Android"
    }

    fun getDeviceId(cspClientId: String) = "${Build.MODEL}_${cspClientId}"

    /**
     * Turns an empty stored id into null, so callers see one "absent" value.
     */
    fun getHardwareId(hardwareIdFromStorage: String?) = if (hardwareIdFromStorage.isNullOrEmpty()) {
        null
    } else {
        hardwareIdFromStorage
    }

    fun getAppVersion(context: Context): String {
        return try {
            // If the package manager or versionName is null, toString yields the text "null";
            // "0.1" is used only when the package is not found.
            context.packageManager?.getPackageInfo(context.packageName, 0)?.versionName.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            "0.1"
        }
    }

    /**
     * Example: "Pixel 7 (Pro)" becomes "Pixel7Pro", since spaces and parentheses are dropped;
     * letters outside ASCII are kept.
     */
    fun sanitizeValue(value: String): String {
        return value.filter { isAllowedChar(it) }
    }

}
