/*
 * Wraps the three navigation action IDs reachable from the accessibility info screen as
 * argument-free NavDirections, so callers can pass a direction object instead of a raw ID.
 */
package com.zenrivio.safe_family_ui.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.zenrivio.safe_family_ui.R

/**
 * The private constructor leaves the companion's factory functions as the only way to obtain these
 * directions.
 */
class AccessibilityInfoFragmentDirections private constructor() {
  companion object {
    /**
     * Each call builds a new ActionOnlyNavDirections that holds only the action ID and no
     * arguments.
     */
    fun actionAccessibilityInfoFragmentToPermissionMissingFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_accessibilityInfoFragment_to_permissionMissingFragment)

    fun actionNavigateToDeviceAdminInfoFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigate_to_device_admin_info_fragment)

    fun actionNavigateToFilterPresetFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigate_to_filter_preset_fragment)
  }
}
