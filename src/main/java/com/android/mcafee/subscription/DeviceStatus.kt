package com.android.mcafee.subscription

/** The device's licence status as the backend reports it. */
enum class DeviceStatus {
    ACTIVE, INACTIVE, DEACTIVATED, PENDING;

    companion object {
        /** Null for a missing or unknown status; case does not matter. */
        @JvmStatic
        fun getDeviceStatus(status: String?): DeviceStatus? = values().firstOrNull { it.name.equals(status, ignoreCase = true) }
    }
}
