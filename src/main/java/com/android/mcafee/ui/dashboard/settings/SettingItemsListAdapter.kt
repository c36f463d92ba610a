/*
 * Renders the settings list as a RecyclerView with two kinds of row, headers and clickable items,
 * chosen by each model's viewType. getItemViewType passes the model's viewType to
 * onCreateViewHolder, which inflates the header layout for SETTING_HEADER and the item layout for
 * any other value. onBindViewHolder then casts the holder using the same test, so a model's
 * viewType must not change between creating and binding its row. The list is replaced as a whole
 * through setServicesListItems, and item taps are passed to the listener given at construction.
 */
package com.android.mcafee.ui.dashboard.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.android.mcafee.ui.framework.R
import com.android.mcafee.widget.ImageView
import com.android.mcafee.widget.LinearLayout
import com.android.mcafee.widget.TextView

class SettingItemsListAdapter(
    private var settingItemListener: SettingItemsListAdapter.OnSettingItemListener
) :
    RecyclerView.Adapter<ViewHolder>() {
    /**
     * Starts empty, so getItemCount returns 0 until setServicesListItems is called; the caller's
     * list reference is stored as is.
     */
    private var settingItems: List<SettingDataModel> = emptyList()

    override fun getItemCount(): Int {
        return settingItems.size
    }

    override fun getItemViewType(position: Int): Int {
        return settingItems.get(position).viewType
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val settingItem = settingItems.get(position)
        // Any viewType other than SETTING_HEADER is bound as an item, matching the else branch of
        // onCreateViewHolder; if the two tests disagreed, the holder cast would throw.
        if (settingItem.viewType == SETTING_HEADER) {
            holder as HeaderViewHolder
            holder.itemHeaderContainer.isEnabled = true
            // A null or empty title sets the header to GONE so it takes no space. Otherwise it is
            // set back to VISIBLE, because a recycled holder may still be GONE from an earlier
            // row.
            if (settingItem.cardTitle == null || settingItem.cardTitle!!
                    .isEmpty()
            ) {
                holder.itemHeader.visibility = View.GONE
            } else {
                holder.itemHeader.visibility = View.VISIBLE
                holder.itemHeader.setText(settingItem.cardTitle)
            }
        } else {
            (holder as ItemViewHolder).settingItemContainer
                .setOnClickListener(View.OnClickListener { settingItemListener.settingItemClick(settingItem) })
            // The click listener set just above captures this position's model, so when a recycled
            // row is rebound, the tap reports the current item and not the old one.
            holder.itemIcon.setImageResource(settingItem.cardIcon)
            holder.itemTitle.setText(settingItem.cardTitle)
            holder.settingItemContainer.isEnabled = true
            holder.itemIcon.setImageResource(settingItem.cardIcon)
            holder.itemTitle.setText(settingItem.cardTitle)
            // Visibility is set in both branches so a recycled row never keeps the previous item's
            // divider state.
            if (settingItem.shouldShowBottomDivider) {
                holder.bottomDivider.visibility = View.VISIBLE
            } else {
                holder.bottomDivider.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        if (viewType == SETTING_HEADER) {
            val view = layoutInflater.inflate(R.layout.setting_item_header_view, parent, false)
            return HeaderViewHolder(view)
        } else {
            val view = layoutInflater.inflate(R.layout.setting_list_item_view, parent, false)
            return ItemViewHolder(view)
        }
    }

    /**
     * Replaces the whole list and rebinds every row through notifyDataSetChanged, even when only
     * one entry differs.
     */
    fun setServicesListItems(settingItems: List<SettingDataModel>) {
        this.settingItems = settingItems
        notifyDataSetChanged()
    }

    /**
     * Implemented by the hosting screen; it receives the full model of the tapped row, not its
     * position.
     */
    fun interface OnSettingItemListener {
        fun settingItemClick(cardItem: SettingDataModel)
    }

    internal inner class HeaderViewHolder(itemView: View) : ViewHolder(itemView) {
        var itemHeader: TextView
        var itemHeaderContainer: LinearLayout

        init {
            itemHeader = itemView.findViewById(R.id.itemHeader)
            itemHeaderContainer = itemView.findViewById(R.id.itemHeaderContainer)
        }
    }

    internal inner class ItemViewHolder(itemView: View) : ViewHolder(itemView) {
        var settingItemContainer: LinearLayout
        var itemIcon: ImageView
        var itemTitle: TextView
        var bottomDivider: View

        init {
            settingItemContainer = itemView.findViewById(R.id.setting_item_container)
            itemIcon = itemView.findViewById(R.id.img_card_icon)
            itemTitle = itemView.findViewById(R.id.itemTitle)
            bottomDivider = itemView.findViewById(R.id.bottomDivider)
        }
    }

    companion object {
        /**
         * GeneralSettingType shares the value 0 with SETTING_HEADER, so models built with it are
         * shown as headers.
         */
        const val SETTING_HEADER: Int = 0
        const val SETTING_ITEM: Int = 1
        const val GeneralSettingType: Int = 0
    }
}
