/*
 * Gives typed navigation out of the validation screen: one factory returns NavDirections for the
 * setup-fragment action, with no arguments.
 */
package com.zenrivio.safe_family_ui.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zenrivio.safe_family_ui.R

class UserValidationFragmentDirections private constructor() {
    companion object {
        fun actionNavigateToSafeFamilySetupFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_navigate_to_safe_family_setup_fragment)
    }
}
