package com.android.mcafee.ui.dashboard.listeners

import android.view.View
import com.android.mcafee.ui.dashboard.model.BaseCardModel

/** Taps on a card that takes a number: its primary button with the number entered, and its options menu. */
interface OnInputNumberCardItemClickListener {
    fun primaryInputNumberActionClick(itemView: View, cardItem: BaseCardModel, number: String)
    fun showInputNumberOptionsClick(itemView: View, cardItem: BaseCardModel)
}
