/*
 * Provides a NavDirections object for the invitation-fragment action with no arguments; because
 * the constructor is private, the companion factory is the only way to get one.
 */
package com.zenrivio.safe_family_ui.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zenrivio.safe_family_ui.R

class CheckInvitationFragmentDirections private constructor() {
  companion object {
    fun actionNavigateToInvitationFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigate_to_invitation_fragment)
  }
}
