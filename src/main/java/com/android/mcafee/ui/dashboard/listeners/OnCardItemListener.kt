package com.android.mcafee.ui.dashboard.listeners

import com.android.mcafee.ui.dashboard.model.CardItem

/** Decides, per card, whether a part of the card view shows. */
interface OnCardItemListener {
    fun isItemVisible(item: CardItem): Boolean
}
