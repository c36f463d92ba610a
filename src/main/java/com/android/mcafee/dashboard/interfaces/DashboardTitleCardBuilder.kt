package com.android.mcafee.dashboard.interfaces

import com.android.mcafee.dashboard.DashboardContext
import com.android.mcafee.dashboard.model.DashboardTitle
import com.android.mcafee.dashboard.model.helper.CardActionHandlerExpanded
import com.android.mcafee.features.Feature

abstract class DashboardTitleCardBuilder(dashboardContext: DashboardContext) :
    DashboardCardBuilder(dashboardContext), CardActionHandlerExpanded {
    abstract fun getDashboardTitleCard(): DashboardTitle?

    override fun getFeature(): Feature = Feature.APP_DEFAULT
}
