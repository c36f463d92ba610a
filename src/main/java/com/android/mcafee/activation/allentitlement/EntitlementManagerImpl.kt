package com.android.mcafee.activation.allentitlement

import android.app.Application
import com.android.mcafee.activation.allentitlement.event.EventAllEntitlementSyncFailed
import com.android.mcafee.activation.allentitlement.event.EventAllEntitlementSyncSuccess
import com.android.mcafee.activation.common.SyncApi
import com.android.mcafee.activation.common.enqueueText
import com.android.mcafee.activation.scheduler.ScheduledRefresh
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.features.Flow
import com.android.mcafee.network.okhttp.utils.OkhttpUtils

class EntitlementManagerImpl(
    private val application: Application,
    private val api: SyncApi,
    private val featureManager: FeatureManager
) : EntitlementManager, ScheduledRefresh {

    override fun syncAllEntitlement() = syncAllEntitlement(null)

    /** listener (a scheduled refresh) hears the outcome once the request ends. */
    private fun syncAllEntitlement(listener: ScheduledRefresh.OnSyncListener?) {
        val failed: (String, String) -> Unit = { code, message ->
            EventAllEntitlementSyncFailed(code, message).publish()
            listener?.onSyncFailed(code, message)
        }
        if (!OkhttpUtils.isNetworkConnected(application)) {
            failed("-1", "No Internet")
            return
        }
        enqueueText(api.getEntitlements(), { body ->
            if (featureManager.updateFeaturesDefinition(body, Flow.AUTH)) {
                EventAllEntitlementSyncSuccess().publish()
                listener?.onSyncSuccess()
            } else failed("", "Invalid entitlement data")
        }, failed)
    }

    override fun execute(listener: ScheduledRefresh.OnSyncListener) = syncAllEntitlement(listener)

    override fun getNotificationKey(): String = "Entitlement"
}
