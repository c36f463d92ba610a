/*
 * Feeds a RecyclerView with notification-setting rows, one per MyNotificationsData. Each bound row
 * shows that item's title, subtitle and icon. A tap on the row container passes the item to the
 * listener. setItems replaces the whole list and rebinds every row.
 */
package com.android.mcafee.ui.dashboard.settings.myNotifications.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.android.mcafee.ui.dashboard.settings.myNotifications.MyNotificationsData
import com.android.mcafee.ui.framework.R
import com.android.mcafee.ui.framework.databinding.MyNotificationsItemViewBinding
import com.android.mcafee.widget.LinearLayout

@StabilityInferred(parameters = 0)
class MyNotificationsAdapter(itemClickListener: ItemClickListener) :
    RecyclerView.Adapter<MyNotificationsAdapter.ViewHolder>() {
    private var items: List<MyNotificationsData> = listOf()
    /**
     * Public and mutable. The click lambda reads this property when the tap happens, so swapping
     * the listener affects rows that are already bound.
     */
    var itemClickListener: ItemClickListener = itemClickListener

    interface ItemClickListener {
        fun onItemClicked(item: MyNotificationsData)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The binding is created once per holder, so later binds reuse it rather than looking up
         * views again.
         */
        var itemBinding = MyNotificationsItemViewBinding.bind(itemView)
        var layout: LinearLayout = itemView.findViewById(R.id.setting_item_container)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.my_notifications_item_view, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(itemViewHolder: ViewHolder, position: Int) {
        val item = items[position]
        itemViewHolder.itemBinding.itemTitle.setText(item.title)
        itemViewHolder.itemBinding.itemSubTitle.setText(item.subTitle)
        itemViewHolder.itemBinding.imgItemIcon.setImageResource(item.iconId)

        // The listener is set again on every bind, so a recycled holder reports the item now at
        // its position, not the one it showed before.
        itemViewHolder.layout.setOnClickListener {
            itemClickListener.onItemClicked(item)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(list: List<MyNotificationsData>) {
        this.items = list
        // A full-change notification rebinds all visible rows. An empty list leaves the
        // RecyclerView with no rows.
        notifyDataSetChanged()
    }

}
