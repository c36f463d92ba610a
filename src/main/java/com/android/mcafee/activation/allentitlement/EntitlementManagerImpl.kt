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

    override fun syncAllEntitlement() {
        if (!OkhttpUtils.isNetworkConnected(application)) {
            EventAllEntitlementSyncFailed("-1", "No Internet").publish()
            return
        }
        enqueueText(api.getEntitlements(), { body ->
            if (featureManager.updateFeaturesDefinition(body, Flow.AUTH)) EventAllEntitlementSyncSuccess().publish()
            else EventAllEntitlementSyncFailed("", "Invalid entitlement data").publish()
        }, { code, message -> EventAllEntitlementSyncFailed(code, message).publish() })
    }

    override fun execute(listener: ScheduledRefresh.OnSyncListener) {
        syncAllEntitlement()
        listener.onSyncSuccess()
    }

    override fun getNotificationKey(): String = "Entitlement"
}
