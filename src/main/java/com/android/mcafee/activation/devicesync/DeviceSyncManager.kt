package com.android.mcafee.activation.devicesync

interface DeviceSyncManager {
    /** Sends this device's details; the answer goes out as EventDeviceSyncStatus. */
    fun syncDevice()
}
