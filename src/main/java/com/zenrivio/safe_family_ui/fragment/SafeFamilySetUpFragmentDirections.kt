/*
 * Builds action-only NavDirections for the two exits from setup: notification permission and
 * accessibility info. The private constructor leaves the companion functions as the only way to
 * use it.
 */
package com.zenrivio.safe_family_ui.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.zenrivio.safe_family_ui.R

class SafeFamilySetUpFragmentDirections private constructor() {
    companion object {
        fun actionNavigateToNotificationPermissionFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_navigate_to_notification_permission_fragment)

        fun actionNavigateToAccessibilityInfoFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_navigate_to_accessibility_info_fragment)
    }
}
