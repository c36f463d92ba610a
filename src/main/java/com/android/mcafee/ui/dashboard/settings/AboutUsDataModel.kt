package com.android.mcafee.ui.dashboard.settings

import android.graphics.drawable.Drawable

/** One row of the About screen: a link (contact support, privacy notice, terms) with its icon. */
class AboutUsDataModel(
    val id: Int,
    private val cardTitle: String,
    val cardIcon: Drawable?,
    private val viewType: Int
) {
    fun getCardTitle(): String = cardTitle

    fun getViewType(): Int = viewType
}
