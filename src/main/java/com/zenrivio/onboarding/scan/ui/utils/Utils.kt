package com.zenrivio.onboarding.scan.ui.utils

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.provider.Settings

/** The VSM screens' helpers, plus the permission checks the onboarding scan's steps need. */
class Utils : com.zenrivio.vsm.ui.utils.Utils() {

    /** Whether one of this app's accessibility services is turned on. */
    fun isAccessibilityServiceEnabled(context: Context): Boolean {
        val enabled = Settings.Secure.getString(context.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES)
            ?: return false
        return enabled.split(':').any { it.startsWith(context.packageName + "/") }
    }

    /** Whether one of this app's device admin receivers is active. */
    fun isDeviceAdminEnabled(context: Context): Boolean {
        val dpm = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as? DevicePolicyManager ?: return false
        return dpm.activeAdmins?.any { it.packageName == context.packageName } ?: false
    }
}
