package com.zenrivio.onboarding.scan.ui.utils

import android.content.Context
import com.zenrivio.safe_family_ui.utils.CommonUtils

/** Helpers of the onboarding scan screens. */
class Utils {

    /** Whether the app's accessibility service is switched on. */
    fun isAccessibilityServiceEnabled(context: Context): Boolean =
        CommonUtils.isAccessibilityServiceEnabled(context)

    /** Whether the app is an active device administrator. */
    fun isDeviceAdminEnabled(context: Context): Boolean = CommonUtils.isDeviceAdminEnabled(context)
}
