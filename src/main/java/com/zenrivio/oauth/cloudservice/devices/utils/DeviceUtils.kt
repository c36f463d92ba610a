package com.zenrivio.oauth.cloudservice.devices.utils

import android.os.Build
import java.util.UUID

class DeviceUtils {

    /** Return device model. */
    fun getModel(): String {
        return Build.MODEL
    }

    /** Return device number. */
    fun getDeviceNumber(): String {
        // A new UUID is made on each call, so two calls never match and the value must be stored
        // to be reused.
        return getModel() + "_" + UUID.randomUUID().toString()
    }

    /** Return OS Version. */
    fun getOSVersion(): String {
        return Build.VERSION.RELEASE
    }

    /** Return device OS. */
    fun getDeviceOS(): String {
        return "android"
    }

    /** Return brand Info. */
    fun getBrand(): String {
        return Build.BRAND
    }

    /** Return app install status. */
    fun getAppInstallStatus(): String {
        return "install"
    }

    /** Return device type. */
    fun getDeviceType(): String {
        return "mobile"
    }

}
