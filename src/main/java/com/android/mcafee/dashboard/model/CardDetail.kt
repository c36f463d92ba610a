package com.android.mcafee.dashboard.model

data class CardDetail(val title: String, val description: String) {
    fun isSame(other: CardDetail?): Boolean = other != null && title == other.title && description == other.description

    override fun toString(): String = "Detail[${title.length}, ${description.length}]"
}
