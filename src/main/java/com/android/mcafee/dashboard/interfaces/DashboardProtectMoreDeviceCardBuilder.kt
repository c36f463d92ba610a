package com.android.mcafee.dashboard.interfaces

import com.android.mcafee.dashboard.DashboardContext
import com.android.mcafee.dashboard.model.ProtectMoreDeviceCard
import com.android.mcafee.dashboard.model.helper.CardActionHandlerExpanded

abstract class DashboardProtectMoreDeviceCardBuilder(dashboardContext: DashboardContext) :
    DashboardCardBuilder(dashboardContext), CardActionHandlerExpanded {
    abstract fun getProtectMoreDeviceCard(): ProtectMoreDeviceCard?
}
