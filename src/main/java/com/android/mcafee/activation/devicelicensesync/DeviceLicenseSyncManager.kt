package com.android.mcafee.activation.devicelicensesync

import android.app.Application
import com.android.mcafee.activation.common.SyncApi
import com.android.mcafee.activation.common.enqueueText
import com.android.mcafee.network.okhttp.utils.OkhttpUtils
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.android.debug.McLog

/** Tells the server this device uses a licence of the user's subscription. */
class DeviceLicenseSyncManager(
    private val application: Application,
    private val api: SyncApi,
    private val appStateManager: AppStateManager
) {
    fun syncDeviceLicense() {
        if (!OkhttpUtils.isNetworkConnected(application)) return
        val body = mapOf("device_id" to appStateManager.getCspClientId(), "sub_ref_id" to appStateManager.subRefId())
        enqueueText(api.syncDeviceLicense(body), { appStateManager.setBoolean("device_license_synced", true) },
            { code, message -> McLog.d("DeviceLicenseSync", "failed $code $message") })
    }
}
