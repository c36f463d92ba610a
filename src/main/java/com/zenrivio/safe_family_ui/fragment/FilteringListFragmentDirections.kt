/*
 * Gives navigation directions for the action from the filtering list to the OTP fragment; only the
 * companion factory is usable.
 */
package com.zenrivio.safe_family_ui.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zenrivio.safe_family_ui.R

class FilteringListFragmentDirections private constructor() {
  companion object {
    fun actionFilteringListFragmentToSendOTPFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_filteringListFragment_to_sendOTPFragment)
  }
}
