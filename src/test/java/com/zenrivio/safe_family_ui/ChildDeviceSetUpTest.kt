package com.zenrivio.safe_family_ui

import backend.FamilyRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ChildDeviceSetUpTest : ChildDevice() {
    /**
     * H1: the child, signed in and validated as the parent's account's child through the claims of the sign-in,
     * reaches the set-up, which adds the device to the child's user and uploads its launchable apps.
     */
    @Test
    fun theChildsDeviceIsAddedAndItsAppsUploaded() {
        val activity = startAsSignedInChild().get()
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
    }
}
