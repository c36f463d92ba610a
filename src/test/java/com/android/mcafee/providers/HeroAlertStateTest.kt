package com.android.mcafee.providers

import com.android.mcafee.storage.AppStateManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** K4: the hero alert state is read from the stored alerts, and reading an alert clears only its own flag. */
@RunWith(RobolectricTestRunner::class)
class HeroAlertStateTest {
    @Test
    fun readingAnAlertClearsOnlyItsState() {
        val state = AppStateManager(RuntimeEnvironment.getApplication())
        state.newSuspiciousAlertsCount = 2
        state.isNewCMAlertFound = true
        state.isNewIdentityBreachAlertFound = true
        val alerts = NotificationInterfaceImpl(RuntimeEnvironment.getApplication(), state)
        assertEquals(HeroAlertDetails("", "", 2, true, true, true), alerts.getHeroAlertDetails())

        alerts.heroAlertWasRead(AlertID.FTM.alertID, true)
        assertEquals(HeroAlertDetails("", "", 0, true, false, true), alerts.getHeroAlertDetails())
        alerts.heroAlertWasRead(AlertID.CREDIT_MONITORING.alertID, true)
        alerts.heroAlertWasRead(AlertID.IDENTITY_MONITORING.alertID, true)
        assertEquals(HeroAlertDetails(), alerts.getHeroAlertDetails())
    }
}
