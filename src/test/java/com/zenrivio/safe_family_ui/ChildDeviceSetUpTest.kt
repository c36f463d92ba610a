package com.zenrivio.safe_family_ui

import android.app.NotificationManager
import backend.FamilyRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ChildDeviceSetUpTest : ChildDevice() {
    /**
     * H1: the set-up screen adds the device to the child's user and uploads its launchable apps. K2: started again
     * with notifications off, the set-up child's device asks for them first.
     */
    @Test
    fun theChildsDeviceIsAddedAndItsAppsUploaded() {
        val controller = startAsSignedInChild()
        val activity = controller.get()
        val continueButton = setUpScreen(activity)
        assertEquals("SafeFamilySetUpFragment", nav(activity).currentDestination?.label)
        val state = app.mBackgroundInitializer.mAppStateManager
        FamilyRoutes.device(server, state.cspClientId, state.subRefId(), state.userRefId())

        continueButton.performClick()
        assertTrue(waitFor(60) { nav(activity).currentDestination?.id != R.id.safeFamilySetUpFragment })
        assertEquals(listOf(state.cspClientId), server.collection("family.devicemap")[state.userRefId()]!!
            .getJSONArray("devices").let { d -> (0 until d.length()).map { d.getString(it) } })
        assertEquals(state.cspClientId, server.collection("family.installed")[state.cspClientId]!!.getString("device-id"))
        assertTrue(state.isChildOnboarded())

        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        controller.pause().stop().destroy()
        val again = launch().get()
        assertTrue(waitFor(60) { nav(again).currentDestination?.id == R.id.notificationPermFragment })
    }
}
