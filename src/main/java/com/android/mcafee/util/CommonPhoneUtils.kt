/*
 * Gathers device and app lookups behind one injectable class: telephony line number and operator
 * name, app version name and code, active network transport, recursive directory clearing, a
 * stored-version fallback and opening a URL. Most lookups catch their expected failures and return
 * a default ("", 0 or false) instead of throwing. The methods share no state. Each takes a Context
 * or a collaborator from the caller. The companion holds Int version-code thresholds and an RTL
 * check that need no instance.
 */
package com.android.mcafee.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.widget.Toast
import com.android.mcafee.framework.R
import com.android.mcafee.network.okhttp.utils.OkhttpUtils
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.android.debug.McLog
import java.io.File
import java.util.Locale
import javax.inject.Inject

class CommonPhoneUtils @Inject constructor() {
    /**
     * Chooses how many leading dot-separated parts of versionName getAppVersionName returns: MAJOR
     * one, MINOR two, PATCH three, HOTFIX four.
     */
    enum class VersionGroup {
        MAJOR,
        MINOR,
        PATCH,
        HOTFIX
    }

    /**
     * Returns line1Number only when it is non-empty and all digits, so "+15551234" gives "". A
     * null value or any exception also gives "", such as the SecurityException raised without
     * phone-state permission, whose lint warning the annotation silences.
     */
    @SuppressLint("MissingPermission")
    fun getPhoneNumber(context: Context): String {
        try {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            var phoneNumber: String? = tm.line1Number
            if (phoneNumber != null && phoneNumber.isNotEmpty()
                && TextUtils.isDigitsOnly(phoneNumber)
            ) {
                return phoneNumber
            }
        } catch (e: java.lang.Exception) {
            McLog.d(TAG, e.message.toString())
        }
        return ""
    }


    /**
     * Returns the operator name with its first character title-cased in the default locale, so
     * "acme" becomes "Acme". A null or empty name, or any exception, gives "".
     */
    fun getNetworkProvider(context: Context): String {
        try {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            var networkProviderName: String? = tm.networkOperatorName
            if (networkProviderName != null && networkProviderName.isNotEmpty()) {
                if (networkProviderName.isNotEmpty()) {
                    networkProviderName = networkProviderName.replaceFirstChar {
                        if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                    }
                }
                return networkProviderName
            }
        } catch (e: java.lang.Exception) {
            McLog.d(TAG, e.message.toString())
        }
        return ""
    }

    fun getAppVersionName(context: Context, versionGroup: VersionGroup): String {
        var versionName = ""
        try {
            val packageManager = context.packageManager
            val packageInfo: PackageInfo? = packageManager?.getPackageInfo(context.packageName, 0)
            if (packageInfo != null) {
                // A name with fewer parts than requested, such as "7.2" with PATCH, throws
                // IndexOutOfBoundsException here, which is caught below and leaves versionName as
                // "".
                val fields: List<String> = packageInfo.versionName.toString().split(".")
                when (versionGroup) {
                    VersionGroup.MAJOR -> versionName = fields[0]
                    VersionGroup.MINOR -> versionName = fields[0] + "." + fields[1]
                    VersionGroup.PATCH -> versionName =
                        fields[0] + "." + fields[1] + "." + fields[2]

                    VersionGroup.HOTFIX -> versionName =
                        fields[0] + "." + fields[1] + "." + fields[2] + "." + fields[3]
                }
                return versionName
            }
        } catch (e: PackageManager.NameNotFoundException) {
            McLog.w(TAG, "App versionName fetch failed", e)
        } catch (e: IndexOutOfBoundsException) {
            McLog.w(TAG, "App versionName fetch failed", e)
        }
        // Reached only after a caught failure or a null packageInfo, so the logged value is always
        // "".
        McLog.d(TAG, "versionName = $versionName")

        return versionName
    }

    /**
     * longVersionCode (API 28+) includes versionCodeMajor. A failed package lookup leaves the
     * result at 0.
     */
    fun getAppVersionCode(context: Context): Long {
        var code: Long = 0
        try {
            code = context.packageManager.getPackageInfo(
                context.packageName,
                0
            ).longVersionCode
        } catch (ignore: PackageManager.NameNotFoundException) {
        }
        McLog.d(TAG, "versionCode = $code")

        return code
    }

