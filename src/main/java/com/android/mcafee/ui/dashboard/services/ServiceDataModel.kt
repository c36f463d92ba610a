/*
 * Holds one service card's id, icon resource id, title and description, and resolves the icon
 * drawable against the held context's theme.
 */
package com.android.mcafee.ui.dashboard.services

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat

class ServiceDataModel(
        var serviceCardId: Int,
        var mCardIcon: Int,
        var cardTitle: String,
        var cardDesc: String,
        var context: Context
) {
    private val resources: Resources
        get() = context.resources

    /**
     * Not cached: every read resolves the drawable again.
     */
    val cardIcon: Drawable?
        get() = ResourcesCompat.getDrawable(resources, mCardIcon, context.theme)

}
