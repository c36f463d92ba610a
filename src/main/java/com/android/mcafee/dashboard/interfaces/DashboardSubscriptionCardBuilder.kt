package com.android.mcafee.dashboard.interfaces

import com.android.mcafee.dashboard.DashboardContext
import com.android.mcafee.dashboard.model.SubscriptionBannerCard
import com.android.mcafee.dashboard.model.SubscriptionFloatingCard
import com.android.mcafee.dashboard.model.helper.CardActionHandlerExpanded

abstract class DashboardSubscriptionCardBuilder(dashboardContext: DashboardContext) :
    DashboardCardBuilder(dashboardContext), CardActionHandlerExpanded {
    abstract fun getSubscriptionBannerCard(): SubscriptionBannerCard?
    abstract fun getSubscriptionFloatingCard(): SubscriptionFloatingCard?
}
