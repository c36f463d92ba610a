/*
 * Groups what one dashboard dialog needs: its properties, card detail, two button captions and
 * action handler.
 */
package com.android.mcafee.dashboard

import com.android.mcafee.dashboard.model.CardDetail

data class DashboardDialogDetails(
    val dialogProperties: DashboardDialogProperties,
    val cardDetail: CardDetail,
    val primaryButtonCaption: String,
    val secondaryButtonCaption: String,
    val dialogActionHandler: DashboardDialogActionHandler
)
