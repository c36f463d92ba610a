/*
 * Offers two navigation actions that take no arguments, for the
 * action_dashboardFragment_to_trialExpiredFragment and identityBreach ids, reachable only through
 * the companion.
 */
package com.android.mcafee.ui.dashboard

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.android.mcafee.ui.framework.R

class ChildAppDashboardFragmentDirections private constructor() {
  companion object {
    fun actionDashboardFragmentToTrialExpiredFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_dashboardFragment_to_trialExpiredFragment)

    fun identityBreach(): NavDirections = ActionOnlyNavDirections(R.id.identityBreach)
  }
}
