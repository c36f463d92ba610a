/*
 * Lets the Compose permission content report its two button taps to the hosting sheet.
 */
package com.zenrivio.vsm.ui.fragments

interface VSMAccessibilityPermissionUICallback {
    fun onNavigateToAccessibilityButtonClick()
    fun onCancelButtonClick()
}
