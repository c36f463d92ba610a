package com.android.mcafee.dashboard.model

/** The card's colours and its call-to-action icon. */
data class CardUICTAIndicator(val cardColor: CardColor, val cardDrawable: CardDrawable?) {
    fun isSame(other: CardUICTAIndicator?): Boolean {
        if (other == null || !cardColor.isSame(other.cardColor)) return false
        return if (cardDrawable == null) other.cardDrawable == null else cardDrawable.isSame(other.cardDrawable)
    }

    override fun toString(): String = "CTA[$cardColor, $cardDrawable]"
}
