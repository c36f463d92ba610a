/*
 * Stateless helpers: one formats the current instant in UTC, and the other two report whether
 * device protections are active, the accessibility service through MMSAccessibilityManager and
 * device admin through DevicePolicyManager.
 */
package com.zenrivio.safe_family_ui.utils

import android.annotation.SuppressLint
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import com.zenrivio.monitor.MMSAccessibilityManager
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

object CommonUtils {
    /**
     * Returns the current date and time in UTC, formatted with the given pattern.
     */
    @SuppressLint("SimpleDateFormat")
    fun getCurrentDateTime(format: String): String? {
        val currentTime = Date(System.currentTimeMillis())
        // A new formatter is built on each call, so concurrent callers never share
        // SimpleDateFormat state; an invalid pattern throws IllegalArgumentException.
        val gmtFormatter: DateFormat = SimpleDateFormat(format)
        // Without this, SimpleDateFormat would use the device's default zone, so a pattern like
        // "HH:mm" would show local rather than UTC hours.
        gmtFormatter.timeZone = TimeZone.getTimeZone("UTC")
        return gmtFormatter.format(currentTime)
    }

    /**
     * Checks whether the accessibility service is enabled.
     */
    fun isAccessibilityServiceEnabled(context: Context): Boolean {
        return MMSAccessibilityManager.getInstance(context).isAccessibilityEnabled
    }

    /**
     * Returns true only when the policy service exists and the named admin receiver component is
     * an active device administrator; a null service yields false.
     */
    fun isDeviceAdminEnabled(context: Context): Boolean {
        val mDevicePolicyManager = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager?
        val mComponentName = ComponentName(context, "com.zenrivio.safe_family.receivers.DeviceAppAdminReceiver")
        return mDevicePolicyManager != null && mDevicePolicyManager.isAdminActive(mComponentName)
    }

}
