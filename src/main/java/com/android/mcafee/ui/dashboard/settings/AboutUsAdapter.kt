/*
 * Shows the About Us rows in a RecyclerView and hands a tapped row's model to the listener given
 * in the constructor. Rows are bound through the data binding item model, and each model's view
 * type picks its title color and spoken description. The list is replaced wholesale by
 * setAboutUsItems, which redraws every row.
 */
package com.android.mcafee.ui.dashboard.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.mcafee.framework.R
import com.android.mcafee.ui.framework.databinding.AboutusListItemViewBinding
import com.android.mcafee.widget.RelativeLayout
import com.android.mcafee.widget.TextView

class AboutUsAdapter(var onAboutUsItemClickListener: OnAboutUsItemClickListener) :
    RecyclerView.Adapter<AboutUsAdapter.AboutUsItemViewHolder>() {
    private var aboutUsItems: List<AboutUsDataModel> = emptyList()
    /**
     * Forwards only the model; the clicked view is not passed on.
     */
    private fun notifyItemClicked(adapter: AboutUsAdapter, aboutUsItem: AboutUsDataModel, view: View) {
        adapter.onAboutUsItemClickListener.onItemClicked(aboutUsItem)
    }

    interface OnAboutUsItemClickListener {
        fun onItemClicked(cardItem: AboutUsDataModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AboutUsItemViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(com.android.mcafee.ui.framework.R.layout.aboutus_list_item_view, parent, false)
        return AboutUsItemViewHolder(view)
    }

    override fun onBindViewHolder(itemViewHolder: AboutUsItemViewHolder, position: Int) {
        val aboutUsItem = aboutUsItems[position]
        when (aboutUsItem.getViewType()) {
            // Web rows use the action text color and get the opens-in-browser text appended after
            // a comma and a tab, so screen readers announce the row as a link.
            ABOUT_US_WEB_ITEM -> {
                itemViewHolder.aboutUsTitle.setTextColor(itemViewHolder.itemView.context.resources.getColor(R.color.primaryActionTextColor))
                itemViewHolder.itemView.contentDescription = ((aboutUsItem.getCardTitle() + ",\t"
                        ) + itemViewHolder.itemView.context.getString(com.android.mcafee.ui.framework.R.string.opens_in_browser))
            }
            ABOUT_US_FEEDBACK_ITEM -> {
                itemViewHolder.aboutUsTitle.setTextColor(itemViewHolder.itemView.context.resources.getColor(R.color.primaryTextColor))
                itemViewHolder.itemView.contentDescription = aboutUsItem.getCardTitle()
            }
            else -> {}
        }
        itemViewHolder.itemBinding.setItemModel(aboutUsItem)
        // The listener is set again on every bind, so a recycled cell reports the item at its
        // current position.
        itemViewHolder.aboutUsCell.setOnClickListener { view -> notifyItemClicked(this, aboutUsItem, view) }
    }

    override fun getItemCount(): Int {
        return aboutUsItems.size
    }

    fun setAboutUsItems(aboutUsItems: List<AboutUsDataModel>) {
        this.aboutUsItems = aboutUsItems
        notifyDataSetChanged()
    }

    /**
     * Looks up the cell and title views once per holder and binds the same item view for data
     * binding.
     */
    class AboutUsItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var itemBinding: AboutusListItemViewBinding
        var aboutUsCell: RelativeLayout = itemView.findViewById(com.android.mcafee.ui.framework.R.id.rlAboutUSCell)
        var aboutUsTitle: TextView = itemView.findViewById(com.android.mcafee.ui.framework.R.id.tvTitle_aboutUsItem)

        init {
            itemBinding = AboutusListItemViewBinding.bind(itemView)
        }
    }

    companion object {
        const val ABOUT_US_WEB_ITEM: Int = 1
        const val ABOUT_US_FEEDBACK_ITEM: Int = 2
    }
}
