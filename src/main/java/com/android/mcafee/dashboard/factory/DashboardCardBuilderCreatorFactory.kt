/*
 * Each call returns a new DashboardCardBuilderCreator for the given context, and nothing is kept
 * between calls.
 */
package com.android.mcafee.dashboard.factory

import com.android.mcafee.dashboard.DashboardContext

object DashboardCardBuilderCreatorFactory {
    fun getDashboardCardBuilderCreator(
        dashboardContext: DashboardContext
    ): DashboardCardBuilderCreator {
        return DashboardCardBuilderCreator(dashboardContext)
    }
}
