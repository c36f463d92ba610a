package com.zenrivio.safe_family.receivers

import android.app.admin.DeviceAdminReceiver
import android.content.Context
import android.content.Intent
import com.zenrivio.android.debug.McLog
import com.zenrivio.sfsdk.SFSDKManager

/** The app's device administrator on the child's device; the enforcement SDK follows its state. */
class DeviceAppAdminReceiver : DeviceAdminReceiver() {
    override fun onEnabled(context: Context, intent: Intent) {
        McLog.d(TAG, "device admin enabled")
        SFSDKManager.getInstance(context).enableDeviceAdmin(context, true)
    }

    override fun onDisabled(context: Context, intent: Intent) {
        McLog.d(TAG, "device admin disabled")
        SFSDKManager.getInstance(context).enableDeviceAdmin(context, false)
    }

    companion object {
        private const val TAG = "DeviceAppAdminReceiver"
    }
}
