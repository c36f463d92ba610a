/*
 * Shows the activity's bottom navigation whenever the new destination's label matches one of the
 * given names and hides it otherwise; each match also sets the graph's start destination to the
 * dashboard.
 */
package com.android.mcafee.ui.framework

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph

internal class DestinationChangedListener(
    private val destinations: Array<String>,
    private val activity: BaseActivity,
    private val graph: NavGraph
) :
    NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        if (destinations.contains(destination.label)) {
            activity.showBottomNav()
            // This runs on every matching destination change, not just the first one.
            graph.setStartDestination(R.id.dashboardFragment)
        } else {
            activity.hideBottomNav()
        }
    }

}
