package com.android.mcafee.dashboard.model

class ChangedDashboardTileCard(cardContext: CardContext, val dashboardTitle: DashboardTitle?) : ChangedCard(cardContext)
