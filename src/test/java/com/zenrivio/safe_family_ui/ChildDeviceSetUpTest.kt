package com.zenrivio.safe_family_ui

import android.app.NotificationManager
import backend.FamilyRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ChildDeviceSetUpTest : ChildDevice() {
    /**
     * H1: the child, signed in and validated as the parent's account's child through the claims of the sign-in,
     * reaches the set-up, which adds the device to the child's user and uploads its launchable apps. K2: started
     * again with notifications off, the set-up child's device asks for them first.
     */
    @Test
    fun theChildsDeviceIsAddedAndItsAppsUploaded() {
        val controller = startAsSignedInChild()
        val activity = controller.get()
        val continueButton = setUpScreen(activity)
        assertEquals("SafeFamilySetUpFragment", nav(activity).currentDestination?.label)
        val state = app.mBackgroundInitializer.mAppStateManager
        assertTrue(app.mBackgroundInitializer.mLedgerManager.isStatePresent("user_authenticated"))
        assertEquals(CHILD_NAME, state.childName)
        FamilyRoutes.device(server, state.cspClientId, "sub-1", "child-1")

        continueButton.performClick()
        assertTrue(waitFor(60) { nav(activity).currentDestination?.id != R.id.safeFamilySetUpFragment })
        assertEquals(listOf(state.cspClientId), server.collection("family.devicemap")["child-1"]!!
            .getJSONArray("devices").let { d -> (0 until d.length()).map { d.getString(it) } })
        assertEquals(state.cspClientId, server.collection("family.installed")[state.cspClientId]!!.getString("device-id"))
        assertTrue(state.isChildOnboarded())

        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        controller.pause().stop().destroy()
        val again = launch().get()
        assertTrue(waitFor(60) { nav(again).currentDestination?.id == R.id.notificationPermFragment })
    }
}
