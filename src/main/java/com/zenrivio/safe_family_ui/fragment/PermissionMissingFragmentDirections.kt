/*
 * Builds argument-free navigation directions for the action from the permission-missing screen to
 * the accessibility info screen.
 */
package com.zenrivio.safe_family_ui.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zenrivio.safe_family_ui.R

/**
 * The private constructor prevents instances, so callers use only the companion function.
 */
class PermissionMissingFragmentDirections private constructor() {
  companion object {
    fun actionPermissionMissingFragmentToAccessibilityInfoFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_permissionMissingFragment_to_accessibilityInfoFragment)
  }
}
