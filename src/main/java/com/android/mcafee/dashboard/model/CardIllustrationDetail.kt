package com.android.mcafee.dashboard.model

import androidx.annotation.DrawableRes

/** An illustration (resource id, -1 for none) and its caption. */
data class CardIllustrationDetail(@DrawableRes val drawableId: Int, val caption: String = "") {
    fun isSame(other: CardIllustrationDetail?): Boolean =
        other != null && drawableId == other.drawableId && caption == other.caption

    override fun toString(): String = "Illustration[$drawableId]"
}
