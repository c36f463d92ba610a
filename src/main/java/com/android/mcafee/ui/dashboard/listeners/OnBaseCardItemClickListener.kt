package com.android.mcafee.ui.dashboard.listeners

import android.view.View
import com.android.mcafee.ui.dashboard.model.BaseCardModel

/** Taps on a card view: its primary button and its options menu. */
interface OnBaseCardItemClickListener {
    fun primaryActionClick(itemView: View, cardItem: BaseCardModel)
    fun showOptionsClick(itemView: View, cardItem: BaseCardModel)
}
