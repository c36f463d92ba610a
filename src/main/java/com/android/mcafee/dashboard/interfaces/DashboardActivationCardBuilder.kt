package com.android.mcafee.dashboard.interfaces

import com.android.mcafee.dashboard.DashboardContext
import com.android.mcafee.dashboard.model.ActivationCard
import com.android.mcafee.dashboard.model.helper.CardActionHandlerExpanded
import com.android.mcafee.features.Feature

abstract class DashboardActivationCardBuilder(dashboardContext: DashboardContext) :
    DashboardCardBuilder(dashboardContext), CardActionHandlerExpanded {
    abstract fun getActivationCard(): ActivationCard?

    override fun getFeature(): Feature = Feature.APP_DEFAULT
}
