package com.zenrivio.billingui.fragment

import android.os.Looper
import androidx.navigation.findNavController
import backend.BackendServer
import com.android.mcafee.app.PPSApplication
import com.android.mcafee.common.event.LaunchSubscriptionExpiredEvent
import com.android.mcafee.eventsbus.Command
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.ui.framework.BaseActivity
import com.android.mcafee.ui.framework.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** I6: the expired-subscription event of the running app opens the expired screen of the plan graph. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class SubscriptionExpiredTest {

    // The server of the test before may still hold the port for a moment after its stop.
    private val server = (1..50).firstNotNullOf {
        runCatching { BackendServer(BackendServer.DEFAULT_PORT).start() }.onFailure { Thread.sleep(100) }.getOrNull()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun theExpiredEventOpensTheExpiredScreen() {
        // A user whose subscription expires has accepted the EULA, which the expired screen's link requires.
        LedgerManager(RuntimeEnvironment.getApplication()).addState("eula_accepted")
        val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        val navController = activity.findNavController(R.id.nav_host_fragment)

        Command.publish(LaunchSubscriptionExpiredEvent())
        val deadline = System.currentTimeMillis() + 20_000
        while (navController.currentDestination?.id != R.id.childSubscriptionExpiredFragment &&
            System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(R.id.childSubscriptionExpiredFragment, navController.currentDestination?.id)
    }
}
