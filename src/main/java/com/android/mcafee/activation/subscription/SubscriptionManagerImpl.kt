package com.android.mcafee.activation.subscription

import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.android.mcafee.activation.common.SyncApi
import com.android.mcafee.activation.common.enqueueText
import com.android.mcafee.activation.registration.OnBoardingCreateAccountAuth0ViewModel.Companion.BROADCAST_ACTION_SUBSCRIPTION_INFO_SYNC
import com.android.mcafee.activation.scheduler.ScheduledRefresh
import com.android.mcafee.activation.subscription.event.EventSubscriptionSyncFailed
import com.android.mcafee.activation.subscription.event.EventSubscriptionSyncSuccess
import com.android.mcafee.common.event.EventSyncEntitlement
import com.android.mcafee.network.okhttp.utils.OkhttpUtils
import com.android.mcafee.subscription.Subscription
import com.android.mcafee.subscription.SubscriptionData
import org.json.JSONObject

class SubscriptionManagerImpl(
    private val application: Application,
    private val api: SyncApi,
    private val subscription: Subscription
) : SubscriptionManager, ScheduledRefresh {

    override fun syncSubscription(syncEntitlement: Boolean, liveData: MutableLiveData<Bundle>?) =
        syncSubscription(syncEntitlement, liveData, null)

    /** listener (a scheduled refresh) hears the outcome once the request ends. */
    private fun syncSubscription(syncEntitlement: Boolean, liveData: MutableLiveData<Bundle>?, listener: ScheduledRefresh.OnSyncListener?) {
        val failed: (String, String) -> Unit = { code, message ->
            EventSubscriptionSyncFailed(code, message).publish()
            listener?.onSyncFailed(code, message)
            liveData?.postValue(Bundle().apply { putString("status", "failure"); putString("error_code", code) })
            broadcast(Intent(BROADCAST_ACTION_SUBSCRIPTION_INFO_SYNC).putExtra("event_type", "failed")
                .putExtra("error_code", code).putExtra("error_msg", message))
        }
        if (!OkhttpUtils.isNetworkConnected(application)) {
            failed("-1", "No Internet")
            return
        }
        enqueueText(api.getSubscription(), { body ->
            try {
                subscription.setSubscriptionData(SubscriptionData.fromJson(JSONObject(body)))
                EventSubscriptionSyncSuccess().publish()
                liveData?.postValue(Bundle().apply { putString("status", "success") })
                broadcast(Intent(BROADCAST_ACTION_SUBSCRIPTION_INFO_SYNC).putExtra("event_type", "success"))
                if (syncEntitlement) EventSyncEntitlement().publish()
                listener?.onSyncSuccess()
            } catch (e: Exception) {
                failed("", "Invalid subscription data")
            }
        }, failed)
    }

    /** The sync's outcome inside the app, for the screens that wait on it (My account's sync and upgrade). */
    private fun broadcast(intent: Intent) = application.sendBroadcast(intent.setPackage(application.packageName))

    override fun execute(listener: ScheduledRefresh.OnSyncListener) = syncSubscription(false, null, listener)

    override fun getNotificationKey(): String = "Subscription"
}
