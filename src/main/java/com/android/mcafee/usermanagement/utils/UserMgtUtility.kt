/*
 * Stateless helpers: they read the app name setting, stamp the current time in UTC, build a
 * role-specific string resource that contains an email address, and turn a countdown in
 * milliseconds into mm:ss text. They share no state, so they can be called in any order.
 */
package com.android.mcafee.usermanagement.utils

import android.annotation.SuppressLint
import android.content.Context

import com.android.mcafee.productsettings.ProductConfig
import com.android.mcafee.productsettings.ProductSettings
import com.zenrivio.android.debug.McLog

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object UserMgtUtility {
    fun getAppName(productSettings: ProductSettings): String = productSettings.getStringProductSetting(ProductConfig.APP_NAME)

    fun getCurrentDateTime(): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // Fixing the zone to UTC makes the stamp the same whatever the device time zone is.
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return sdf.format(Calendar.getInstance().time)
    }

    @SuppressLint("DiscouragedApi")
    fun getLocalizedRoleNameTextWithEmail(
        roleName: String,
        emailAddress: String,
        prefix : String,
        fallbackString : Int,
        context : Context) : String {

        val resource = context.resources
        return try {
            val value = prefix+ roleName.lowercase()
            // The resource name is the prefix plus the lowercased role. If no such string exists,
            // the identifier is 0, getString throws, and control goes to the fallback.
            val identifier = resource.getIdentifier(
                value, "string", context.packageName
            )
            resource.getString(identifier, emailAddress)
        } catch(ex: Exception) {
            McLog.d("UserMgtUtility", "error : ${ex.message}")
            // The fallback format string takes the role name first and then the email address.
            resource.getString(
                fallbackString,
                roleName,
                emailAddress
            )
        }
    }

    fun getMintsSecondsTime(millisUntilFinished: Long): String {
        val minutes =
            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
        // These are the seconds left after whole minutes are removed. For example, 125000 ms gives
        // 2 minutes and 5 seconds, shown as "02:05".
        val seconds =
            ((TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                    TimeUnit.MINUTES.toSeconds(
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                    )))

        return String.format(
            "%02d:%02d", minutes,
            seconds
        )
    }
}
