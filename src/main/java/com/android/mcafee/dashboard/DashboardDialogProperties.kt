package com.android.mcafee.dashboard

data class DashboardDialogProperties(val cancelable: Boolean = true)
