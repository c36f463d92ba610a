package com.android.mcafee.ui.dashboard.listeners

import android.view.View
import com.android.mcafee.ui.dashboard.model.BaseCardModel

/** Taps on a card that takes text: its primary button with the text entered, and its options menu. */
interface OnInputTextCardItemClickListener {
    fun primaryInputTextActionClick(itemView: View, cardItem: BaseCardModel, inputText: String)
    fun showInputTextOptionsClick(itemView: View, cardItem: BaseCardModel)
}
