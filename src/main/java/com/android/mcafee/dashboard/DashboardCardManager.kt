package com.android.mcafee.dashboard

import android.content.res.Resources
import android.os.Bundle
import com.android.mcafee.dashboard.interfaces.DashboardCommonDetails
import com.android.mcafee.dashboard.model.CardContext
import com.android.mcafee.dashboard.model.DashboardCardsList

/** Joins the card builders into the dashboard's card list and passes the dashboard's events to them. */
interface DashboardCardManager {
    fun initialize(resources: Resources, initListener: DashboardInitListener)
    fun reInitialize(resources: Resources?, initListener: DashboardInitListener): Boolean
    fun isInitialized(): Boolean
    val dashboardCommonDetails: DashboardCommonDetails
    val dashboardCardsList: DashboardCardsList
    fun register(listener: DashboardCardChangeListener)
    fun unRegister(listener: DashboardCardChangeListener)
    fun refresh()
    fun updateResource(resources: Resources)
    fun onHandleEvent(eventId: Int, extras: Bundle): Int
    fun onHandleEvent(cardContext: CardContext, eventId: Int, extras: Bundle): Int
    fun onHandleBuilderEvent(eventId: Int, extras: Bundle, eventSpecificObject: Any?): Int
    fun registerDialogListener(listener: DashboardDialogListener)
    fun unRegisterDialogListener()
    fun cleanUp()
}
