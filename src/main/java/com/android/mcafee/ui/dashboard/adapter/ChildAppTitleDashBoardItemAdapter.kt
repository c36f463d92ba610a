/*
 * Shows a title and subtitle row in the dashboard list. Both strings are fixed at construction and
 * written into childapp_dashboard_title_view on every bind.
 */
package com.android.mcafee.ui.dashboard.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.mcafee.ui.framework.R
import com.android.mcafee.widget.TextView

/**
 * itemType becomes this row's view type. It must differ from the types of rows that use other
 * layouts, because the list adapter looks up inflation by type.
 */
class ChildAppTitleDashBoardItemAdapter(
    itemType: Int, private var title: String,
    private var subTitle: String
) :
    BaseDashboardItemAdapter(itemType) {
    override fun dataBindView(cardViewHolder: RecyclerView.ViewHolder) {
        //Title text view
        val titleTxt: TextView = cardViewHolder.itemView.findViewById<TextView>(R.id.titleText)

        //Sub title text view
        val subTitleTxt: TextView = cardViewHolder.itemView.findViewById<TextView>(R.id.subTitleText)
        titleTxt.setText(title)
        subTitleTxt.setText(subTitle)
    }

    /**
     * Inflates without attaching to the parent, because RecyclerView adds the view itself.
     */
    override fun getViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return DashboardTitleViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.childapp_dashboard_title_view, parent, false)
        )
    }

    inner class DashboardTitleViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)
}
