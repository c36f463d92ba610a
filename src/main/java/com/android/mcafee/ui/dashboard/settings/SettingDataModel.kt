package com.android.mcafee.ui.dashboard.settings

import androidx.annotation.DrawableRes

/** One row of the settings list: a header (viewType SETTING_HEADER) or an item with icon and title. */
data class SettingDataModel(
    val viewType: Int,
    val settingCardId: Int,
    @DrawableRes val cardIcon: Int,
    val cardTitle: String?,
    val cardDescriptionId: Int,
    val shouldShowBottomDivider: Boolean = false
)
