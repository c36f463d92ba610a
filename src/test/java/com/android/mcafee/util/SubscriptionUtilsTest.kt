package com.android.mcafee.util

import android.app.Application
import com.android.mcafee.purchase.data.Plan
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.subscription.Subscription
import com.android.mcafee.subscription.SubscriptionData
import com.android.mcafee.util.SubscriptionUtils.SubscriptionLevel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubscriptionUtilsTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()

    private fun levelOf(status: String?, expiry: Long, plan: String): SubscriptionLevel {
        val subscription = Subscription(AppStateManager(app))
        if (status != null) subscription.setSubscriptionData(SubscriptionData(status, expiry, false, false, "", "", plan, ""))
        return SubscriptionUtils.getSubscriptionLevel(app, subscription)
    }

    @Test
    fun levelFollowsStatusPlanAndExpiry() {
        val future = System.currentTimeMillis() + 86_400_000L
        assertEquals(SubscriptionLevel.TRY_FOR_FREE, levelOf(null, 0, ""))
        assertEquals(SubscriptionLevel.TRIAL_BASIC, levelOf("TrialActive", future, "basic"))
        assertEquals(SubscriptionLevel.PAID_ADVANCED, levelOf("PaidActive", future, "advanced"))
        assertEquals(SubscriptionLevel.LEAVE_BEHIND_USER, levelOf("PaidActive", 1L, "advanced"))
        assertEquals(SubscriptionLevel.LEAVE_BEHIND_USER, levelOf("TrialExpired", future, "basic"))
    }

    @Test
    fun catalogsToRefreshFollowRegistrationPlanAndChildFlow() {
        val state = AppStateManager(app)
        val subscription = Subscription(state)
        subscription.setSubscriptionData(SubscriptionData("PaidActive", Long.MAX_VALUE, false, false, "", "", "Advanced", ""))
        assertEquals(emptyList<Plan>(), SubscriptionUtils.getCatalogPlanNameToRefresh(false, state, subscription))
        assertEquals(listOf(Plan.ADVANCED, Plan.ADVANCEDPLUS), SubscriptionUtils.getCatalogPlanNameToRefresh(true, state, subscription))
        app.getSharedPreferences(AppStateManager.PREFERENCE_NAME, 0).edit().putBoolean("is_child_flow", true).commit()
        assertEquals(null, SubscriptionUtils.getCatalogPlanNameToRefresh(true, state, subscription))
    }
}
