/*
 * Gives navigation directions for the action to the filter preset fragment; the private
 * constructor leaves only the companion factory usable.
 */
package com.zenrivio.safe_family_ui.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zenrivio.safe_family_ui.R

class DeviceAdminInfoFragmentDirections private constructor() {
  companion object {
    fun actionNavigateToFilterPresetFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigate_to_filter_preset_fragment)
  }
}
