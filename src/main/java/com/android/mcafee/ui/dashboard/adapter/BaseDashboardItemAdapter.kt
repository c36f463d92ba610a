/*
 * Base for one dashboard row. The type passed in becomes dashBoardItemType, which the list adapter
 * uses as the RecyclerView view type; subclasses supply inflation and binding.
 */
package com.android.mcafee.ui.dashboard.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseDashboardItemAdapter(dashBoardItemType: Int) {
    var dashBoardItemType = 0

    abstract fun dataBindView(cardViewHolder: RecyclerView.ViewHolder)
    abstract fun getViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    init {
        this.dashBoardItemType = dashBoardItemType
    }
}
