package com.android.mcafee.ui.dashboard.model

/** Something the child dashboard lists as a card. */
interface CardTypeInterface {
    fun isCardDismissed(): Boolean
}
