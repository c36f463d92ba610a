package com.android.mcafee.ui.dashboard.settings.myNotifications

import android.net.Uri
import androidx.annotation.DrawableRes

/** One notification-settings page on the "My notifications" list: its title, summary, icon and where it opens. */
data class MyNotificationsData(
    val title: String,
    val subTitle: String,
    @DrawableRes val iconId: Int,
    val uri: Uri
)
