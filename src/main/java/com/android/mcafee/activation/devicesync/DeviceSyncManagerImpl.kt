package com.android.mcafee.activation.devicesync

import android.app.Application
import com.android.mcafee.activation.common.SyncApi
import com.android.mcafee.activation.common.enqueueText
import com.android.mcafee.activation.devicesync.event.EventDeviceSyncStatus
import com.android.mcafee.activation.scheduler.ScheduledRefresh
import com.android.mcafee.network.okhttp.utils.OkhttpUtils
import com.android.mcafee.providers.UserInfoProvider
import com.android.mcafee.storage.AppStateManager
import org.json.JSONObject

class DeviceSyncManagerImpl(
    private val application: Application,
    private val api: SyncApi,
    private val appStateManager: AppStateManager,
    private val userInfoProvider: UserInfoProvider
) : DeviceSyncManager, ScheduledRefresh {

    override fun syncDevice() = syncDevice(null)

    /** listener (a scheduled refresh) hears the outcome once the request ends. */
    private fun syncDevice(listener: ScheduledRefresh.OnSyncListener?) {
        val failed: (String, String) -> Unit = { code, message ->
            EventDeviceSyncStatus(false, code, message).publish()
            listener?.onSyncFailed(code, message)
        }
        if (!OkhttpUtils.isNetworkConnected(application)) {
            failed("-1", "No Internet")
            return
        }
        val body = mapOf("device_id" to appStateManager.getCspClientId(), "os" to userInfoProvider.getDeviceOs(),
            "culture" to userInfoProvider.getCulture())
        enqueueText(api.syncDevice(body), { answer ->
            try {
                JSONObject(answer).optString("device_status").takeIf { it.isNotEmpty() }?.let { appStateManager.setString("device_status", it) }
            } catch (e: Exception) {
            }
            EventDeviceSyncStatus(true, "200", "").publish()
            listener?.onSyncSuccess()
        }, failed)
    }

    override fun execute(listener: ScheduledRefresh.OnSyncListener) = syncDevice(listener)

    override fun getNotificationKey(): String = "DeviceSync"
}
