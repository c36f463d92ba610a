/*
 * Builds argument-free navigation directions for the action that shows the send-OTP screen.
 */
package com.zenrivio.safe_family_ui.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zenrivio.safe_family_ui.R

class OTPServiceFragmentDirections private constructor() {
  companion object {
    /**
     * Each call returns a new object holding only that action id.
     */
    fun actionShowSendOTPScreen(): NavDirections = ActionOnlyNavDirections(R.id.action_showSendOTPScreen)
  }
}
