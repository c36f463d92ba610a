package com.android.mcafee.storage

import android.app.Application
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.ledger.common.LedgerStates
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StoreRestartTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Test
    fun appStateSurvivesANewStore() {
        AppStateManager(app).apply {
            setCspClientId("client-1")
            setOnBoardingStatus(true)
            setFromWifi(true)
            setLastScanTime(42L)
        }
        val again = AppStateManager(app)
        assertEquals("client-1", again.getCspClientId())
        assertTrue(again.getOnBoardingStatus())
        assertTrue(again.isFromWifi())
        assertEquals(42L, again.getLastScanTime())
    }

    @Test
    fun listenerHearsOnlyItsKeysAndClearForgetsState() {
        val store = AppStateManager(app)
        val heard = ArrayList<String>()
        store.registerOnStateChangeListener(object : AppStateManager.OnAppStateChangeListener {
            override fun getKeyListToMonitor() = listOf(AppStateManager.Config.IS_APP_BACKGROUND.key)
            override fun onKeyStateChanged(key: String) { heard.add(key) }
        })
        store.setAppBackground(true)
        store.setCspClientId("x")
        assertEquals(listOf(AppStateManager.Config.IS_APP_BACKGROUND.key), heard)
        store.clearPreferencesData()
        assertEquals("", AppStateManager(app).getCspClientId())
    }

    @Test
    fun ledgerStatesSurviveANewStore() {
        LedgerManager(app).addState("eula_accepted", 1000L)
        val again = LedgerManager(app)
        assertTrue(again.isStatePresent("eula_accepted"))
        assertEquals(1000L, again.getLedgerState("eula_accepted")?.timeInMillis)
        assertNull(again.getLedgerState("user_authenticated"))
        assertFalse(LedgerStates.OnBoarding.isOnboarded(again))
        listOf("initialize_successful", "user_authenticated", "post_registration_setup_completed").forEach { again.addState(it) }
        assertTrue(LedgerStates.OnBoarding.isOnboarded(LedgerManager(app)))
    }
}
