package com.android.mcafee.dashboard

/** The dashboard screen, asked by a card builder to show or dismiss a dialog. */
interface DashboardDialogListener {
    fun onCreateDialog(dialogContext: DashboardDialogContext, dialogDetails: DashboardDialogDetails)
    fun dismissDialog(dialogContext: DashboardDialogContext)
}
