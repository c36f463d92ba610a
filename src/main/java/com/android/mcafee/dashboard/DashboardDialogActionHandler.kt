package com.android.mcafee.dashboard

/** What the buttons of a card builder's dialog do. */
interface DashboardDialogActionHandler {
    fun onPrimaryAction(dialogContext: DashboardDialogContext)
    fun onSecondaryAction(dialogContext: DashboardDialogContext)
}
