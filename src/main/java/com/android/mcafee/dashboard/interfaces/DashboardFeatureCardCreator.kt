package com.android.mcafee.dashboard.interfaces

import com.android.mcafee.dashboard.DashboardContext

fun interface DashboardFeatureCardCreator {
    fun createFeatureCardBuilder(dashboardContext: DashboardContext): DashboardFeatureCardBuilder
}
