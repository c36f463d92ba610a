package com.zenrivio.billingui.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.navigation.findNavController
import backend.BackendServer
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.ui.framework.BaseActivity
import com.android.mcafee.ui.framework.R
import com.zenrivio.billingui.event.StartPurchaseEvent
import com.zenrivio.billingui.utils.BillingUIUtils
import com.zenrivio.sdk.billing.models.Purchase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import java.lang.ref.WeakReference

/** I1: the plans open as the dashboard opens them; a purchase through the unpaid store ends unpaid. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class PlanPurchaseTest {

    // The server of the test before may still hold the port for a moment after its stop.
    private val server = (1..50).firstNotNullOf {
        runCatching { BackendServer(BackendServer.DEFAULT_PORT).start() }.onFailure { Thread.sleep(100) }.getOrNull()
    }

    @After
    fun stop() = server.stop()

    // The plan screens' loaders animate without end: frames come only as the test moves the clock.
    init { ShadowChoreographer.setPaused(true) }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    @Test
    fun aPurchaseThroughTheUnpaidStoreEndsUnpaidWithTheCodesMessage() {
        val activity = Robolectric.buildActivity(BaseActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        val navController = activity.findNavController(R.id.nav_host_fragment)
        navController.navigate(NavigationUri.URI_PROTECTION_PLAN_COMPARISON_SCREEN.getUri("dashboard"))
        idleUntil { navController.currentDestination?.id == R.id.protectionPlanComparisonFragment }
        assertEquals(R.id.protectionPlanComparisonFragment, navController.currentDestination?.id)

        val result = MutableLiveData<Bundle>()
        StartPurchaseEvent("subs", "basic_monthly", null, null, 2, result, WeakReference(activity)).publish()
        idleUntil { result.value != null }

        assertNotNull(result.value)
        val answer = result.value!!
        val code = answer.getInt("billingResponseCode", -1)
        assertNotEquals(0, code)
        assertTrue(answer.getParcelableArrayList<Purchase>("purchaseProduct").isNullOrEmpty())
        assertTrue(BillingUIUtils.getPurchaseErrorMessage(code).startsWith("error_code : $code"))
    }
}
