/*
 * Supplies navigation directions from the services screen. actionShowSbInfo wraps
 * action_show_sb_info without arguments.
 */
package com.android.mcafee.ui.dashboard.services

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.android.mcafee.ui.framework.R

class ServicesFragmentDirections private constructor() {
    companion object {
        fun actionShowSbInfo(): NavDirections = ActionOnlyNavDirections(R.id.action_show_sb_info)
    }
}
