package com.android.mcafee.dashboard.model

import androidx.annotation.ColorInt

/** Text and background colours of a card category's label. */
data class CardItemColor(@ColorInt val textColor: Int, @ColorInt val backgroundColor: Int) {
    fun isSame(other: CardItemColor?): Boolean =
        other != null && textColor == other.textColor && backgroundColor == other.backgroundColor
}