    /**
     * A null context gives false without calling the network check.
     */
    fun isConnectedToInternet(context: Context?): Boolean {
        return context?.run {
            OkhttpUtils.isNetworkConnected(this)
        } ?: false
    }

    /**
     * True only when the active network has cellular transport and no Wi-Fi transport. A null
     * context, no active network or null capabilities give false.
     */
    fun isDeviceConnectedOverCellularNetwork(context: Context?): Boolean {
        context?.run {
            val connectivityManager =
                getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val connection = connectivityManager.getNetworkCapabilities(
                connectivityManager.activeNetwork
            )
            return (connection != null && !connection.hasTransport(
                NetworkCapabilities.TRANSPORT_WIFI
            ) && connection.hasTransport(
                NetworkCapabilities.TRANSPORT_CELLULAR
            ))
        } ?: return false
    }

    /**
     * Deletes depth-first because File.delete fails on a non-empty directory. Plain files whose
     * names start with "Analytics" are kept, so any directory still holding one stays after its
     * delete fails. dir itself is never deleted, and a null listFiles result does nothing.
     */
    fun deleteDirectoryRecursively(dir: File?) {
        dir ?: return
        dir.listFiles()?.forEach {
            it?.run {
                McLog.d(TAG, "file_Name:- $name")
                if (isDirectory) {
                    deleteDirectoryRecursively(this)
                    delete()
                } else if (!name.startsWith("Analytics")) {
                    delete()
                }
            }
        }
    }

    /**
     * Passes oldVersion through unless it is -1. In that case it falls back to the stored version
     * code when that is present and not -1. For example, (-1, stored 65000000) gives 65000000, and
     * (-1, stored -1) gives -1.
     */
    fun getOldVersion(oldVersion: Int, mAppStateManager: AppStateManager): Long {
        var finalOldVersion: Long = oldVersion.toLong()
        if (finalOldVersion == -1L) {
            (mAppStateManager.getCurrentVersionCode() as Long?)?.let {
                if (it != -1L) {
                    finalOldVersion = it
                }
            }
        }
        return finalOldVersion
    }

    /**
     * Used to launch the passed url in the default app installed to open web-links
     *
     * @param context
     * @param url
     */
    fun openBrowser(context: Context, url: String) {
        val uri = Uri.parse(url)
        val launchBrowser = Intent(Intent.ACTION_VIEW, uri)
        // NEW_TASK allows starting the activity from a non-Activity context.
        launchBrowser.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // Checking for a handler first means a device with no browser gets a toast rather than an
        // ActivityNotFoundException.
        if (launchBrowser.resolveActivity(context.packageManager) != null) {
            context.startActivity(launchBrowser)
        } else {
            Toast.makeText(
                context,
                context.resources.getString(R.string.no_browsers_found),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    companion object {
        private const val TAG = "CommonPhoneUtils"

        /**
         * These thresholds are Int, while getAppVersionCode and getOldVersion return Long.
         * Comparisons with < or > compile directly, but == against them needs toLong().
         */
        const val VERSION_6_1 = 61000000

        const val VERSION_6_4 = 64000000

        const val VERSION_6_4_1 = 64100000

        const val VERSION_6_5 = 65000000

        const val VERSION_6_6 = 66000000

        const val VERSION_6_7 = 67000000

        const val VERSION_6_8 = 68000000

        const val VERSION_6_9 = 69000000

        const val VERSION_6_10 = 610000000

        const val VERSION_6_11 = 611000000

        const val VERSION_6_12 = 612000000

        const val VERSION_6_13 = 613000000

        const val VERSION_6_13_1  = 613100040

        const val VERSION_6_13_2  = 613200040

        const val VERSION_7_1 = 710000000

        const val VERSION_7_2 = 720000000

        const val VERSION_7_8 = 780000000

        const val VERSION_7_9 = 790000000

        const val VERSION_8_4 = 840000000

        const val VERSION_8_5 = 850000000

        /**
         * Classifies by the first non-whitespace character only, so a string that starts with a
         * Latin letter is false whatever follows. The string must contain a non-whitespace
         * character, since [0] on an empty trimmed string throws.
         */
        fun isRTL(string: String): Boolean {
            val directionality = Character.getDirectionality(
                string.trim().toString()[0]
            )
            return directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT
                    || directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC
        }
    }
}
