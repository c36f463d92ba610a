package com.android.mcafee.app

import android.content.Intent
import android.os.Looper
import androidx.navigation.findNavController
import backend.BackendServer
import com.android.mcafee.ui.framework.BaseActivity
import com.android.mcafee.ui.framework.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A1: a new install starts from PPSApplication, shows the splash in the launcher activity, then the EULA. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PPSApplication::class)
class AppStartTest {

    private val server = BackendServer(BackendServer.DEFAULT_PORT).start()

    @After
    fun stop() = server.stop()

    @Test
    fun aNewInstallGoesFromTheSplashToTheEula() {
        assertTrue(RuntimeEnvironment.getApplication() is PPSApplication)
        val controller = Robolectric.buildActivity(BaseActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).create()
        val navController = controller.get().findNavController(R.id.nav_host_fragment)
        assertEquals(R.id.splashFragment, navController.currentDestination?.id)
        controller.start().postCreate(null).resume().visible()

        val deadline = System.currentTimeMillis() + 20_000
        while (navController.currentDestination?.id != R.id.eulaFragment && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(R.id.eulaFragment, navController.currentDestination?.id)
    }
}
