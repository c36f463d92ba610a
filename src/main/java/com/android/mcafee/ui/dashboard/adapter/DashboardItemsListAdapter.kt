/*
 * Hosts dashboard rows in a RecyclerView by delegating to BaseDashboardItemAdapter objects.
 * getItemViewType returns each row's dashBoardItemType and records that row in viewTypeAdapters,
 * so onCreateViewHolder can find a row to inflate for that type. This depends on RecyclerView
 * asking for the view type before it creates a holder. Binding goes back to whichever row sits at
 * the given position.
 */
package com.android.mcafee.ui.dashboard.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.mcafee.framework.R
import com.android.mcafee.ui.dashboard.model.DashboardCellType

/**
 * This class is used for DashboardItems List Adapter.
 */
class DashboardItemsListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var dashBoardItems: List<BaseDashboardItemAdapter> = emptyList()
    /**
     * Holds the most recently seen row for each view type. Rows that share a type must share a
     * layout, because any one of them may inflate holders used by the others.
     */
    private val viewTypeAdapters: HashMap<Int, BaseDashboardItemAdapter>

    /**
     * This is to set the dashboard items list
     *
     * @param dashBoardItems
     */
    fun setDashboardItemsList(dashBoardItems: List<BaseDashboardItemAdapter>) {
        this.dashBoardItems = dashBoardItems
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val adapter: BaseDashboardItemAdapter = viewTypeAdapters.get(viewType)!!
        return adapter!!.getViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        dashBoardItems.get(position).dataBindView(holder)
        // Only a banner at position 0 gets the bottom margin from dimen_20dp. The params are
        // assigned back to the view so the new margin takes effect.
        if (position == 0 && dashBoardItems.get(position).dashBoardItemType == DashboardCellType.BANNER_TYPE.ordinal) {
            val itemView: View = holder.itemView
            val params: RecyclerView.LayoutParams = itemView.layoutParams as RecyclerView.LayoutParams
            val paddingBottom: Int = itemView.context.resources.getDimension(R.dimen.dimen_20dp).toInt()
            params.bottomMargin = paddingBottom
            itemView.layoutParams = params
        }
    }

    override fun getItemCount(): Int {
        return dashBoardItems.size
    }

    override fun getItemViewType(position: Int): Int {
        val cellType: Int = dashBoardItems.get(position).dashBoardItemType
        viewTypeAdapters.put(cellType, dashBoardItems.get(position))
        return cellType
    }

    init {
        viewTypeAdapters = HashMap<Int, BaseDashboardItemAdapter>()
    }
}
