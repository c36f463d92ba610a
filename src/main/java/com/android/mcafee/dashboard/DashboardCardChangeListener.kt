package com.android.mcafee.dashboard

import com.android.mcafee.dashboard.model.DashboardCardsList
import com.android.mcafee.dashboard.model.DashboardCardsListDirty

/** Told the whole card list and which parts of it changed. */
interface DashboardCardChangeListener {
    fun onChanged(dashboardCardsList: DashboardCardsList, dashboardCardsListDirty: DashboardCardsListDirty)
}
