package com.android.mcafee.dashboard.model

data class CardActionDetailWithCaption(val caption: String) {
    fun isSame(other: CardActionDetailWithCaption?): Boolean = other != null && caption == other.caption
}
