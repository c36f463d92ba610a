package com.android.mcafee.dashboard.model

import androidx.annotation.ColorInt

data class CardColor(@ColorInt val normalColor: Int, @ColorInt val pressedColor: Int) {
    fun isSame(other: CardColor?): Boolean =
        other != null && normalColor == other.normalColor && pressedColor == other.pressedColor
}
