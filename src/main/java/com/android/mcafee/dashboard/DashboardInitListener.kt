package com.android.mcafee.dashboard

fun interface DashboardInitListener {
    fun onInitCompleted()
}
