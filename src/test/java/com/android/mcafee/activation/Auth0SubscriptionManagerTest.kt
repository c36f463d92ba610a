package com.android.mcafee.activation

import android.app.Application
import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import backend.BackendServer
import com.android.mcafee.activation.auth0subscription.Auth0SubscriptionManagerImpl
import com.android.mcafee.activation.auth0subscription.cloudservice.Auth0SubscriptionApi
import com.android.mcafee.activation.allentitlement.EntitlementManagerImpl
import com.android.mcafee.activation.common.SyncApi
import com.android.mcafee.activation.providers.ExternalDataProvider
import com.android.mcafee.activation.scheduler.ScheduledRefreshHandler
import com.android.mcafee.activation.subscription.SubscriptionManagerImpl
import com.android.mcafee.chains.RecordEventAction
import com.android.mcafee.chains.recordEvents
import com.android.mcafee.common.action.base.ActionOnScheduledTaskTriggeredBase.ScheduledTask
import com.android.mcafee.common.action.base.ActionOnScheduledTaskTriggeredBase.TaskDetail
import com.android.mcafee.common.event.EventScheduledTaskCompleted
import com.android.mcafee.features.FeatureManager
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.subscription.Subscription
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.UUID
import java.util.concurrent.TimeUnit

/** A8 / I7: the account's subscriptions are fetched and kept for the choice between them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class Auth0SubscriptionManagerTest {
    private val server = BackendServer(0).start()

    @After
    fun stop() = server.stop()

    /** The app's data the manager reads; here straight from the app state store. */
    private class Data(val state: AppStateManager) : ExternalDataProvider {
        override fun getAffId() = state.affId
        override fun setAffId(affId: String?) = state.setString("aff_id", affId ?: "")
        override fun getDefualtAffId() = "0"
        override fun getProvisionId() = state.provisionId
        override fun setProvisionId(provisionId: String?) = state.setProvisionId(provisionId ?: "")
        override fun getCSPClientId() = state.getCspClientId()
        override fun getCulture() = "en-us"
        override fun getEinsteinBaseUrl() = ""
        override fun getGAInstallReferrerDetail() = state.gaInstallReferrer
        override fun isDataMigrationFlow() = state.isDataMigrationFlow
    }

    private fun <T> await(block: () -> T?): T? {
        repeat(300) { block()?.let { return it }; shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        return block()
    }

    @Test
    fun theSubscriptionListIsStoredAndItsPlanTypeKept() {
        val app = RuntimeEnvironment.getApplication()
        val state = AppStateManager(app)
        server.collection("subscriptions").put("current", JSONObject().put("sub_ref_id", "sub-9").put("planName", "Advanced"))
        val api = Retrofit.Builder().baseUrl(server.baseUrl() + "/").addConverterFactory(GsonConverterFactory.create())
            .build().create(Auth0SubscriptionApi::class.java)
        val result = MutableLiveData<Bundle>()

        Auth0SubscriptionManagerImpl(app, api, Data(state), state).fetchSubscriptionList(false, result)

        assertTrue(await { result.value }!!.getBoolean("status"))
        assertTrue(state.getSubscriptionDeconflictionResponse().contains("sub-9"))
        assertEquals(1, server.received.count { it.path == "/subscriptions/v1/subscriptions" })
    }

    /** Scheduled refreshes (subscription, entitlements) whose request fails are reported failed, not done. */
    @Test
    fun scheduledRefreshesWhoseRequestFailsAreReportedFailed() {
        val app = RuntimeEnvironment.getApplication()
        recordEvents(EventScheduledTaskCompleted::class.java)
        listOf("/subscriptions/v1/subscription", "/entitlements/v1/features").forEach {
            server.route("GET", it) { BackendServer.Reply(500, "{}") }
        }
        val api = Retrofit.Builder().baseUrl(server.baseUrl() + "/").build().create(SyncApi::class.java)

        for (refresh in listOf(SubscriptionManagerImpl(app, api, Subscription(AppStateManager(app))),
                EntitlementManagerImpl(app, api, FeatureManager(emptyMap(), LedgerManager(app))))) {
            val id = UUID.randomUUID()
            ScheduledRefreshHandler(refresh, LedgerManager(app)).sync(ScheduledTask(TaskDetail(id, id.toString(), refresh.notificationKey)))
            assertEquals(refresh.notificationKey, "failed", RecordEventAction.published.poll(20, TimeUnit.SECONDS)?.data?.get("status"))
        }
    }
}
