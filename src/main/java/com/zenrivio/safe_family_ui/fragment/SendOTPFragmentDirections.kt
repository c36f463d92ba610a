/*
 * Provides one argument-free navigation action that leads to the OTP service screen.
 */
package com.zenrivio.safe_family_ui.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zenrivio.safe_family_ui.R

class SendOTPFragmentDirections private constructor() {
  companion object {
    fun actionShowOTPServiceScreen(): NavDirections =
        ActionOnlyNavDirections(R.id.action_showOTPServiceScreen)
  }
}
