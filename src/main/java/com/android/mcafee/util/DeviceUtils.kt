package com.android.mcafee.util

import android.content.Context

/** Facts about the device the app runs on. */
object DeviceUtils {

    private const val ARC_FEATURE = "org.chromium.arc"
    private const val ARC_DEVICE_MANAGEMENT_FEATURE = "org.chromium.arc.device_management"

    /** True on a Chromebook, where Android apps run in ARC. */
    fun isChromeBook(context: Context): Boolean = context.packageManager.let {
        it.hasSystemFeature(ARC_FEATURE) || it.hasSystemFeature(ARC_DEVICE_MANAGEMENT_FEATURE)
    }

    /** A device id from the cloud is usable when it is not blank. */
    fun isValidDevId(devId: String?): Boolean = !devId.isNullOrBlank()
}
